/*
 * Declares the button, image and progress bar of the fragment_onboarding layout together with an
 * OnBoardingViewModel slot, and the static ways to get a binding for that layout. The inflate
 * overloads reach DataBindingUtil.inflate and the bind overloads reach ViewDataBinding's bind,
 * each with R.layout.fragment_onboarding. Overloads without a component supply DataBindingUtil's
 * default one. The subclass passes the views in through the protected constructor and implements
 * setViewModel.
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

public abstract class FragmentOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnBrowsePhone;

  @NonNull
  public final android.widget.ImageView imageWelcome;

  @NonNull
  public final android.widget.ProgressBar progressToteConnecting;

  @Bindable
  protected com.selnobex.tote.ui.onboarding.OnBoardingViewModel mViewModel;

  protected FragmentOnboardingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnBrowsePhone, android.widget.ImageView imageWelcome, android.widget.ProgressBar progressToteConnecting) {
    // The concrete subclass passes 0 here, matching its onFieldChange that handles no field.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBrowsePhone = btnBrowsePhone;
    this.imageWelcome = imageWelcome;
    this.progressToteConnecting = progressToteConnecting;
  }

  public abstract void setViewModel(@Nullable com.selnobex.tote.ui.onboarding.OnBoardingViewModel viewModel);

  @Nullable
  public com.selnobex.tote.ui.onboarding.OnBoardingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot true adds the inflated view to root; the cast expects this layout id to yield a
    // FragmentOnboardingBinding.
    return (FragmentOnboardingBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (FragmentOnboardingBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding, null, false, component);
  }

  public static FragmentOnboardingBinding bind(@NonNull View view) {
    // Same as bind with a component, using DataBindingUtil's default one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentOnboardingBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (FragmentOnboardingBinding)bind(component, view, R.layout.fragment_onboarding);
  }
}
