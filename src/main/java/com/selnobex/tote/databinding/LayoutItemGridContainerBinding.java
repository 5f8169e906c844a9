/*
 * Exposes the single GridRecyclerView of layout_item_grid_container and offers static factories to
 * inflate that layout or wrap a view already inflated from it. Each overload lacking a component
 * asks DataBindingUtil for the default component and delegates, so inflation always uses
 * R.layout.layout_item_grid_container and binding always goes through ViewDataBinding.bind.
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
import com.selnobex.tote.ui.customView.GridRecyclerView;

public abstract class LayoutItemGridContainerBinding extends ViewDataBinding {
  @NonNull
  public final GridRecyclerView rvGridContainer;

  /**
   * rvGridContainer arrives already resolved; in LayoutItemGridContainerBindingImpl it is the root
   * view itself, taken from slot 0.
   */
  protected LayoutItemGridContainerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, GridRecyclerView rvGridContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvGridContainer = rvGridContainer;
  }

  /**
   * parent supplies layout params for the recycler root; attachToParent decides whether the root
   * is added to it at once.
   */
  @NonNull
  public static LayoutItemGridContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemGridContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<LayoutItemGridContainerBinding>inflate(inflater, R.layout.layout_item_grid_container, parent, attachToParent, component);
  }

  /**
   * Inflates detached, with no parent, so the grid root has no container layout params until the
   * caller adds it.
   */
  @NonNull
  public static LayoutItemGridContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemGridContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<LayoutItemGridContainerBinding>inflate(inflater, R.layout.layout_item_grid_container, null, false, component);
  }

  public static LayoutItemGridContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when view was inflated from layout_item_grid_container, since bind
   * resolves the binding by that layout id.
   */
  public static LayoutItemGridContainerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (LayoutItemGridContainerBinding)bind(component, view, R.layout.layout_item_grid_container);
  }
}
