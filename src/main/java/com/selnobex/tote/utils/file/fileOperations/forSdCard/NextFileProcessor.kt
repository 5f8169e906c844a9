/*
 * Each call emits the next pending (file, source) pair through the publisher, or completes the
 * publisher once the shared list is empty.
 */
package com.selnobex.tote.utils.file.fileOperations.forSdCard

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.processors.PublishProcessor

internal class NextFileProcessor(
        private val listOfAllFiles: MutableList<Pair<StorageSDKFile, StorageSDKFileSource>>,
        private val publisher: PublishProcessor<Pair<StorageSDKFile, StorageSDKFileSource>>
) : () -> Unit {

    override fun invoke() {
        if (listOfAllFiles.isEmpty()) {
            publisher.onComplete()
        } else {
            // Taking from the front keeps the list's order and removes each pair, so no pair is
            // emitted twice.
            val processedFile = listOfAllFiles.removeAt(0)
            publisher.onNext(processedFile)
        }
    }

}
