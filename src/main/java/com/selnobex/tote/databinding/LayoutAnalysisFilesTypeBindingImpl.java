/*
 * Ties the row's size text and spinner to the showData variable through a dirty-flag bitmask.
 * setShowData and invalidateAll set bits in mDirtyFlags and request a rebind. Later,
 * executeBindings swaps the mask to zero under the object lock and, if either bit is set, applies
 * visibility: when showData unboxes to true, tvSizeFiles is shown and the ProgressBar is hidden,
 * and otherwise the reverse. The constructor maps five views by index, clears the binding tags of
 * the bound ones and calls invalidateAll, so the first pass always applies a visibility.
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
 * Concrete binding for layout/layout_analysis_files_type.
 */
public class LayoutAnalysisFilesTypeBindingImpl extends LayoutAnalysisFilesTypeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two id-only views get fixed slots 3 and 4 in the array that mapBindings fills. Slots
        // 0 to 2 hold the root and the two views whose visibility is bound.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_type, 3);
        sViewsWithIds.put(R.id.tv_image_type, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The spinner is reachable only through this field, because the base class exposes no field
     * for it. It is visible exactly when tvSizeFiles is gone.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView2;

    public LayoutAnalysisFilesTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five is the size of the view array: one slot for each mapped view, indices 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutAnalysisFilesTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are tracked, which is why onFieldChange
        // returns false. The arguments read slots 3, 4 and 1 to match imgType, tvImageType and
        // tvSizeFiles.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // The binding tags have already served mapBindings, so clearing them leaves these views
        // with null tags.
        this.tvSizeFiles.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root, so a later DataBindingUtil lookup on the same view
        // returns this instance instead of mapping it again.
        setRootTag(root);
        // Ensures visibility is applied even if setShowData is never called. In that case showData
        // is null, unboxes to false, and the result is spinner visible and size text gone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means refresh everything. It replaces the mask rather than adding to it,
                // but executeBindings tests 0x3, so either bit triggers the same work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the setters use, so a flag set on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of showData, matching notifyPropertyChanged(1) below. Any other id returns
        // false. A value that is not a Boolean makes the cast throw ClassCastException.
        if (1 == variableId) {
            setShowData((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setShowData(@Nullable java.lang.Boolean ShowData) {
        // The field is written before the flag is set, so the pass that the flag triggers reads
        // the new value.
        this.mShowData = ShowData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners that id 1 changed before the rebind is scheduled.
        notifyPropertyChanged(1);
        // The rebind is deferred: the views change only when executeBindings runs, not inside this
        // call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no local observable fields, so no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the mask in one locked step means a setShowData that arrives
            // during this pass sets a fresh bit and gets its own pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showData = mShowData;
        // 0x3 covers both the showData bit (0x1) and the full-refresh bit (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox turns null into false, so a null or false showData hides the size text and
            // true shows it.
            this.tvSizeFiles.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(showData) ? android.view.View.VISIBLE : android.view.View.GONE);
            // The inverse of the line above, so the spinner and the size text are never visible at
            // the same time.
            this.mboundView2.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(showData) ? android.view.View.GONE : android.view.View.VISIBLE);
        }
    }
    /**
     * Starts with all bits set, so every bit reads dirty until invalidateAll in the constructor
     * narrows the mask to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showData
        flag 1 (0x2L): null
    flag mapping end*/
}
