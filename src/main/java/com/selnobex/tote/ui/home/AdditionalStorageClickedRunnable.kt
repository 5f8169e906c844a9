/*
 * When run, loads external storage at the path given at construction through the activity's view
 * model, stores storage type 1 in preferences, then refreshes the navigation selection tint.
 */
package com.selnobex.tote.ui.home

internal class AdditionalStorageClickedRunnable(
        private val menu: PrepareMenuListener, private val safPath: String
) : Runnable {

    override fun run() {
        menu.activity.viewModel.loadExternalStorage(safPath)
        // external storage
        menu.activity.prefs.musicPlayerStorageType = 1
        // The tint change touches a view, so it is posted to the UI thread.
        menu.activity.runOnUiThread {
            menu.activity.binding.navigationView.updateSelectionTint()
        }
    }
}
