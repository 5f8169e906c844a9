/*
 * Gives typed access to the music list layout's empty-state text, progress bar and RecyclerView,
 * plus a bindable view model typed as BaseViewModel with a wildcard parameter, so a model of any
 * type argument fits. Subclasses locate the three views, pass them to the protected constructor
 * and implement setViewModel. getViewModel returns the stored model. The static inflate and bind
 * overloads all go through DataBindingUtil with the fragment_music_list layout, use the default
 * component when none is given, and cast the result to this type.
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

public abstract class FragmentMusicListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView emptyView;

  @NonNull
  public final android.widget.ProgressBar progressView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerViewMusic;

  /**
   * The wildcard lets the setter take a BaseViewModel of any type argument.
   */
  @Bindable
  protected com.selnobex.tote.ui.base.BaseViewModel<?> mViewModel;

  /**
   * Stores the three views exactly as given. Locating them is the subclass's job.
   */
  protected FragmentMusicListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.TextView emptyView, android.widget.ProgressBar progressView, androidx.recyclerview.widget.RecyclerView recyclerViewMusic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.progressView = progressView;
    this.recyclerViewMusic = recyclerViewMusic;
  }

  /**
   * Implementations must store the model in mViewModel for getViewModel to return it.
   */
  public abstract void setViewModel(@Nullable com.selnobex.tote.ui.base.BaseViewModel<?> viewModel);

  @Nullable
  public com.selnobex.tote.ui.base.BaseViewModel<?> getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMusicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMusicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // root is used for layout parameters and is attached to only when attachToRoot is true.
    return (FragmentMusicListBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_music_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached, with no parent to attach to.
    return (FragmentMusicListBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_music_list, null, false, component);
  }

  public static FragmentMusicListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMusicListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds an existing view from fragment_music_list instead of inflating a new one.
    return (FragmentMusicListBinding)bind(component, view, R.layout.fragment_music_list);
  }
}
