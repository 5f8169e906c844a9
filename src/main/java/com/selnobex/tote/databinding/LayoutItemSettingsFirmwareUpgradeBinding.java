/*
 * Declares the typed view handles of the firmware-upgrade settings row and the static ways to
 * obtain a binding for it. Every inflate overload ends in DataBindingUtil.inflate with
 * R.layout.layout_item_settings_firmware_upgrade. Where the caller omits them, the overloads fill
 * in the default component, or a null parent with no attaching. bind wraps a view already inflated
 * from that layout. The constructor only stores the views a subclass passes in, so the subclass
 * decides which inflated view lands in which field.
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
 * Binding for layout_item_settings_firmware_upgrade, the firmware row of the settings list.
 */
public abstract class LayoutItemSettingsFirmwareUpgradeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imgNavigationArrow;

  @NonNull
  public final android.view.View separater;

  @NonNull
  public final android.widget.TextView settingsCurrentFirmware;

  @NonNull
  public final android.widget.TextView settingsTitle;

  @NonNull
  public final android.widget.TextView settingsUpgradeFirmware;

  /**
   * The views arrive in field-name order, not layout order. A subclass must pass each view into
   * the matching parameter, as its casts are the only type check.
   */
  protected LayoutItemSettingsFirmwareUpgradeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.ImageView imgNavigationArrow,
      android.view.View separater,
      android.widget.TextView settingsCurrentFirmware,
      android.widget.TextView settingsTitle,
      android.widget.TextView settingsUpgradeFirmware) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgNavigationArrow = imgNavigationArrow;
    this.separater = separater;
    this.settingsCurrentFirmware = settingsCurrentFirmware;
    this.settingsTitle = settingsTitle;
    this.settingsUpgradeFirmware = settingsUpgradeFirmware;
  }

  @NonNull
  public static LayoutItemSettingsFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent supplies whatever component was set globally, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemSettingsFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (LayoutItemSettingsFirmwareUpgradeBinding)DataBindingUtil.<LayoutItemSettingsFirmwareUpgradeBinding>inflate(inflater, R.layout.layout_item_settings_firmware_upgrade, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemSettingsFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemSettingsFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false returns a detached row; the caller must add its root
    // view to a parent.
    return (LayoutItemSettingsFirmwareUpgradeBinding)DataBindingUtil.<LayoutItemSettingsFirmwareUpgradeBinding>inflate(inflater, R.layout.layout_item_settings_firmware_upgrade, null, false, component);
  }

  public static LayoutItemSettingsFirmwareUpgradeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutItemSettingsFirmwareUpgradeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Passes the layout id along with the view so the base class can match the view to this
    // layout's binding.
    return (LayoutItemSettingsFirmwareUpgradeBinding)bind(component, view, R.layout.layout_item_settings_firmware_upgrade);
  }
}
