/*
 * Ties a grid item's views to three Boolean flags and holds two disposable references. The public
 * constructor maps the inflated view tree into a slot array. The private constructor passes those
 * slots to the parent class and then marks everything dirty. Each Boolean setter stores its value,
 * sets its own dirty bit, notifies listeners and asks for a rebind. executeBindings later takes
 * and clears the bits under the lock and updates only the views whose mask matches. mDirtyFlags is
 * the state all of these share, and it is only read or written inside synchronized blocks.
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
 * Concrete binding for layout_item_grid_view. isSelected shows the check mark,
 * isDisabled the overlay and isOptionIconVisible the options button; the two
 * disposables are only held for the holders.
 */
public class LayoutItemGridViewBindingImpl extends LayoutItemGridViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0–3 hold the four views whose tags the constructor clears, and slots 4–9 hold the
        // views found through these ids. Every index here must stay below the slot count of 10
        // passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_file_type, 4);
        sViewsWithIds.put(R.id.image_type, 5);
        sViewsWithIds.put(R.id.image_thumbnail, 6);
        sViewsWithIds.put(R.id.image_video_label, 7);
        sViewsWithIds.put(R.id.text_name, 8);
        sViewsWithIds.put(R.id.text_date, 9);
    }

    public LayoutItemGridViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and returns 10 slots laid out as in sViewsWithIds. The
        // array goes straight into the private constructor because a this(...) call has to come
        // first.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutItemGridViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the tags the slot mapping read from these four views, once they are held as
        // fields.
        this.containerGrid.setTag(null);
        this.disabledLayer.setTag(null);
        this.ibtnOptions.setTag(null);
        this.imageSelectedCheck.setTag(null);
        // Links this binding to root, so the static bind lookups can return it later.
        setRootTag(root);
        // Marks every binding dirty, so the first pass sets all three visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 is part of all three masks in executeBindings (0x9, 0xa and 0xc), so this
                // single bit forces every view to update. It replaces any pending bits rather than
                // adding to them.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending, including a single bit left by one setter.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids are matched against the same numbers the setters pass to notifyPropertyChanged. A
        // value of the wrong type throws ClassCastException from the cast, and an unknown id
        // returns false without changing anything.
        boolean variableSet = true;
        if (6 == variableId) {
            setIsSelected((java.lang.Boolean) variable);
        }
        else if (13 == variableId) {
            setIsDisabled((java.lang.Boolean) variable);
        }
        else if (17 == variableId) {
            setCompositeDisposable((io.reactivex.disposables.CompositeDisposable) variable);
        }
        else if (24 == variableId) {
            setDisposable((io.reactivex.disposables.Disposable) variable);
        }
        else if (35 == variableId) {
            setIsOptionIconVisible((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            // Example: if this is the only bit set, the flags are 0x1. That matches the 0x9 mask
            // but not 0xa or 0xc, so the next pass updates only the check mark.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setIsDisabled(@Nullable java.lang.Boolean IsDisabled) {
        this.mIsDisabled = IsDisabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setIsOptionIconVisible(@Nullable java.lang.Boolean IsOptionIconVisible) {
        this.mIsOptionIconVisible = IsOptionIconVisible;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    /**
     * Only stores the reference. It sets no dirty bit, sends no notification and requests no
     * rebind, because no view reads this value.
     */
    public void setDisposable(@Nullable io.reactivex.disposables.Disposable Disposable) {
        this.mDisposable = Disposable;
    }
    public void setCompositeDisposable(@Nullable io.reactivex.disposables.CompositeDisposable CompositeDisposable) {
        this.mCompositeDisposable = CompositeDisposable;
    }

    /**
     * The binding was built with zero local fields, so there are no observed fields to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock. A setter that runs during the pass then sets
        // a fresh bit and gets its own later rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each field once into a local, so every view in this pass sees the same values.
        java.lang.Boolean isSelected = mIsSelected;
        java.lang.Boolean isDisabled = mIsDisabled;
        java.lang.Boolean isOptionIconVisible = mIsOptionIconVisible;
        if ((dirtyFlags & 0x9L) != 0) {
            // safeUnbox turns null into false, so a null flag hides the view with GONE, which
            // takes up no space.
            this.imageSelectedCheck.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(isSelected) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.disabledLayer.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(isDisabled) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.ibtnOptions.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(isOptionIconVisible) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x8 before any
     * pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSelected
        flag 1 (0x2L): isDisabled
        flag 2 (0x4L): isOptionIconVisible
        flag 3 (0x8L): null
    flag mapping end*/
}
