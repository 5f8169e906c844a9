/*
 * When run, has the view model handle a device disconnect, then initialize the preview index.
 */
package com.selnobex.tote.ui.home

internal class EjectClickedRunnable(private val menu: PrepareMenuListener) : Runnable {

    override fun run() {
        menu.activity.viewModel.handleNavigationOnDeviceDisconnected()
        menu.activity.viewModel.initializePreviewIndex()
    }
}
