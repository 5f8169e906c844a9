/*
 * Confirm handler for the index info dialog: confirming only dismisses it.
 */
package com.selnobex.tote.ui.home

import android.content.DialogInterface

import com.selnobex.tote.utils.UiUtils

class IndexInfoDialogListener : UiUtils.ConfirmDialogListener {

    override fun onConfirmClicked(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
