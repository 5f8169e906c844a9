/*
 * Concrete binding for the genre type item: mapBindings fills a three-slot array with the root
 * FrameLayout, the name text and the disabled overlay, and the constructor hands the overlay and
 * text to the superclass. A single dirty bit set by invalidateAll marks a pending pass, and
 * executeBindings clears it without touching any view.
 */
package com.selnobex.tote.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

public class LayoutItemGenreTypeBindingImpl extends LayoutItemGenreTypeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 belongs to the root, so the two ids take 1 and 2, matching the count of 3 given to
    // mapBindings.
    sViewsWithIds.put(R.id.text_name, 1);
    sViewsWithIds.put(R.id.disabled_layer, 2);
  }
  // views
  @NonNull
  private final FrameLayout mboundView0;

  /**
   * All bits set, so hasPendingBindings is true before the first invalidateAll.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public LayoutItemGenreTypeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private LayoutItemGenreTypeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // bindings[2] comes first because the superclass takes disabledLayer before textName; swapping
    // the indices would fail the FrameLayout cast on the TextView.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the marker tag mapBindings read; setRootTag then stores this binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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

  /**
   * Returns true for any id without storing the value.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Read and cleared under the lock so a concurrent invalidateAll either lands before this
      // pass or leaves the flag set for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
