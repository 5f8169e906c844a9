/*
 * Holds typed references to the six id'd views of one backup row and creates or attaches such a
 * binding. Every inflate and bind overload ends in DataBindingUtil or ViewDataBinding with the
 * view_backup_item layout id. When no DataBindingComponent is given, the overload fills in the
 * default one. The object returned is the layout's concrete subclass, which calls the protected
 * constructor. The view fields are final and set once in that constructor, so callers read them
 * directly without any lookup.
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
 * Binding for view_backup_item, one category row of the backup screen.
 */
public abstract class ViewBackupItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView backupItemName;

  @NonNull
  public final android.widget.CheckBox checkbox;

  @NonNull
  public final android.widget.FrameLayout disabledLayer;

  @NonNull
  public final android.widget.TextView lastBackupDate;

  @NonNull
  public final android.widget.TextView lastBackupStatus;

  @NonNull
  public final android.widget.ImageView loaderIcon;

  /**
   * Stores each view handed over by the subclass, which passes 0 for _localFieldCount because it
   * tracks no observable field.
   */
  protected ViewBackupItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.TextView backupItemName,
      android.widget.CheckBox checkbox,
      android.widget.FrameLayout disabledLayer,
      android.widget.TextView lastBackupDate,
      android.widget.TextView lastBackupStatus,
      android.widget.ImageView loaderIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backupItemName = backupItemName;
    this.checkbox = checkbox;
    this.disabledLayer = disabledLayer;
    this.lastBackupDate = lastBackupDate;
    this.lastBackupStatus = lastBackupStatus;
    this.loaderIcon = loaderIcon;
  }

  /**
   * With attachToRoot false, root only supplies layout params; with true, the new row is also
   * added to root.
   */
  @NonNull
  public static ViewBackupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewBackupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ViewBackupItemBinding)DataBindingUtil.<ViewBackupItemBinding>inflate(inflater, R.layout.view_backup_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewBackupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so no container layout params are applied and the caller must attach
   * the root view itself.
   */
  @NonNull
  public static ViewBackupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ViewBackupItemBinding)DataBindingUtil.<ViewBackupItemBinding>inflate(inflater, R.layout.view_backup_item, null, false, component);
  }

  public static ViewBackupItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from view_backup_item; the cast is needed because the base bind
   * returns the plain ViewDataBinding type.
   */
  public static ViewBackupItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ViewBackupItemBinding)bind(component, view, R.layout.view_backup_item);
  }
}
