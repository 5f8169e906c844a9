/*
 * Declares the music-player layout's handles: artwork, track text, elapsed and total time, seek
 * and progress bars, and transport buttons, plus a MusicPlayerViewModel slot.
 * ActivityMusicplayerBindingImpl and ActivityMusicplayerBindingLandImpl both extend this type, so
 * the inflate and bind helpers return the subtype that matches the layout variant. Code using this
 * type works with either subclass. The one difference callers can see is
 * landscapeThumbnailContainer, which the portrait subclass leaves null.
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

public abstract class ActivityMusicplayerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView albumArt;

  @NonNull
  public final android.widget.TextView albumName;

  @NonNull
  public final androidx.cardview.widget.CardView cardAlbumArt;

  @NonNull
  public final android.widget.ImageView imageViewBackground;

  /**
   * Nullable because only the landscape subclass passes a view here, and the portrait one passes
   * null. Check it before use.
   */
  @Nullable
  public final android.widget.FrameLayout landscapeThumbnailContainer;

  @NonNull
  public final android.widget.ImageButton next;

  @NonNull
  public final android.widget.ImageButton play;

  @NonNull
  public final android.widget.ImageButton previous;

  /**
   * One of two ProgressBars. The Impl classes take this one from a slot next to the seek bar,
   * separate from progressMetadata.
   */
  @NonNull
  public final android.widget.ProgressBar progressBuffer;

  @NonNull
  public final android.widget.ProgressBar progressMetadata;

  @NonNull
  public final android.widget.ImageButton random;

  @NonNull
  public final android.widget.ImageButton repeat;

  @NonNull
  public final android.widget.TextView songArtist;

  @NonNull
  public final android.widget.TextView songDuration;

  @NonNull
  public final android.widget.TextView songElapsedTime;

  @NonNull
  public final android.widget.SeekBar songProgress;

  @NonNull
  public final android.widget.TextView songTitle;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @Bindable
  protected com.selnobex.tote.ui.musicplayerscreen.MusicPlayerViewModel mViewModel;

  /**
   * The parameters are in field order, which differs from slot order in the view arrays. Each
   * subclass maps slots to parameters explicitly.
   */
  protected ActivityMusicplayerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView albumArt, android.widget.TextView albumName, androidx.cardview.widget.CardView cardAlbumArt, android.widget.ImageView imageViewBackground, android.widget.FrameLayout landscapeThumbnailContainer, android.widget.ImageButton next, android.widget.ImageButton play, android.widget.ImageButton previous, android.widget.ProgressBar progressBuffer, android.widget.ProgressBar progressMetadata, android.widget.ImageButton random, android.widget.ImageButton repeat, android.widget.TextView songArtist, android.widget.TextView songDuration, android.widget.TextView songElapsedTime, android.widget.SeekBar songProgress, android.widget.TextView songTitle, androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumArt = albumArt;
    this.albumName = albumName;
    this.cardAlbumArt = cardAlbumArt;
    this.imageViewBackground = imageViewBackground;
    this.landscapeThumbnailContainer = landscapeThumbnailContainer;
    this.next = next;
    this.play = play;
    this.previous = previous;
    this.progressBuffer = progressBuffer;
    this.progressMetadata = progressMetadata;
    this.random = random;
    this.repeat = repeat;
    this.songArtist = songArtist;
    this.songDuration = songDuration;
    this.songElapsedTime = songElapsedTime;
    this.songProgress = songProgress;
    this.songTitle = songTitle;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable com.selnobex.tote.ui.musicplayerscreen.MusicPlayerViewModel viewModel);

  @Nullable
  public com.selnobex.tote.ui.musicplayerscreen.MusicPlayerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMusicplayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component so that global binding adapters apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMusicplayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Uses the layout id to choose between the portrait and landscape subclasses, so the cast to
    // the shared base holds for either.
    return (ActivityMusicplayerBinding)DataBindingUtil.inflate(inflater, R.layout.activity_musicplayer, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMusicplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMusicplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent, so the root's layout params are left unresolved until the caller
    // attaches it.
    return (ActivityMusicplayerBinding)DataBindingUtil.inflate(inflater, R.layout.activity_musicplayer, null, false, component);
  }

  public static ActivityMusicplayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMusicplayerBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must come from activity_musicplayer for the cast to succeed.
    return (ActivityMusicplayerBinding)bind(component, view, R.layout.activity_musicplayer);
  }
}
