/*
 * Exposes the seven named views of a layout_item_file_type row as public final fields and provides
 * typed inflate and bind factories for that layout. The constructor receives the views from the
 * subclass, which maps them by index, and assigns each one once. A holder can therefore keep the
 * binding and reach every view without id lookups. Short overloads fill in DataBindingUtil's
 * default component and forward to the overloads that take one, which use
 * R.layout.layout_item_file_type and cast the result.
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
 * Binding for layout_item_file_type, a row of the file, document and music lists. It has
 * no variables; the holders and FileBrowserAdapterHelper fill the views.
 */
public abstract class LayoutItemFileTypeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout containerFileType;

  /**
   * A layer over the row. The binding never sets its visibility, so that is left to callers.
   */
  @NonNull
  public final android.widget.FrameLayout disabledLayer;

  @NonNull
  public final android.widget.ImageButton ibtnOptions;

  @NonNull
  public final android.widget.ImageView imageType;

  /**
   * Typed as a plain View, so only View methods are available on it.
   */
  @NonNull
  public final android.view.View itemDivider;

  @NonNull
  public final android.widget.TextView textDate;

  @NonNull
  public final android.widget.TextView textName;

  /**
   * Parameters arrive in alphabetical order of field name, not layout order. The subclass must
   * read the matching slot for each; for example, ibtnOptions comes from slot 5 and textName from
   * slot 3.
   */
  protected LayoutItemFileTypeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.FrameLayout containerFileType,
      android.widget.FrameLayout disabledLayer,
      android.widget.ImageButton ibtnOptions,
      android.widget.ImageView imageType,
      android.view.View itemDivider,
      android.widget.TextView textDate,
      android.widget.TextView textName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerFileType = containerFileType;
    this.disabledLayer = disabledLayer;
    this.ibtnOptions = ibtnOptions;
    this.imageType = imageType;
    this.itemDivider = itemDivider;
    this.textDate = textDate;
    this.textName = textName;
  }

  @NonNull
  public static LayoutItemFileTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds because the layout id is fixed to this layout, whose binding type is this
   * class. The root argument may be null.
   */
  @NonNull
  public static LayoutItemFileTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (LayoutItemFileTypeBinding)DataBindingUtil.<LayoutItemFileTypeBinding>inflate(inflater, R.layout.layout_item_file_type, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemFileTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and does not attach the result.
   */
  @NonNull
  public static LayoutItemFileTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (LayoutItemFileTypeBinding)DataBindingUtil.<LayoutItemFileTypeBinding>inflate(inflater, R.layout.layout_item_file_type, null, false, component);
  }

  public static LayoutItemFileTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a layout_item_file_type inflation, otherwise the cast fails.
   */
  public static LayoutItemFileTypeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (LayoutItemFileTypeBinding)bind(component, view, R.layout.layout_item_file_type);
  }
}
