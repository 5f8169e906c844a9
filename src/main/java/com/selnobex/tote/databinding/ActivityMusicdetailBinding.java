/*
 * Declares the music-detail layout's handles: two FrameLayout fragment containers, a
 * CoordinatorLayout and a toolbar, plus a MusicDetailViewModel slot. The inflate overloads reduce
 * to two DataBindingUtil.inflate calls with R.layout.activity_musicdetail, one with a parent and
 * one without, and the bind overloads go through the base bind. ActivityMusicdetailBindingImpl
 * fills the fields and implements setViewModel.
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

public abstract class ActivityMusicdetailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout fragmentMusicContainer;

  @NonNull
  public final android.widget.FrameLayout fragmentQuickcontrolsContainer;

  /**
   * In the Impl this is the layout root itself, taken from bindings slot 0, not a child view.
   */
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout mainContainer;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @Bindable
  protected com.selnobex.tote.ui.musicdetailscreen.MusicDetailViewModel mViewModel;

  /**
   * Fields are final and set only here, so each view handle is fixed for the binding's lifetime.
   */
  protected ActivityMusicdetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout fragmentMusicContainer, android.widget.FrameLayout fragmentQuickcontrolsContainer, androidx.coordinatorlayout.widget.CoordinatorLayout mainContainer, androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentMusicContainer = fragmentMusicContainer;
    this.fragmentQuickcontrolsContainer = fragmentQuickcontrolsContainer;
    this.mainContainer = mainContainer;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable com.selnobex.tote.ui.musicdetailscreen.MusicDetailViewModel viewModel);

  @Nullable
  public com.selnobex.tote.ui.musicdetailscreen.MusicDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMusicdetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to the default component, so custom binding adapters set globally still apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMusicdetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true, the inflated tree is added to root and root's layout params are
    // used.
    return (ActivityMusicdetailBinding)DataBindingUtil.inflate(inflater, R.layout.activity_musicdetail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMusicdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMusicdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attach; the caller must add the root view to a hierarchy itself.
    return (ActivityMusicdetailBinding)DataBindingUtil.inflate(inflater, R.layout.activity_musicdetail, null, false, component);
  }

  public static ActivityMusicdetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMusicdetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds an already inflated view; the cast expects the view's layout to be
    // activity_musicdetail.
    return (ActivityMusicdetailBinding)bind(component, view, R.layout.activity_musicdetail);
  }
}
