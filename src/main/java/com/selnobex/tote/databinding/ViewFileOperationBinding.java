/*
 * Exposes the views of the file-operation strip as public final fields so callers can show a
 * message with its button, the queued-operation counter, or the progress view. No binding
 * variables are declared, so all updates go straight to these fields. A concrete subclass maps the
 * layout and passes the six views in constructor order. The static inflate overloads build a new
 * strip from R.layout.view_file_operation, and the bind overloads wrap an existing one. Each
 * shorter overload falls back to DataBindingUtil's default component.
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
 * Binding for view_file_operation, the file-operation strip of the home screen: a message,
 * a count of queued operations, or the progress of the current one.
 */
public abstract class ViewFileOperationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnOk;

  /**
   * Holds the app's own FileOperationProgressView, so the layout entry with this id must be of
   * that class or the cast in the subclass fails.
   */
  @NonNull
  public final com.selnobex.tote.ui.customView.FileOperationProgressView fileOperationView;

  @NonNull
  public final android.widget.TextView message;

  /**
   * Container of the message text and its button, kept as a field so the whole group can be shown
   * or hidden at once.
   */
  @NonNull
  public final android.widget.LinearLayout messageContainer;

  /**
   * Container of the queued-operation count, kept apart from its text view so the counter can be
   * hidden as one unit.
   */
  @NonNull
  public final android.widget.LinearLayout moreOperationCounter;

  @NonNull
  public final android.widget.TextView operationCountTextView;

  /**
   * The views arrive in alphabetical field order, not in the order they appear in the layout, so
   * subclasses must match this list exactly.
   */
  protected ViewFileOperationBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.Button btnOk,
      com.selnobex.tote.ui.customView.FileOperationProgressView fileOperationView,
      android.widget.TextView message,
      android.widget.LinearLayout messageContainer,
      android.widget.LinearLayout moreOperationCounter,
      android.widget.TextView operationCountTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.fileOperationView = fileOperationView;
    this.message = message;
    this.messageContainer = messageContainer;
    this.moreOperationCounter = moreOperationCounter;
    this.operationCountTextView = operationCountTextView;
  }

  @NonNull
  public static ViewFileOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewFileOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root gives only layout params and the strip is left without a
    // parent.
    return (ViewFileOperationBinding)DataBindingUtil.<ViewFileOperationBinding>inflate(inflater, R.layout.view_file_operation, root, attachToRoot, component);
  }

  @NonNull
  public static ViewFileOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewFileOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no container, for a caller that adds the strip later.
    return (ViewFileOperationBinding)DataBindingUtil.<ViewFileOperationBinding>inflate(inflater, R.layout.view_file_operation, null, false, component);
  }

  public static ViewFileOperationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewFileOperationBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Only a view inflated from view_file_operation is accepted for this binding.
    return (ViewFileOperationBinding)bind(component, view, R.layout.view_file_operation);
  }
}
