/*
 * Typed entry points for the side navigation info layout, which exposes no view fields and no
 * variables. Every inflate overload and bind ends in DataBindingUtil or the base bind with
 * R.layout.view_side_nav_info and casts the result to this type. The overloads that take no
 * component fill in the default one.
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
 * Binding for view_side_nav_info. No view of it is read by the code.
 */
public abstract class ViewSideNavInfoBinding extends ViewDataBinding {
  protected ViewSideNavInfoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    // _localFieldCount is the number of observed fields; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewSideNavInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root; root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewSideNavInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ViewSideNavInfoBinding)DataBindingUtil.<ViewSideNavInfoBinding>inflate(inflater, R.layout.view_side_nav_info, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSideNavInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewSideNavInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent and no attaching, the caller must place the returned root view itself.
    return (ViewSideNavInfoBinding)DataBindingUtil.<ViewSideNavInfoBinding>inflate(inflater, R.layout.view_side_nav_info, null, false, component);
  }

  public static ViewSideNavInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewSideNavInfoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view should be the root of an inflated view_side_nav_info for the cast to hold.
    return (ViewSideNavInfoBinding)bind(component, view, R.layout.view_side_nav_info);
  }
}
