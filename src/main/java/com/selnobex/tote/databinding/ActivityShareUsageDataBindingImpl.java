/*
 * Connects the share-usage-data layout's root, toolbar and switch, and tracks one view model
 * input. The constructor resolves views into a three-slot array, gives the switch and toolbar to
 * the parent and calls invalidateAll. Setting the model, directly or through setVariable with id
 * 32, raises bit 0x1 and schedules a rebind. executeBindings copies and clears the flags under the
 * lock and changes no view.
 */
package com.selnobex.tote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

public class ActivityShareUsageDataBindingImpl extends ActivityShareUsageDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The toolbar goes to slot 1 and the switch to slot 2; slot 0 is the tagged root.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.switch_share_usage_data, 2);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityShareUsageDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root at index 0 plus the two views mapped by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityShareUsageDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent takes the switch before the toolbar, so slot 2 is passed ahead of slot 1.
    super(bindingComponent, root, 0
        , (android.widget.Switch) bindings[2]
        , (androidx.appcompat.widget.Toolbar) bindings[1]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the full-pass bit, next to the model's bit 0x1.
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
    // Other ids return false; a value that is not an OnBoardingTelemetryViewModel fails the cast.
    if (32 == variableId) {
      setViewModel((com.selnobex.tote.ui.onboarding.OnBoardingTelemetryViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.selnobex.tote.ui.onboarding.OnBoardingTelemetryViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags in one locked step leaves hasPendingBindings false after the
    // pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.selnobex.tote.ui.onboarding.OnBoardingTelemetryViewModel viewModel = mViewModel;
  }

  /**
   * All bits set until the constructor's invalidateAll replaces them with 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
