/*
 * Wraps a layout_item_file_operation_notification row, whose single exposed view is a
 * FileOperationProgressView, and provides typed inflate and bind factories for it. The field is
 * assigned once, from the subclass constructor. Short overloads supply DataBindingUtil's default
 * component and delegate to the overloads that take one. Those call DataBindingUtil.inflate or
 * ViewDataBinding.bind with this layout's id and cast the result.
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
 * Binding for layout_item_file_operation_notification: a running operation in the
 * notification list, shown by a FileOperationProgressView.
 */
public abstract class LayoutItemFileOperationNotificationBinding extends ViewDataBinding {
  /**
   * The row's progress view. Nothing in this binding sets its content, so the code holding the
   * binding must supply it.
   */
  @NonNull
  public final com.selnobex.tote.ui.customView.FileOperationProgressView fileOperationView;

  /**
   * _localFieldCount is passed through to ViewDataBinding, and the subclass passes zero.
   */
  protected LayoutItemFileOperationNotificationBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      com.selnobex.tote.ui.customView.FileOperationProgressView fileOperationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileOperationView = fileOperationView;
  }

  /**
   * When root is given and attachToRoot is false, the inflated view takes its layout params from
   * root but is not added to it.
   */
  @NonNull
  public static LayoutItemFileOperationNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds because the layout id is fixed to this layout, whose binding type is this
   * class.
   */
  @NonNull
  public static LayoutItemFileOperationNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (LayoutItemFileOperationNotificationBinding)DataBindingUtil.<LayoutItemFileOperationNotificationBinding>inflate(inflater, R.layout.layout_item_file_operation_notification, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemFileOperationNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is not attached.
   */
  @NonNull
  public static LayoutItemFileOperationNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (LayoutItemFileOperationNotificationBinding)DataBindingUtil.<LayoutItemFileOperationNotificationBinding>inflate(inflater, R.layout.layout_item_file_operation_notification, null, false, component);
  }

  public static LayoutItemFileOperationNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from this layout, otherwise the cast fails.
   */
  public static LayoutItemFileOperationNotificationBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (LayoutItemFileOperationNotificationBinding)bind(component, view, R.layout.layout_item_file_operation_notification);
  }
}
