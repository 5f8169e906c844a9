/*
 * Connects the video viewer layout's root and six id-mapped views, and tracks one view model
 * input. The constructor resolves views into a seven-slot array, passes six of them to the parent
 * and calls invalidateAll. Setting the model, directly or through setVariable with id 32, raises
 * bit 0x1 and schedules a rebind. executeBindings copies and clears the flags under the lock and
 * sets no view.
 */
package com.selnobex.tote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

public class ActivityVideoviewerBindingImpl extends ActivityVideoviewerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each of the six views is found by id into slots 1 to 6, leaving slot 0 for the tagged root.
    sViewsWithIds.put(R.id.video_view, 1);
    sViewsWithIds.put(R.id.image_view, 2);
    sViewsWithIds.put(R.id.progress, 3);
    sViewsWithIds.put(R.id.buffering_video_message, 4);
    sViewsWithIds.put(R.id.corrupt_video_message, 5);
    sViewsWithIds.put(R.id.toolbar, 6);
  }

  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public ActivityVideoviewerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root at index 0 and the six id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityVideoviewerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order: buffering message (4),
    // corrupt message (5), image (2), progress (3), toolbar (6), player (1).
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ProgressBar) bindings[3]
        , (androidx.appcompat.widget.Toolbar) bindings[6]
        , (com.google.android.exoplayer2.ui.PlayerView) bindings[1]);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Only the root carries a binding tag to clear; the other views were found by id.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 requests a full pass, one bit above the model's 0x1.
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
    // Returns false for other ids; a value that is not a VideoViewerViewModel fails the cast.
    if (32 == variableId) {
      setViewModel((com.selnobex.tote.ui.videoviewer.VideoViewerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.selnobex.tote.ui.videoviewer.VideoViewerViewModel ViewModel) {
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
      // Clearing under the lock lets hasPendingBindings report false once this pass has run.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.selnobex.tote.ui.videoviewer.VideoViewerViewModel viewModel = mViewModel;
  }

  /**
   * All bits set until invalidateAll in the constructor replaces them with 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
