/*
 * Implements the carousel binding by connecting four image views in slots 3 to 6 to the view
 * model. Their click listeners call onShareClicked, onOpenWithClicked, onRenameClicked and
 * onDeleteClicked, in slot order. setViewModel sets flag 0x1 and invalidateAll sets 0x2.
 * executeBindings reattaches all four listeners when either flag is set. No observable fields are
 * tracked, so changes inside the view model never trigger a pass.
 */
package com.selnobex.tote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

public class ActivityImageCarouselBindingImpl extends ActivityImageCarouselBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The layout has no included layouts.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only slots 7 to 9 are found by id. Slot 0 and slots 3 to 6 are found through layout tags,
    // and slots 1 and 2 are not read into any field.
    sViewsWithIds.put(R.id.image_view_pager, 7);
    sViewsWithIds.put(R.id.toolbar, 8);
    sViewsWithIds.put(R.id.layout_file_actions, 9);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;
  @NonNull
  private final android.widget.ImageView mboundView3;
  @NonNull
  private final android.widget.ImageView mboundView4;
  @NonNull
  private final android.widget.ImageView mboundView5;
  @NonNull
  private final android.widget.ImageView mboundView6;

  public ActivityImageCarouselBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots, one more than the highest index used, which is 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ActivityImageCarouselBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable slots, which matches the empty switch in onFieldChange.
    super(bindingComponent, root, 0
        , (androidx.viewpager.widget.ViewPager) bindings[7]
        , (android.widget.LinearLayout) bindings[9]
        , (androidx.appcompat.widget.Toolbar) bindings[8]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView3 = (android.widget.ImageView) bindings[3];
    this.mboundView4 = (android.widget.ImageView) bindings[4];
    this.mboundView5 = (android.widget.ImageView) bindings[5];
    this.mboundView6 = (android.widget.ImageView) bindings[6];
    // The tags that located these views are cleared once the views are held in fields.
    this.mboundView0.setTag(null);
    this.mboundView3.setTag(null);
    this.mboundView4.setTag(null);
    this.mboundView5.setTag(null);
    this.mboundView6.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Full-invalidate bit; assigning it discards any earlier bits.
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
    // Only id 32, the view-model id, is accepted; any other id returns false.
    if (32 == variableId) {
      setViewModel((com.selnobex.tote.ui.imagecarousel.ImageCarouselViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.selnobex.tote.ui.imagecarousel.ImageCarouselViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Marks a new view model, so the next pass rebuilds the listeners.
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.selnobex.tote.ui.imagecarousel.ImageCarouselViewModel viewModel = mViewModel;
    // The mask 0x3 covers both bits. For example, after construction the flags are 0x2 and 0x2 &
    // 0x3 is nonzero, so the listeners are attached on the first pass.
    if ((dirtyFlags & 0x3L) != 0) {
      // The lambdas capture the local viewModel, so each listener calls the model present at bind
      // time. A null model sets a null listener, which removes the previous one.
      this.mboundView3.setOnClickListener(viewModel == null ? null : (View.OnClickListener) v -> viewModel.onShareClicked());
      this.mboundView4.setOnClickListener(viewModel == null ? null : (View.OnClickListener) v -> viewModel.onOpenWithClicked());
      this.mboundView5.setOnClickListener(viewModel == null ? null : (View.OnClickListener) v -> viewModel.onRenameClicked());
      this.mboundView6.setOnClickListener(viewModel == null ? null : (View.OnClickListener) v -> viewModel.onDeleteClicked());
    }
  }

  /**
   * Overwritten by invalidateAll in the constructor, after this initializer has run.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
