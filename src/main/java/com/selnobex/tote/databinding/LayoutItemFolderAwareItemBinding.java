/*
 * Holds direct references to the folder label and breadcrumb background views of
 * layout_item_folder_aware_item. Its static factories either inflate that layout or wrap a view
 * already inflated from it. Each overload without a component fetches DataBindingUtil's default
 * component and passes it to the overload that takes one, so every path ends in
 * DataBindingUtil.inflate or ViewDataBinding.bind with the same layout id.
 */
package com.selnobex.tote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;
import com.selnobex.tote.ui.customView.BreadCrumBGView;

public abstract class LayoutItemFolderAwareItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvFolder;

  @NonNull
  public final BreadCrumBGView viewBackground;

  /**
   * The views arrive already resolved from the layout, and _localFieldCount sizes the table of
   * observed fields; LayoutItemFolderAwareItemBindingImpl passes zero.
   */
  protected LayoutItemFolderAwareItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView tvFolder, BreadCrumBGView viewBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFolder = tvFolder;
    this.viewBackground = viewBackground;
  }

  /**
   * parent supplies layout params for the new root, and attachToParent decides whether the root is
   * also added to parent.
   */
  @NonNull
  public static LayoutItemFolderAwareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemFolderAwareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<LayoutItemFolderAwareItemBinding>inflate(inflater, R.layout.layout_item_folder_aware_item, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no container layout params
   * until the caller adds it somewhere.
   */
  @NonNull
  public static LayoutItemFolderAwareItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemFolderAwareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<LayoutItemFolderAwareItemBinding>inflate(inflater, R.layout.layout_item_folder_aware_item, null, false, component);
  }

  public static LayoutItemFolderAwareItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for a view inflated from layout_item_folder_aware_item, because bind
   * resolves the binding by that layout id.
   */
  public static LayoutItemFolderAwareItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (LayoutItemFolderAwareItemBinding)bind(component, view, R.layout.layout_item_folder_aware_item);
  }
}
