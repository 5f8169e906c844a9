/*
 * Shows a full-screen, non-cancelable dialog that warns about a firmware upgrade and, when opened
 * for a manual update, runs it. newInstance stores the manual flag in the arguments, and onCreate
 * reads it back. onViewCreated fills in the warning text and image, then calls updateFirmware only
 * for a manual update on first creation. updateFirmware runs the drive manager's update on an IO
 * thread and dismisses on the main thread after success or error. If the file queue is busy, it
 * dismisses at once. Each dismissal is passed on to the host activity when it listens, and
 * onDestroy disposes the running subscription.
 */
package com.selnobex.tote.ui.firmwareupdate.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.selnobex.tote.AppConstants
import com.selnobex.tote.ExternalDriveManager
import com.selnobex.tote.R
import com.selnobex.tote.databinding.DialogFirmwareUpdateBinding
import com.selnobex.tote.firmware.ToolkitScsiManager
import com.selnobex.tote.injection.component.FragmentComponent
import com.selnobex.tote.ui.base.BaseDialogFragment
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.file.FileOperationQueue
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class DialogFirmwareUpdate : BaseDialogFragment<DialogFirmwareUpdateBinding, DialogFirmwareUpdateView, DialogFirmwareUpdateViewModel>(), DialogFirmwareUpdateView {

    @Inject
    lateinit var prefs: PrefsUtils

    @Inject
    lateinit var toolkitScsiManager: ToolkitScsiManager

    @Inject
    lateinit var externalDriveManager: ExternalDriveManager

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var fileOperationQueue: FileOperationQueue

    /**
     * Stays false when the fragment has no arguments bundle, which gives a warning-only dialog.
     */
    private var isManualUpdateFlag = false

    private var firmwareUpdateDisposable: Disposable? = null

    override val layoutId: Int
        get() = R.layout.dialog_firmware_update

    override fun onComponentCreated(component: FragmentComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            isManualUpdateFlag = arguments!!.getBoolean(AppConstants.INTENT_MANUAL_FIRMWARE_UPDATE, false)
        }
        isCancelable = false
        // Kept across a screen rotation, so the running update still dismisses this dialog.
        retainInstance = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        // Assumes the dialog already has a window. Android requires requestFeature to run before
        // content is added, which is why it is called here in onCreateDialog.
        val window: Window = dialog.window!!
        window.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog?.window?.run {
            // Stretches the window to fill the screen with an opaque white background, hiding the
            // activity beneath.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener returns false for every key, so it consumes nothing. Default handling then
        // runs, and with cancel disabled that does not close the dialog.
        dialog!!.setOnKeyListener { _, _, _ -> false }

        binding?.run {
            // The connected device name from prefs fills the single placeholder in the warning
            // format string.
            textMessage?.text = String.format(getString(R.string.upgrade_warning_message), this@DialogFirmwareUpdate.prefs.connectedDeviceName)
        }
        // Glide uses the image view's context. If the binding or the image view is missing, this
        // throws a NullPointerException.
        Glide.with(binding?.imageUpgrade?.context!!)
                .load(R.raw.upgrade_firmware)
                .into(binding?.imageUpgrade ?: throw NullPointerException())

        // Only a manual update starts at once, and not again when the dialog is recreated;
        // otherwise the dialog just shows the warning.
        if (isManualUpdateFlag && savedInstanceState == null) {
            updateFirmware()
        }
    }

    @SuppressLint("CheckResult")
    private fun updateFirmware() {
        // When a file operation is in progress, the dialog closes without updating, so firmware
        // work never overlaps a queued file operation.
        if (!fileOperationQueue.isOperationInProgress()) {
            // The disposable is kept so that onDestroy can cancel the update.
            firmwareUpdateDisposable = externalDriveManager.updateFirmwareForDevice()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        dismiss()
                    }) {
                        // A failure is logged and then handled the same way as success, so the
                        // host activity sees a dismissal either way.
                        Log.e("DialogFirmwareUpdate", "Firmware update failed", it)
                        dismiss()
                    }
        } else {
            dismiss()
        }
    }

    override fun onDestroy() {
        // Disposing here stops the success and error callbacks from running after destruction.
        // Because the instance is retained, rotation does not reach this point.
        firmwareUpdateDisposable?.dispose()
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // Forwards the dismissal only when the host activity implements OnDismissListener.
        if (activity is DialogInterface.OnDismissListener) {
            (activity as DialogInterface.OnDismissListener?)!!.onDismiss(dialog)
        }
    }

    companion object {
        /**
         * The flag travels in the arguments bundle rather than a constructor, so the fragment can
         * be rebuilt with the same value.
         */
        fun newInstance(isManualUpdate: Boolean = false): DialogFirmwareUpdate {
            val fragment = DialogFirmwareUpdate()
            val args = Bundle()
            args.putBoolean(AppConstants.INTENT_MANUAL_FIRMWARE_UPDATE, isManualUpdate)
            fragment.arguments = args
            return fragment
        }
    }
}
