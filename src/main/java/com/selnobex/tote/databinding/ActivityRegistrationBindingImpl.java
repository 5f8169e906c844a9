/*
 * Connects the registration form to its view model in both directions. setViewModel registers the
 * model as observed field 0 and sets dirty bit 0x1, while invalidateAll sets bit 0x2, and both
 * schedule executeBindings. That pass pushes the names, the email, the progress visibility and the
 * button's state and click action into the views. On a full pass it also installs text watchers,
 * which call the inverse listeners at the end of the class; these read each edited field and write
 * it back through the model's setters.
 */
package com.selnobex.tote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

public class ActivityRegistrationBindingImpl extends ActivityRegistrationBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 0 and 1 hold the root layout and the button, which are not listed here. The thirteen
    // ids fill slots 2 to 14, so the array needs 15 entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.image_tote, 3);
    sViewsWithIds.put(R.id.text_title, 4);
    sViewsWithIds.put(R.id.text_message, 5);
    sViewsWithIds.put(R.id.first_name_text_input_layout, 6);
    sViewsWithIds.put(R.id.first_name_edit_text, 7);
    sViewsWithIds.put(R.id.last_name_text_input_layout, 8);
    sViewsWithIds.put(R.id.last_name_edit_text, 9);
    sViewsWithIds.put(R.id.email_text_input_layout, 10);
    sViewsWithIds.put(R.id.email_edit_text, 11);
    sViewsWithIds.put(R.id.switch_offers, 12);
    sViewsWithIds.put(R.id.terms_and_condition, 13);
    sViewsWithIds.put(R.id.progress_network, 14);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;
  /**
   * The button has no public field. It is driven only from executeBindings, which sets its enabled
   * state and its click listener.
   */
  @NonNull
  private final android.widget.Button mboundView1;

  public ActivityRegistrationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private ActivityRegistrationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 matches the single observed object, the view model registered at
    // index 0 in setViewModel.
    super(bindingComponent, root, 1
        , (com.google.android.material.textfield.TextInputEditText) bindings[11]
        , (com.google.android.material.textfield.TextInputLayout) bindings[10]
        , (com.google.android.material.textfield.TextInputEditText) bindings[7]
        , (com.google.android.material.textfield.TextInputLayout) bindings[6]
        , (android.widget.ImageView) bindings[3]
        , (com.google.android.material.textfield.TextInputEditText) bindings[9]
        , (com.google.android.material.textfield.TextInputLayout) bindings[8]
        , (android.widget.ProgressBar) bindings[14]
        , (android.widget.Switch) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (androidx.appcompat.widget.Toolbar) bindings[2]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView1 = (android.widget.Button) bindings[1];
    this.mboundView0.setTag(null);
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (32 == variableId) {
      setViewModel((com.selnobex.tote.ui.registration.RegistrationViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.selnobex.tote.ui.registration.RegistrationViewModel ViewModel) {
    // Registering before storing ties index 0 to the new model and drops observation of the
    // previous one. Changes in an old model therefore stop marking this binding dirty.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Any property change reported by the model, whatever its field id, sets bit 0x1 and returns
      // true so that a rebind follows.
      case 0 :
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.selnobex.tote.ui.registration.RegistrationViewModel viewModel = mViewModel;
    // Mask 0x3 runs this block for a new model, a model property change or a full invalidation.
    // Example: after setViewModel the flags are 0x1, and 0x1 & 0x3 = 1, so values are pushed but
    // the watcher block below is skipped.
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstNameEditText, viewModel != null ? viewModel.getFirstName() : null);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastNameEditText, viewModel != null ? viewModel.getLastName() : null);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailEditText, viewModel != null ? viewModel.getEmail() : null);
      // With no model the progress bar falls back to INVISIBLE, and the next line leaves the
      // button enabled.
      this.progressNetwork.setVisibility(viewModel != null ? viewModel.getProgressVisibility() : View.INVISIBLE);
      this.mboundView1.setEnabled(viewModel == null || viewModel.getButtonEnability());
      // The lambda captures the local viewModel, so a click calls the model that was current at
      // the last rebind. With no model the listener is cleared.
      this.mboundView1.setOnClickListener(viewModel == null ? null : (View.OnClickListener) v -> viewModel.doRegistration());
    }
    // Only a full invalidation, such as the one from the constructor, installs the watchers.
    // Setting a new model does not reinstall them.
    if ((dirtyFlags & 0x2L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstNameEditText, null, null, null, firstNameEditTextandroidTextAttrChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.lastNameEditText, null, null, null, lastNameEditTextandroidTextAttrChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailEditText, null, null, null, emailEditTextandroidTextAttrChanged);
    }
  }

  // Inverse bindings: what is typed goes back into the view model.
  private final androidx.databinding.InverseBindingListener firstNameEditTextandroidTextAttrChanged = () -> {
    // Reads mViewModel when the text changes rather than capturing it, so typed text goes to
    // whichever model is current. If none is set, the text is dropped.
    com.selnobex.tote.ui.registration.RegistrationViewModel viewModel = mViewModel;
    if (viewModel != null) {
      viewModel.setFirstName(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(firstNameEditText));
    }
  };
  private final androidx.databinding.InverseBindingListener lastNameEditTextandroidTextAttrChanged = () -> {
    com.selnobex.tote.ui.registration.RegistrationViewModel viewModel = mViewModel;
    if (viewModel != null) {
      viewModel.setLastName(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(lastNameEditText));
    }
  };
  /**
   * Follows the same pattern as the two name listeners, writing the email text through setEmail.
   */
  private final androidx.databinding.InverseBindingListener emailEditTextandroidTextAttrChanged = () -> {
    com.selnobex.tote.ui.registration.RegistrationViewModel viewModel = mViewModel;
    if (viewModel != null) {
      viewModel.setEmail(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailEditText));
    }
  };

  /**
   * Starts as all ones, but the constructor's invalidateAll sets it to 0x2 before any pass runs,
   * so the first pass installs the watchers.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
