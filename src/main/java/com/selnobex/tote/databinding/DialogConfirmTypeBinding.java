/*
 * Declares the public side of the confirm dialog's binding: two view references, three bindable
 * values with getters, and static factories that create or attach a binding for the
 * dialog_confirm_type layout. The setters are abstract, so the concrete subclass decides how a new
 * value marks views dirty. The getters only read the protected fields those setters write. Each
 * factory ends in DataBindingUtil or the parent's bind, and the overloads without a component use
 * the default one.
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

public abstract class DialogConfirmTypeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.CheckBox confirmationCheckbox;

  @NonNull
  public final android.widget.TextView textViewTitle;

  @Bindable
  protected java.lang.String mTitle;

  @Bindable
  protected java.lang.String mMessage;

  /**
   * A boxed Boolean, so it can be null, and getShowCheckbox returns null until a value is set.
   */
  @Bindable
  protected java.lang.Boolean mShowCheckbox;

  protected DialogConfirmTypeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.CheckBox confirmationCheckbox, android.widget.TextView textViewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmationCheckbox = confirmationCheckbox;
    this.textViewTitle = textViewTitle;
  }

  public abstract void setTitle(@Nullable java.lang.String title);

  @Nullable
  public java.lang.String getTitle() {
    return mTitle;
  }

  public abstract void setMessage(@Nullable java.lang.String message);

  @Nullable
  public java.lang.String getMessage() {
    return mMessage;
  }

  public abstract void setShowCheckbox(@Nullable java.lang.Boolean showCheckbox);

  @Nullable
  public java.lang.Boolean getShowCheckbox() {
    return mShowCheckbox;
  }

  @NonNull
  public static DialogConfirmTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogConfirmTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The view is added to root only when attachToRoot is true. root may be null, and the cast
    // expects the binding made for this layout.
    return (DialogConfirmTypeBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_confirm_type, root, attachToRoot, component);
  }

  @NonNull
  public static DialogConfirmTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogConfirmTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return (DialogConfirmTypeBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_confirm_type, null, false, component);
  }

  public static DialogConfirmTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogConfirmTypeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from dialog_confirm_type instead of inflating a new one.
    return (DialogConfirmTypeBinding)bind(component, view, R.layout.dialog_confirm_type);
  }
}
