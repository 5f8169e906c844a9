/*
 * Declares the typed handle to the restore layout. It holds nine view references, among them the
 * start and cancel buttons, the folder list, the progress view and the texts for the selected
 * folder and the no-backup case. It also holds seven bindable variables, each with a concrete
 * getter that returns its stored field and an abstract setter that the implementing subclass must
 * supply. The static inflate and bind overloads produce instances for R.layout.activity_restore.
 */
package com.selnobex.tote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

public abstract class ActivityRestoreBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatButton buttonCancelRestore;

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton buttonStartRestore;

  @NonNull
  public final android.widget.TextView restoreDescription;

  /**
   * This is a FileOperationProgressView rather than a plain view, so callers reach its own methods
   * through this field.
   */
  @NonNull
  public final com.selnobex.tote.ui.customView.FileOperationProgressView restoreProgressView;

  @NonNull
  public final android.widget.LinearLayout restoreViewContainer;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvAvailableFolders;

  @NonNull
  public final android.widget.TextView selectedFolderName;

  @NonNull
  public final android.widget.TextView textNoBackup;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Holds the model last passed to setViewModel, or null before any call.
   */
  @Bindable
  protected com.selnobex.tote.ui.restore.RestoreActivityViewModel mViewModel;

  /**
   * A boxed Integer, so it can be null. A caller that unboxes getState() must check for null first
   * or get a NullPointerException.
   */
  @Bindable
  protected java.lang.Integer mState;

  /**
   * Like the other flags below, this Boolean is boxed and stays null, not false, until its setter
   * is called.
   */
  @Bindable
  protected java.lang.Boolean mOtherBackupsAvailable;

  @Bindable
  protected java.lang.Boolean mIsRestoreFolderSelected;

  @Bindable
  protected java.lang.Boolean mIsSelectedFolderBelongsToCurrentDevice;

  @Bindable
  protected java.lang.Boolean mIsRestoreRequested;

  @Bindable
  protected java.lang.Boolean mIsClickEnable;

  /**
   * _localFieldCount goes to the parent for change tracking, and each view is stored once under
   * its declared name.
   */
  protected ActivityRestoreBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatButton buttonCancelRestore, androidx.appcompat.widget.AppCompatButton buttonStartRestore, android.widget.TextView restoreDescription, com.selnobex.tote.ui.customView.FileOperationProgressView restoreProgressView, android.widget.LinearLayout restoreViewContainer, androidx.recyclerview.widget.RecyclerView rvAvailableFolders, android.widget.TextView selectedFolderName, android.widget.TextView textNoBackup, androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCancelRestore = buttonCancelRestore;
    this.buttonStartRestore = buttonStartRestore;
    this.restoreDescription = restoreDescription;
    this.restoreProgressView = restoreProgressView;
    this.restoreViewContainer = restoreViewContainer;
    this.rvAvailableFolders = rvAvailableFolders;
    this.selectedFolderName = selectedFolderName;
    this.textNoBackup = textNoBackup;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable com.selnobex.tote.ui.restore.RestoreActivityViewModel viewModel);

  @Nullable
  public com.selnobex.tote.ui.restore.RestoreActivityViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract, like every setter here, so the subclass decides how a new value marks the binding
   * dirty and schedules a rebind.
   */
  public abstract void setState(@Nullable java.lang.Integer state);

  @Nullable
  public java.lang.Integer getState() {
    return mState;
  }

  public abstract void setOtherBackupsAvailable(@Nullable java.lang.Boolean otherBackupsAvailable);

  @Nullable
  public java.lang.Boolean getOtherBackupsAvailable() {
    return mOtherBackupsAvailable;
  }

  public abstract void setIsRestoreFolderSelected(@Nullable java.lang.Boolean isRestoreFolderSelected);

  @Nullable
  public java.lang.Boolean getIsRestoreFolderSelected() {
    return mIsRestoreFolderSelected;
  }

  public abstract void setIsSelectedFolderBelongsToCurrentDevice(@Nullable java.lang.Boolean isSelectedFolderBelongsToCurrentDevice);

  @Nullable
  public java.lang.Boolean getIsSelectedFolderBelongsToCurrentDevice() {
    return mIsSelectedFolderBelongsToCurrentDevice;
  }

  public abstract void setIsRestoreRequested(@Nullable java.lang.Boolean isRestoreRequested);

  @Nullable
  public java.lang.Boolean getIsRestoreRequested() {
    return mIsRestoreRequested;
  }

  /**
   * Passing null here is allowed by the annotation. Code that reads getIsClickEnable() as a
   * primitive has to handle that case.
   */
  public abstract void setIsClickEnable(@Nullable java.lang.Boolean isClickEnable);

  @Nullable
  public java.lang.Boolean getIsClickEnable() {
    // Returns the stored value as is, which may be null.
    return mIsClickEnable;
  }

  @NonNull
  public static ActivityRestoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // getDefaultComponent may return null, and the overload below accepts a null component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRestoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the tree is added to root. The cast relies on this layout being bound
    // to this class.
    return (ActivityRestoreBinding)DataBindingUtil.inflate(inflater, R.layout.activity_restore, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the root element's layout parameters are
    // not resolved against a parent.
    return (ActivityRestoreBinding)DataBindingUtil.inflate(inflater, R.layout.activity_restore, null, false, component);
  }

  public static ActivityRestoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityRestoreBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps an already inflated view of this layout instead of creating a new one.
    return (ActivityRestoreBinding)bind(component, view, R.layout.activity_restore);
  }
}
