/*
 * Typed handle on the list screen: four final view fields and one observable variable,
 * fragmentMode, whose setter the concrete binding implements by flagging a rebind. Static
 * factories inflate R.layout.layout_recycler_view or wrap a view already inflated from it.
 * Overloads lacking a DataBindingComponent forward DataBindingUtil.getDefaultComponent(). Which
 * block is visible follows from the mode in the concrete binding's executeBindings.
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

/**
 * Binding for layout_recycler_view, the list screen of the gallery and document tabs.
 * fragmentMode picks what shows: 0 the nothing-found message, 1 the fetching progress,
 * 3 the list.
 */
public abstract class LayoutRecyclerViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imageNothingFound;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rv;

  @NonNull
  public final android.widget.TextView textFetching;

  @NonNull
  public final android.widget.TextView textNothingFound;

  /**
   * Boxed and nullable. getFragmentMode returns exactly what was last set, null included, while
   * the visibility logic reads null as 0.
   */
  @Bindable
  protected java.lang.Integer mFragmentMode;

  protected LayoutRecyclerViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.ImageView imageNothingFound,
      androidx.recyclerview.widget.RecyclerView rv,
      android.widget.TextView textFetching,
      android.widget.TextView textNothingFound) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageNothingFound = imageNothingFound;
    this.rv = rv;
    this.textFetching = textFetching;
    this.textNothingFound = textNothingFound;
  }

  /**
   * The concrete binding stores the value, marks it dirty and requests a rebind; storing alone
   * would leave the visible block unchanged.
   */
  public abstract void setFragmentMode(@Nullable java.lang.Integer fragmentMode);

  @Nullable
  public java.lang.Integer getFragmentMode() {
    return mFragmentMode;
  }

  @NonNull
  public static LayoutRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (LayoutRecyclerViewBinding)DataBindingUtil.<LayoutRecyclerViewBinding>inflate(inflater, R.layout.layout_recycler_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached, with no parent. Until fragmentMode is set and a rebind runs, the block
    // for mode 0 is the one that shows.
    return (LayoutRecyclerViewBinding)DataBindingUtil.<LayoutRecyclerViewBinding>inflate(inflater, R.layout.layout_recycler_view, null, false, component);
  }

  public static LayoutRecyclerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutRecyclerViewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps an existing view inflated from layout_recycler_view; fragmentMode starts null on the
    // returned binding.
    return (LayoutRecyclerViewBinding)bind(component, view, R.layout.layout_recycler_view);
  }
}
