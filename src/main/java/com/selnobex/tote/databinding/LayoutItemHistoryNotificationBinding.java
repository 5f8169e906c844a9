/*
 * Holds the view handles for one notification history row, along with static ways to get a binding
 * for that layout. The inflate overloads that take no component use the default
 * DataBindingComponent. The overloads that take no parent inflate with a null parent and
 * attachToRoot set to false. The bind overloads wrap a view that is already inflated instead of
 * creating one. Each cast expects DataBindingUtil to return this binding type for
 * R.layout.layout_item_history_notification.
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
 * Binding for layout_item_history_notification, one history entry of the notification list.
 */
public abstract class LayoutItemHistoryNotificationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView message;

  @NonNull
  public final android.widget.ImageView resourceImage;

  @NonNull
  public final android.widget.TextView timeStamp;

  /**
   * _localFieldCount is the number of observed fields kept by the base class. The three views are
   * final, so callers can hold them for the whole life of the binding.
   */
  protected LayoutItemHistoryNotificationBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.TextView message,
      android.widget.ImageView resourceImage,
      android.widget.TextView timeStamp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
    this.resourceImage = resourceImage;
    this.timeStamp = timeStamp;
  }

  @NonNull
  public static LayoutItemHistoryNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers that have none get the same result as the
    // four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemHistoryNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root only supplies layout parameters and the new view is not
    // added to it.
    return (LayoutItemHistoryNotificationBinding)DataBindingUtil.<LayoutItemHistoryNotificationBinding>inflate(inflater, R.layout.layout_item_history_notification, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemHistoryNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemHistoryNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent, the layout root's layout_ attributes have no container to apply to, so
    // the caller must attach and size the view itself.
    return (LayoutItemHistoryNotificationBinding)DataBindingUtil.<LayoutItemHistoryNotificationBinding>inflate(inflater, R.layout.layout_item_history_notification, null, false, component);
  }

  public static LayoutItemHistoryNotificationBinding bind(@NonNull View view) {
    // Falls back to the default component, matching the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutItemHistoryNotificationBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Passes the layout id so the existing view tree is matched against this layout's structure.
    return (LayoutItemHistoryNotificationBinding)bind(component, view, R.layout.layout_item_history_notification);
  }
}
