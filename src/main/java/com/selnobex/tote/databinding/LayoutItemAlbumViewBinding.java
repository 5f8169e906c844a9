/*
 * Typed holder for the nine views of the album-item layout, split among image, text, button and
 * container views. The protected constructor only stores the references a subclass resolves, with
 * no nested bindings to register. inflate builds a new tree from R.layout.layout_item_album_view,
 * and bind wraps one that already exists. The overloads without a component use the default one.
 */
package com.selnobex.tote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

public abstract class LayoutItemAlbumViewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout containerFileType;

  @NonNull
  public final RelativeLayout containerGrid;

  @NonNull
  public final FrameLayout disabledLayer;

  @NonNull
  public final ImageButton ibtnOptions;

  @NonNull
  public final ImageView imageThumbnail;

  @NonNull
  public final ImageView imageType;

  @NonNull
  public final ImageView imageVideoLabel;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textName;

  protected LayoutItemAlbumViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout containerFileType, RelativeLayout containerGrid,
      FrameLayout disabledLayer, ImageButton ibtnOptions, ImageView imageThumbnail,
      ImageView imageType, ImageView imageVideoLabel, TextView textDate, TextView textName) {
    // All nine references are stored as given, with no null check here, so the @NonNull contract
    // depends on what the subclass passes.
    super(_bindingComponent, _root, _localFieldCount);
    this.containerFileType = containerFileType;
    this.containerGrid = containerGrid;
    this.disabledLayer = disabledLayer;
    this.ibtnOptions = ibtnOptions;
    this.imageThumbnail = imageThumbnail;
    this.imageType = imageType;
    this.imageVideoLabel = imageVideoLabel;
    this.textDate = textDate;
    this.textName = textName;
  }

  @NonNull
  public static LayoutItemAlbumViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and calls the four-argument overload; if attachToRoot is
    // true, the item view is added to root right away.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemAlbumViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (LayoutItemAlbumViewBinding)DataBindingUtil.inflate(inflater, R.layout.layout_item_album_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemAlbumViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemAlbumViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Parentless inflate: the returned root gets no layout params from a parent, and the caller
    // must add it to a hierarchy.
    return (LayoutItemAlbumViewBinding)DataBindingUtil.inflate(inflater, R.layout.layout_item_album_view, null, false, component);
  }

  public static LayoutItemAlbumViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutItemAlbumViewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps an existing item view. The layout id picks the binding to create before it is cast to
    // this type.
    return (LayoutItemAlbumViewBinding)bind(component, view, R.layout.layout_item_album_view);
  }
}
