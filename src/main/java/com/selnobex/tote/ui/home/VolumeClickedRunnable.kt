/*
 * When run, loads the volume given at construction through the view model, stores storage type 2
 * in preferences, then refreshes the navigation selection tint.
 */
package com.selnobex.tote.ui.home

import com.galmefen.storage_sdk.StorageSDKVolume

internal class VolumeClickedRunnable(
    private val menu: PrepareMenuListener, private val volume: StorageSDKVolume
) : Runnable {

    override fun run() {
        menu.activity.viewModel.loadToteVolume(volume)
        // tote volume
        menu.activity.prefs.musicPlayerStorageType = 2
        // The tint change touches a view, so it is posted to the UI thread.
        menu.activity.runOnUiThread {
            menu.activity.binding.navigationView.updateSelectionTint()
        }
    }
}
