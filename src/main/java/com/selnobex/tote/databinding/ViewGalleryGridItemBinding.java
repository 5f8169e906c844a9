/*
 * Gives typed access to the views of one gallery grid tile and to two RxJava handles stored with
 * it. Callers get an instance from an inflate overload or from bind on an existing view. Each of
 * those resolves R.layout.view_gallery_grid_item through DataBindingUtil and casts the result to
 * this type. The five view fields are fixed once in the constructor from the views the subclass
 * maps. The two @Bindable fields change only through the abstract setters, which the subclass
 * implements, and are read back through the getters.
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

/**
 * Binding for view_gallery_grid_item, one tile of the gallery. compositeDisposable and
 * disposable hold the thumbnail loads of the tile.
 */
public abstract class ViewGalleryGridItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout disabledLayer;

  @NonNull
  public final android.widget.ImageView imagePlaceholder;

  @NonNull
  public final android.widget.ImageView imageThumbnail;

  @NonNull
  public final android.widget.ImageView imageVideoPlay;

  @NonNull
  public final android.view.View viewOverlay;

  /**
   * Written only through setCompositeDisposable; getCompositeDisposable returns it as stored,
   * which is null until a value is set.
   */
  @Bindable
  protected io.reactivex.disposables.CompositeDisposable mCompositeDisposable;

  /**
   * Written only through setDisposable and returned unchanged by getDisposable; it may be null.
   */
  @Bindable
  protected io.reactivex.disposables.Disposable mDisposable;

  protected ViewGalleryGridItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.FrameLayout disabledLayer,
      android.widget.ImageView imagePlaceholder,
      android.widget.ImageView imageThumbnail,
      android.widget.ImageView imageVideoPlay,
      android.view.View viewOverlay) {
    // _localFieldCount is the number of observable fields the base class tracks; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.disabledLayer = disabledLayer;
    this.imagePlaceholder = imagePlaceholder;
    this.imageThumbnail = imageThumbnail;
    this.imageVideoPlay = imageVideoPlay;
    this.viewOverlay = viewOverlay;
  }

  public abstract void setCompositeDisposable(@Nullable io.reactivex.disposables.CompositeDisposable compositeDisposable);

  @Nullable
  public io.reactivex.disposables.CompositeDisposable getCompositeDisposable() {
    return mCompositeDisposable;
  }

  public abstract void setDisposable(@Nullable io.reactivex.disposables.Disposable disposable);

  @Nullable
  public io.reactivex.disposables.Disposable getDisposable() {
    return mDisposable;
  }

  @NonNull
  public static ViewGalleryGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the process-wide default component; the inflated root is added to root only when
    // attachToRoot is true, and root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewGalleryGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ViewGalleryGridItemBinding)DataBindingUtil.<ViewGalleryGridItemBinding>inflate(inflater, R.layout.view_gallery_grid_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewGalleryGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout attributes on the root are not resolved against a container,
    // and the caller must attach the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewGalleryGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ViewGalleryGridItemBinding)DataBindingUtil.<ViewGalleryGridItemBinding>inflate(inflater, R.layout.view_gallery_grid_item, null, false, component);
  }

  public static ViewGalleryGridItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewGalleryGridItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from view_gallery_grid_item; the cast holds only if the lookup
    // returns a binding of that layout.
    return (ViewGalleryGridItemBinding)bind(component, view, R.layout.view_gallery_grid_item);
  }
}
