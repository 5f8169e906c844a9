/*
 * Declares the shared shape of the progress row for one file operation: seven child views as
 * public final fields and two bindable values, an operation id and whether the operation is in
 * progress. Two concrete classes extend it, one for each layout variant, and each sets up the same
 * fields, so callers can use this type without knowing which one was built. The abstract setters
 * are given bodies in those classes, and the getters here read the stored values back. Static
 * inflate and bind overloads reach a binding for R.layout.view_file_operation_progress, with the
 * shorter forms using DataBindingUtil's default component.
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
 * Binding for view_file_operation_progress (with a layout-land variant), the progress of one
 * file operation. operationId and isOperationInProgress are held for the view.
 */
public abstract class ViewFileOperationProgressBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView operationAction;

  /**
   * An ImageView, so anything drawn for cancelling is an image rather than text.
   */
  @NonNull
  public final android.widget.ImageView operationCancelButton;

  /**
   * The text shown for an operation waiting in the queue.
   */
  @NonNull
  public final android.widget.TextView operationInQueue;

  @NonNull
  public final android.widget.ProgressBar operationProgressBar;

  @NonNull
  public final android.widget.TextView operationProgressText;

  @NonNull
  public final android.widget.TextView operationType;

  /**
   * The container of the progress text and action views, kept so they can be shown or hidden
   * together.
   */
  @NonNull
  public final android.widget.LinearLayout progressStatusView;

  /**
   * Null until setOperationId or setVariable stores a value.
   */
  @Bindable
  protected java.lang.String mOperationId;

  /**
   * Boxed, so it can be null as well as true or false; null until a value is set.
   */
  @Bindable
  protected java.lang.Boolean mIsOperationInProgress;

  /**
   * Views arrive in alphabetical field order; both subclasses must keep to this order.
   */
  protected ViewFileOperationProgressBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.TextView operationAction,
      android.widget.ImageView operationCancelButton,
      android.widget.TextView operationInQueue,
      android.widget.ProgressBar operationProgressBar,
      android.widget.TextView operationProgressText,
      android.widget.TextView operationType,
      android.widget.LinearLayout progressStatusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.operationAction = operationAction;
    this.operationCancelButton = operationCancelButton;
    this.operationInQueue = operationInQueue;
    this.operationProgressBar = operationProgressBar;
    this.operationProgressText = operationProgressText;
    this.operationType = operationType;
    this.progressStatusView = progressStatusView;
  }

  /**
   * Subclass bodies store the id in mOperationId.
   */
  public abstract void setOperationId(@Nullable java.lang.String operationId);

  @Nullable
  public java.lang.String getOperationId() {
    // Returns the last stored id or null.
    return mOperationId;
  }

  /**
   * Subclass bodies store the value in mIsOperationInProgress.
   */
  public abstract void setIsOperationInProgress(@Nullable java.lang.Boolean isOperationInProgress);

  @Nullable
  public java.lang.Boolean getIsOperationInProgress() {
    // Callers unboxing this must handle null, since nothing sets it during construction.
    return mIsOperationInProgress;
  }

  @NonNull
  public static ViewFileOperationProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewFileOperationProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The layout id names both variants, and the configuration decides which one is inflated.
    return (ViewFileOperationProgressBinding)DataBindingUtil.<ViewFileOperationProgressBinding>inflate(inflater, R.layout.view_file_operation_progress, root, attachToRoot, component);
  }

  @NonNull
  public static ViewFileOperationProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewFileOperationProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent for a caller that attaches the row itself.
    return (ViewFileOperationProgressBinding)DataBindingUtil.<ViewFileOperationProgressBinding>inflate(inflater, R.layout.view_file_operation_progress, null, false, component);
  }

  public static ViewFileOperationProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewFileOperationProgressBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Only views from view_file_operation_progress map to this binding.
    return (ViewFileOperationProgressBinding)bind(component, view, R.layout.view_file_operation_progress);
  }
}
