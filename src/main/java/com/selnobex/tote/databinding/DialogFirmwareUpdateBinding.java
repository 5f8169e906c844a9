/*
 * Declares the firmware-update dialog binding: public image and message views, a bindable view
 * model, and factories for the dialog_firmware_update layout. setViewModel is left to the
 * subclass, which records the change for rebinding, while getViewModel just returns the field that
 * subclass writes. Each inflate and bind overload routes to DataBindingUtil or the parent's bind,
 * using the default DataBindingComponent when none is passed.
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

public abstract class DialogFirmwareUpdateBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imageUpgrade;

  @NonNull
  public final android.widget.TextView textMessage;

  /**
   * Null until a view model is set, and getViewModel returns it unchanged.
   */
  @Bindable
  protected com.selnobex.tote.ui.firmwareupdate.dialog.DialogFirmwareUpdateViewModel mViewModel;

  protected DialogFirmwareUpdateBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView imageUpgrade, android.widget.TextView textMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageUpgrade = imageUpgrade;
    this.textMessage = textMessage;
  }

  public abstract void setViewModel(@Nullable com.selnobex.tote.ui.firmwareupdate.dialog.DialogFirmwareUpdateViewModel viewModel);

  @Nullable
  public com.selnobex.tote.ui.firmwareupdate.dialog.DialogFirmwareUpdateViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The view joins root only when attachToRoot is true, and root may be null.
    return (DialogFirmwareUpdateBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_firmware_update, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the caller must add the returned root to a container.
    return (DialogFirmwareUpdateBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_firmware_update, null, false, component);
  }

  public static DialogFirmwareUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogFirmwareUpdateBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds a view that was already inflated from this layout, with no new inflation.
    return (DialogFirmwareUpdateBinding)bind(component, view, R.layout.dialog_firmware_update);
  }
}
