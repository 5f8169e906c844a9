/*
 * Binds the firmware update screen's view model to its views. The constructor maps the layout's
 * eleven views into fields, and setViewModel and observed changes set dirty flags and ask for a
 * rebind. executeBindings later pushes the model's checked state to the auto-update switch and
 * installs the switch and update-button listeners. Flag bit 0x1 means the view model changed; bit
 * 0x2 means everything is invalid.
 */
package com.selnobex.tote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

public class ActivityFirmwareUpdateBindingImpl extends ActivityFirmwareUpdateBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slot 0 is the root layout, which has no
    // entry here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.text_jmicron_firmware_version, 2);
    sViewsWithIds.put(R.id.text_mcu_firmware_version, 3);
    sViewsWithIds.put(R.id.switch_auto_update, 4);
    sViewsWithIds.put(R.id.label_firmware_message, 5);
    sViewsWithIds.put(R.id.update_container, 6);
    sViewsWithIds.put(R.id.image_updaate, 7);
    sViewsWithIds.put(R.id.text_firmware_update_message, 8);
    sViewsWithIds.put(R.id.text_firmware_completion_message, 9);
    sViewsWithIds.put(R.id.button_update, 10);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityFirmwareUpdateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is the size of the bindings array: the root plus the ten ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private ActivityFirmwareUpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves one observed-field slot, which updateRegistration(0, ...) uses for the view
    // model.
    super(bindingComponent, root, 1
        , (android.widget.Button) bindings[10]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (android.widget.Switch) bindings[4]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (android.widget.RelativeLayout) bindings[6]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Replaces the all-ones starting value with 0x2, so the first executeBindings still runs the
    // whole block.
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
    // 32 is BR.viewModel; any other id is refused by returning false.
    if (32 == variableId) {
      setViewModel((com.selnobex.tote.ui.firmwareupdate.FirmwareUpdateActivityViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.selnobex.tote.ui.firmwareupdate.FirmwareUpdateActivityViewModel ViewModel) {
    // Observes the new model at slot 0 so that its property changes reach onFieldChange.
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
      // Any change on the view model marks bit 0x1; a change on any other slot is ignored.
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
      // Flags are read and cleared under the lock, so a change arriving during binding sets fresh
      // flags for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.selnobex.tote.ui.firmwareupdate.FirmwareUpdateActivityViewModel viewModel = mViewModel;
    // With a null model, the switch is unchecked and both listeners are cleared.
    if ((dirtyFlags & 0x3L) != 0) {
      boolean checked = viewModel != null && viewModel.getChecked();
      // Comparing first avoids calling setChecked when the switch already shows the value.
      if (this.switchAutoUpdate.isChecked() != checked) {
          this.switchAutoUpdate.setChecked(checked);
      }
      // The user's toggle is written both to checked and to the auto-update setting.
      this.switchAutoUpdate.setOnCheckedChangeListener(viewModel == null ? null : (android.widget.CompoundButton.OnCheckedChangeListener) (buttonView, isChecked) -> {
          viewModel.setChecked(isChecked);
          viewModel.setAutoUpdate(isChecked);
      });
      this.buttonUpdate.setOnClickListener(viewModel == null ? null : (View.OnClickListener) v -> viewModel.doUpdate());
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
