/*
 * Exposes the switch and label of a layout_item_features row as public final fields and provides
 * typed inflate and bind factories for that layout. The fields are assigned once in the
 * constructor from the views the subclass maps, so they stay fixed for the life of the binding.
 * Short inflate and bind overloads fill in DataBindingUtil's default component and forward to the
 * overloads that take one. Those call DataBindingUtil or ViewDataBinding.bind with
 * R.layout.layout_item_features and cast the result.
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
 * Binding for layout_item_features, one row of the unlocked-features list.
 */
public abstract class LayoutItemFeaturesBinding extends ViewDataBinding {
  /**
   * The row's toggle. No variable drives it, so its checked state and listener come from whatever
   * code holds the binding.
   */
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat featureEnabled;

  /**
   * The row's label. Its text is set by the caller, since the binding declares no variables.
   */
  @NonNull
  public final android.widget.TextView featureText;

  /**
   * Takes the switch before the text. The subclass reads them from slots 2 and 1 respectively.
   */
  protected LayoutItemFeaturesBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      androidx.appcompat.widget.SwitchCompat featureEnabled,
      android.widget.TextView featureText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.featureEnabled = featureEnabled;
    this.featureText = featureText;
  }

  @NonNull
  public static LayoutItemFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds because the layout id is fixed to this layout, whose binding type is this
   * class. The root argument may be null.
   */
  @NonNull
  public static LayoutItemFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (LayoutItemFeaturesBinding)DataBindingUtil.<LayoutItemFeaturesBinding>inflate(inflater, R.layout.layout_item_features, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and does not attach the result.
   */
  @NonNull
  public static LayoutItemFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (LayoutItemFeaturesBinding)DataBindingUtil.<LayoutItemFeaturesBinding>inflate(inflater, R.layout.layout_item_features, null, false, component);
  }

  public static LayoutItemFeaturesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a layout_item_features inflation, otherwise the cast fails.
   */
  public static LayoutItemFeaturesBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (LayoutItemFeaturesBinding)bind(component, view, R.layout.layout_item_features);
  }
}
