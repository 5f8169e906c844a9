/*
 * Concrete binding for the gallery tile. The constructor maps the inflated tree into six slots,
 * passes five views to the parent and keeps the root FrameLayout. setVariable is the generic entry
 * and routes variable ids 17 and 24 to the two disposable setters. Those setters only store the
 * value, because executeBindings binds nothing and just clears the dirty flag. The flag word is
 * guarded by the lock on this.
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
 * Concrete binding for layout/view_gallery_grid_item.
 */
public class ViewGalleryGridItemBindingImpl extends ViewGalleryGridItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_placeholder, 1);
        sViewsWithIds.put(R.id.image_thumbnail, 2);
        sViewsWithIds.put(R.id.image_video_play, 3);
        sViewsWithIds.put(R.id.disabled_layer, 4);
        sViewsWithIds.put(R.id.view_overlay, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ViewGalleryGridItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 plus the five ids 1 to 5 from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewGalleryGridItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[4], the disabled_layer slot, comes first because the parent's order differs
        // from the table's; each cast must match its slot.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-rebind bit 0x1 and schedules the first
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
        boolean variableSet = true;
        // An id other than 17 or 24 leaves both fields untouched and returns false, telling the
        // caller this layout has no such variable. A value of the wrong type for 17 or 24 fails
        // the cast with ClassCastException.
        if (17 == variableId) {
            setCompositeDisposable((io.reactivex.disposables.CompositeDisposable) variable);
        }
        else if (24 == variableId) {
            setDisposable((io.reactivex.disposables.Disposable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores only: it sets no dirty bit, sends no property notification and asks for no rebind,
     * since executeBindings reads neither variable.
     */
    public void setCompositeDisposable(@Nullable io.reactivex.disposables.CompositeDisposable CompositeDisposable) {
        this.mCompositeDisposable = CompositeDisposable;
    }
    public void setDisposable(@Nullable io.reactivex.disposables.Disposable Disposable) {
        this.mDisposable = Disposable;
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
            // Only clears the flags; no view here depends on either stored variable.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
