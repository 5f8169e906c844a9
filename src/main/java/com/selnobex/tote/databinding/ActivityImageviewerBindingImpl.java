/*
 * Implements the image viewer binding by observing the view model and loading its image into the
 * zoom view. setViewModel registers the model in observable slot 0. Both a new model and any
 * change reported by the model set flag 0x1, and invalidateAll sets 0x2. On a pass, if the model
 * yields both a Uri and an actual path, they go to BindingAdapters.setZoomImageViewUri with a
 * placeholder drawable and the progress bar.
 */
package com.selnobex.tote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

public class ActivityImageviewerBindingImpl extends ActivityImageviewerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Three id-mapped views in slots 1 to 3; slot 0 is the root FrameLayout, found through its
    // layout tag.
    sViewsWithIds.put(R.id.image_view, 1);
    sViewsWithIds.put(R.id.progress, 2);
    sViewsWithIds.put(R.id.toolbar, 3);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public ActivityImageviewerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityImageviewerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot, used by updateRegistration(0, ...) in setViewModel.
    super(bindingComponent, root, 1
        , (com.github.chrisbanes.photoview.PhotoView) bindings[1]
        , (android.widget.ProgressBar) bindings[2]
        , (androidx.appcompat.widget.Toolbar) bindings[3]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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
      setViewModel((com.selnobex.tote.ui.imageviewer.ImageViewerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.selnobex.tote.ui.imageviewer.ImageViewerViewModel ViewModel) {
    // Moves the change listener from the previous model to the new one before storing it, so later
    // changes inside the model reach onFieldChange with id 0. A null model only removes the
    // listener.
    updateRegistration(0, ViewModel);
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
      case 0 :
        // Any property id from the model marks the binding dirty; no fieldId is filtered out here.
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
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
    com.selnobex.tote.ui.imageviewer.ImageViewerViewModel viewModel = mViewModel;
    // The mask 0x3 covers both a new or changed model and a full invalidate.
    if ((dirtyFlags & 0x3L) != 0) {
      android.net.Uri uri = viewModel != null ? viewModel.getUri() : null;
      String actualPath = viewModel != null ? viewModel.getActualPath() : null;
      // If either value is null, no load is requested and the image view keeps whatever it already
      // shows.
      if (uri != null && actualPath != null) {
          // The same placeholder resource is supplied for both drawable arguments, and the
          // progress bar is passed so the adapter can drive it.
          com.selnobex.tote.utils.BindingAdapters.setZoomImageViewUri(this.imageView, actualPath, uri,
              getDrawableFromResource(this.imageView, R.drawable.ic_image_placeholder),
              getDrawableFromResource(this.imageView, R.drawable.ic_image_placeholder), this.progress);
      }
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
