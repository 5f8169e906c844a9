/*
 * Concrete binding for the connection banner. The constructor maps eight slots, passes seven views
 * to the parent, keeps the root FrameLayout and sets the full-rebind flag. setIsInErrorState,
 * called directly or through setVariable with id 5, stores the Boolean, sets bit 0x1 and requests
 * a rebind. executeBindings then reads the stored value and shows or hides
 * connectionErrorContainer. Bit 0x1 marks a changed variable and 0x2 a full invalidation, and
 * every read or write of the flag word holds the lock on this.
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
 * Concrete binding for layout/view_tote_connection.
 */
public class ViewToteConnectionBindingImpl extends ViewToteConnectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.tv_connection_status, 3);
        sViewsWithIds.put(R.id.lay_connection_options, 4);
        sViewsWithIds.put(R.id.tv_open, 5);
        sViewsWithIds.put(R.id.tvDismiss, 6);
        sViewsWithIds.put(R.id.connecting_tote_error, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ViewToteConnectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0, the error container at 1 and the six ids 2 to 7 from the
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewToteConnectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is absent from the id table yet holds the error container, the only view with a
        // bound value.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        // Clears the tag left on the error container after mapping, the same step the root gets.
        this.connectionErrorContainer.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses 0x2 rather than 0x1 because bit 0x1 belongs to isInErrorState here; either
                // bit makes executeBindings update the container.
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
        if (5 == variableId) {
            setIsInErrorState((java.lang.Boolean) variable);
        }
        else {
            // Any id other than 5 is refused with false and changes nothing.
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsInErrorState(@Nullable java.lang.Boolean IsInErrorState) {
        this.mIsInErrorState = IsInErrorState;
        synchronized(this) {
            // ORs the bit in, so a pending full invalidation is kept: 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 5, the same id that setVariable accepts.
        notifyPropertyChanged(5);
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
        java.lang.Boolean isInErrorState = mIsInErrorState;
        // The mask 0x3 covers both bits. After only setIsInErrorState(true) the flags are 0x1, the
        // test passes and the container becomes VISIBLE. safeUnbox turns null into false, so a
        // null value hides the container with GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            this.connectionErrorContainer.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(isInErrorState) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isInErrorState
        flag 1 (0x2L): null
    flag mapping end*/
}
