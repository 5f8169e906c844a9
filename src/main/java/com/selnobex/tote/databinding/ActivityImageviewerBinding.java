/*
 * Gives typed access to the image viewer layout: a zoomable PhotoView, a progress bar and a
 * toolbar, plus an image viewer view model. Every inflate overload ends in DataBindingUtil.inflate
 * with R.layout.activity_imageviewer, and both bind overloads end in ViewDataBinding.bind, with
 * each result cast to this type. The subclass implements setViewModel, which stores into
 * mViewModel; getViewModel reads that field back.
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

public abstract class ActivityImageviewerBinding extends ViewDataBinding {
  /**
   * A PhotoView from the chrisbanes PhotoView library; the subclass passes it, with the progress
   * bar, to the loading adapter.
   */
  @NonNull
  public final com.github.chrisbanes.photoview.PhotoView imageView;

  @NonNull
  public final android.widget.ProgressBar progress;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Null until set. While it is null, a pass loads nothing into the image view.
   */
  @Bindable
  protected com.selnobex.tote.ui.imageviewer.ImageViewerViewModel mViewModel;

  /**
   * The three views come from slots 1 to 3 of the subclass's mapped bindings array.
   */
  protected ActivityImageviewerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.github.chrisbanes.photoview.PhotoView imageView, android.widget.ProgressBar progress, androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable com.selnobex.tote.ui.imageviewer.ImageViewerViewModel viewModel);

  @Nullable
  public com.selnobex.tote.ui.imageviewer.ImageViewerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityImageviewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityImageviewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters; with true, the inflated tree
    // is added to it.
    return (ActivityImageviewerBinding)DataBindingUtil.inflate(inflater, R.layout.activity_imageviewer, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityImageviewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityImageviewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is used, so the caller must attach getRoot() to a hierarchy itself.
    return (ActivityImageviewerBinding)DataBindingUtil.inflate(inflater, R.layout.activity_imageviewer, null, false, component);
  }

  public static ActivityImageviewerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityImageviewerBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of an inflated activity_imageviewer layout.
    return (ActivityImageviewerBinding)bind(component, view, R.layout.activity_imageviewer);
  }
}
