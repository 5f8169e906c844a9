/*
 * Declares the share-usage-data screen's switch and toolbar plus a view model field, and leaves
 * setViewModel to a concrete subclass. The inflate overloads inflate activity_share_usage_data
 * through DataBindingUtil and cast the result to this type; bind works on a view already inflated
 * from that layout. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), so all of them reach the same two DataBindingUtil calls.
 */
package com.selnobex.tote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

public abstract class ActivityShareUsageDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Switch switchShareUsageData;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Written only by the subclass's setViewModel, so getViewModel returns null until a model has
   * been set.
   */
  @Bindable
  protected com.selnobex.tote.ui.onboarding.OnBoardingTelemetryViewModel mViewModel;

  /**
   * Both views are passed in already resolved by the subclass and held in final fields for the
   * life of the binding.
   */
  protected ActivityShareUsageDataBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.Switch switchShareUsageData, androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchShareUsageData = switchShareUsageData;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable com.selnobex.tote.ui.onboarding.OnBoardingTelemetryViewModel viewModel);

  @Nullable
  public com.selnobex.tote.ui.onboarding.OnBoardingTelemetryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityShareUsageDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passing the default component keeps this overload equivalent to calling the four-argument
    // one with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityShareUsageDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivityShareUsageDataBinding)DataBindingUtil.inflate(inflater, R.layout.activity_share_usage_data, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShareUsageDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityShareUsageDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Uses no parent and does not attach, so the returned root must be added to a hierarchy by the
    // caller.
    return (ActivityShareUsageDataBinding)DataBindingUtil.inflate(inflater, R.layout.activity_share_usage_data, null, false, component);
  }

  public static ActivityShareUsageDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityShareUsageDataBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Calls the inherited static ViewDataBinding.bind with this layout id; the cast assumes the
    // view came from activity_share_usage_data.
    return (ActivityShareUsageDataBinding)bind(component, view, R.layout.activity_share_usage_data);
  }
}
