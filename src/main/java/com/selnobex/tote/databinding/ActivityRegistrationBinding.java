/*
 * Declares the typed handle to the registration layout. It holds thirteen public view references
 * (the first name, last name and email inputs with their layouts, the offers switch, the progress
 * bar, the toolbar and the text views) plus the bindable view model that the implementing subclass
 * observes. The inflate overloads all funnel into DataBindingUtil.inflate with
 * R.layout.activity_registration, and the bind overloads wrap a view that is already inflated. A
 * caller gets an instance from one of these factories and then calls setViewModel to start data
 * flowing.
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

public abstract class ActivityRegistrationBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once in the constructor from the mapped slots, so it stays
   * tied to the one view tree this binding was created for.
   */
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText emailEditText;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout emailTextInputLayout;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText firstNameEditText;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout firstNameTextInputLayout;

  @NonNull
  public final android.widget.ImageView imageTote;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText lastNameEditText;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout lastNameTextInputLayout;

  @NonNull
  public final android.widget.ProgressBar progressNetwork;

  @NonNull
  public final android.widget.Switch switchOffers;

  @NonNull
  public final android.widget.TextView termsAndCondition;

  @NonNull
  public final android.widget.TextView textMessage;

  @NonNull
  public final android.widget.TextView textTitle;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Holds the model last passed to setViewModel. It may be null, and the subclass then binds empty
   * text, an invisible progress bar and a button without a click action.
   */
  @Bindable
  protected com.selnobex.tote.ui.registration.RegistrationViewModel mViewModel;

  /**
   * _localFieldCount tells the parent how many observable objects this binding tracks. The view
   * arguments are stored field by field in the same order they are declared.
   */
  protected ActivityRegistrationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.google.android.material.textfield.TextInputEditText emailEditText, com.google.android.material.textfield.TextInputLayout emailTextInputLayout, com.google.android.material.textfield.TextInputEditText firstNameEditText, com.google.android.material.textfield.TextInputLayout firstNameTextInputLayout, android.widget.ImageView imageTote, com.google.android.material.textfield.TextInputEditText lastNameEditText, com.google.android.material.textfield.TextInputLayout lastNameTextInputLayout, android.widget.ProgressBar progressNetwork, android.widget.Switch switchOffers, android.widget.TextView termsAndCondition, android.widget.TextView textMessage, android.widget.TextView textTitle, androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailEditText = emailEditText;
    this.emailTextInputLayout = emailTextInputLayout;
    this.firstNameEditText = firstNameEditText;
    this.firstNameTextInputLayout = firstNameTextInputLayout;
    this.imageTote = imageTote;
    this.lastNameEditText = lastNameEditText;
    this.lastNameTextInputLayout = lastNameTextInputLayout;
    this.progressNetwork = progressNetwork;
    this.switchOffers = switchOffers;
    this.termsAndCondition = termsAndCondition;
    this.textMessage = textMessage;
    this.textTitle = textTitle;
    this.toolbar = toolbar;
  }

  /**
   * Abstract so the subclass can both store the model and register it for change tracking before
   * it schedules a rebind.
   */
  public abstract void setViewModel(@Nullable com.selnobex.tote.ui.registration.RegistrationViewModel viewModel);

  @Nullable
  public com.selnobex.tote.ui.registration.RegistrationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // getDefaultComponent returns whatever default component has been installed, which may be
    // null, and the component parameter below accepts null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated tree is added to root. The cast relies on this layout
    // being bound to this class.
    return (ActivityRegistrationBinding)DataBindingUtil.inflate(inflater, R.layout.activity_registration, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflating with a null parent and without attaching means the root element's layout
    // parameters are not resolved against any parent.
    return (ActivityRegistrationBinding)DataBindingUtil.inflate(inflater, R.layout.activity_registration, null, false, component);
  }

  public static ActivityRegistrationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityRegistrationBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Uses the parent class's bind for a view of this layout that already exists, instead of
    // inflating a new one.
    return (ActivityRegistrationBinding)bind(component, view, R.layout.activity_registration);
  }
}
