/*
 * Fills FragmentPlaybackControlsBinding from an inflated layout and records pending rebinds. The
 * static table assigns the seven view ids to slots 1 to 7 of the array mapBindings builds. The
 * private constructor casts each slot into the matching superclass field, keeps slot 0 (the
 * LinearLayout root) and finishes with invalidateAll. A single long, mDirtyFlags, guarded by this
 * object's lock, carries pending work from setViewModel and invalidateAll to executeBindings, and
 * hasPendingBindings reports whether it is nonzero.
 */
package com.selnobex.tote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

public class FragmentPlaybackControlsBindingImpl extends FragmentPlaybackControlsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.progress_audio, 1);
    sViewsWithIds.put(R.id.card_album_container, 2);
    sViewsWithIds.put(R.id.album_art, 3);
    sViewsWithIds.put(R.id.title, 4);
    sViewsWithIds.put(R.id.previous, 5);
    sViewsWithIds.put(R.id.play_pause, 6);
    sViewsWithIds.put(R.id.next, 7);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentPlaybackControlsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 slots: the root at 0 plus the seven ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentPlaybackControlsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots map in superclass parameter order: albumArt 3, cardAlbumContainer 2, next 7, playPause
    // 6, previous 5, progressAudio 1, title 4. Swapping two same-typed ImageViews would compile
    // but bind the wrong buttons.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (androidx.cardview.widget.CardView) bindings[2]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ProgressBar) bindings[1]
        , (android.widget.TextView) bindings[4]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    if (32 == variableId) {
      setViewModel((com.selnobex.tote.ui.home.fragments.music.bottomplaybackcontrol.FragmentPlaybackControlViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.selnobex.tote.ui.home.fragments.music.bottomplaybackcontrol.FragmentPlaybackControlViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // OR keeps any 0x2 from invalidateAll, giving 0x3 when both are pending.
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
      // Copies and zeroes the flags in one locked step, so hasPendingBindings turns false once
      // this runs.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.selnobex.tote.ui.home.fragments.music.bottomplaybackcontrol.FragmentPlaybackControlViewModel viewModel = mViewModel;
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
