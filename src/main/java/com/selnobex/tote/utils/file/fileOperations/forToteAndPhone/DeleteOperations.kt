/*
 * Deletes a list of files through FileManager in three ways. The ways differ only in how progress
 * and the final result come back: as an Observable stream, through an optional listener, or
 * through a listener on a batch delete. The first two run the delete inside a StorageSDKSynced
 * object, whose executeAsync starts the work and whose setResult(null) is called once the result
 * arrives. The batch variant calls FileManager directly.
 */
package com.selnobex.tote.utils.file.fileOperations.forToteAndPhone

import android.util.Pair
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKProgressInfo
import com.galmefen.storage_sdk.StorageSDKSynced
import com.selnobex.tote.services.FileOperationListener
import com.selnobex.tote.utils.file.FileOperationResult
import io.reactivex.Observable

/**
 * Each subscription starts its own delete. When selectedFiles is null, no delete runs and nothing
 * is emitted.
 */
fun performDeleteFileOperation(selectedFiles: List<StorageSDKFileSource>?): Observable<FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>> {
    return Observable.create { emitter ->
        object : StorageSDKSynced<Void>() {
            override fun executeAsync() {
                selectedFiles?.let {
                    FileManager.file_delete(selectedFiles.toTypedArray(), object : FileManager.LongOperationResult {
                        override fun onProgress(current: Long, total: Long): Boolean {
                            // Progress items carry only the (current, total) pair and a null
                            // result, so subscribers can tell them apart from the final item.
                            emitter.onNext(FileOperationResult(Pair(current, total), null))
                            return shouldContinue
                        }

                        override fun onResult(result: List<Pair<StorageSDKFileSource, StorageSDKError>>) {
                            // The final item has a null progress and the list of (file, error)
                            // pairs, and it is followed by completion.
                            emitter.onNext(FileOperationResult(null, result))
                            emitter.onComplete()
                            shouldContinue = true
                            setResult(null)
                        }
                    })
                }
            }
        }.executeAsync()
    }
}

fun performDelete(
    selectedFiles: List<StorageSDKFileSource>?,
    fileOperationListener: FileOperationListener? = null) {
    object : StorageSDKSynced<Void>() {
        override fun executeAsync() {
            selectedFiles?.let {
                FileManager.file_delete(
                    selectedFiles.toTypedArray(),
                    object : FileManager.LongOperationResult {
                        override fun onProgress(current: Long, total: Long): Boolean {
                            // With no listener, every progress step returns true.
                            return fileOperationListener?.onOperationProgress(current, total) ?: true
                        }

                        override fun onResult(result: List<Pair<StorageSDKFileSource, StorageSDKError>>) {
                            // The listener receives the original list alongside the (file, error)
                            // pairs.
                            fileOperationListener?.onOperationComplete(selectedFiles, result)
                            setResult(null)
                        }
                    })
            }
        }
    }.executeAsync()

}

fun performBatchDelete(
    selectedFiles: List<StorageSDKFileSource>,
    fileOperationListener: FileOperationListener?
) {
    FileManager.file_batch_delete(
        selectedFiles.toTypedArray(),
        object : FileManager.BatchOperationResult {
            override fun onProgress(info: StorageSDKProgressInfo): Boolean {
                // Progress here is given in sizes (currentTotalSize of grandTotalSize), not in
                // item counts.
                return fileOperationListener?.onOperationProgress(info.currentTotalSize,info.grandTotalSize) ?: true
            }

            override fun onResult(result: List<Pair<StorageSDKFileSource, StorageSDKError>>) {
                fileOperationListener?.onOperationComplete(selectedFiles, result)
            }

        })
}
