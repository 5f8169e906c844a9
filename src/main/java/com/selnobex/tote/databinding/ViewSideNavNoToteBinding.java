/*
 * Typed entry points for the side navigation layout used when no tote is present; it has no view
 * fields and no variables. The inflate overloads and bind all resolve
 * R.layout.view_side_nav_no_tote through DataBindingUtil or the base bind and cast to this type.
 * Overloads without a component pass the default one.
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
 * Binding for view_side_nav_no_tote, shown at the top of the side navigation while no
 * drive is connected.
 */
public abstract class ViewSideNavNoToteBinding extends ViewDataBinding {
  protected ViewSideNavNoToteBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    // The count of observed fields; the subclass gives 0.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewSideNavNoToteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root is added to root only if attachToRoot is true; a null root is allowed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewSideNavNoToteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ViewSideNavNoToteBinding)DataBindingUtil.<ViewSideNavNoToteBinding>inflate(inflater, R.layout.view_side_nav_no_tote, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSideNavNoToteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewSideNavNoToteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Returns an unattached root, so the caller must add it to a container.
    return (ViewSideNavNoToteBinding)DataBindingUtil.<ViewSideNavNoToteBinding>inflate(inflater, R.layout.view_side_nav_no_tote, null, false, component);
  }

  public static ViewSideNavNoToteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewSideNavNoToteBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast holds only for a view inflated from view_side_nav_no_tote.
    return (ViewSideNavNoToteBinding)bind(component, view, R.layout.view_side_nav_no_tote);
  }
}
