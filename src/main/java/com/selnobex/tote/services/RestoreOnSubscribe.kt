/*
 * Restores a list of files one at a time and reports true once all are done. Each file source goes
 * through a PublishProcessor. Its restore, then inode removal from the result, must finish before
 * the next source is pushed, so files run strictly in sequence. Drive disconnection and
 * cancellation are checked before each push, and either one fails the Single.
 */
package com.selnobex.tote.services

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.backup.ContentTypes
import com.selnobex.tote.utils.exceptions.StorageSdkException
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import com.selnobex.tote.utils.plusAssign
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.processors.PublishProcessor

class RestoreOnSubscribe(
        private val service: RestoreService,
        private val filesToRestore: MutableList<StorageSDKFileSource>,
        private val contentType: ContentTypes,
        private val assuredDestination: StorageSDKFileSource
) : SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        // Captured before the list shrinks, since files are removed as they are taken.
        val totalFiles = filesToRestore.size
        val processor = PublishProcessor.create<StorageSDKFileSource>()

        /**
         * Sends the next file source to the pipeline after restore of the previous file is done.
         */
        fun provideNextFileSource() {
            if (service.externalDriveManager.isDeviceDisconnected) {
                emitter.safeOnError(IllegalStateException("Hard disk got disconnected"))
            } else if (service.restoreOperationCancelled) {
                emitter.safeOnError(RestoreCancelException())
            } else if (filesToRestore.isEmpty()) {
                processor.onComplete()
            } else {
                // Removing the head advances the queue and lowers the remaining count used for
                // progress.
                processor.onNext(filesToRestore.removeAt(0))
            }
        }

        service.restoreOperationCallback.onRestoreProgress(0, totalFiles.toLong(), contentType,service.operationId )
        service.compositeDisposable +=
                processor.subscribe({ fileSource ->
                    service.restoreFile(fileSource, assuredDestination).flatMap { restoredFile -> service.removeInodeFromRestoredFile(restoredFile) }.subscribe({
                        provideNextFileSource()
                        //increment progress
                        service.restoreOperationCallback.onRestoreProgress((totalFiles - filesToRestore.size).toLong(), totalFiles.toLong(), contentType,service.operationId)
                    }, {
                        // Cancellation and storage errors end the whole run; any other failure
                        // skips this file.
                        if (it is RestoreCancelException || it is StorageSdkException)
                            processor.onError(it)
                        else
                            provideNextFileSource()
                    })
                }, {
                    // Errors sent to the processor end up here and fail the Single.
                    emitter.safeOnError(it)
                }, {
                    emitter.safeOnSuccess(true)
                })
        // Sent only after subscribing, because a PublishProcessor drops items that arrive with no
        // subscriber; an empty list completes with true at once.
        provideNextFileSource()
    }
}
