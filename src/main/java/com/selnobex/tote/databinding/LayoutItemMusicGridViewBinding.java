/*
 * Holds the view handles for one tile of the music grids: the card, thumbnail, name and date
 * texts, the options button and the disabled overlay. It also offers static ways to get a binding
 * for that layout. The inflate overloads that take no component fall back to the default
 * DataBindingComponent. Those without a parent inflate detached, with a null parent and
 * attachToRoot set to false. The bind overloads wrap a view that is already inflated. No bindable
 * variables are declared here, so callers change these views directly through the fields.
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
 * Binding for layout_item_music_grid_view, an album or song tile of the music grids.
 */
public abstract class LayoutItemMusicGridViewBinding extends ViewDataBinding {
  @NonNull
  public final androidx.cardview.widget.CardView cardContainer;

  @NonNull
  public final android.widget.FrameLayout disabledLayer;

  @NonNull
  public final android.widget.ImageButton ibtnOptions;

  @NonNull
  public final android.widget.ImageView imageThumbnail;

  @NonNull
  public final android.widget.TextView textDate;

  @NonNull
  public final android.widget.TextView textName;

  /**
   * All six views are final and are set once here. _localFieldCount goes to the base class, which
   * uses it for observed-field tracking.
   */
  protected LayoutItemMusicGridViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      androidx.cardview.widget.CardView cardContainer,
      android.widget.FrameLayout disabledLayer,
      android.widget.ImageButton ibtnOptions,
      android.widget.ImageView imageThumbnail,
      android.widget.TextView textDate,
      android.widget.TextView textName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContainer = cardContainer;
    this.disabledLayer = disabledLayer;
    this.ibtnOptions = ibtnOptions;
    this.imageThumbnail = imageThumbnail;
    this.textDate = textDate;
    this.textName = textName;
  }

  @NonNull
  public static LayoutItemMusicGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so this gives the same result as the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemMusicGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root only supplies layout parameters and the tile is not added
    // to it.
    return (LayoutItemMusicGridViewBinding)DataBindingUtil.<LayoutItemMusicGridViewBinding>inflate(inflater, R.layout.layout_item_music_grid_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemMusicGridViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemMusicGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent, the layout root's layout_ attributes have no container to apply to, so
    // the caller has to attach the tile.
    return (LayoutItemMusicGridViewBinding)DataBindingUtil.<LayoutItemMusicGridViewBinding>inflate(inflater, R.layout.layout_item_music_grid_view, null, false, component);
  }

  public static LayoutItemMusicGridViewBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutItemMusicGridViewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The layout id lets the view tree be matched against this layout before the cast.
    return (LayoutItemMusicGridViewBinding)bind(component, view, R.layout.layout_item_music_grid_view);
  }
}
