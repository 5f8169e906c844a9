/*
 * When run, asks the view model to load the save destination from the file source given at
 * construction.
 */
package com.selnobex.tote.ui.home

import com.galmefen.storage_sdk.StorageSDKFileSource

internal class SaveToStorageClickedRunnable(
    private val menu: PrepareMenuListener, private val saveToPathStorageSDKFileSource: StorageSDKFileSource
) : Runnable {
    override fun run() {
        menu.activity.viewModel.loadSaveToStorage(saveToPathStorageSDKFileSource)
    }
}
