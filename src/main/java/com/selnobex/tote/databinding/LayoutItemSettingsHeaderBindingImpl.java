/*
 * Shows mSectionHeader in the header row's single TextView. With no id map, mapBindings finds the
 * LinearLayout root and the TextView by their tags and places them at slots 0 and 1.
 * setSectionHeader, or setVariable with id 29, sets bit 0 of mDirtyFlags, while invalidateAll sets
 * bit 1. executeBindings copies the text whenever either bit was set.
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
 * Concrete binding for layout/layout_item_settings_header.
 */
public class LayoutItemSettingsHeaderBindingImpl extends LayoutItemSettingsHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public LayoutItemSettingsHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutItemSettingsHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // The tags used for that lookup are cleared once the views are held.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // 29 is the only id handled; any other id returns false and changes nothing.
        if (29 == variableId) {
            setSectionHeader((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSectionHeader(@Nullable java.lang.String SectionHeader) {
        this.mSectionHeader = SectionHeader;
        synchronized(this) {
            // OR keeps bits already pending. For example, 0x2 from invalidateAll becomes 0x3, and
            // one pass still applies the text once.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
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
        java.lang.String sectionHeader = mSectionHeader;
        // 0x3 tests both bits: 0x1 after a set, 0x2 after invalidateAll. A null header is passed
        // to setText as is.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, sectionHeader);
        }
    }
    /**
     * Starts as all ones; the constructor's invalidateAll then leaves just 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sectionHeader
        flag 1 (0x2L): null
    flag mapping end*/
}
