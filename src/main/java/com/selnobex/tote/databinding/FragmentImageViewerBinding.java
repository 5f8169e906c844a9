/*
 * Describes the image viewer layout: a zoomable PhotoView, a progress bar and a bindable
 * StorageSDKFileSource that names the file to show. Subclasses locate the two views, pass them to
 * the protected constructor and implement setFileSource. getFileSource returns the last stored
 * source. The inflate and bind overloads all go through DataBindingUtil with the
 * fragment_image_viewer layout, use the default component when none is given, and cast the result
 * to this type.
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

public abstract class FragmentImageViewerBinding extends ViewDataBinding {
  @NonNull
  public final com.github.chrisbanes.photoview.PhotoView imageView;

  @NonNull
  public final android.widget.ProgressBar progress;

  /**
   * It stays null until setFileSource is called, and getFileSource then returns whatever value was
   * stored.
   */
  @Bindable
  protected com.galmefen.storage_sdk.StorageSDKFileSource mFileSource;

  protected FragmentImageViewerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.github.chrisbanes.photoview.PhotoView imageView, android.widget.ProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.progress = progress;
  }

  /**
   * Implementations store the source and request a rebind, which is when the image is actually
   * loaded.
   */
  public abstract void setFileSource(@Nullable com.galmefen.storage_sdk.StorageSDKFileSource fileSource);

  @Nullable
  public com.galmefen.storage_sdk.StorageSDKFileSource getFileSource() {
    return mFileSource;
  }

  @NonNull
  public static FragmentImageViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentImageViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root only lends layout parameters.
    return (FragmentImageViewerBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_image_viewer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Builds the tree with no parent, leaving the caller to attach the root view.
    return (FragmentImageViewerBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_image_viewer, null, false, component);
  }

  public static FragmentImageViewerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentImageViewerBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view tree already inflated from fragment_image_viewer.
    return (FragmentImageViewerBinding)bind(component, view, R.layout.fragment_image_viewer);
  }
}
