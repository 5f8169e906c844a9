/*
 * Concrete form of the list screen binding, and the one of these layouts whose bindings do real
 * work: fragmentMode decides which of three siblings is visible. mapBindings fills seven slots:
 * root 0, rv 1, two LinearLayout blocks 2 and 3, and the id'd views 4 to 6. Setting fragmentMode,
 * directly or through setVariable with id 33, sets bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2. executeBindings snapshots and clears both bits under the lock, then
 * updates visibility when either was set.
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
 * Concrete binding for layout/layout_recycler_view.
 */
public class LayoutRecyclerViewBindingImpl extends LayoutRecyclerViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the three views that callers read but no expression drives are listed. rv and the
        // two blocks are written by executeBindings and take slots 1 to 3 without an id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_fetching, 4);
        sViewsWithIds.put(R.id.image_nothing_found, 5);
        sViewsWithIds.put(R.id.text_nothing_found, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    public LayoutRecyclerViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutRecyclerViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // rv and the two blocks are the views executeBindings writes to, so each is held and its
        // tag reset here along with the root.
        this.rv.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full refresh. The mask 0x3 in executeBindings includes it,
                // so a full invalidation redoes the visibility even when fragmentMode never
                // changed.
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
        // Any id but 33 returns false. A value that is not an Integer fails the cast with
        // ClassCastException.
        if (33 == variableId) {
            setFragmentMode((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragmentMode(@Nullable java.lang.Integer FragmentMode) {
        // The field is written outside the lock. If executeBindings has already taken its
        // snapshot, the bit set next still forces a later pass that reads the new value.
        this.mFragmentMode = FragmentMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 33 that setVariable dispatches on, so listeners registered for that
        // property are told of the change.
        notifyPropertyChanged(33);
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
        // Read after the lock is released, so a value set meanwhile is used now and again on the
        // pass its new dirty bit causes.
        java.lang.Integer fragmentMode = mFragmentMode;
        // Either bit is enough: the mode change 0x1 or the full invalidation 0x2, since the mask
        // is 0x1 | 0x2.
        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox turns null into 0, so with no mode set this block is the one shown. For
            // example, mode 1 makes mboundView2 VISIBLE and both mboundView3 and rv GONE. Mode 2,
            // or any value other than 0, 1 and 3, hides all three.
            this.mboundView3.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(fragmentMode) == 0 ? android.view.View.VISIBLE : android.view.View.GONE);
            this.mboundView2.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(fragmentMode) == 1 ? android.view.View.VISIBLE : android.view.View.GONE);
            this.rv.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(fragmentMode) == 3 ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragmentMode
        flag 1 (0x2L): null
    flag mapping end*/
}
