/*
 * Provides typed inflate and bind factories for layout_item_artist_detail while exposing no view
 * fields and no variables. Each short overload fills in DataBindingUtil's default component and
 * forwards to the overload that takes one. That overload passes R.layout.layout_item_artist_detail
 * to DataBindingUtil.inflate or to ViewDataBinding.bind and casts the result to this type.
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
 * Binding for layout_item_artist_detail. No view of it is read by the code.
 */
public abstract class LayoutItemArtistDetailBinding extends ViewDataBinding {
  /**
   * Only forwards the component, root and local-field count. With no fields to assign, any view
   * references belong to the subclass.
   */
  protected LayoutItemArtistDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutItemArtistDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds because the layout id is fixed to this layout, whose binding type is this
   * class. The root argument may be null.
   */
  @NonNull
  public static LayoutItemArtistDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (LayoutItemArtistDetailBinding)DataBindingUtil.<LayoutItemArtistDetailBinding>inflate(inflater, R.layout.layout_item_artist_detail, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemArtistDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and does not attach the result, so the caller must add the root view
   * wherever it is needed.
   */
  @NonNull
  public static LayoutItemArtistDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (LayoutItemArtistDetailBinding)DataBindingUtil.<LayoutItemArtistDetailBinding>inflate(inflater, R.layout.layout_item_artist_detail, null, false, component);
  }

  public static LayoutItemArtistDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a layout_item_artist_detail inflation, otherwise the cast fails.
   */
  public static LayoutItemArtistDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (LayoutItemArtistDetailBinding)bind(component, view, R.layout.layout_item_artist_detail);
  }
}
