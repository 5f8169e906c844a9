/*
 * Locates the share-type dialog's views and passes them to the parent, but binds no variables. The
 * constructor maps a nine-slot array, with slot 0 as the root FrameLayout, and then flags a full
 * refresh. setVariable accepts nothing and executeBindings only consumes the dirty bits. The view
 * contents therefore stay as the layout and the callers set them.
 */
package com.selnobex.tote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

public class DialogShareTypeBindingImpl extends DialogShareTypeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.share_container, 1);
    sViewsWithIds.put(R.id.text_title, 2);
    sViewsWithIds.put(R.id.text_message, 3);
    sViewsWithIds.put(R.id.text_sub_message, 4);
    sViewsWithIds.put(R.id.progress_share, 5);
    sViewsWithIds.put(R.id.rv_share_list, 6);
    sViewsWithIds.put(R.id.no_mime_list, 7);
    // Slots 1 to 8 all come from ids. Slot 0 is the root, so mapBindings is given 9.
    sViewsWithIds.put(R.id.text_cancel, 8);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public DialogShareTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private DialogShareTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent's parameters are ordered by view name, not by slot, so the indices jump around.
    // For example, the first argument is slot 7, the no_mime_list view.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (android.widget.ProgressBar) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Only the root's mapping tag is cleared, because the other views were found by id.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This class has only one bit, and it just marks that a refresh is pending.
      mDirtyFlags = 0x1L;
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
    // Every id is rejected, so a caller setting any variable gets false back.
    variableSet = false;
    return variableSet;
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
    // Zeroing the flags here is the only work a rebind does, and it makes hasPendingBindings
    // report false afterwards.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
