/*
 * Typed binding for the firmware update screen. It exposes the update button, auto-update switch,
 * toolbar, container, image, and the message and version text views as final fields, plus the
 * bindable FirmwareUpdateActivityViewModel. Instances come from the static inflate overloads,
 * which build the tree from activity_firmware_update, or from bind, which wraps a tree already
 * inflated from that layout. Both paths go through ViewDataBinding and produce a concrete subclass
 * that implements setViewModel, and the overloads without a DataBindingComponent use
 * DataBindingUtil's default component.
 */
package com.selnobex.tote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.ui.firmwareupdate.FirmwareUpdateActivityViewModel;

public abstract class ActivityFirmwareUpdateBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonUpdate;

  @NonNull
  public final ImageView imageUpdaate;

  @NonNull
  public final TextView labelFirmwareMessage;

  /**
   * This is the platform Switch, not an AppCompat or Material variant, so code that reads its
   * checked state uses the framework API.
   */
  @NonNull
  public final Switch switchAutoUpdate;

  @NonNull
  public final TextView textFirmwareCompletionMessage;

  @NonNull
  public final TextView textFirmwareUpdateMessage;

  @NonNull
  public final TextView textJmicronFirmwareVersion;

  @NonNull
  public final TextView textMcuFirmwareVersion;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout updateContainer;

  /**
   * Only a subclass's setViewModel writes this field, so getViewModel returns null until then.
   */
  @Bindable
  protected FirmwareUpdateActivityViewModel mViewModel;

  /**
   * Assigns each view field once; because all of them are final, a binding never swaps its views
   * after construction.
   */
  protected ActivityFirmwareUpdateBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button buttonUpdate, ImageView imageUpdaate,
      TextView labelFirmwareMessage, Switch switchAutoUpdate,
      TextView textFirmwareCompletionMessage, TextView textFirmwareUpdateMessage,
      TextView textJmicronFirmwareVersion, TextView textMcuFirmwareVersion, Toolbar toolbar,
      RelativeLayout updateContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonUpdate = buttonUpdate;
    this.imageUpdaate = imageUpdaate;
    this.labelFirmwareMessage = labelFirmwareMessage;
    this.switchAutoUpdate = switchAutoUpdate;
    this.textFirmwareCompletionMessage = textFirmwareCompletionMessage;
    this.textFirmwareUpdateMessage = textFirmwareUpdateMessage;
    this.textJmicronFirmwareVersion = textJmicronFirmwareVersion;
    this.textMcuFirmwareVersion = textMcuFirmwareVersion;
    this.toolbar = toolbar;
    this.updateContainer = updateContainer;
  }

  /**
   * Subclasses implement this method; this class holds the field but never writes it.
   */
  public abstract void setViewModel(@Nullable FirmwareUpdateActivityViewModel viewModel);

  @Nullable
  public FirmwareUpdateActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflation happens in this four-argument overload; the three-argument one only adds the default
   * component.
   */
  @NonNull
  public static ActivityFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return ViewDataBinding.<ActivityFirmwareUpdateBinding>inflateInternal(inflater, com.selnobex.tote.R.layout.activity_firmware_update, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent and false attachment give a detached root, which the caller must install itself.
   */
  @NonNull
  public static ActivityFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return ViewDataBinding.<ActivityFirmwareUpdateBinding>inflateInternal(inflater, com.selnobex.tote.R.layout.activity_firmware_update, null, false, bindingComponent);
  }

  public static ActivityFirmwareUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing view tree, and the cast holds only if that tree came from
   * activity_firmware_update.
   */
  public static ActivityFirmwareUpdateBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityFirmwareUpdateBinding)bind(bindingComponent, view, com.selnobex.tote.R.layout.activity_firmware_update);
  }
}
