/*
 * View contract for the firmware dialog; it adds nothing to MvvmView.
 */
package com.selnobex.tote.ui.firmwareupdate.dialog

import com.selnobex.tote.ui.base.MvvmView

interface DialogFirmwareUpdateView : MvvmView
