/*
 * Shows a file in the zoomable image view whenever the bound file source changes. The constructor
 * maps a three-slot array, passes the PhotoView and progress bar upward and requests a full
 * refresh. setFileSource stores the source, sets bit 0x1, notifies listeners and requests a
 * rebind. executeBindings then takes the bits under the lock and, if the source or a full refresh
 * is pending, hands the image view, the source, placeholders and the progress bar to
 * BindingAdapters.setZoomImageViewFile.
 */
package com.selnobex.tote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

public class FragmentImageViewerBindingImpl extends FragmentImageViewerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image_view, 1);
    // Slot 0 is the root FrameLayout, so three slots are mapped.
    sViewsWithIds.put(R.id.progress, 2);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public FragmentImageViewerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentImageViewerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.github.chrisbanes.photoview.PhotoView) bindings[1]
        , (android.widget.ProgressBar) bindings[2]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the full-refresh bit, and 0x1 is the file-source bit.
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
    // Only this id is accepted, and it forwards to the typed setter.
    if (20 == variableId) {
      setFileSource((com.galmefen.storage_sdk.StorageSDKFileSource) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setFileSource(@Nullable com.galmefen.storage_sdk.StorageSDKFileSource FileSource) {
    this.mFileSource = FileSource;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // This uses the same id that setVariable accepts.
    notifyPropertyChanged(20);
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
    com.galmefen.storage_sdk.StorageSDKFileSource fileSource = mFileSource;
    // 0x3 combines the source bit 0x1 and the refresh bit 0x2. Setting a source gives 0x1, which
    // passes this test, and the initial invalidateAll gives 0x2, which passes it as well.
    if ((dirtyFlags & 0x3L) != 0) {
      // With a null source no call is made, so the image view keeps whatever it last showed.
      if (fileSource != null) {
          // The same placeholder drawable fills both drawable arguments, and the progress bar is
          // passed along with them.
          com.selnobex.tote.utils.BindingAdapters.setZoomImageViewFile(this.imageView, fileSource,
              getDrawableFromResource(this.imageView, R.drawable.ic_image_placeholder),
              getDrawableFromResource(this.imageView, R.drawable.ic_image_placeholder), this.progress);
      }
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
