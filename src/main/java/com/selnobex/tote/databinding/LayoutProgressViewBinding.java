/*
 * Typed handle on the spinner layout: it has no view fields, only the constructor and static
 * factories that inflate R.layout.layout_progress_view or wrap a view already inflated from it.
 * Overloads without a DataBindingComponent forward DataBindingUtil.getDefaultComponent(). Every
 * path therefore ends in DataBindingUtil.inflate or ViewDataBinding.bind with this layout's id,
 * and callers reach the view through getRoot().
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
 * Binding for layout_progress_view, a centred spinner. No view of it is read by the code.
 */
public abstract class LayoutProgressViewBinding extends ViewDataBinding {
  /**
   * Passes the local field count through unchanged; the concrete binding gives 0, as it observes
   * no fields.
   */
  protected LayoutProgressViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the root joins root immediately; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static LayoutProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (LayoutProgressViewBinding)DataBindingUtil.<LayoutProgressViewBinding>inflate(inflater, R.layout.layout_progress_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is used, so the caller must place the detached root into a container itself.
    return (LayoutProgressViewBinding)DataBindingUtil.<LayoutProgressViewBinding>inflate(inflater, R.layout.layout_progress_view, null, false, component);
  }

  public static LayoutProgressViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutProgressViewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (LayoutProgressViewBinding)bind(component, view, R.layout.layout_progress_view);
  }
}
