/*
 * Binds the portrait music-player layout. The constructor maps 17 ids into an 18-slot array, with
 * the root FrameLayout at slot 0, and passes the views to the shared base in field order. It
 * passes null for the landscape-only thumbnail container. Setting a MusicPlayerViewModel, directly
 * or as variable 32, raises bit 0x1 and requests a rebind, and executeBindings swaps the flags to
 * zero under the instance lock.
 */
package com.selnobex.tote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

public class ActivityMusicplayerBindingImpl extends ActivityMusicplayerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers run 1 to 17 in this order. The super call below indexes the array with them, so
    // changing a number here means changing the matching cast.
    sViewsWithIds.put(R.id.image_view_background, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.card_album_art, 3);
    sViewsWithIds.put(R.id.album_art, 4);
    sViewsWithIds.put(R.id.progress_metadata, 5);
    sViewsWithIds.put(R.id.song_title, 6);
    sViewsWithIds.put(R.id.song_artist, 7);
    sViewsWithIds.put(R.id.album_name, 8);
    sViewsWithIds.put(R.id.song_progress, 9);
    sViewsWithIds.put(R.id.progress_buffer, 10);
    sViewsWithIds.put(R.id.song_elapsed_time, 11);
    sViewsWithIds.put(R.id.song_duration, 12);
    sViewsWithIds.put(R.id.random, 13);
    sViewsWithIds.put(R.id.previous, 14);
    sViewsWithIds.put(R.id.play, 15);
    sViewsWithIds.put(R.id.next, 16);
    sViewsWithIds.put(R.id.repeat, 17);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public ActivityMusicplayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 18 is 17 mapped ids plus the root at slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private ActivityMusicplayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[8]
        , (androidx.cardview.widget.CardView) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , null
        , (android.widget.ImageButton) bindings[16]
        , (android.widget.ImageButton) bindings[15]
        , (android.widget.ImageButton) bindings[14]
        , (android.widget.ProgressBar) bindings[10]
        , (android.widget.ProgressBar) bindings[5]
        , (android.widget.ImageButton) bindings[13]
        , (android.widget.ImageButton) bindings[17]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[11]
        , (android.widget.SeekBar) bindings[9]
        , (android.widget.TextView) bindings[6]
        , (androidx.appcompat.widget.Toolbar) bindings[2]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // The root is kept as its own field and its data-binding tag is cleared after mapping.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assignment drops the 0x1 view-model bit in favour of the single invalidate-all bit 0x2.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 32 is handled; other ids return false and leave the model unchanged.
    if (32 == variableId) {
      setViewModel((com.selnobex.tote.ui.musicplayerscreen.MusicPlayerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.selnobex.tote.ui.musicplayerscreen.MusicPlayerViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.selnobex.tote.ui.musicplayerscreen.MusicPlayerViewModel viewModel = mViewModel;
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
