/*
 * Receives the source listing from DeleteSourceAction. When the list is empty, it deletes the
 * source and routes the result to the completion or error consumer. A non-empty list is only
 * logged, and the emitter is completed.
 */
package com.selnobex.tote.services.fileOperation

import com.selnobex.tote.services.fileOperation.FileOperationUtilitySaf.delete
import com.galmefen.storage_sdk.StorageSDKFile
import com.selnobex.tote.utils.safeOnComplete
import io.reactivex.functions.Consumer
import timber.log.Timber

class FileListConsumer(val parent: DeleteSourceAction) : Consumer<List<StorageSDKFile>> {

    override fun accept(files: List<StorageSDKFile>) {
        if (files.isEmpty()) {
            val uri = parent.destination.uri
            parent.fileToDuplicate.delete(uri, parent.context)
                .subscribe(DoBatchCopyCompleteConsumer(this), DeleteErrorConsumer(this))
        } else {
            Timber.e("Deleted Empty folder")
            parent.emitter.safeOnComplete()
        }
    }
}
