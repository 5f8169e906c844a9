/*
 * Declares the video viewer screen's six views, among them an ExoPlayer PlayerView, plus a view
 * model field, and leaves setViewModel to a concrete subclass. The inflate overloads inflate the
 * activity_videoviewer layout through DataBindingUtil and cast the result to this type, while bind
 * attaches to a view already inflated from that layout. Overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent().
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

public abstract class ActivityVideoviewerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView bufferingVideoMessage;

  @NonNull
  public final android.widget.TextView corruptVideoMessage;

  @NonNull
  public final android.widget.ImageView imageView;

  @NonNull
  public final android.widget.ProgressBar progress;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final com.google.android.exoplayer2.ui.PlayerView videoView;

  /**
   * Set only by the subclass's setViewModel; getViewModel returns null before that.
   */
  @Bindable
  protected com.selnobex.tote.ui.videoviewer.VideoViewerViewModel mViewModel;

  /**
   * The subclass passes the six views already resolved from its bindings array, in this parameter
   * order; they are stored once in final fields.
   */
  protected ActivityVideoviewerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.TextView bufferingVideoMessage, android.widget.TextView corruptVideoMessage, android.widget.ImageView imageView, android.widget.ProgressBar progress, androidx.appcompat.widget.Toolbar toolbar, com.google.android.exoplayer2.ui.PlayerView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bufferingVideoMessage = bufferingVideoMessage;
    this.corruptVideoMessage = corruptVideoMessage;
    this.imageView = imageView;
    this.progress = progress;
    this.toolbar = toolbar;
    this.videoView = videoView;
  }

  public abstract void setViewModel(@Nullable com.selnobex.tote.ui.videoviewer.VideoViewerViewModel viewModel);

  @Nullable
  public com.selnobex.tote.ui.videoviewer.VideoViewerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityVideoviewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVideoviewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Inflates activity_videoviewer under the given parent; attachToRoot decides whether the root
    // is added to it.
    return (ActivityVideoviewerBinding)DataBindingUtil.inflate(inflater, R.layout.activity_videoviewer, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoviewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVideoviewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attaching, so the caller must place the returned root itself.
    return (ActivityVideoviewerBinding)DataBindingUtil.inflate(inflater, R.layout.activity_videoviewer, null, false, component);
  }

  public static ActivityVideoviewerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityVideoviewerBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Calls the inherited static ViewDataBinding.bind with this layout id; the cast assumes the
    // view was inflated from activity_videoviewer.
    return (ActivityVideoviewerBinding)bind(component, view, R.layout.activity_videoviewer);
  }
}
