/*
 * Decides what a failed file means for the whole directory. A StorageSdkException whose error is a
 * not-found error counts as a skipped file, so the next file is processed. Any other error fails
 * the directory's Single through safeOnError.
 */
package com.selnobex.tote.utils.file.fileOperations.forSdCard

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.exceptions.StorageSdkException
import com.selnobex.tote.utils.musicutil.safeOnError
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

internal class SafDirectoryErrorHandler(
        private val processNextFile: () -> Unit,
        private val emitter: SingleEmitter<Pair<StorageSDKFileSource, Long>>
) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        if (error is StorageSdkException && error.storageSDKError.isNotFoundError()) {
            processNextFile.invoke()
        } else {
            emitter.safeOnError(error)
        }
    }

}
