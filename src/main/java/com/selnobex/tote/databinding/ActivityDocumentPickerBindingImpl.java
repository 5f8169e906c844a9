/*
 * Concrete binding for the document picker layout. The static tables tell mapBindings which of
 * seven slots each view fills, and the constructor hands those slots to the parent's fields. State
 * lives in one dirty-flag word guarded by synchronizing on this: invalidateAll and the
 * field-change handlers set bits, and executeBindings takes and clears them. The only binding work
 * it does is driving the included progress layout, and this binding forwards invalidation, pending
 * state and the lifecycle owner to it.
 */
package com.selnobex.tote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.selnobex.tote.R;

public class ActivityDocumentPickerBindingImpl extends ActivityDocumentPickerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // There are seven slots in total; the include sits inside the view in slot 1, and the included
    // layout's binding is stored in slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(1, 
        new String[] {"view_file_operation_progress"},
        new int[] {2},
        new int[] {R.layout.view_file_operation_progress});
    sViewsWithIds = new SparseIntArray();
    // Views that have ids but no expressions get slots 3 to 6; slots 0 and 1, the root drawer and
    // mainContent, are found by their binding tags.
    sViewsWithIds.put(R.id.appbarLayout, 3);
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.frameLayout, 5);
    sViewsWithIds.put(R.id.navigation_view, 6);
  }

  public ActivityDocumentPickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityDocumentPickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are two local observable fields: 0 for the included binding and 1 for the view model,
    // matching the cases in onFieldChange.
    super(bindingComponent, root, 2
        , (com.google.android.material.appbar.AppBarLayout) bindings[3]
        , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[5]
        , (com.selnobex.tote.databinding.ViewFileOperationProgressBinding) bindings[2]
        , (android.widget.RelativeLayout) bindings[1]
        , (com.selnobex.tote.ui.customView.drawer.NavigationView) bindings[6]
        , (androidx.appcompat.widget.Toolbar) bindings[4]
        );
    // Clears the tags that mapBindings used to locate these two views.
    this.drawerLayout.setTag(null);
    this.mainContent.setTag(null);
    setRootTag(root);
    // Schedules the first full bind as soon as construction finishes.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 2 (0x4) is the catch-all flag, and setting it forces a full rebind.
        mDirtyFlags = 0x4L;
    }
    // The child binding is invalidated as well, so one call rebinds both layouts.
    layoutProgress.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Reports pending work if either this binding or the included one still has flags set.
    if (layoutProgress.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Only id 32 is accepted; any other id leaves the binding unchanged and returns false.
    boolean variableSet = true;
    // 32 is the generated id of the viewModel variable
    if (32 == variableId) {
      setViewModel((com.selnobex.tote.ui.documentpicker.DocumentPickerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.selnobex.tote.ui.documentpicker.DocumentPickerViewModel ViewModel) {
    // Only stores the reference: no dirty bit is set and no rebind is requested, since
    // executeBindings never reads the view model.
    this.mViewModel = ViewModel;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwards the owner so the included layout uses the same lifecycle.
    layoutProgress.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeLayoutProgress((com.selnobex.tote.databinding.ViewFileOperationProgressBinding) object, fieldId);
      case 1 :
        return onChangeViewModel((com.selnobex.tote.ui.documentpicker.DocumentPickerViewModel) object, fieldId);
    }
    return false;
  }
  // field id 0 means that all fields changed
  private boolean onChangeLayoutProgress(ViewFileOperationProgressBinding LayoutProgress, int fieldId) {
    // Only a whole-object change (field id 0) sets bit 0; a specific property id is ignored and
    // returns false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(com.selnobex.tote.ui.documentpicker.DocumentPickerViewModel ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are read and reset together under the lock, so any change that arrives during
      // binding sets fresh bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Flushes the included progress layout's pending bindings as part of this pass.
    executeBindingsOn(layoutProgress);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): layoutProgress
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/
}
