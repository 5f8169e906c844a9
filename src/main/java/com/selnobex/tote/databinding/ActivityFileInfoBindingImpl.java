/*
 * Concrete binding for the file info layout, with no variables and no observed fields. The
 * constructor maps eight slots, stores them in the parent's fields and in a private root
 * reference, and calls invalidateAll, which sets the single dirty bit. The next executeBindings
 * clears that bit and applies the Roboto-Medium font to the file name through
 * BindingAdapters.setFont.
 */
package com.selnobex.tote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

public class ActivityFileInfoBindingImpl extends ActivityFileInfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Views that have only ids take slots 2 to 7; slot 0 (the root) and slot 1 (textFileName) are
    // found by binding tags, because textFileName carries an expression.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.container_file_info, 3);
    sViewsWithIds.put(R.id.image_thumbnail, 4);
    sViewsWithIds.put(R.id.image_preview, 5);
    sViewsWithIds.put(R.id.progress_thumbnail, 6);
    sViewsWithIds.put(R.id.image_type, 7);
  }
  /**
   * The root LinearLayout is kept in a private field because the parent class does not expose it.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityFileInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivityFileInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // With zero local fields, this binding registers no observable objects.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ProgressBar) bindings[6]
        , (android.widget.TextView) bindings[1]
        , (androidx.appcompat.widget.Toolbar) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.textFileName.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag, and it stands for the constant font binding.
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
      return variableSet;
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observed fields, so every change report returns false.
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
    // Runs only when bit 0 was set, that is after construction or a later invalidateAll, so the
    // font is applied once per invalidation and not on every executeBindings call.
    if ((dirtyFlags & 0x1L) != 0) {
      com.selnobex.tote.utils.BindingAdapters.setFont(this.textFileName, "Roboto-Medium");
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
