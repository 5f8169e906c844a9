/*
 * Declares the notification screen's handles, a more-menu ImageView, a RecyclerView and a toolbar,
 * plus a NotificationViewModel slot. The four inflate overloads and two bind overloads end in
 * DataBindingUtil.inflate or the base bind with R.layout.activity_notification, and each casts the
 * result to this type. ActivityNotificationBindingImpl assigns the views and implements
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

public abstract class ActivityNotificationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView buttonMoreMenu;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView notificationRecyclerView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @Bindable
  protected com.selnobex.tote.ui.notification.NotificationViewModel mViewModel;

  /**
   * Stores the views exactly as passed. The subclass chooses each one from its mapped array slot.
   */
  protected ActivityNotificationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView buttonMoreMenu, androidx.recyclerview.widget.RecyclerView notificationRecyclerView, androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonMoreMenu = buttonMoreMenu;
    this.notificationRecyclerView = notificationRecyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable com.selnobex.tote.ui.notification.NotificationViewModel viewModel);

  @Nullable
  public com.selnobex.tote.ui.notification.NotificationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A null default component is passed on as is when none has been configured.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true, the new tree is added under root before it is returned.
    return (ActivityNotificationBinding)DataBindingUtil.inflate(inflater, R.layout.activity_notification, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Detached inflation: the caller must add binding.getRoot() to a parent.
    return (ActivityNotificationBinding)DataBindingUtil.inflate(inflater, R.layout.activity_notification, null, false, component);
  }

  public static ActivityNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityNotificationBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view that is already inflated; the cast requires it to come from
    // activity_notification.
    return (ActivityNotificationBinding)bind(component, view, R.layout.activity_notification);
  }
}
