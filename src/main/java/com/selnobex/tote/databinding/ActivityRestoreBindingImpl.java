/*
 * Ties the restore screen's views to seven nullable inputs and shows, hides or enables parts of
 * the screen from them. Each setter stores its value, raises one bit in mDirtyFlags under the
 * object lock, notifies listeners and asks for a rebind; setVariable routes numeric variable ids
 * to those setters. executeBindings later copies and clears the flags in one locked step, then
 * runs only the blocks whose mask shares a bit with that copy. invalidateAll sets 0x80, a bit that
 * every mask contains, so the constructor's call makes the first pass apply every block.
 */
package com.selnobex.tote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

public class ActivityRestoreBindingImpl extends ActivityRestoreBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Views found by id rather than by binding tag go to fixed slots 10 to 14 of the bindings
    // array, the slots the constructor reads for the toolbar, description, folder name, container
    // and progress view.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 10);
    sViewsWithIds.put(R.id.restore_description, 11);
    sViewsWithIds.put(R.id.selected_folder_name, 12);
    sViewsWithIds.put(R.id.restore_view_container, 13);
    sViewsWithIds.put(R.id.restore_progress_view, 14);
  }

  /**
   * These tagged views have no public field in the parent class, so they are kept here; the
   * constructor fills them from slots 0, 1 and 3 to 6.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.ProgressBar mboundView1;
  @NonNull
  private final android.widget.LinearLayout mboundView3;
  @NonNull
  private final android.widget.LinearLayout mboundView4;
  @NonNull
  private final android.widget.TextView mboundView5;
  @NonNull
  private final android.widget.TextView mboundView6;

  public ActivityRestoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A slot count of 15 covers indices 0 to 14: the tagged views the constructor reads from 0 to
    // 9, plus the id-mapped views in 10 to 14.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private ActivityRestoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatButton) bindings[8]
        , (androidx.appcompat.widget.AppCompatButton) bindings[9]
        , (android.widget.TextView) bindings[11]
        , (com.selnobex.tote.ui.customView.FileOperationProgressView) bindings[14]
        , (android.widget.LinearLayout) bindings[13]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[2]
        , (androidx.appcompat.widget.Toolbar) bindings[10]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView1 = (android.widget.ProgressBar) bindings[1];
    this.mboundView3 = (android.widget.LinearLayout) bindings[3];
    this.mboundView4 = (android.widget.LinearLayout) bindings[4];
    this.mboundView5 = (android.widget.TextView) bindings[5];
    this.mboundView6 = (android.widget.TextView) bindings[6];
    // Clears the tags that mapBindings used to locate each tagged view; the views in slots 10 to
    // 14 were found by id and are not touched.
    this.mboundView0.setTag(null);
    this.mboundView1.setTag(null);
    this.textNoBackup.setTag(null);
    this.mboundView3.setTag(null);
    this.mboundView4.setTag(null);
    this.mboundView5.setTag(null);
    this.mboundView6.setTag(null);
    this.rvAvailableFolders.setTag(null);
    this.buttonCancelRestore.setTag(null);
    this.buttonStartRestore.setTag(null);
    setRootTag(root);
    // Runs last, after every field is assigned, so the first pass it schedules sees all views in
    // place.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x80 lies outside the setter bits 0x1 to 0x40 but inside every mask in executeBindings, so
      // a full pass updates all views whichever inputs were set.
      mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any bit still set counts as pending, whether it came from a setter or from invalidateAll.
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
      setViewModel((com.selnobex.tote.ui.restore.RestoreActivityViewModel) variable);
    }
    else if (11 == variableId) {
      setState((java.lang.Integer) variable);
    }
    else if (2 == variableId) {
      setOtherBackupsAvailable((java.lang.Boolean) variable);
    }
    else if (19 == variableId) {
      setIsRestoreFolderSelected((java.lang.Boolean) variable);
    }
    else if (18 == variableId) {
      setIsSelectedFolderBelongsToCurrentDevice((java.lang.Boolean) variable);
    }
    else if (16 == variableId) {
      setIsRestoreRequested((java.lang.Boolean) variable);
    }
    else if (14 == variableId) {
      setIsClickEnable((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * The setters share one pattern: store the value, set their own bit (0x1 here) under the lock so
   * a concurrent executeBindings cannot clear it unseen, notify listeners of the property id, then
   * schedule a rebind.
   */
  public void setViewModel(@Nullable com.selnobex.tote.ui.restore.RestoreActivityViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  /**
   * Null is accepted; executeBindings unboxes it as 0.
   */
  public void setState(@Nullable java.lang.Integer State) {
    this.mState = State;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  public void setOtherBackupsAvailable(@Nullable java.lang.Boolean OtherBackupsAvailable) {
    this.mOtherBackupsAvailable = OtherBackupsAvailable;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  public void setIsRestoreFolderSelected(@Nullable java.lang.Boolean IsRestoreFolderSelected) {
    this.mIsRestoreFolderSelected = IsRestoreFolderSelected;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }

  public void setIsSelectedFolderBelongsToCurrentDevice(@Nullable java.lang.Boolean IsSelectedFolderBelongsToCurrentDevice) {
    this.mIsSelectedFolderBelongsToCurrentDevice = IsSelectedFolderBelongsToCurrentDevice;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  public void setIsRestoreRequested(@Nullable java.lang.Boolean IsRestoreRequested) {
    this.mIsRestoreRequested = IsRestoreRequested;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  public void setIsClickEnable(@Nullable java.lang.Boolean IsClickEnable) {
    this.mIsClickEnable = IsClickEnable;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(14);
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
    // Copying and clearing in one locked step means a setter that runs during the pass sets its
    // bit for the next pass instead of having it wiped.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Inputs are read into locals once, so each block works from the same values even if a setter
    // runs meanwhile.
    com.selnobex.tote.ui.restore.RestoreActivityViewModel viewModel = mViewModel;
    java.lang.Integer state = mState;
    java.lang.Boolean otherBackupsAvailable = mOtherBackupsAvailable;
    java.lang.Boolean isRestoreFolderSelected = mIsRestoreFolderSelected;
    java.lang.Boolean isSelectedFolderBelongsToCurrentDevice = mIsSelectedFolderBelongsToCurrentDevice;
    java.lang.Boolean isRestoreRequested = mIsRestoreRequested;
    java.lang.Boolean isClickEnable = mIsClickEnable;
    // Example: setState(1) sets 0x2; 0x2 & 0x82 is nonzero, so this block shows textNoBackup and
    // hides slots 1 and 3, while 0x2 & 0x88 is zero and the folder block is skipped. Null unboxes
    // to 0 and shows the progress bar; any value other than 0, 1 or 2 hides all three.
    if ((dirtyFlags & 0x82L) != 0) {
      int stateValue = androidx.databinding.ViewDataBinding.safeUnbox(state);
      this.mboundView1.setVisibility(stateValue == 0 ? View.VISIBLE : View.GONE);
      this.textNoBackup.setVisibility(stateValue == 1 ? View.VISIBLE : View.GONE);
      this.mboundView3.setVisibility(stateValue == 2 ? View.VISIBLE : View.GONE);
    }
    if ((dirtyFlags & 0x88L) != 0) {
      // A null flag unboxes to false, which hides the view.
      this.mboundView4.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(isRestoreFolderSelected) ? View.VISIBLE : View.GONE);
    }
    if ((dirtyFlags & 0x90L) != 0) {
      this.mboundView5.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(isSelectedFolderBelongsToCurrentDevice) ? View.VISIBLE : View.GONE);
    }
    // One visibility value drives both the label in slot 6 and the folder list, so the two always
    // appear and disappear together.
    if ((dirtyFlags & 0x84L) != 0) {
      int otherBackupsVisibility = androidx.databinding.ViewDataBinding.safeUnbox(otherBackupsAvailable) ? View.VISIBLE : View.GONE;
      this.mboundView6.setVisibility(otherBackupsVisibility);
      this.rvAvailableFolders.setVisibility(otherBackupsVisibility);
    }
    // Mask 0xc0 is setIsClickEnable's bit 0x40 plus the full-pass bit. Both buttons' enabled state
    // and background, and the list's enabled state, follow one value; null unboxes to false and
    // disables all three.
    if ((dirtyFlags & 0xc0L) != 0) {
      boolean clickEnable = androidx.databinding.ViewDataBinding.safeUnbox(isClickEnable);
      this.buttonStartRestore.setEnabled(clickEnable);
      com.selnobex.tote.utils.BindingAdapters.setPositiveBackground(this.buttonStartRestore, clickEnable);
      this.buttonCancelRestore.setEnabled(clickEnable);
      com.selnobex.tote.utils.BindingAdapters.setNegativeBackground(this.buttonCancelRestore, clickEnable);
      this.rvAvailableFolders.setEnabled(clickEnable);
    }
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll overwrites this with 0x80 before
   * the first pass.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
