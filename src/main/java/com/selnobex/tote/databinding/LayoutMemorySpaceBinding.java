/*
 * Declares the memory-space block's binding. Its public handles are two ProgressBars,
 * progressBarSpace and progressProcessing, and two TextViews, totalUsedOfSpace and tvUsedSpace,
 * and it gives static ways to get a binding. The inflate overloads add the default component and,
 * where omitted, a null parent with no attaching, then call DataBindingUtil.inflate with
 * R.layout.layout_memory_space. bind wraps a view already inflated from that layout.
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
 * Binding for layout_memory_space, the used/total space block of the analyze screen.
 */
public abstract class LayoutMemorySpaceBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ProgressBar progressBarSpace;

  @NonNull
  public final android.widget.ProgressBar progressProcessing;

  @NonNull
  public final android.widget.TextView totalUsedOfSpace;

  @NonNull
  public final android.widget.TextView tvUsedSpace;

  /**
   * Stores each view as passed. The parameters run in field-name order, so a subclass must match
   * each inflated view to the right one, the casts being the only type check.
   */
  protected LayoutMemorySpaceBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.ProgressBar progressBarSpace,
      android.widget.ProgressBar progressProcessing,
      android.widget.TextView totalUsedOfSpace,
      android.widget.TextView tvUsedSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBarSpace = progressBarSpace;
    this.progressProcessing = progressProcessing;
    this.totalUsedOfSpace = totalUsedOfSpace;
    this.tvUsedSpace = tvUsedSpace;
  }

  @NonNull
  public static LayoutMemorySpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which may be null, and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMemorySpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (LayoutMemorySpaceBinding)DataBindingUtil.<LayoutMemorySpaceBinding>inflate(inflater, R.layout.layout_memory_space, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMemorySpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMemorySpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false returns a detached block the caller must attach.
    return (LayoutMemorySpaceBinding)DataBindingUtil.<LayoutMemorySpaceBinding>inflate(inflater, R.layout.layout_memory_space, null, false, component);
  }

  public static LayoutMemorySpaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutMemorySpaceBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (LayoutMemorySpaceBinding)bind(component, view, R.layout.layout_memory_space);
  }
}
