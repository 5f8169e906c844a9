/*
 * Binds the onboarding layout's views and applies one font setting to its done and skip buttons.
 * The constructor collects the views into a slot array and hands them to the parent constructor in
 * its parameter order. It then calls invalidateAll, which marks the single dirty bit and schedules
 * a rebind. When the rebind runs, executeBindings takes and clears the flags under the object's
 * lock and, if the bit is set, sets the font on both buttons; no variables or observable fields
 * take part.
 */
package com.selnobex.tote.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.selnobex.tote.R;
import com.selnobex.tote.utils.BindingAdapters;

public class ActivityOnBoardingNewBindingImpl extends ActivityOnBoardingNewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slots 0 to 2 (root, skip and done)
        // are absent because those views are found by their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.statusbar, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
        sViewsWithIds.put(R.id.page_indicator_container, 5);
        sViewsWithIds.put(R.id.intro_indicator_0, 6);
        sViewsWithIds.put(R.id.intro_indicator_1, 7);
        sViewsWithIds.put(R.id.intro_indicator_2, 8);
    }

    public ActivityOnBoardingNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count, one more than the highest slot used below, which is 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityOnBoardingNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (CoordinatorLayout) bindings[0]
            , (LinearLayout) bindings[5]
            , (FrameLayout) bindings[3]
            , (ViewPager) bindings[4]
            );
        // Clears the binding tags on the views that were located by tag, now that the array is
        // filled.
        this.buttonDone.setTag(null);
        this.buttonSkip.setTag(null);
        this.mainContent.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, and the call reports success for any id without storing
        // anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags inside the lock means an invalidation that arrives
            // during this pass sets fresh flags for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 is set only by invalidateAll and by the all-ones starting value, so the fonts
        // are applied once per full invalidation and at no other time.
        if ((dirtyFlags & 0x1L) != 0) {
            BindingAdapters.setFont(this.buttonDone, "Roboto-Light");
            BindingAdapters.setFont(this.buttonSkip, "Roboto-Light");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
