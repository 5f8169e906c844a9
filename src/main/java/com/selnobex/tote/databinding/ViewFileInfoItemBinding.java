/*
 * Exposes the title and value text views of one file-info row as public final fields, so callers
 * write their text directly rather than through binding variables. A concrete subclass finds both
 * views and passes them to the constructor. The static inflate overloads build a new row from
 * R.layout.view_file_info_item, and the bind overloads wrap a row that is already inflated. Each
 * shorter overload fills in DataBindingUtil's default component.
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
 * Binding for view_file_info_item, one title/value pair of the file details. The value
 * must stay the second child: the screen reads it back by position.
 */
public abstract class ViewFileInfoItemBinding extends ViewDataBinding {
  /**
   * The value text of the row.
   */
  @NonNull
  public final android.widget.TextView textInfo;

  /**
   * The title text of the row.
   */
  @NonNull
  public final android.widget.TextView textInfoTitle;

  /**
   * Takes textInfo before textInfoTitle, so a subclass must pass the views in this order, whatever
   * binding slots they were found in.
   */
  protected ViewFileInfoItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.TextView textInfo,
      android.widget.TextView textInfoTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textInfo = textInfo;
    this.textInfoTitle = textInfoTitle;
  }

  @NonNull
  public static ViewFileInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewFileInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the row is added to root, and the result's root is the inflated row's
    // root view.
    return (ViewFileInfoItemBinding)DataBindingUtil.<ViewFileInfoItemBinding>inflate(inflater, R.layout.view_file_info_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewFileInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewFileInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Builds a row with no parent, for a caller that adds it to a container itself.
    return (ViewFileInfoItemBinding)DataBindingUtil.<ViewFileInfoItemBinding>inflate(inflater, R.layout.view_file_info_item, null, false, component);
  }

  public static ViewFileInfoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewFileInfoItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Only a view inflated from view_file_info_item maps to this type.
    return (ViewFileInfoItemBinding)bind(component, view, R.layout.view_file_info_item);
  }
}
