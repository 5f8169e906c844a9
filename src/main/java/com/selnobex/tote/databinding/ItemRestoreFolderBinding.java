/*
 * Holds typed references to the four views of the item_restore_folder layout and offers static
 * ways to create or attach a binding for it. Every inflate overload ends in
 * DataBindingUtil.inflate, and every bind overload in ViewDataBinding's bind, both with
 * R.layout.item_restore_folder. Overloads that take no component pass DataBindingUtil's default
 * one. The concrete subclass hands the views in through the protected constructor; unlike the
 * fragment bindings there is no view-model field or getter.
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
 * Binding for item_restore_folder, one row of the restore folder list. The adapter sets the
 * name, the progress and the chevron itself; the layout has no variables.
 */
public abstract class ItemRestoreFolderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout containerTile;

  @NonNull
  public final android.widget.ImageView iconChevron;

  @NonNull
  public final android.widget.ProgressBar restoreProgress;

  @NonNull
  public final android.widget.TextView tvFolderName;

  protected ItemRestoreFolderBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.LinearLayout containerTile,
      android.widget.ImageView iconChevron,
      android.widget.ProgressBar restoreProgress,
      android.widget.TextView tvFolderName) {
    // The subclass passes 0 local fields, so no observable is tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.containerTile = containerTile;
    this.iconChevron = iconChevron;
    this.restoreProgress = restoreProgress;
    this.tvFolderName = tvFolderName;
  }

  @NonNull
  public static ItemRestoreFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRestoreFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The explicit type argument and cast expect this layout id to produce an
    // ItemRestoreFolderBinding; attachToRoot true also adds the row to root.
    return (ItemRestoreFolderBinding)DataBindingUtil.<ItemRestoreFolderBinding>inflate(inflater, R.layout.item_restore_folder, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRestoreFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRestoreFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and false give a detached row with no parent-derived layout params.
    return (ItemRestoreFolderBinding)DataBindingUtil.<ItemRestoreFolderBinding>inflate(inflater, R.layout.item_restore_folder, null, false, component);
  }

  public static ItemRestoreFolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRestoreFolderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ItemRestoreFolderBinding)bind(component, view, R.layout.item_restore_folder);
  }
}
