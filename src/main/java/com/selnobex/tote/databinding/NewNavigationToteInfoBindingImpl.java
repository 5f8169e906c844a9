/*
 * Concrete form of the usage block binding. mapBindings fills five slots, the root LinearLayout at
 * 0 and the id'd views 1 to 4, which the private constructor reorders into the parent's fields.
 * The layout has no variables or expressions. The dirty-flag cycle started by invalidateAll in the
 * constructor therefore ends in an executeBindings that only clears mDirtyFlags.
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
 * Concrete binding for layout/new_navigation_tote_info.
 */
public class NewNavigationToteInfoBindingImpl extends NewNavigationToteInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_percentage, 1);
        sViewsWithIds.put(R.id.tv_usage_info, 2);
        sViewsWithIds.put(R.id.progress_used, 3);
        sViewsWithIds.put(R.id.image_arrow_next, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public NewNavigationToteInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private NewNavigationToteInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map back as tv_percentage 1, tv_usage_info 2, progress_used 3 and image_arrow_next
        // 4. The parent wants imageArrowNext first, so the arguments run 4, 3, 1, 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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

    /**
     * No variables exist: the value is ignored and true is returned for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits start set, but the constructor's invalidateAll replaces that with 0x1, the one flag
     * the layout defines.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
