/*
 * Holds the views of the file operations sheet. The constructor runs mapBindings over the inflated
 * tree into a 13-slot array, hands twelve of those views to the parent type, keeps the root and
 * marks everything dirty. The layout has no variables and no observed fields, so a rebind pass
 * only clears mDirtyFlags. invalidateAll, hasPendingBindings and executeBindings all read or write
 * that flag word under the lock on this.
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
 * Concrete binding for layout/view_file_operations_bottom_sheet.
 */
public class ViewFileOperationsBottomSheetBindingImpl extends ViewFileOperationsBottomSheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns; slot 0 is kept for
        // the root, so the ids take 1 to 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.selected_file_info, 1);
        sViewsWithIds.put(R.id.selected_file_icon, 2);
        sViewsWithIds.put(R.id.selected_file_name, 3);
        sViewsWithIds.put(R.id.is_saved_to_phone, 4);
        sViewsWithIds.put(R.id.action_rename, 5);
        sViewsWithIds.put(R.id.action_share, 6);
        sViewsWithIds.put(R.id.action_move, 7);
        sViewsWithIds.put(R.id.action_copy, 8);
        sViewsWithIds.put(R.id.action_duplicated, 9);
        sViewsWithIds.put(R.id.action_delete, 10);
        sViewsWithIds.put(R.id.action_save_to_phone, 11);
        sViewsWithIds.put(R.id.action_openwith, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewFileOperationsBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 13 is the root plus the twelve ids in the table, so it must reach the highest
        // slot, 12, used by action_openwith.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ViewFileOperationsBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not the id order, so each index must
        // match the table: bindings[8] is action_copy and bindings[4] is is_saved_to_phone.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones value that mDirtyFlags gets from its initializer, which runs
        // once super returns, with the single full-rebind bit 0x1, then schedules the first pass.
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
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given a field count of 0, so nothing is observed and a change here never
        // asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Swapping the flags to zero under the lock is what makes hasPendingBindings report
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
