/*
 * Takes each file a reactive stream emits and passes it, with the file source fixed at
 * construction, to the activity's internal open routine.
 */
package com.selnobex.tote.ui.home

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource

import io.reactivex.functions.Consumer

internal class OpenFileConsumer(private val fileSource: StorageSDKFileSource, private val activity: HomeActivity) : Consumer<StorageSDKFile> {
    override fun accept(file: StorageSDKFile) {
        activity.openWithInternal(file, fileSource)
    }
}
