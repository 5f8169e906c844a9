/*
 * Binds the rename-volume layout, which nests an included progress binding. The static tables
 * place the include's binding in slot 1 under root slot 0, and the toolbar and list in slots 2 and
 * 3. invalidateAll, hasPendingBindings and setLifecycleOwner each forward to the child so that
 * both bindings stay in step. executeBindings runs the child's pending work through
 * executeBindingsOn.
 */
package com.selnobex.tote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

public class ActivityRenameVolumeBindingImpl extends ActivityRenameVolumeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Sized 4 to match the 4 slots passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // The include sits under slot 0, and its binding is stored in slot 1, which the constructor
    // casts to LayoutProgressViewBinding.
    sIncludes.setIncludes(0,
        new String[] {"layout_progress_view"},
        new int[] {1},
        new int[] {R.layout.layout_progress_view});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.volumes_rv, 3);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public ActivityRenameVolumeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityRenameVolumeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (com.selnobex.tote.databinding.LayoutProgressViewBinding) bindings[1]
        , (androidx.appcompat.widget.Toolbar) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Uses 0x4 as the full-invalidation bit here because 0x1 and 0x2 are taken by setViewModel
      // and onFieldChange.
      mDirtyFlags = 0x4L;
    }
    // Without this call the child would keep its old values after the parent is fully invalidated.
    progress.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the child counts as pending for this binding too.
    if (progress.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (32 == variableId) {
      setViewModel((com.selnobex.tote.ui.renamevolume.RenameVolumeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.selnobex.tote.ui.renamevolume.RenameVolumeViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Gives the child the same owner, so any lifecycle-aware values it observes follow the same
    // lifecycle as this binding.
    progress.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Only field id 0 on local field 0 sets bit 0x2 and returns true. Any other field id on
        // that field is refused.
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags |= 0x2L;
          }
          return true;
        }
        return false;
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
    com.selnobex.tote.ui.renamevolume.RenameVolumeViewModel viewModel = mViewModel;
    // Runs the child's bindings inside this pass, so its values are applied together with the
    // parent's.
    executeBindingsOn(progress);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
