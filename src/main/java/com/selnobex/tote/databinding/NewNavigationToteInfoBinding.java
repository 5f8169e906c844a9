/*
 * Typed handle on the drive usage block: four final view fields, set once by the constructor, for
 * the arrow image, the usage ProgressBar, and the percentage and usage TextViews. Static factories
 * inflate R.layout.new_navigation_tote_info or wrap a view already inflated from it. Overloads
 * without a DataBindingComponent forward DataBindingUtil.getDefaultComponent(). Since the binding
 * has no variable, any values shown must be written into these views directly.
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
 * Binding for new_navigation_tote_info, the drive usage block at the top of the side navigation.
 */
public abstract class NewNavigationToteInfoBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imageArrowNext;

  @NonNull
  public final android.widget.ProgressBar progressUsed;

  @NonNull
  public final android.widget.TextView tvPercentage;

  @NonNull
  public final android.widget.TextView tvUsageInfo;

  /**
   * Takes the views in field order (imageArrowNext, progressUsed, tvPercentage, tvUsageInfo),
   * which differs from their slot order in the concrete binding.
   */
  protected NewNavigationToteInfoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.ImageView imageArrowNext,
      android.widget.ProgressBar progressUsed,
      android.widget.TextView tvPercentage,
      android.widget.TextView tvUsageInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageArrowNext = imageArrowNext;
    this.progressUsed = progressUsed;
    this.tvPercentage = tvPercentage;
    this.tvUsageInfo = tvUsageInfo;
  }

  @NonNull
  public static NewNavigationToteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true adds the root to root now; false lets root only supply LayoutParams for the
   * detached result.
   */
  @NonNull
  public static NewNavigationToteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (NewNavigationToteInfoBinding)DataBindingUtil.<NewNavigationToteInfoBinding>inflate(inflater, R.layout.new_navigation_tote_info, root, attachToRoot, component);
  }

  @NonNull
  public static NewNavigationToteInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewNavigationToteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the returned root is detached and must be added to a container by the
    // caller.
    return (NewNavigationToteInfoBinding)DataBindingUtil.<NewNavigationToteInfoBinding>inflate(inflater, R.layout.new_navigation_tote_info, null, false, component);
  }

  public static NewNavigationToteInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static NewNavigationToteInfoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps an existing view from new_navigation_tote_info rather than inflating one.
    return (NewNavigationToteInfoBinding)bind(component, view, R.layout.new_navigation_tote_info);
  }
}
