/*
 * Singleton click handler that cancels the clicked dialog and ignores a null one.
 */
package com.selnobex.tote.ui.home

import android.content.DialogInterface

object NoInternetDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        dialogInterface?.cancel()
    }
}
