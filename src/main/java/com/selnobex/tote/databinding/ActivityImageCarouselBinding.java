/*
 * Gives typed access to the image carousel layout: its image pager, file action row and toolbar,
 * plus a carousel view model. Every inflate overload ends in DataBindingUtil.inflate with
 * R.layout.activity_image_carousel, and both bind overloads end in ViewDataBinding.bind, with each
 * result cast to this type. The subclass implements setViewModel, which stores into mViewModel;
 * getViewModel reads that field back.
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

public abstract class ActivityImageCarouselBinding extends ViewDataBinding {
  @NonNull
  public final androidx.viewpager.widget.ViewPager imageViewPager;

  @NonNull
  public final android.widget.LinearLayout layoutFileActions;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Null until set. The subclass removes the click listeners on the action icons whenever a pass
   * finds this null.
   */
  @Bindable
  protected com.selnobex.tote.ui.imagecarousel.ImageCarouselViewModel mViewModel;

  /**
   * The three views arrive from the subclass's mapped bindings array; this constructor only stores
   * them.
   */
  protected ActivityImageCarouselBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, androidx.viewpager.widget.ViewPager imageViewPager, android.widget.LinearLayout layoutFileActions, androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewPager = imageViewPager;
    this.layoutFileActions = layoutFileActions;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable com.selnobex.tote.ui.imagecarousel.ImageCarouselViewModel viewModel);

  @Nullable
  public com.selnobex.tote.ui.imagecarousel.ImageCarouselViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityImageCarouselBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityImageCarouselBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters; with true, the inflated tree
    // is added to it.
    return (ActivityImageCarouselBinding)DataBindingUtil.inflate(inflater, R.layout.activity_image_carousel, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityImageCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityImageCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is used, so the caller must attach getRoot() to a hierarchy itself.
    return (ActivityImageCarouselBinding)DataBindingUtil.inflate(inflater, R.layout.activity_image_carousel, null, false, component);
  }

  public static ActivityImageCarouselBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityImageCarouselBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of an inflated activity_image_carousel layout.
    return (ActivityImageCarouselBinding)bind(component, view, R.layout.activity_image_carousel);
  }
}
