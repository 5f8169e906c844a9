/*
 * Declares the typed handle to the rename-volume layout. It holds a toolbar, a RecyclerView of
 * volumes and a nested binding for the included progress layout, plus a bindable view model set
 * through the subclass. The inflate overloads go through DataBindingUtil.inflate with
 * R.layout.activity_rename_volume, and bind wraps an existing view of that layout.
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

public abstract class ActivityRenameVolumeBinding extends ViewDataBinding {
  /**
   * Holds a child binding, not a view. The progress widgets are reached through that binding's own
   * fields.
   */
  @NonNull
  public final com.selnobex.tote.databinding.LayoutProgressViewBinding progress;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView volumesRv;

  @Bindable
  protected com.selnobex.tote.ui.renamevolume.RenameVolumeViewModel mViewModel;

  protected ActivityRenameVolumeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.selnobex.tote.databinding.LayoutProgressViewBinding progress, androidx.appcompat.widget.Toolbar toolbar, androidx.recyclerview.widget.RecyclerView volumesRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
    // Links the included binding to this one as its container, so rebind requests from the child
    // are routed through this binding.
    setContainedBinding(this.progress);
    this.toolbar = toolbar;
    this.volumesRv = volumesRv;
  }

  /**
   * Abstract so the subclass decides how a new model marks the binding dirty.
   */
  public abstract void setViewModel(@Nullable com.selnobex.tote.ui.renamevolume.RenameVolumeViewModel viewModel);

  @Nullable
  public com.selnobex.tote.ui.renamevolume.RenameVolumeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityRenameVolumeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRenameVolumeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on this layout being bound to this class. With attachToRoot true the tree is
    // added to root.
    return (ActivityRenameVolumeBinding)DataBindingUtil.inflate(inflater, R.layout.activity_rename_volume, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRenameVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRenameVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching.
    return (ActivityRenameVolumeBinding)DataBindingUtil.inflate(inflater, R.layout.activity_rename_volume, null, false, component);
  }

  public static ActivityRenameVolumeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityRenameVolumeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps an already inflated view of this layout instead of creating a new one.
    return (ActivityRenameVolumeBinding)bind(component, view, R.layout.activity_rename_volume);
  }
}
