/*
 * Exposes the four id'd views of the drive title row as final typed fields: the device name label,
 * the battery icon, the percentage text and the eject image. The inflate and bind overloads
 * resolve to the view_external_storage_title_with_battery layout through DataBindingUtil or
 * ViewDataBinding. Where the caller gives no DataBindingComponent, they substitute the default
 * one. The protected constructor, called by the concrete subclass, sets the fields once.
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
 * Binding for view_external_storage_title_with_battery (layout-v21 only), the drive title
 * with its battery state in the side navigation.
 */
public abstract class ViewExternalStorageTitleWithBatteryBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView batteryPercentage;

  @NonNull
  public final android.widget.ImageView batteryPercentageIcon;

  @NonNull
  public final android.widget.ImageView eject;

  @NonNull
  public final android.widget.TextView labelDeviceName;

  /**
   * Parameters are in alphabetical field order, and the subclass maps its slots to them out of
   * order, so both lists must change together.
   */
  protected ViewExternalStorageTitleWithBatteryBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.TextView batteryPercentage,
      android.widget.ImageView batteryPercentageIcon,
      android.widget.ImageView eject,
      android.widget.TextView labelDeviceName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryPercentage = batteryPercentage;
    this.batteryPercentageIcon = batteryPercentageIcon;
    this.eject = eject;
    this.labelDeviceName = labelDeviceName;
  }

  @NonNull
  public static ViewExternalStorageTitleWithBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the title row is also added to root; with false, root is only used to
   * build layout params.
   */
  @NonNull
  public static ViewExternalStorageTitleWithBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ViewExternalStorageTitleWithBatteryBinding)DataBindingUtil.<ViewExternalStorageTitleWithBatteryBinding>inflate(inflater, R.layout.view_external_storage_title_with_battery, root, attachToRoot, component);
  }

  @NonNull
  public static ViewExternalStorageTitleWithBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the row's root gets no container layout params until the caller adds it.
   */
  @NonNull
  public static ViewExternalStorageTitleWithBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ViewExternalStorageTitleWithBatteryBinding)DataBindingUtil.<ViewExternalStorageTitleWithBatteryBinding>inflate(inflater, R.layout.view_external_storage_title_with_battery, null, false, component);
  }

  public static ViewExternalStorageTitleWithBatteryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast narrows the ViewDataBinding that the base bind returns.
   */
  public static ViewExternalStorageTitleWithBatteryBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ViewExternalStorageTitleWithBatteryBinding)bind(component, view, R.layout.view_external_storage_title_with_battery);
  }
}
