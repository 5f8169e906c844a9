/*
 * Declares the share-list row's binding: public handles to its first-line TextView, its icon
 * ImageView and the LinearLayout named second. It also gives static ways to get a binding. The
 * inflate overloads fill in the default component and, where omitted, a null parent with no
 * attaching, then call DataBindingUtil.inflate with R.layout.layout_item_share. bind wraps an
 * already inflated view.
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
 * Binding for layout_item_share, one app of the share and open-with lists.
 */
public abstract class LayoutItemShareBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView firstline;

  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.LinearLayout second;

  /**
   * Views are stored exactly as passed, and the parameter order follows the field names. The
   * subclass picks which inflated view fills each handle.
   */
  protected LayoutItemShareBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.TextView firstline,
      android.widget.ImageView icon,
      android.widget.LinearLayout second) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstline = firstline;
    this.icon = icon;
    this.second = second;
  }

  @NonNull
  public static LayoutItemShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes through the four-argument overload with the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (LayoutItemShareBinding)DataBindingUtil.<LayoutItemShareBinding>inflate(inflater, R.layout.layout_item_share, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (LayoutItemShareBinding)DataBindingUtil.<LayoutItemShareBinding>inflate(inflater, R.layout.layout_item_share, null, false, component);
  }

  public static LayoutItemShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutItemShareBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Looks up the binding for a view already inflated from this layout, passing the layout id to
    // the base class.
    return (LayoutItemShareBinding)bind(component, view, R.layout.layout_item_share);
  }
}
