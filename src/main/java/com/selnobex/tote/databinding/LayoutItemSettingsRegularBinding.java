/*
 * Declares the regular settings row's binding: two view handles, the navigation arrow and the
 * separator view, and one bindable String, mName. mName is read by getName and written by the
 * abstract setName. The inflate overloads fill in the default component and, where omitted, a null
 * parent with no attaching, before calling DataBindingUtil.inflate with
 * R.layout.layout_item_settings_regular. bind wraps a view already inflated from that layout.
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

/**
 * Binding for layout_item_settings_regular. name is the row title.
 */
public abstract class LayoutItemSettingsRegularBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imgNavigationArrow;

  @NonNull
  public final android.view.View separater;

  /**
   * The title text has no public view handle; it reaches its view only through this field and the
   * subclass's rebind.
   */
  @Bindable
  protected java.lang.String mName;

  /**
   * The handles are stored as passed; the subclass chooses which inflated view fills each.
   */
  protected LayoutItemSettingsRegularBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.ImageView imgNavigationArrow,
      android.view.View separater) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgNavigationArrow = imgNavigationArrow;
    this.separater = separater;
  }

  /**
   * The subclass stores the value, marks it dirty and requests a rebind.
   */
  public abstract void setName(@Nullable java.lang.String name);

  @Nullable
  public java.lang.String getName() {
    return mName;
  }

  @NonNull
  public static LayoutItemSettingsRegularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemSettingsRegularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (LayoutItemSettingsRegularBinding)DataBindingUtil.<LayoutItemSettingsRegularBinding>inflate(inflater, R.layout.layout_item_settings_regular, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemSettingsRegularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemSettingsRegularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Returns a detached row; with attachToRoot false, the caller adds its root to a parent.
    return (LayoutItemSettingsRegularBinding)DataBindingUtil.<LayoutItemSettingsRegularBinding>inflate(inflater, R.layout.layout_item_settings_regular, null, false, component);
  }

  public static LayoutItemSettingsRegularBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutItemSettingsRegularBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (LayoutItemSettingsRegularBinding)bind(component, view, R.layout.layout_item_settings_regular);
  }
}
