/*
 * Binds the folder screen's layout: four custom views found by id, a root FrameLayout and one
 * view-model variable. The constructor maps a five-slot array, passes the custom views to the
 * parent and requests a full refresh. setViewModel and setVariable update the model and its dirty
 * bit. executeBindings consumes the bits under the lock, so hasPendingBindings turns false once a
 * pass has run.
 */
package com.selnobex.tote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

public class FragmentFoldersBindingImpl extends FragmentFoldersBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.folder_aware_path_view, 1);
    sViewsWithIds.put(R.id.folder_category_view, 2);
    sViewsWithIds.put(R.id.file_operation_view, 3);
    // Slots 1 to 4 are keyed by id, and slot 0 is the root, giving the size 5 used below.
    sViewsWithIds.put(R.id.tote_connection_view, 4);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public FragmentFoldersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentFoldersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the parent's parameter order, not slot order. For example, the file
    // operation view is slot 3 but comes first.
    super(bindingComponent, root, 0
        , (com.selnobex.tote.ui.customView.FileOperationView) bindings[3]
        , (com.selnobex.tote.ui.customView.FolderPathAwareView) bindings[1]
        , (com.selnobex.tote.ui.home.categoryviews.FolderCategoryView) bindings[2]
        , (com.selnobex.tote.ui.customView.ToteConnectionView) bindings[4]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 asks for a full refresh, and 0x1 is the view-model bit.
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
    // Only this id maps to a setter. Every other id makes the method return false.
    if (32 == variableId) {
      setViewModel((com.selnobex.tote.ui.home.fragments.folders.FolderFragmentViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.selnobex.tote.ui.home.fragments.folders.FolderFragmentViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // The lock guards the flags against a rebind pass reading them at the same moment.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(32);
    // This requests a rebind directly on the base class rather than through any override.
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
    com.selnobex.tote.ui.home.fragments.folders.FolderFragmentViewModel viewModel = mViewModel;
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
