/*
 * Builds one Observable of FileOperationStatus that copies files to a destination
 * StorageSDKFileSource without the SAF DocumentFile path. With overwrite on, duplicates and copies
 * are merged into a single batchCopy. Otherwise batchDuplicate runs first and batchCopy starts in
 * its completion callback, both forwarding to one emitter. No progress offset is passed between
 * the stages.
 */
package com.selnobex.tote.services.fileOperation.factory.copy

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.FileOperationUtility
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.utils.safeOnComplete
import com.selnobex.tote.utils.safeOnError
import com.selnobex.tote.utils.safeOnNext
import io.reactivex.Observable

object CopyOperationTotePhone {

    fun startCopyOperation(filesToDuplicate: List<StorageSDKFileSource>,
        filesToCopy: List<StorageSDKFileSource>,
        destination: StorageSDKFileSource,
        shouldOverWrite: Boolean): Observable<FileOperationStatus> {
        // Overwrite makes duplicates ordinary copies, so they go first in one combined batch.
        return if (shouldOverWrite) {
            val totalFiles = mutableListOf<StorageSDKFileSource>()
            totalFiles.addAll(filesToDuplicate)
            totalFiles.addAll(filesToCopy)
            FileOperationUtility.batchCopy(totalFiles, destination, shouldOverWrite)
        } else {
            if (filesToDuplicate.isNotEmpty()) {
                // Duplicates run first, then the remaining files are copied.
                Observable.create<FileOperationStatus> { emitter ->
                    FileOperationUtility.batchDuplicate(filesToDuplicate.toMutableList(),
                        destination,
                        false)
                        .subscribe({
                            emitter.safeOnNext(it)
                        }, {
                            // An error here ends the stream before any remaining file is copied.
                            emitter.safeOnError(it)
                        }, {
                            // Starts only after every duplicate completes, keeping the two stages
                            // strictly ordered.
                            FileOperationUtility.batchCopy(filesToCopy,
                                destination,
                                shouldOverWrite)
                                .subscribe({
                                    emitter.safeOnNext(it)
                                }, {
                                    emitter.safeOnError(it)
                                }, {
                                    emitter.safeOnComplete()
                                })
                        })
                }
            } else {
                // With no duplicates, the copy Observable is returned directly rather than
                // wrapped.
                FileOperationUtility.batchCopy(filesToCopy, destination, shouldOverWrite)
            }
        }
    }
}
