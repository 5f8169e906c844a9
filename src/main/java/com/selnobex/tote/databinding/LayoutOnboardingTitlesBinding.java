/*
 * Gives code a typed handle on the onboarding text card: four final view fields, set once by the
 * constructor, plus static factories that either inflate R.layout.layout_onboarding_titles or wrap
 * a view already inflated from it. Each overload without a DataBindingComponent argument passes
 * DataBindingUtil.getDefaultComponent() to its fuller twin. Every path therefore ends in
 * DataBindingUtil.inflate or ViewDataBinding.bind with this layout's id.
 */
package com.selnobex.tote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

/**
 * Binding for layout_onboarding_titles, the text card of the onboarding overlay.
 */
public abstract class LayoutOnboardingTitlesBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivNext;

  @NonNull
  public final android.widget.TextView tvOnbNumber;

  @NonNull
  public final android.widget.TextView tvSubTitle;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * Only stores the views it is handed. Callers must pass them in this parameter order, which
   * follows the field names and not the slot numbers the concrete binding gives them.
   */
  protected LayoutOnboardingTitlesBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.ImageView ivNext,
      android.widget.TextView tvOnbNumber,
      android.widget.TextView tvSubTitle,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNext = ivNext;
    this.tvOnbNumber = tvOnbNumber;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LayoutOnboardingTitlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true, the inflated root is added to root at once. When it is false, root
   * only supplies layout parameters and the caller adds the view itself.
   */
  @NonNull
  public static LayoutOnboardingTitlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (LayoutOnboardingTitlesBinding)DataBindingUtil.<LayoutOnboardingTitlesBinding>inflate(inflater, R.layout.layout_onboarding_titles, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutOnboardingTitlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent and no attaching, the root comes back detached. Its layout_ attributes are not
   * turned into LayoutParams until it is placed in a container.
   */
  @NonNull
  public static LayoutOnboardingTitlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (LayoutOnboardingTitlesBinding)DataBindingUtil.<LayoutOnboardingTitlesBinding>inflate(inflater, R.layout.layout_onboarding_titles, null, false, component);
  }

  public static LayoutOnboardingTitlesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from layout_onboarding_titles instead of inflating a new one.
   */
  public static LayoutOnboardingTitlesBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (LayoutOnboardingTitlesBinding)bind(component, view, R.layout.layout_onboarding_titles);
  }
}
