/*
 * Holds direct references to the disabled overlay frame and name text of layout_item_genre_type.
 * Its static factories inflate the layout or wrap an inflated view. Every overload without a
 * component fetches DataBindingUtil's default component and delegates, so all paths end in
 * DataBindingUtil.inflate or ViewDataBinding.bind with the same layout id.
 */
package com.selnobex.tote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

public abstract class LayoutItemGenreTypeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout disabledLayer;

  @NonNull
  public final TextView textName;

  /**
   * Takes disabledLayer before textName, while the id table in LayoutItemGenreTypeBindingImpl puts
   * text_name in slot 1 and disabled_layer in slot 2, so callers must match the arguments by
   * meaning rather than by slot.
   */
  protected LayoutItemGenreTypeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout disabledLayer, TextView textName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.disabledLayer = disabledLayer;
    this.textName = textName;
  }

  /**
   * parent supplies layout params for the root; attachToParent decides whether the root is added
   * to it.
   */
  @NonNull
  public static LayoutItemGenreTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemGenreTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<LayoutItemGenreTypeBinding>inflate(inflater, R.layout.layout_item_genre_type, parent, attachToParent, component);
  }

  @NonNull
  public static LayoutItemGenreTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent and false, so the returned root is detached and has no container layout
   * params.
   */
  @NonNull
  public static LayoutItemGenreTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<LayoutItemGenreTypeBinding>inflate(inflater, R.layout.layout_item_genre_type, null, false, component);
  }

  public static LayoutItemGenreTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for a view built from layout_item_genre_type, which bind checks by layout
   * id.
   */
  public static LayoutItemGenreTypeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (LayoutItemGenreTypeBinding)bind(component, view, R.layout.layout_item_genre_type);
  }
}
