/*
 * Binds the two header strings to their text views. No view is looked up by id alone, so the id
 * table is null and all three slots come from tags: the root in slot 0, the header text in slot 1
 * and the action text in slot 2. Each setter stores its string, sets one dirty bit, notifies
 * listeners and requests a rebind. executeBindings takes the bits under the lock and sets only the
 * text views whose mask matches.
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
 * Concrete binding for layout/layout_item_list_header.
 */
public class LayoutItemListHeaderBindingImpl extends LayoutItemListHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because every bound view in this layout has a binding tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public LayoutItemListHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutItemListHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects the action view first, so slot 2 comes before slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags used for mapping once the views are held as fields.
        this.textAction.setTag(null);
        this.textHeader.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks both texts dirty, so the first pass writes them even if no setter was called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 is part of both masks, 0x5 and 0x6, so it refreshes both texts.
                mDirtyFlags = 0x4L;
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
        // Ids 12 and 29 are the same numbers the setters pass to notifyPropertyChanged. Any other
        // id returns false, and a value that is not a String throws ClassCastException from the
        // cast.
        if (12 == variableId) {
            setSectionAction((java.lang.String) variable);
        }
        else if (29 == variableId) {
            setSectionHeader((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSectionAction(@Nullable java.lang.String SectionAction) {
        this.mSectionAction = SectionAction;
        synchronized(this) {
            // Example: if only the action was set, the flags are 0x1. Then 0x1 & 0x5 is 1 and 0x1
            // & 0x6 is 0, so only textAction is rewritten.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setSectionHeader(@Nullable java.lang.String SectionHeader) {
        this.mSectionHeader = SectionHeader;
        synchronized(this) {
            // Bit 1 falls only in the 0x6 mask, so setting the header never rewrites the action
            // text.
            mDirtyFlags |= 0x2L;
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
            // Taking and clearing under the lock lets a setter that runs during the pass get its
            // own later rebind.
            mDirtyFlags = 0;
        }
        java.lang.String sectionAction = mSectionAction;
        java.lang.String sectionHeader = mSectionHeader;
        if ((dirtyFlags & 0x5L) != 0) {
            // The adapter compares the new value with the current text and skips the write when
            // they are the same. A null value shows as empty text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textAction, sectionAction);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textHeader, sectionHeader);
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll replaces this with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sectionAction
        flag 1 (0x2L): sectionHeader
        flag 2 (0x4L): null
    flag mapping end*/
}
