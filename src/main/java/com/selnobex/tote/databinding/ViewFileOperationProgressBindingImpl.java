/*
 * Builds the progress binding for the default layout variant: maps its LinearLayout root and seven
 * id'd views into slots, passes the children up in base-constructor order, and stores the two
 * bindable values when they are set. Construction marks the binding dirty. A binding pass only
 * clears that flag, so the stored id and progress state are never pushed into any view here.
 */
package com.selnobex.tote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

/**
 * Concrete binding for layout/view_file_operation_progress.
 */
public class ViewFileOperationProgressBindingImpl extends ViewFileOperationProgressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots: operation_type 1, operation_progress_bar 2, progress_status_view 3,
        // operation_progress_text 4, operation_action 5, operation_cancel_button 6,
        // operation_in_queue 7; the root holds slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.operation_type, 1);
        sViewsWithIds.put(R.id.operation_progress_bar, 2);
        sViewsWithIds.put(R.id.progress_status_view, 3);
        sViewsWithIds.put(R.id.operation_progress_text, 4);
        sViewsWithIds.put(R.id.operation_action, 5);
        sViewsWithIds.put(R.id.operation_cancel_button, 6);
        sViewsWithIds.put(R.id.operation_in_queue, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewFileOperationProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots are the root plus the seven id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewFileOperationProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow alphabetical field order while indices follow the table, so
        // operationAction takes bindings[5] and operationType bindings[1].
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag read during mapping, then setRootTag records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x1, replacing the all-ones initial value, and requests the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 7 routes to setOperationId and id 21 to setIsOperationInProgress; any other id leaves
        // both values alone and returns false.
        boolean variableSet = true;
        if (7 == variableId) {
            // A value that is not a String makes this cast throw ClassCastException.
            setOperationId((java.lang.String) variable);
        }
        else if (21 == variableId) {
            setIsOperationInProgress((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOperationId(@Nullable java.lang.String OperationId) {
        // Only stores the value; it does not mark the binding dirty.
        this.mOperationId = OperationId;
    }
    public void setIsOperationInProgress(@Nullable java.lang.Boolean IsOperationInProgress) {
        // Accepts null, which getIsOperationInProgress then returns.
        this.mIsOperationInProgress = IsOperationInProgress;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared under the lock shared with invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits set until the constructor's invalidateAll leaves only 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
