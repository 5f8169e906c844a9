/*
 * Declares the welcome screen's seven views, two buttons or images, messages and a progress bar,
 * plus a view model field, and leaves setViewModel to a concrete subclass. The inflate overloads
 * inflate the activity_welcome layout through DataBindingUtil and cast the result to this type,
 * and bind attaches to a view already inflated from that layout. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent(), so every path ends in the same two
 * DataBindingUtil calls.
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

public abstract class ActivityWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnBrowsePhone;

  /**
   * Declared as an ImageView, not a Button, so code that uses it as a button works through plain
   * View click handling.
   */
  @NonNull
  public final android.widget.ImageView btnHelp;

  @NonNull
  public final android.widget.TextView connectionMessage;

  @NonNull
  public final android.widget.ImageView imageWelcome;

  @NonNull
  public final android.widget.ProgressBar progressToteConnecting;

  @NonNull
  public final android.widget.TextView tvMessageCannotConnect;

  @NonNull
  public final android.widget.TextView tvMessageFirmwareWarning;

  /**
   * Assigned only by the subclass's setViewModel; getViewModel returns null until then.
   */
  @Bindable
  protected com.selnobex.tote.ui.welcome.WelcomeViewModel mViewModel;

  /**
   * The subclass passes the seven views already resolved, in this parameter order; each is stored
   * once in a final field.
   */
  protected ActivityWelcomeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnBrowsePhone, android.widget.ImageView btnHelp, android.widget.TextView connectionMessage, android.widget.ImageView imageWelcome, android.widget.ProgressBar progressToteConnecting, android.widget.TextView tvMessageCannotConnect, android.widget.TextView tvMessageFirmwareWarning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBrowsePhone = btnBrowsePhone;
    this.btnHelp = btnHelp;
    this.connectionMessage = connectionMessage;
    this.imageWelcome = imageWelcome;
    this.progressToteConnecting = progressToteConnecting;
    this.tvMessageCannotConnect = tvMessageCannotConnect;
    this.tvMessageFirmwareWarning = tvMessageFirmwareWarning;
  }

  public abstract void setViewModel(@Nullable com.selnobex.tote.ui.welcome.WelcomeViewModel viewModel);

  @Nullable
  public com.selnobex.tote.ui.welcome.WelcomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Equivalent to the four-argument overload with DataBindingUtil.getDefaultComponent() as the
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivityWelcomeBinding)DataBindingUtil.inflate(inflater, R.layout.activity_welcome, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attaching, so the caller must add the returned root to a hierarchy.
    return (ActivityWelcomeBinding)DataBindingUtil.inflate(inflater, R.layout.activity_welcome, null, false, component);
  }

  public static ActivityWelcomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityWelcomeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Uses the inherited static ViewDataBinding.bind with this layout id; the cast assumes the
    // view was inflated from activity_welcome.
    return (ActivityWelcomeBinding)bind(component, view, R.layout.activity_welcome);
  }
}
