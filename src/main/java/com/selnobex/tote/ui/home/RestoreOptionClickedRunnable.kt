/*
 * When run, launches the restore screen for a result; the activity's result handling has to check
 * for the same request code.
 */
package com.selnobex.tote.ui.home

import android.content.Intent

import com.selnobex.tote.ui.restore.RestoreActivity

internal class RestoreOptionClickedRunnable(private val menu: PrepareMenuListener) : Runnable {
    override fun run() {
        // 2000: request code for the restore result
        menu.activity.startActivityForResult(
            Intent(menu.activity, RestoreActivity::class.java), 2000
        )
    }
}
