/*
 * Builds one Observable of FileOperationStatus that copies files into an SD card tree reached
 * through a DocumentFile. With overwrite on, the files to duplicate and the files to copy go
 * through a single batchCopy that starts at zero progress. Otherwise batchDuplicate runs first and
 * the last reported progress is saved. batchCopy for the remaining files then starts from that
 * progress, and both stages send their events to one emitter that completes only when the copy
 * stage completes.
 */
package com.selnobex.tote.services.fileOperation.factory.copy

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.FileOperationUtilitySaf
import com.selnobex.tote.services.fileOperation.model.FileOperationProgress
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.utils.safeOnComplete
import com.selnobex.tote.utils.safeOnError
import com.selnobex.tote.utils.safeOnNext
import io.reactivex.Observable

object CopyOperationSaf {

    fun startCopyOperationSAF(filesToDuplicate: List<StorageSDKFileSource>,
                              filesToCopy: List<StorageSDKFileSource>,
                              sdCardDocumentFile: DocumentFile,
                              context: Context,
                              shouldOverWrite: Boolean,
                              sizeOfSelectedFiles: Long): Observable<FileOperationStatus> {

        // With overwrite, duplicates need no separate step, so they join the copy list ahead of
        // the other files and one batchCopy reports progress from 0L.
        return if (shouldOverWrite) {
            val totalFiles = mutableListOf<StorageSDKFileSource>()
            totalFiles.addAll(filesToDuplicate)
            totalFiles.addAll(filesToCopy)
            FileOperationUtilitySaf.batchCopy(totalFiles,
                sdCardDocumentFile,
                shouldOverWrite,
                context,
                sizeOfSelectedFiles,
                0L)
        } else {
            if (filesToDuplicate.isNotEmpty()) {
                // Carries the duplicate stage's last progress into the copy stage, so the second
                // stage does not restart at zero; if the last FileOperationProgress reports 400,
                // batchCopy receives 400 instead of 0L.
                var progress = 0L
                // Duplicates run first; the remaining copy continues from their progress.
                Observable.create<FileOperationStatus> { emitter ->
                    FileOperationUtilitySaf.batchDuplicate(filesToDuplicate.toMutableList(),
                        sdCardDocumentFile,
                        context,
                        sizeOfSelectedFiles)
                        .subscribe({
                            // Only progress events move the offset; every status, progress or not,
                            // is still forwarded unchanged.
                            if (it is FileOperationProgress) {
                                progress = it.progress
                            }
                            emitter.safeOnNext(it)
                        }, {
                            // A failure in the duplicate stage ends the combined stream, and the
                            // copy stage is never started because it lives in the completion
                            // callback.
                            emitter.safeOnError(it)
                        }, {
                            // Runs only after every duplicate has completed, so the two stages
                            // never overlap and progress is already final here.
                            FileOperationUtilitySaf.batchCopy(filesToCopy.toMutableList(),
                                sdCardDocumentFile,
                                shouldOverWrite,
                                context,
                                sizeOfSelectedFiles,
                                progress)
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
                // With nothing to duplicate, the plain copy starts from zero progress.
                FileOperationUtilitySaf.batchCopy(filesToCopy.toMutableList(),
                    sdCardDocumentFile,
                    shouldOverWrite,
                    context,
                    sizeOfSelectedFiles,
                    0L)
            }
        }

    }

}
