/*
 * Declares the view handles and the MediaSortingViewModel slot for the media-sorting layout. The
 * static inflate and bind helpers all end in DataBindingUtil or the base bind call with
 * R.layout.activity_media_sorting, then cast the result to this type.
 * ActivityMediaSortingBindingImpl, in this document, supplies the concrete constructor and
 * setViewModel.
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

public abstract class ActivityMediaSortingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView messageMediaSortingTv;

  @NonNull
  public final android.widget.Switch switchMediaSorting;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @Bindable
  protected com.selnobex.tote.ui.settings.mediaSorting.MediaSortingViewModel mViewModel;

  /**
   * Views come in already located, and _localFieldCount is the number of observable fields the
   * subclass tracks; the subclass passes 0 here.
   */
  protected ActivityMediaSortingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.TextView messageMediaSortingTv, android.widget.Switch switchMediaSorting, androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageMediaSortingTv = messageMediaSortingTv;
    this.switchMediaSorting = switchMediaSorting;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable com.selnobex.tote.ui.settings.mediaSorting.MediaSortingViewModel viewModel);

  @Nullable
  public com.selnobex.tote.ui.settings.mediaSorting.MediaSortingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMediaSortingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the app-wide default DataBindingComponent, which may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMediaSortingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivityMediaSortingBinding)DataBindingUtil.inflate(inflater, R.layout.activity_media_sorting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMediaSortingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMediaSortingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent the view is not attached, and LayoutInflater ignores the root element's
    // layout_ attributes until a parent adds it.
    return (ActivityMediaSortingBinding)DataBindingUtil.inflate(inflater, R.layout.activity_media_sorting, null, false, component);
  }

  public static ActivityMediaSortingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMediaSortingBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Uses the layout id to choose the binding class; the cast only holds if the view came from
    // activity_media_sorting.
    return (ActivityMediaSortingBinding)bind(component, view, R.layout.activity_media_sorting);
  }
}
