/*
 * When run, asks the activity behind the menu listener to navigate to its backup screen.
 */
package com.selnobex.tote.ui.home

internal class BackupOptionClickedRunnable(private val menu: PrepareMenuListener) : Runnable {

    override fun run() {
        menu.activity.navigateToBackupActivity()
    }
}
