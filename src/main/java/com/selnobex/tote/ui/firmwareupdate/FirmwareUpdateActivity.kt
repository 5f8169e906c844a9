/*
 * Shows the connected device's JMicron and MCU firmware versions from PrefsUtils, and offers an
 * update button when a server response is stored. The view method startFirmwareUpgrade flags the
 * click in prefs, shows the DialogFirmwareUpdate and disables the button. When a dialog is
 * dismissed, onDismiss re-reads prefs to refresh the versions and report success or failure.
 * Device error, ejection, disconnection and no-device events arrive on the main thread and close
 * the screen.
 */
package com.selnobex.tote.ui.firmwareupdate

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.selnobex.tote.BaseApplication
import com.selnobex.tote.R
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.databinding.ActivityFirmwareUpdateBinding
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.firmwareupdate.dialog.DialogFirmwareUpdate
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.setVisible

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class FirmwareUpdateActivity :
  BaseActivity<ActivityFirmwareUpdateBinding, FirmwareUpdateActivityView, FirmwareUpdateActivityViewModel>(),
  FirmwareUpdateActivityView,
  DialogInterface.OnDismissListener {

  /**
   * Holds the stored versions, device name and server responses. It is lateinit, so
   * onComponentCreated must inject it before onCreate reads it, or access throws
   * UninitializedPropertyAccessException.
   */
  @Inject
  lateinit var prefs: PrefsUtils

  /**
   * Created on first use and kept for the activity's lifetime, so repeated startFirmwareUpgrade
   * calls show the same dialog instance.
   */
  private val dialogFirmwareUpdate: DialogFirmwareUpdate by lazy { DialogFirmwareUpdate.newInstance(true) }

  override fun layoutId(): Int? {
    return R.layout.activity_firmware_update
  }

  override fun onComponentCreated(component: ActivityComponent) {
    component.inject(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    initializeToolbar()
    binding.textJmicronFirmwareVersion.text =
      String.format(getString(R.string.jmicron_version), prefs.jMicronVersion)
    binding.textMcuFirmwareVersion.text =
      String.format(getString(R.string.mcu_version), prefs.mcuVersion)
    binding.labelFirmwareMessage.text =
      String.format(getString(R.string.firmware_message), prefs.connectedDeviceName)
    // INVISIBLE hides the container but keeps its layout space, unlike GONE.
    binding.updateContainer.visibility = View.INVISIBLE
    // Pivots of 0.5 relative to self rotate the image around its centre, from 0° to 180° in each
    // 300 ms cycle. With the default restart mode, each repeat jumps back to 0°.
    val anim = RotateAnimation(
      0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
      Animation.RELATIVE_TO_SELF, 0.5f
    )

    anim.duration = 300L
    anim.repeatCount = Animation.INFINITE

    binding.imageUpdaate.startAnimation(anim)

    // The update button is only offered when the server reported a pending firmware
    if (prefs.jMicronServerResponse.isBlank() &&
      prefs.jMicronServerResponse.isEmpty() &&
      prefs.mcuServerResponse.isBlank() &&
      prefs.mcuServerResponse.isEmpty()
    ) {
      // An empty string is also blank, so this branch runs only when both responses are empty. A
      // single non-empty response, such as an MCU response with an empty JMicron one, enables the
      // button.
      buttonEnable(false)
    } else {
      buttonEnable(true)
    }
  }

  private fun initializeToolbar() {
    setSupportActionBar(binding.toolbar)
    supportActionBar?.setTitle(getString(R.string.update_firmware))
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setHomeButtonEnabled(true)
  }

  /**
   * The toolbar's up arrow closes this activity instead of navigating to a parent; other items go
   * to the superclass.
   */
  override fun onOptionsItemSelected(item: MenuItem?): Boolean {
    if (item?.itemId == android.R.id.home) {
      finish()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  override fun showToast(messageId: Int) {
    showMessage(getString(messageId))
  }

  /**
   * Records the click in prefs before showing the dialog, then disables the button so it cannot
   * start another update while the dialog is up.
   */
  override fun startFirmwareUpgrade() {
    prefs.didUserClickedFirmwareUpdate = true
    dialogFirmwareUpdate.show(
      supportFragmentManager,
      getString(R.string.label_upgrade_fragment)
    )
    buttonEnable(false)
  }

  private fun showUnderDevelopment() {
    Toast.makeText(this, "Under development", Toast.LENGTH_SHORT).show()
  }

  private fun showMessage(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
  }

  /**
   * These subscribers run on the main thread, where finish() and view changes belong; each of
   * these device events closes the screen.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun getMessage(event: BaseApplication.DeviceRelatedEvents.ConnectedDeviceError) {
    Timber.d("FirmwareUpdateActivity.getMessage ConnectedDeviceError")
    finish()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun getMessage(event: BaseApplication.DeviceRelatedEvents.DisconnectedDeviceList) {
    Timber.d("FirmwareUpdateActivity.getMessage DisconnectedDeviceList")
    finish()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun getMessage(event: BaseApplication.DeviceRelatedEvents.onDeviceEjected) {
    finish()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun getMessage(event: BaseApplication.DeviceRelatedEvents.OnConnectionChanged) {
    Timber.d("FirmwareUpdateActivity.getMessage OnConnectionChanged")
    // Only a disconnect closes the screen; an event reporting a connection is ignored.
    if (!event.isConnected) {
      finish()
    }
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  fun getMessage(event: BaseApplication.DeviceRelatedEvents.NoExternalDeviceFound) {
    finish()
  }

  /**
   * One flag drives setVisible, the background colour (turtle_green or grayish), isEnabled and
   * isFocusable together.
   */
  override fun buttonEnable(enabled: Boolean) {
    binding.buttonUpdate.setVisible(enabled)
    if (enabled)
      binding.buttonUpdate.setBackgroundColor(ContextCompat.getColor(this@FirmwareUpdateActivity, R.color.turtle_green))
    else
      binding.buttonUpdate.setBackgroundColor(ContextCompat.getColor(this@FirmwareUpdateActivity, R.color.grayish))
    binding.buttonUpdate.isEnabled = enabled
    binding.buttonUpdate.isFocusable = enabled
  }

  /**
   * Refreshes the version labels from prefs after the dialog closes. If both server responses are
   * empty, the update counts as complete. Anything left in either one counts as a failure and
   * re-enables the button for another try.
   */
  override fun onDismiss(dialog: DialogInterface) {
    binding.textJmicronFirmwareVersion.text =
      String.format(getString(R.string.jmicron_version), prefs.jMicronVersion)
    binding.textMcuFirmwareVersion.text =
      String.format(getString(R.string.mcu_version), prefs.mcuVersion)
    if (prefs.jMicronServerResponse.isBlank() &&
      prefs.jMicronServerResponse.isEmpty() &&
      prefs.mcuServerResponse.isBlank() &&
      prefs.mcuServerResponse.isEmpty()
    ) {
      buttonEnable(false)
      showMessage(getString(R.string.message_firmwware_update_complete))
    } else {
      buttonEnable(true)
      showMessage(getString(R.string.message_firmwware_update_failed))
    }
  }

  override fun showDialogInternetNotConnected() {
    val builder = AlertDialog.Builder(this)
    builder.setTitle(getString(R.string.no_internet_title))
    builder.setMessage(getString(R.string.no_internet_sub_title))

    //set listeners for dialog buttons
    builder.setPositiveButton(android.R.string.ok) { dialog, _ ->
      dialog?.cancel()
      // Only the OK button posts this telemetry event; dismissing the dialog with back skips it.
      postButtonClickEvent(TelemetryActivityConstants.firmwareUpdateActivityNoInternetDialogButtonClickedId)
    }

    builder.setCancelable(true)
    builder.show()
  }

  /**
   * Built like the no-internet dialog, except that the telemetry event is posted before the dialog
   * is cancelled.
   */
  override fun showDialogTaskInProgress() {
    val builder = AlertDialog.Builder(this)
    builder.setTitle(getString(R.string.task_in_progress_title))
    builder.setMessage(getString(R.string.task_in_progress_message))

    //set listeners for dialog buttons
    builder.setPositiveButton(android.R.string.ok) { dialog, _ ->
      postButtonClickEvent(TelemetryActivityConstants.firmwareUpdateActivityOperationInProcessButtonClickedId)
      dialog?.cancel()
    }

    builder.setCancelable(true)
    builder.show()
  }
}
