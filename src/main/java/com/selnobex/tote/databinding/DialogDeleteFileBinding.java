/*
 * Declares the delete-file dialog binding: its public title view, a bindable title and message,
 * and factories for the dialog_delete_file layout. The setters are abstract, and the getters read
 * the protected fields that the subclass setters write. Each factory passes either the given
 * DataBindingComponent or the default one to DataBindingUtil or to the parent's bind.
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

public abstract class DialogDeleteFileBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView textViewTitle;

  @Bindable
  protected java.lang.String mTitle;

  /**
   * Holds the message even though no public view field shows it. The subclass binds it to a text
   * view that it keeps private.
   */
  @Bindable
  protected java.lang.String mMessage;

  protected DialogDeleteFileBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.TextView textViewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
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

  @NonNull
  public static DialogDeleteFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogDeleteFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // root may be null, and the view is added to it only when attachToRoot is true.
    return (DialogDeleteFileBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_delete_file, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDeleteFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogDeleteFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attachment, so the caller must place the returned root view.
    return (DialogDeleteFileBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_delete_file, null, false, component);
  }

  public static DialogDeleteFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogDeleteFileBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Reuses a view already inflated from this layout.
    return (DialogDeleteFileBinding)bind(component, view, R.layout.dialog_delete_file);
  }
}
