/*
 * Implements the home binding by locating views through a static id-to-slot table and tracking
 * pending work in mDirtyFlags under the object's lock. mapBindings fills a 17-slot array from the
 * inflated tree, and the private constructor passes those slots to the base class. setViewModel
 * sets bit 0x1, a whole-object change on observed slot 0 sets 0x2, and invalidateAll sets 0x4.
 * executeBindings takes and clears the flags, then runs the pending pass of the included progress
 * binding, whose invalidation, pending state and lifecycle owner all follow this binding.
 */
package com.selnobex.tote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

public class ActivityHomeBindingImpl extends ActivityHomeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Seventeen slots in total. Slot 1, the bottom container, includes
    // view_file_operation_progress, whose binding is placed in slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(17);
    sIncludes.setIncludes(1,
        new String[] {"view_file_operation_progress"},
        new int[] {2},
        new int[] {R.layout.view_file_operation_progress});
    // Each view id maps to the slot where mapBindings stores that view. Slots 0 to 2 are filled
    // through layout tags and the include rather than through this table.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.main_content, 3);
    sViewsWithIds.put(R.id.appbarLayout, 4);
    sViewsWithIds.put(R.id.toolbar, 5);
    sViewsWithIds.put(R.id.view_pager, 6);
    sViewsWithIds.put(R.id.share_control_container, 7);
    sViewsWithIds.put(R.id.action_cancel_save, 8);
    sViewsWithIds.put(R.id.action_save_here, 9);
    sViewsWithIds.put(R.id.paste_control_container, 10);
    sViewsWithIds.put(R.id.action_cancel_paste, 11);
    sViewsWithIds.put(R.id.action_paste, 12);
    sViewsWithIds.put(R.id.container_bottom_nav, 13);
    sViewsWithIds.put(R.id.onboarding_view, 14);
    sViewsWithIds.put(R.id.navigation_view, 15);
    sViewsWithIds.put(R.id.drawer_layout, 16);
  }


  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public ActivityHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 17 must match the slot table; a view missing from the tree leaves its slot null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot, handled as case 0 in onFieldChange. Arguments follow the base
    // constructor's order, not slot order; for example, actionCancelPaste comes from slot 11.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[9]
        , (com.google.android.material.appbar.AppBarLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[1]
        , (com.selnobex.tote.ui.customView.BottomNavigationView) bindings[13]
        , (androidx.drawerlayout.widget.DrawerLayout) bindings[16]
        , (com.selnobex.tote.databinding.ViewFileOperationProgressBinding) bindings[2]
        , (android.widget.RelativeLayout) bindings[3]
        , (com.selnobex.tote.ui.customView.drawer.NavigationView) bindings[15]
        , (com.selnobex.tote.onboarding.OnboardingView) bindings[14]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[7]
        , (androidx.appcompat.widget.Toolbar) bindings[5]
        , (androidx.viewpager.widget.ViewPager) bindings[6]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // These two views were found through tags placed in the layout; the tags are cleared once the
    // views are held in fields.
    this.mboundView0.setTag(null);
    this.bottomContainer.setTag(null);
    // Stores this binding on the root view, so binding lookups on that view return this instance.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning rather than OR-ing the value replaces any earlier bits with the full-invalidate
      // bit.
      mDirtyFlags = 0x4L;
    }
    // Invalidates the included layout as well, so a full refresh reaches its views too.
    layoutProgress.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Work is pending here whenever the included binding has any, even with no local flags set.
    if (layoutProgress.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 32 is accepted, the same id setViewModel reports through notifyPropertyChanged; any
    // other id returns false so the caller knows nothing was set.
    if (32 == variableId) {
      setViewModel((com.selnobex.tote.ui.home.HomeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.selnobex.tote.ui.home.HomeViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells listeners on this binding that the view model changed, then schedules executeBindings.
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Hands the same owner to the included binding, so anything it observes follows the same
    // lifecycle.
    layoutProgress.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Only fieldId 0, a whole-object change, marks the binding dirty; any other property id
        // returns false and schedules no rebind.
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags |= 0x2L;
          }
          return true;
        }
        return false;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Reading and clearing under the lock means a flag set by another thread is either taken now
      // or left for the next pass.
      mDirtyFlags = 0;
    }
    com.selnobex.tote.ui.home.HomeViewModel viewModel = mViewModel;
    // Runs the included binding's pending bindings now, as part of this pass.
    executeBindingsOn(layoutProgress);
  }

  /**
   * This initializer runs after the base constructor but before the constructor body, where
   * invalidateAll replaces the all-ones value with 0x4.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
