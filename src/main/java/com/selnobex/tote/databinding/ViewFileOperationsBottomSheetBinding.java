/*
 * Exposes every view of the selected-file actions sheet as a public final field: eight action text
 * views, the file's icon, name and info container, and a saved-to-phone image. No binding
 * variables are declared, so callers fill in the file details and attach click handling through
 * these fields directly. A concrete subclass locates the twelve views and passes them to the
 * constructor. The static inflate overloads build a new sheet from
 * R.layout.view_file_operations_bottom_sheet and the bind overloads wrap one that is already
 * inflated, with the shorter forms using DataBindingUtil's default component.
 */
package com.selnobex.tote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

/**
 * Binding for view_file_operations_bottom_sheet, the actions sheet of a selected file.
 */
public abstract class ViewFileOperationsBottomSheetBinding extends ViewDataBinding {
  /**
   * Each action entry is a plain TextView, so its label and any icon come from the layout, and its
   * behaviour comes from whatever listener a caller sets.
   */
  @NonNull
  public final android.widget.TextView actionCopy;

  @NonNull
  public final android.widget.TextView actionDelete;

  @NonNull
  public final android.widget.TextView actionDuplicated;

  @NonNull
  public final android.widget.TextView actionMove;

  @NonNull
  public final android.widget.TextView actionOpenwith;

  @NonNull
  public final android.widget.TextView actionRename;

  @NonNull
  public final android.widget.TextView actionSaveToPhone;

  @NonNull
  public final android.widget.TextView actionShare;

  /**
   * An ImageView that callers can show or hide to mark the file as saved to the phone.
   */
  @NonNull
  public final android.widget.ImageView isSavedToPhone;

  /**
   * Shows the icon of the selected file.
   */
  @NonNull
  public final android.widget.ImageView selectedFileIcon;

  /**
   * Container of the selected file's icon and name, so the header can be treated as one unit.
   */
  @NonNull
  public final android.widget.LinearLayout selectedFileInfo;

  /**
   * Shows the selected file's name.
   */
  @NonNull
  public final android.widget.TextView selectedFileName;

  /**
   * Takes the twelve views in alphabetical field order; a subclass must pass them in exactly this
   * order, since the adjacent TextView parameters would accept a mix-up without any error.
   */
  protected ViewFileOperationsBottomSheetBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.TextView actionCopy,
      android.widget.TextView actionDelete,
      android.widget.TextView actionDuplicated,
      android.widget.TextView actionMove,
      android.widget.TextView actionOpenwith,
      android.widget.TextView actionRename,
      android.widget.TextView actionSaveToPhone,
      android.widget.TextView actionShare,
      android.widget.ImageView isSavedToPhone,
      android.widget.ImageView selectedFileIcon,
      android.widget.LinearLayout selectedFileInfo,
      android.widget.TextView selectedFileName) {
    // Forwards the root and observed-field count before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionCopy = actionCopy;
    this.actionDelete = actionDelete;
    this.actionDuplicated = actionDuplicated;
    this.actionMove = actionMove;
    this.actionOpenwith = actionOpenwith;
    this.actionRename = actionRename;
    this.actionSaveToPhone = actionSaveToPhone;
    this.actionShare = actionShare;
    this.isSavedToPhone = isSavedToPhone;
    this.selectedFileIcon = selectedFileIcon;
    this.selectedFileInfo = selectedFileInfo;
    this.selectedFileName = selectedFileName;
  }

  @NonNull
  public static ViewFileOperationsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewFileOperationsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the sheet is added to root; with false, root only supplies layout
    // params.
    return (ViewFileOperationsBottomSheetBinding)DataBindingUtil.<ViewFileOperationsBottomSheetBinding>inflate(inflater, R.layout.view_file_operations_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static ViewFileOperationsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewFileOperationsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, for a caller that places the sheet in its own container.
    return (ViewFileOperationsBottomSheetBinding)DataBindingUtil.<ViewFileOperationsBottomSheetBinding>inflate(inflater, R.layout.view_file_operations_bottom_sheet, null, false, component);
  }

  public static ViewFileOperationsBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewFileOperationsBottomSheetBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The lookup uses this layout id, so view must come from view_file_operations_bottom_sheet.
    return (ViewFileOperationsBottomSheetBinding)bind(component, view, R.layout.view_file_operations_bottom_sheet);
  }
}
