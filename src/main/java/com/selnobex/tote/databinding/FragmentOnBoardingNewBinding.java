/*
 * Declares the two typed views and the OnBoardingTelemetryViewModel slot for the
 * fragment_on_boarding_new layout, plus static factories for it. All inflate overloads end in
 * DataBindingUtil.inflate with that layout id, and all bind overloads end in ViewDataBinding's
 * bind. The ones without a component pass DataBindingUtil's default component. A concrete subclass
 * hands in the views through the protected constructor and writes mViewModel in setViewModel.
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

public abstract class FragmentOnBoardingNewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imageViewOnBoarding;

  @NonNull
  public final android.widget.TextView sectionLabel;

  @Bindable
  protected com.selnobex.tote.ui.onboarding.OnBoardingTelemetryViewModel mViewModel;

  protected FragmentOnBoardingNewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView imageViewOnBoarding, android.widget.TextView sectionLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewOnBoarding = imageViewOnBoarding;
    this.sectionLabel = sectionLabel;
  }

  public abstract void setViewModel(@Nullable com.selnobex.tote.ui.onboarding.OnBoardingTelemetryViewModel viewModel);

  @Nullable
  public com.selnobex.tote.ui.onboarding.OnBoardingTelemetryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentOnBoardingNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component, so the four-argument overload does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOnBoardingNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds only if the binding created for this layout id extends
    // FragmentOnBoardingNewBinding.
    return (FragmentOnBoardingNewBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_on_boarding_new, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOnBoardingNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOnBoardingNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and false return a detached view for the caller to place.
    return (FragmentOnBoardingNewBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_on_boarding_new, null, false, component);
  }

  public static FragmentOnBoardingNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentOnBoardingNewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // For a view that already exists from this layout; no new inflation happens.
    return (FragmentOnBoardingNewBinding)bind(component, view, R.layout.fragment_on_boarding_new);
  }
}
