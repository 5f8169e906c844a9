/*
 * Gives callers a binding for the divider layout, which declares no variables and no named child
 * views, so the class offers nothing beyond ways to obtain one. The inflate overloads build a new
 * view tree from R.layout.view_file_info_divider, and the bind overloads wrap a view that was
 * already inflated from it. Each shorter overload fills in DataBindingUtil's default component and
 * delegates to its longer form.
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
 * Binding for view_file_info_divider, a line between the groups of the file details.
 */
public abstract class ViewFileInfoDividerBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding; subclasses say how many observable fields they track.
   */
  protected ViewFileInfoDividerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewFileInfoDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewFileInfoDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout params, and the returned binding's root
    // is left without a parent.
    return (ViewFileInfoDividerBinding)DataBindingUtil.<ViewFileInfoDividerBinding>inflate(inflater, R.layout.view_file_info_divider, root, attachToRoot, component);
  }

  @NonNull
  public static ViewFileInfoDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewFileInfoDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No container is given, so the new view gets no layout params until a parent adds it.
    return (ViewFileInfoDividerBinding)DataBindingUtil.<ViewFileInfoDividerBinding>inflate(inflater, R.layout.view_file_info_divider, null, false, component);
  }

  public static ViewFileInfoDividerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewFileInfoDividerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The binding is looked up by this layout id, so view must come from view_file_info_divider.
    return (ViewFileInfoDividerBinding)bind(component, view, R.layout.view_file_info_divider);
  }
}
