/*
 * Typed handle on a drive entry for the side navigation: two final view fields, set once by the
 * constructor, plus static factories that inflate R.layout.layout_preview_drive or wrap a view
 * already inflated from it. Overloads without a DataBindingComponent forward
 * DataBindingUtil.getDefaultComponent() to the fuller form. Every path thus ends in
 * DataBindingUtil.inflate or ViewDataBinding.bind with this layout's id.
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
 * Binding for layout_preview_drive, an indexed drive in the side navigation. rootView is the
 * root itself, which the navigation view adds to its preview list.
 */
public abstract class LayoutPreviewDriveBinding extends ViewDataBinding {
  /**
   * Typed as the app's ParentMenuItem, so the layout must declare that exact class for the cast in
   * the concrete binding to succeed.
   */
  @NonNull
  public final com.selnobex.tote.ui.customView.drawer.ParentMenuItem indexStorage;

  /**
   * The same object getRoot() returns, exposed with its LinearLayout type so callers need no cast.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  /**
   * Takes indexStorage first and rootView second, while the concrete binding holds them in slots 1
   * and 0.
   */
  protected LayoutPreviewDriveBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      com.selnobex.tote.ui.customView.drawer.ParentMenuItem indexStorage,
      android.widget.LinearLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indexStorage = indexStorage;
    this.rootView = rootView;
  }

  @NonNull
  public static LayoutPreviewDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the root is added to root now; with false, root only lends layout
   * parameters to the detached result.
   */
  @NonNull
  public static LayoutPreviewDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (LayoutPreviewDriveBinding)DataBindingUtil.<LayoutPreviewDriveBinding>inflate(inflater, R.layout.layout_preview_drive, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPreviewDriveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPreviewDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the caller is in charge of adding the returned root to a
    // container.
    return (LayoutPreviewDriveBinding)DataBindingUtil.<LayoutPreviewDriveBinding>inflate(inflater, R.layout.layout_preview_drive, null, false, component);
  }

  public static LayoutPreviewDriveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutPreviewDriveBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps an existing view inflated from layout_preview_drive rather than creating a new one.
    return (LayoutPreviewDriveBinding)bind(component, view, R.layout.layout_preview_drive);
  }
}
