/*
 * Function object that builds a new firmware update dialog through newInstance on each invocation.
 */
package com.selnobex.tote.ui.home

import com.selnobex.tote.ui.firmwareupdate.dialog.DialogFirmwareUpdate

internal object DialogFirmwareUpdateFactory : () -> DialogFirmwareUpdate {
    override fun invoke() = DialogFirmwareUpdate.newInstance()
}
