/*
 * Gives typed access to the views of the activity_permissions layout (title, message, image, three
 * PermissionSwitchView toggles and a continue button) and carries a PermissionsViewModel for the
 * layout to use. Code creates the layout and binding with inflate, or wraps an already inflated
 * view with bind. Overloads without a component argument use DataBindingUtil's default component.
 * Subclasses supply the views through the protected constructor and implement setViewModel, while
 * getViewModel reads back the stored model.
 */
package com.selnobex.tote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;
import com.selnobex.tote.ui.customView.PermissionSwitchView;
import com.selnobex.tote.ui.permissions.PermissionsViewModel;

public abstract class ActivityPermissionsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnContinue;

  @NonNull
  public final ImageView imageTote;

  @NonNull
  public final PermissionSwitchView switchEula;

  @NonNull
  public final PermissionSwitchView switchPrivacy;

  @NonNull
  public final PermissionSwitchView switchTnc;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textTitle;

  @Bindable
  protected PermissionsViewModel mViewModel;

  /**
   * The subclass passes the views it found, in this order, along with the number of observable
   * fields the base class must watch.
   */
  protected ActivityPermissionsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnContinue, ImageView imageTote, PermissionSwitchView switchEula,
      PermissionSwitchView switchPrivacy, PermissionSwitchView switchTnc, TextView textMessage,
      TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.imageTote = imageTote;
    this.switchEula = switchEula;
    this.switchPrivacy = switchPrivacy;
    this.switchTnc = switchTnc;
    this.textMessage = textMessage;
    this.textTitle = textTitle;
  }

  /**
   * Subclasses define how a new model is stored and applied to the views; null is accepted.
   */
  public abstract void setViewModel(@Nullable PermissionsViewModel viewModel);

  @Nullable
  public PermissionsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityPermissionsBinding>inflate(inflater, R.layout.activity_permissions, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and false, the tree is not attached and its top view gets no layout
    // parameters from a parent.
    return DataBindingUtil.<ActivityPermissionsBinding>inflate(inflater, R.layout.activity_permissions, null, false, bindingComponent);
  }

  public static ActivityPermissionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityPermissionsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id selects the binding the base bind returns for the view, which is then cast to
    // this type.
    return (ActivityPermissionsBinding)bind(bindingComponent, view, R.layout.activity_permissions);
  }
}
