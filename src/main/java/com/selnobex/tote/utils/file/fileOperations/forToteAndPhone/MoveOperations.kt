/*
 * Moves storage-SDK file sources into a destination directory by running FileManager move calls
 * inside StorageSDKSynced tasks. The first function reports the outcome and progress to a
 * FileOperationListener. The second turns the outcome into a Single<Boolean>. performBatchMove
 * also compares destination disk sizes with each progress report and attaches a space-warning or
 * cancellation exception to the result. In all three, a single selected item is aimed at the
 * destination's child with that item's name, while several items target the destination directory
 * itself.
 */
package com.selnobex.tote.utils.file.fileOperations.forToteAndPhone

import android.annotation.SuppressLint
import android.util.Pair
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKProgressInfo
import com.galmefen.storage_sdk.StorageSDKSynced
import com.selnobex.tote.AppConstants
import com.selnobex.tote.services.FileOperationListener
import com.selnobex.tote.utils.exceptions.FileOperationCanelledExceptionTotePhone
import com.selnobex.tote.utils.exceptions.SpaceWarningException
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.getSizeRepresentationDouble
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.Single

@SuppressLint("CheckResult")
fun performMove(
    selectedFiles: MutableList<StorageSDKFileSource>?, destinationDir: StorageSDKFileSource,
    fileOperationListener: FileOperationListener,
    overWriteDestination: Boolean = true
) {
    object:StorageSDKSynced<Void>(){
        override fun executeAsync() {

            // A null selectedFiles skips the move entirely, so onOperationComplete is not called
            // for that request.
            selectedFiles?.let {

                var destinationDirectory = destinationDir
                // For example, moving one item named "a" into destination D targets
                // D.children("a"), and onOperationComplete receives that child rather than D.
                if (it.size == 1) {
                    destinationDirectory = destinationDirectory.children(it.first().name)
                }
                // The task is captured so the anonymous callback, whose own this is the
                // LongOperationResult, can clear the StorageSDKSynced result once the move reports
                // back.
                val task = this
                val result = object : FileManager.LongOperationResult {
                    override fun onResult(result: List<Pair<StorageSDKFileSource, StorageSDKError>>) {
                        fileOperationListener.onOperationComplete(
                            selectedFiles,
                            result,
                            destinationDirectory
                        )
                        task.result = null
                    }

                    override fun onProgress(currentSize: Long, grandTotalSize: Long): Boolean {
                        // The listener's boolean is handed straight back to FileManager as the
                        // progress callback's return value.
                        return fileOperationListener.onOperationProgress(currentSize, grandTotalSize)
                    }
                 }
                FileManager.file_move(
                    it.toTypedArray(),
                    destinationDirectory,overWriteDestination,
                    result
                )
            }

        }
    }.executeAsync()
}

@SuppressLint("CheckResult")
fun performMove(
    selectedFiles: MutableList<StorageSDKFileSource>?, destinationDir: StorageSDKFileSource,
    overWriteDestination: Boolean = true
):Single<Boolean> {
    // The create block runs per subscription, so each subscriber starts its own move.
    return Single.create {emitter->
        object : StorageSDKSynced<Void>() {
            override fun executeAsync() {

                selectedFiles?.let {

                    var destinationDirectory = destinationDir
                    if (it.size == 1) {
                        destinationDirectory = destinationDirectory.children(it.first().name)
                    }
                    val task = this
                    val result = object : FileManager.LongOperationResult {
                        override fun onResult(result: List<Pair<StorageSDKFileSource, StorageSDKError>>) {
                            // False is emitted when any entry in result carries an error.
                            emitter.safeOnSuccess(result.all { it.second.isNoError })
                            task.result = null
                        }

                        override fun onProgress(currentSize: Long, grandTotalSize: Long): Boolean {
                            // Progress keeps returning true until the subscriber disposes the
                            // Single.
                            return !emitter.isDisposed
                        }
                    }
                    FileManager.file_move(
                        it.toTypedArray(),
                        destinationDirectory, overWriteDestination,
                        result
                    )
                }

            }
        }.executeAsync()
    }

}

/**
 * Unlike performMove, selectedFiles is non-null here, and overWriteDestination must be passed
 * explicitly.
 */
