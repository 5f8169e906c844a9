/*
 * Gives typed access to the views of the activity_on_boarding_telemetry layout: the header, image,
 * share-usage container with its switch, and the footer with its label and get-started button.
 * Code either calls inflate to create the layout together with its binding, or calls bind on a
 * view that is already inflated. Overloads without a component argument use DataBindingUtil's
 * default component and forward to the versions that take one. The concrete subclass finds each
 * view and passes it to the protected constructor, which stores it in a final field.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

public abstract class ActivityOnBoardingTelemetryBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonGetStarted;

  @NonNull
  public final TextView label;

  @NonNull
  public final RelativeLayout onBoardingShareUsageContainer;

  @NonNull
  public final RelativeLayout onBoardingTelemetryFooter;

  @NonNull
  public final TextView onBoardingTelemetryHeader;

  @NonNull
  public final ImageView onBoardingTelemetryImage;

  @NonNull
  public final Switch switchAutoUpdate;

  /**
   * Views arrive in this parameter order from the subclass, which has already found them;
   * _localFieldCount is the number of observable fields the base class watches for changes.
   */
  protected ActivityOnBoardingTelemetryBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button buttonGetStarted, TextView label,
      RelativeLayout onBoardingShareUsageContainer, RelativeLayout onBoardingTelemetryFooter,
      TextView onBoardingTelemetryHeader, ImageView onBoardingTelemetryImage, Switch switchAutoUpdate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonGetStarted = buttonGetStarted;
    this.label = label;
    this.onBoardingShareUsageContainer = onBoardingShareUsageContainer;
    this.onBoardingTelemetryFooter = onBoardingTelemetryFooter;
    this.onBoardingTelemetryHeader = onBoardingTelemetryHeader;
    this.onBoardingTelemetryImage = onBoardingTelemetryImage;
    this.switchAutoUpdate = switchAutoUpdate;
  }

  @NonNull
  public static ActivityOnBoardingTelemetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOnBoardingTelemetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, root still provides layout parameters for the layout's top view but
    // does not receive the tree; with true the tree is added to root.
    return DataBindingUtil.<ActivityOnBoardingTelemetryBinding>inflate(inflater, R.layout.activity_on_boarding_telemetry, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityOnBoardingTelemetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOnBoardingTelemetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the returned tree is detached and its top view gets no parent layout
    // parameters until the caller places it somewhere.
    return DataBindingUtil.<ActivityOnBoardingTelemetryBinding>inflate(inflater, R.layout.activity_on_boarding_telemetry, null, false, bindingComponent);
  }

  public static ActivityOnBoardingTelemetryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityOnBoardingTelemetryBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id tells the base bind which binding to produce for the view, and the result is
    // cast to this type.
    return (ActivityOnBoardingTelemetryBinding)bind(bindingComponent, view, R.layout.activity_on_boarding_telemetry);
  }
}
