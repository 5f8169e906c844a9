/*
 * Typed handle on the notification screen's overflow popup: three final view fields for the clear
 * action, the sort-by-date row and its icon, plus a Boolean variable isDisabled with an abstract
 * setter. Static factories inflate R.layout.menu_view_notifications or wrap a view already
 * inflated from it. Overloads without a DataBindingComponent forward
 * DataBindingUtil.getDefaultComponent(). No expression in the layout drives these views, so the
 * fields are there for callers to use directly.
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
 * Binding for menu_view_notifications, the overflow popup of the notification screen.
 */
public abstract class MenuViewNotificationsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView actionClear;

  @NonNull
  public final android.widget.LinearLayout actionSortDate;

  @NonNull
  public final android.widget.ImageView sortIcon;

  /**
   * Nullable and boxed; getIsDisabled hands back exactly what was last set, null included.
   */
  @Bindable
  protected java.lang.Boolean mIsDisabled;

  /**
   * Views arrive in field order (actionClear, actionSortDate, sortIcon), not in the slot order of
   * the concrete binding.
   */
  protected MenuViewNotificationsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.TextView actionClear,
      android.widget.LinearLayout actionSortDate,
      android.widget.ImageView sortIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionClear = actionClear;
    this.actionSortDate = actionSortDate;
    this.sortIcon = sortIcon;
  }

  /**
   * Implemented by the concrete binding; setVariable with id 13 also ends up here.
   */
  public abstract void setIsDisabled(@Nullable java.lang.Boolean isDisabled);

  @Nullable
  public java.lang.Boolean getIsDisabled() {
    return mIsDisabled;
  }

  @NonNull
  public static MenuViewNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MenuViewNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (MenuViewNotificationsBinding)DataBindingUtil.<MenuViewNotificationsBinding>inflate(inflater, R.layout.menu_view_notifications, root, attachToRoot, component);
  }

  @NonNull
  public static MenuViewNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MenuViewNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so no LayoutParams come from the root's layout_ attributes until it
    // is placed in a container.
    return (MenuViewNotificationsBinding)DataBindingUtil.<MenuViewNotificationsBinding>inflate(inflater, R.layout.menu_view_notifications, null, false, component);
  }

  public static MenuViewNotificationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MenuViewNotificationsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps an existing view inflated from menu_view_notifications rather than creating one.
    return (MenuViewNotificationsBinding)bind(component, view, R.layout.menu_view_notifications);
  }
}