fun performBatchMove(
    selectedFiles: List<StorageSDKFileSource>,
    destinationDir: StorageSDKFileSource,
    fileOperationListener: FileOperationListener,
    overWriteDestination: Boolean
) {
    object: StorageSDKSynced<Void>(){
        override fun executeAsync() {
            var destinationDirectory = destinationDir
            if (selectedFiles.size == 1) {
                destinationDirectory = destinationDirectory.children(selectedFiles.first().name)
            }
            var batchResult = object : FileManager.BatchOperationResult {
                // Both disk sizes are read once, from destinationDir rather than the retargeted
                // destinationDirectory, when this callback object is built before file_batch_move
                // starts.
                val availableStorageSizeInDestinationDisk = FileUtils.getAvailableSizeOnDestinationDisk(destinationDir)
                val totalSizeOfDestinationDisk = FileUtils.getTotalStorageSizeOfDestinationDisk(destinationDir)

                var currentFile: StorageSDKFileSource? = null
                // Starting at false means an onResult that arrives before any onProgress call
                // takes the space-warning branch.
                var isSpaceAvailable: Boolean = false
                var isSpaceOverflowen = false
                var isCancelled = false
                override fun onResult(result: MutableList<Pair<StorageSDKFileSource, StorageSDKError>>) {

                    if (isSpaceAvailable) {
                        // A cancellation exception is attached only when the last progress report
                        // was declined by the listener and some file path had been recorded.
                        var cancelledException = if (isCancelled && currentFile != null) currentFile?.let {
                            FileOperationCanelledExceptionTotePhone(
                                storageSDKFileSource =  it
                            )
                        } else null

                        fileOperationListener.onOperationComplete(
                            selectedFiles,
                            result,
                            destinationDirectory, cancelledException
                        )
                    } else {
                        // Two flags pick one of four codes: the java.io check picks phone versus
                        // tote, and overflow picks OVER_ versus plain. For example, with 64 units
                        // total and 2 free on a phone, moving 5 gives SPACE_WARNING_PHONE, while
                        // moving 100 gives OVER_SPACE_WARNING_PHONE.
                        var spaceWarningCode =
                            if (destinationDir.isJavaIO()) if (isSpaceOverflowen) AppConstants.OVER_SPACE_WARNING_PHONE else AppConstants.SPACE_WARNING_PHONE
                            else if (isSpaceOverflowen) AppConstants.OVER_SPACE_WARNING_TOTE else AppConstants.SPACE_WARNING_TOTE
                        // The warning text is built from the free space read at setup, not from
                        // the size being moved.
                        val sizeRepresentation = getSizeRepresentationDouble(availableStorageSizeInDestinationDisk)
                        fileOperationListener.onOperationComplete(
                            selectedFiles,
                            result,
                            destinationDirectory,
                            SpaceWarningException(
                                spaceWarningCode,
                                "${sizeRepresentation.first} $${sizeRepresentation.second}"

                            )
                        )
                    }
                }

                override fun onProgress(progress: StorageSDKProgressInfo): Boolean {
                    // The comparison is strict, so free space exactly equal to the grand total
                    // counts as insufficient.
                    isSpaceAvailable = availableStorageSizeInDestinationDisk >  progress.grandTotalSize
                    isSpaceOverflowen = totalSizeOfDestinationDisk < progress.grandTotalSize
                    isCancelled = !fileOperationListener.onOperationProgress(
                        progress.currentTotalSize,
                        progress.grandTotalSize
                    )
                    // currentFile follows the path from the latest progress report and is replaced
                    // only when that path differs. A report with a null fsObjectPath therefore
                    // clears it.
                    currentFile?.let {
                        if (it.path != progress.fsObjectPath?.path){
                            currentFile = progress.fsObjectPath
                        }
                    }?:run {
                        currentFile = progress.fsObjectPath
                    }

                    // Returning false when space is short or the listener declines hands that
                    // refusal back to FileManager.
                    return isSpaceAvailable && !isCancelled

                }
            }
            FileManager.file_batch_move(
                selectedFiles.toTypedArray(),
                destinationDirectory, overWriteDestination,
                batchResult
            )
        }

    }.executeAsync()
}
