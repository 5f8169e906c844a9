/*
 * Wraps a storage SDK batch delete in an RxJava Observable that emits progress updates and then
 * one success or failure status. The batch starts only when the Observable is subscribed to.
 * Progress callbacks record which files were seen finishing. The result callback reads that record
 * when it builds the final status, so the two callbacks share the local state created inside the
 * create block.
 */
package com.selnobex.tote.services.fileOperation.factory.delete

import android.util.Pair

import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKProgressInfo
import com.selnobex.tote.services.fileOperation.model.FileOperationFailure
import com.selnobex.tote.services.fileOperation.model.FileOperationProgress
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.services.fileOperation.model.FileOperationSuccess
import com.selnobex.tote.utils.exceptions.StorageSdkException
import com.selnobex.tote.utils.safeOnComplete
import com.selnobex.tote.utils.safeOnError
import com.selnobex.tote.utils.safeOnNext

import io.reactivex.Observable

object DeleteOperationTotePhone {

    fun deleteToteOrPhoneFiles(selectedFiles: List<StorageSDKFileSource>): Observable<FileOperationStatus> {
        return Observable.create { emitter ->
            var deletedFiles: MutableList<StorageSDKFileSource> = emptyList<StorageSDKFileSource>().toMutableList()
            var currentFile: StorageSDKFileSource? = null

            FileManager.file_batch_delete(selectedFiles.toTypedArray(), object : FileManager.BatchOperationResult {
                override fun onResult(results: MutableList<Pair<StorageSDKFileSource, StorageSDKError>>) {
                    // An empty result list counts as success. The second list holds the selected
                    // files whose paths never reached full progress. For example, if a, b and c
                    // are selected and progress completed only a and b, that list is [c].
                    if (results.isEmpty()) {
                        emitter.safeOnNext(
                            FileOperationSuccess(
                                selectedFiles.toMutableList(),
                                selectedFiles.filterNot { deletedFile ->
                                    deletedFiles.any { it.path == deletedFile.path }
                                }.toMutableList(),
                                selectedFiles.toMutableList()
                            )
                        )
                        emitter.safeOnComplete()
                    } else {
                        // The cause is the first pair whose error is not a no-error value. If
                        // every pair reports no error, the generic Exception is used instead.
                        val cause = results.filter { !it.second.isNoError }.firstOrNull()?.second
                        emitter.safeOnError(
                            FileOperationFailure(
                                selectedFiles.toMutableList(),
                                deletedFiles,
                                error = cause?.let { StorageSdkException(it) } ?: Exception("Something went wrong")
                            )
                        )
                    }
                }

                override fun onProgress(progressInfo: StorageSDKProgressInfo): Boolean {
                    // Track the item currently being deleted so it can be recorded once finished
                    if (currentFile != null) {
                        // The tracked file changes only when the reported path differs, so
                        // repeated callbacks for one item keep the same reference.
                        if (currentFile?.path != progressInfo.fsObjectPath?.path) {
                            currentFile = progressInfo.fsObjectPath
                        }
                    } else {
                        currentFile = progressInfo.fsObjectPath
                    }
                    // An item is treated as finished when its progress equals its total size.
                    if (progressInfo.currentItemProgress == progressInfo.currentTotalSize) {
                        currentFile?.let { deletedFiles.add(it) }
                    }
                    emitter.safeOnNext(FileOperationProgress(progressInfo.currentTotalSize, progressInfo.grandTotalSize))
                    // Returns false once the subscriber has disposed, telling the SDK the consumer
                    // is gone.
                    return emitter.isDisposed.not()
                }
            })
        }
    }
}
