/*
 * Declares the rename-file dialog binding: public edit-text and input-layout views, a bindable
 * title and hint, and factories tied to dialog_rename_file. The setters are abstract, and the
 * getters only read the protected fields that the concrete setters write. Overloads that take no
 * DataBindingComponent pass the default one on to DataBindingUtil or to the parent's bind.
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

public abstract class DialogRenameFileBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText editTextInput;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout textInputLayout;

  @Bindable
  protected java.lang.String mTitle;

  /**
   * Null until a setter assigns it, so getHint can return null.
   */
  @Bindable
  protected java.lang.String mHint;

  /**
   * Keeps the views the subclass locates. They are final and never reassigned after construction.
   */
  protected DialogRenameFileBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.google.android.material.textfield.TextInputEditText editTextInput, com.google.android.material.textfield.TextInputLayout textInputLayout) {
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
  public static DialogRenameFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRenameFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, or with a null root, the view is returned without being added
    // anywhere.
    return (DialogRenameFileBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_rename_file, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRenameFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRenameFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the caller must place the returned root.
    return (DialogRenameFileBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_rename_file, null, false, component);
  }

  public static DialogRenameFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogRenameFileBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Attaches a binding to a view already inflated from this layout instead of inflating a new
    // one.
    return (DialogRenameFileBinding)bind(component, view, R.layout.dialog_rename_file);
  }
}
