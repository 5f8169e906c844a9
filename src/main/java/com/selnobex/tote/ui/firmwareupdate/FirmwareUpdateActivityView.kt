/*
 * Calls the firmware update screen answers to: toasts, starting the upgrade, the update button and
 * two alerts.
 */
package com.selnobex.tote.ui.firmwareupdate

import com.selnobex.tote.ui.base.MvvmView

interface FirmwareUpdateActivityView : MvvmView {
  fun showToast(messageId: Int)
  fun startFirmwareUpgrade()
  fun buttonEnable(enabled: Boolean)
    fun showDialogInternetNotConnected()
    fun showDialogTaskInProgress()
}
