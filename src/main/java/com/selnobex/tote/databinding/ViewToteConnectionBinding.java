/*
 * Typed access to the connection banner views and to its single variable, mIsInErrorState. The
 * seven view fields are fixed in the constructor from the views the subclass maps. The variable is
 * set through the abstract setIsInErrorState and read back with getIsInErrorState. Callers obtain
 * an instance through the inflate overloads or bind, each of which passes
 * R.layout.view_tote_connection to DataBindingUtil and casts the result.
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
 * Binding for view_tote_connection, the drive connection banner of the home screen.
 * isInErrorState shows the connection error over the status row.
 */
public abstract class ViewToteConnectionBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView connectingToteError;

  /**
   * The one view the subclass updates from mIsInErrorState, switching it between VISIBLE and GONE.
   */
  @NonNull
  public final android.widget.LinearLayout connectionErrorContainer;

  @NonNull
  public final android.widget.LinearLayout layConnectionOptions;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.TextView tvConnectionStatus;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDismiss;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvOpen;

  /**
   * A boxed Boolean, so it can be null; the subclass treats null like false when it sets the
   * container's visibility.
   */
  @Bindable
  protected java.lang.Boolean mIsInErrorState;

  protected ViewToteConnectionBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView connectingToteError,
      android.widget.LinearLayout connectionErrorContainer,
      android.widget.LinearLayout layConnectionOptions,
      android.widget.ProgressBar progressBar,
      android.widget.TextView tvConnectionStatus,
      androidx.appcompat.widget.AppCompatTextView tvDismiss,
      androidx.appcompat.widget.AppCompatTextView tvOpen) {
    // The subclass passes 0 here, so the base class tracks no observable field.
    super(_bindingComponent, _root, _localFieldCount);
    this.connectingToteError = connectingToteError;
    this.connectionErrorContainer = connectionErrorContainer;
    this.layConnectionOptions = layConnectionOptions;
    this.progressBar = progressBar;
    this.tvConnectionStatus = tvConnectionStatus;
    this.tvDismiss = tvDismiss;
    this.tvOpen = tvOpen;
  }

  /**
   * The subclass stores the value, sets a dirty bit and requests a rebind, so the visibility
   * change lands on a later pass rather than inside this call.
   */
  public abstract void setIsInErrorState(@Nullable java.lang.Boolean isInErrorState);

  @Nullable
  public java.lang.Boolean getIsInErrorState() {
    return mIsInErrorState;
  }

  @NonNull
  public static ViewToteConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the root joins root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewToteConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ViewToteConnectionBinding)DataBindingUtil.<ViewToteConnectionBinding>inflate(inflater, R.layout.view_tote_connection, root, attachToRoot, component);
  }

  @NonNull
  public static ViewToteConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewToteConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and attachToRoot false, so the caller adds the root to a container.
    return (ViewToteConnectionBinding)DataBindingUtil.<ViewToteConnectionBinding>inflate(inflater, R.layout.view_tote_connection, null, false, component);
  }

  public static ViewToteConnectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewToteConnectionBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Expects the root of an inflated view_tote_connection for the cast to hold.
    return (ViewToteConnectionBinding)bind(component, view, R.layout.view_tote_connection);
  }
}
