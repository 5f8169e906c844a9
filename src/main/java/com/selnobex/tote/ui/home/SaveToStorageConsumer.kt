/*
 * The emitted file source is ignored; if the drawer was closed at construction, this runs the
 * activity's pending drawer-closed action, and it skips a null action.
 */
package com.selnobex.tote.ui.home

import com.galmefen.storage_sdk.StorageSDKFileSource

import io.reactivex.functions.Consumer

internal class SaveToStorageConsumer(private val menu: PrepareMenuListener, private val isDrawerOpen: Boolean) : Consumer<StorageSDKFileSource> {
    override fun accept(ignored: StorageSDKFileSource) {
        if (!isDrawerOpen) {
            menu.activity.onDrawerClosedRunnable?.run()
        }
    }
}
