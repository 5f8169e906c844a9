/*
 * When run, loads local phone storage through the view model, stores storage type 0 in
 * preferences, and refreshes the selection tint on the UI thread.
 */
package com.selnobex.tote.ui.home

internal class PhoneStorageClickedRunnable(private val menu: PrepareMenuListener) : Runnable {

    override fun run() {
        menu.activity.viewModel.loadLocalStorage()
        // local phone storage
        menu.activity.prefs.musicPlayerStorageType = 0
        menu.activity.runOnUiThread {
            menu.activity.binding.navigationView.updateSelectionTint()
        }
    }
}
