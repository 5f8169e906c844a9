/*
 * When run, loads the volume index from the database given at construction through the view model,
 * then refreshes the selection tint on the UI thread; unlike the storage runnables, it leaves the
 * stored storage type unchanged.
 */
package com.selnobex.tote.ui.home

import com.selnobex.tote.dbinterface.AppDatabase

internal class IndexVolumeClickedRunnable(
    private val menu: PrepareMenuListener, private val appDatabase: AppDatabase
) : Runnable {

    override fun run() {
        menu.activity.viewModel.loadIndexForVolume(appDatabase)
        menu.activity.runOnUiThread {
            menu.activity.binding.navigationView.updateSelectionTint()
        }
    }
}
