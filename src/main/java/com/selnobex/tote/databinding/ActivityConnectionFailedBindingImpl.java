/*
 * Concrete binding for the connection-failed layout. It collects the views into an array and
 * stores them through the parent constructor. Nothing else is bound: executeBindings only consumes
 * the dirty mask. invalidateAll sets that mask and requests a rebind, and the next pass clears it
 * without touching any view.
 */
package com.selnobex.tote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.selnobex.tote.R;

public class ActivityConnectionFailedBindingImpl extends ActivityConnectionFailedBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the root, slot 0, is absent from this table. It is found through its binding tag,
        // and every other view is located by id.
        sViewsWithIds.put(R.id.statusbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.space, 4);
        sViewsWithIds.put(R.id.cannot_connect_label, 5);
        sViewsWithIds.put(R.id.page_indicator_container, 6);
        sViewsWithIds.put(R.id.intro_indicator_0, 7);
        sViewsWithIds.put(R.id.intro_indicator_1, 8);
        sViewsWithIds.put(R.id.intro_indicator_2, 9);
        sViewsWithIds.put(R.id.intro_indicator_3, 10);
        sViewsWithIds.put(R.id.view_pager, 11);
    }

    /**
     * -1 keeps the binding pending until the constructor's invalidateAll sets 0x1.
     */
    private long mDirtyFlags = -1;

    public ActivityConnectionFailedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots, indexes 0 to 11, matching view_pager at the highest index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityConnectionFailedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, because the layout binds no variables. Array slot 0 is the root,
        // which becomes mainContent.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[5]
                , (android.widget.FrameLayout) bindings[3]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[10]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.Space) bindings[4]
                , (android.widget.RelativeLayout) bindings[1]
                , (androidx.appcompat.widget.Toolbar) bindings[2]
                , (androidx.viewpager.widget.ViewPager) bindings[11]
        );
        // The root was found by its tag, which is cleared once the reference is stored.
        this.mainContent.setTag(null);
        setRootTag(root);
        // Schedules one pass, which empties the mask so hasPendingBindings turns false.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The layout declares no variables, so any id is reported as handled without storing
        // anything.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the mask under the lock is the whole pass, since no view depends on data here.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
