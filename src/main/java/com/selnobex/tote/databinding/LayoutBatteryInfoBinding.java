/*
 * Typed holder for the six views of the battery-info layout, each stored once by the protected
 * constructor. Unlike the analyze-activity binding, it has no nested bindings to register. The
 * static inflate overloads build a new tree from R.layout.layout_battery_info, and the bind
 * overloads wrap an existing one; overloads without a component use the default.
 */
package com.selnobex.tote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

public abstract class LayoutBatteryInfoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout batteryContainer;

  @NonNull
  public final TextView batteryPercentage;

  @NonNull
  public final ImageView batteryPercentageIcon;

  @NonNull
  public final TextView batteryStatus;

  @NonNull
  public final TextView labelDeviceBatteryStatus;

  /**
   * The shown subclass fills mainContainer from slot 0, the root of the mapped tree, so the other
   * five views sit inside it.
   */
  @NonNull
  public final RelativeLayout mainContainer;

  protected LayoutBatteryInfoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout batteryContainer, TextView batteryPercentage,
      ImageView batteryPercentageIcon, TextView batteryStatus, TextView labelDeviceBatteryStatus,
      RelativeLayout mainContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryContainer = batteryContainer;
    this.batteryPercentage = batteryPercentage;
    this.batteryPercentageIcon = batteryPercentageIcon;
    this.batteryStatus = batteryStatus;
    this.labelDeviceBatteryStatus = labelDeviceBatteryStatus;
    this.mainContainer = mainContainer;
  }

  @NonNull
  public static LayoutBatteryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutBatteryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true, the new tree is added to root; with false, root only supplies layout
    // params.
    return (LayoutBatteryInfoBinding)DataBindingUtil.inflate(inflater, R.layout.layout_battery_info, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBatteryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutBatteryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and not attached, so the caller must place the returned root view in a hierarchy.
    return (LayoutBatteryInfoBinding)DataBindingUtil.inflate(inflater, R.layout.layout_battery_info, null, false, component);
  }

  public static LayoutBatteryInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutBatteryInfoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from this layout. The layout id tells the base class which
    // binding to build before the cast.
    return (LayoutBatteryInfoBinding)bind(component, view, R.layout.layout_battery_info);
  }
}
