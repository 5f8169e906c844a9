/*
 * Maps the permission switch layout into the binding's fields and applies the label's font once.
 * The constructor unpacks the slots from mapBindings, clears the tags and calls invalidateAll,
 * which sets bit 0x1. executeBindings clears the flags under a lock and, when that bit was set,
 * passes the label and the font name to BindingAdapters.setFont. No setter or observed field sets
 * the bit, so only invalidateAll leads to another font call.
 */
package com.selnobex.tote.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;
import com.selnobex.tote.utils.BindingAdapters;

public class ViewPermissionSwitchBindingImpl extends ViewPermissionSwitchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The switch is found by its id and goes into slot 2. The root and the label are found by
        // binding tags and go into slots 0 and 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.check, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ViewPermissionSwitchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 3 slots: slot 0 is the root LinearLayout, slot 1 is the label and slot 2 is
        // the switch.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewPermissionSwitchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SwitchCompat) bindings[2]
            , (AppCompatTextView) bindings[1]
            );
        // The root is kept privately, because the base class exposes only the switch and the
        // label.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the tag-located views have their tags cleared. The switch is found by its id, so it
        // keeps its tag.
        this.textSwitchLabel.setTag(null);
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
        // The font is applied only on a pass that follows invalidateAll, including the first one
        // started by the constructor.
        if ((dirtyFlags & 0x1L) != 0) {
                BindingAdapters.setFont(this.textSwitchLabel, "Roboto-Regular");
        }
    }
    /**
     * The field starts with all bits set. The constructor's invalidateAll lowers it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
