/*
 * Declares the text-input dialog binding: public edit-text and input-layout fields, a bindable
 * title and hint, and factories for the dialog_input_type layout. The setters are abstract, and
 * the getters return the protected fields those subclass setters assign. Each inflate and bind
 * overload ends at DataBindingUtil or the parent's bind, using the default DataBindingComponent
 * when none is given.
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

public abstract class DialogInputTypeBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText editTextInput;

  /**
   * The subclass writes the bound hint to this layout, not to editTextInput.
   */
  @NonNull
  public final com.google.android.material.textfield.TextInputLayout textInputLayout;

  @Bindable
  protected java.lang.String mTitle;

  @Bindable
  protected java.lang.String mHint;

  /**
   * The subclass passes the two views from its slots: editTextInput from slot 3 and
   * textInputLayout from slot 2.
   */
  protected DialogInputTypeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.google.android.material.textfield.TextInputEditText editTextInput, com.google.android.material.textfield.TextInputLayout textInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editTextInput = editTextInput;
    this.textInputLayout = textInputLayout;
  }

  public abstract void setTitle(@Nullable java.lang.String title);

  @Nullable
  public java.lang.String getTitle() {
    return mTitle;
  }

  public abstract void setHint(@Nullable java.lang.String hint);

  @Nullable
  public java.lang.String getHint() {
    return mHint;
  }

  @NonNull
  public static DialogInputTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogInputTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Adds the view to root only if attachToRoot is true, and root may be null.
    return (DialogInputTypeBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_input_type, root, attachToRoot, component);
  }

  @NonNull
  public static DialogInputTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogInputTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without attaching, so the caller must place the returned root view.
    return (DialogInputTypeBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_input_type, null, false, component);
  }

  public static DialogInputTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogInputTypeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps an existing view already inflated from this layout.
    return (DialogInputTypeBinding)bind(component, view, R.layout.dialog_input_type);
  }
}
