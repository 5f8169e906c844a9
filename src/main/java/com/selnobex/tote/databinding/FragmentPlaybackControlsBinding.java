/*
 * Declares the seven playback views of the fragment_playback_controls layout and a
 * FragmentPlaybackControlViewModel slot, plus the static factories for the layout. Every inflate
 * overload ends in DataBindingUtil.inflate and every bind overload in ViewDataBinding's bind, both
 * with R.layout.fragment_playback_controls. Overloads without a component use DataBindingUtil's
 * default one. The concrete subclass supplies the views through the protected constructor and
 * implements setViewModel.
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

public abstract class FragmentPlaybackControlsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView albumArt;

  @NonNull
  public final androidx.cardview.widget.CardView cardAlbumContainer;

  @NonNull
  public final android.widget.ImageView next;

  @NonNull
  public final android.widget.ImageView playPause;

  @NonNull
  public final android.widget.ImageView previous;

  @NonNull
  public final android.widget.ProgressBar progressAudio;

  @NonNull
  public final android.widget.TextView title;

  @Bindable
  protected com.selnobex.tote.ui.home.fragments.music.bottomplaybackcontrol.FragmentPlaybackControlViewModel mViewModel;

  /**
   * Parameters come in alphabetical field order, so callers must match each view to its name, not
   * to its place in the layout.
   */
  protected FragmentPlaybackControlsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView albumArt, androidx.cardview.widget.CardView cardAlbumContainer, android.widget.ImageView next, android.widget.ImageView playPause, android.widget.ImageView previous, android.widget.ProgressBar progressAudio, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumArt = albumArt;
    this.cardAlbumContainer = cardAlbumContainer;
    this.next = next;
    this.playPause = playPause;
    this.previous = previous;
    this.progressAudio = progressAudio;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable com.selnobex.tote.ui.home.fragments.music.bottomplaybackcontrol.FragmentPlaybackControlViewModel viewModel);

  @Nullable
  public com.selnobex.tote.ui.home.fragments.music.bottomplaybackcontrol.FragmentPlaybackControlViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPlaybackControlsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPlaybackControlsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot true adds the new view to root; the cast relies on this layout id yielding this
    // binding type.
    return (FragmentPlaybackControlsBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_playback_controls, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlaybackControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPlaybackControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and false: the view comes back detached.
    return (FragmentPlaybackControlsBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_playback_controls, null, false, component);
  }

  public static FragmentPlaybackControlsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPlaybackControlsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds a view already inflated from this layout rather than inflating a new one.
    return (FragmentPlaybackControlsBinding)bind(component, view, R.layout.fragment_playback_controls);
  }
}
