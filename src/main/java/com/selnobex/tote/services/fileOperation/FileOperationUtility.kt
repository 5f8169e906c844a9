/*
 * Wraps storage SDK copy, move and duplicate work as RxJava Observables that emit
 * FileOperationProgress events and end with one FileOperationSuccess and completion, or with an
 * error carrying a FileOperationFailure. Copy and move pass the whole batch to FileManager in one
 * call. They work out which files have finished by watching when the path reported by progress
 * callbacks changes. Duplicate instead feeds files one at a time through a PublishProcessor and
 * accumulates byte progress across them. An empty input list short-circuits to a single empty
 * success, and progress callbacks return false once the subscriber has disposed.
 */
package com.selnobex.tote.services.fileOperation

import android.util.Pair
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKProgressInfo
import com.selnobex.tote.AppConstants
import com.selnobex.tote.services.FileOperationListener
import com.selnobex.tote.services.fileOperation.model.FileOperationFailure
import com.selnobex.tote.services.fileOperation.model.FileOperationProgress
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.services.fileOperation.model.FileOperationSuccess
import com.selnobex.tote.utils.exceptions.SpaceWarningException
import com.selnobex.tote.utils.exceptions.StorageSdkException
import com.selnobex.tote.utils.file.FileOperationModel
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.duplicateFile
import com.selnobex.tote.utils.file.getSizeRepresentationDouble
import com.selnobex.tote.utils.safeOnComplete
import com.selnobex.tote.utils.safeOnError
import com.selnobex.tote.utils.safeOnNext
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import timber.log.Timber

object FileOperationUtility {
    /**
     * Copies the whole list with one FileManager.file_batch_copy call. Before the copy goes on, it
     * checks free space on the destination against the batch's grand total size, and raises a
     * SpaceWarningException when space is short.
     */
    fun batchCopy(
        filesToCopy: List<StorageSDKFileSource>,
        destination: StorageSDKFileSource,
        shouldOverWriteFilesAtDestination: Boolean
    ): Observable<FileOperationStatus> {
        // With nothing to copy, neither the file manager nor the destination disk is queried; the
        // subscriber gets one success with empty lists and then completion.
        if (filesToCopy.isEmpty()) {
            // Return empty SUCCESS and COMPLETE
            return Observable.just(FileOperationSuccess(filesToCopy.toMutableList(),
                filesToCopy.toMutableList()))
        }
        // The copy starts inside create, so it only begins on subscription, and each new
        // subscription starts another copy.
        return Observable
            .create<FileOperationStatus> { emitter ->
                val batchCopyOperationResult =
                    object : FileManager.BatchOperationResult {

                        // Holds the last path that progress reported. A file is treated as
                        // finished once progress names a different path, so with reports a, a, b
                        // the file a joins successList when b first appears.
                        var currentFilePathAtDestination: StorageSDKFileSource? = null
                        var successList = mutableListOf<StorageSDKFileSource>()
                        var isSpaceOverflowen = false
                        // Both disk sizes are read once, when this listener is built at
                        // subscription, and are not refreshed while the copy runs.
                        val availableSizeOnDestinationDisk =
                            FileUtils.getAvailableSizeOnDestinationDisk(destination)
                        val totalSizeOfDestinationDisk =
                            FileUtils.getTotalStorageSizeOfDestinationDisk(destination)
                        // Starts false, so if onResult arrives before any onProgress call, the
                        // space-warning branch is taken.
                        var isSpaceAvailable = false

                        override fun onProgress(
                            progressInfo: StorageSDKProgressInfo
                        ): Boolean {
                            // Marks the previous file as done when the reported path differs from
                            // it. A report with a null path also differs, so it adds the current
                            // file without replacing it. The none check keeps a path from being
                            // added twice when the SDK returns to it.
                            if (currentFilePathAtDestination != null &&
                                currentFilePathAtDestination!!.path != progressInfo.fsObjectPath?.path &&
                                successList.none { it.path == currentFilePathAtDestination!!.path }
                            ) {
                                successList.add(currentFilePathAtDestination!!)
                            }
                            // Together these branches replace the current file with any non-null
                            // reported path; a null path keeps the previous one.
                            if (progressInfo.fsObjectPath != null) {
                                if (currentFilePathAtDestination != null) {
                                    if (currentFilePathAtDestination!!.path != progressInfo.fsObjectPath?.path) {
                                        currentFilePathAtDestination = progressInfo.fsObjectPath
                                    }
                                } else {
                                    currentFilePathAtDestination = progressInfo.fsObjectPath
                                }
                            }
                            // Progress is emitted before the space check, so the subscriber sees
                            // at least one progress event even when the copy is then stopped.
                            emitter.safeOnNext(FileOperationProgress(
                                progress = progressInfo.currentTotalSize,
                                totalSize = progressInfo.grandTotalSize,
                                currentFile = currentFilePathAtDestination))
                            // The comparison is strict: with 100 bytes free and a grand total of
                            // 100, space counts as unavailable.
                            isSpaceAvailable =
                                availableSizeOnDestinationDisk > progressInfo.grandTotalSize

                            // Overflow means the batch is larger than the whole disk, not just its
                            // free space; it only selects which warning text is used.
                            isSpaceOverflowen =
                                totalSizeOfDestinationDisk < progressInfo.grandTotalSize

                            // Returns false when the subscriber has disposed or space is short,
                            // which is how this listener asks the copy to stop.
                            return (!emitter.isDisposed && isSpaceAvailable)
                        }

                        override fun onResult(results: MutableList<Pair<StorageSDKFileSource, StorageSDKError>>) {
                            // When space was judged short, the per-file results are ignored and a
                            // space warning is emitted with whatever finished before the stop.
                            if (!isSpaceAvailable) {
                                // Picks one of four messages: phone or tote from
                                // destination.isJavaIO, and the overflow or plain warning from
                                // isSpaceOverflowen.
                                val errorMessage = if (destination.isJavaIO) {
                                    if (isSpaceOverflowen) {
                                       AppConstants.OVER_SPACE_WARNING_PHONE
                                    } else {
                                        AppConstants.SPACE_WARNING_PHONE
                                    }
                                } else {
                                    if (isSpaceOverflowen) {
                                        AppConstants.OVER_SPACE_WARNING_TOTE
                                    } else {
                                        AppConstants.SPACE_WARNING_TOTE
                                    }
                                }
                               // The free space is rendered as "value unit" from the first and
                               // second parts of the returned pair.
                               val sizeRepresentation = getSizeRepresentationDouble(availableSizeOnDestinationDisk)
                               val availableSpace =  "${
                                   sizeRepresentation.first}" +
                                    " ${sizeRepresentation.second}"
                                val spaceWarningException = SpaceWarningException(errorMessage, availableSpace)
                                emitter.safeOnError(FileOperationFailure(
                                    selectedList = filesToCopy.toMutableList(),
                                    successList = successList,
                                    partialFile = currentFilePathAtDestination,
                                    error = spaceWarningException
                                )
                                )
                            }
                            else {
                                // Entries whose SDK error is not isNoError count as failures;
                                // failedList holds their source entries and is only logged.
                                val error =
                                    results.filter { !it.second.isNoError }
                                val failedList = error.map { it.first }.toMutableList()
                                Timber.e(failedList.toString())
                                // The last file never sees a later path change, so it is added
                                // here once the whole batch reports no errors.
                                if (failedList.isEmpty()) {
                                    currentFilePathAtDestination?.let { last ->
                                        if (successList.none { it.path == last.path }) successList.add(last)
                                    }
                                    // The success carries an empty failed list, the original
                                    // selection and a null final argument.
                                    emitter.safeOnNext(
                                        FileOperationSuccess(
                                            successList,
                                            failedList,
                                            filesToCopy.toMutableList(),
                                            null
                                        )
                                    )
                                    emitter.safeOnComplete()
                                } else {
                                    // Only the first SDK error is wrapped in the exception; the
                                    // other failures are reflected only by what is absent from
                                    // successList.
                                    emitter.safeOnError(
                                        FileOperationFailure(
                                            error = StorageSdkException(error.first().second),
                                            selectedList = filesToCopy.toMutableList(),
                                            successList = successList,
                                            partialFile = currentFilePathAtDestination
                                        )
                                    )
                                }
                            }
                        }
                    }

                // When only one file is copied, the destination handed to the file manager is the
                // path of that file inside the destination folder, otherwise the destination folder itself.
                val pathAtDestinationToFileManager = if (filesToCopy.size == 1) {
                    // With a single file, the target is that file's name under destination rather
                    // than the folder itself.
                    destination.children(filesToCopy.first().name)
                } else {
                    destination
                }

                // Results come back only through batchCopyOperationResult; this call starts the
                // copy for the current subscription.
                FileManager.file_batch_copy(
                    filesToCopy.toTypedArray(),
                    pathAtDestinationToFileManager,
                    shouldOverWriteFilesAtDestination,
                    batchCopyOperationResult
                )
            }
    }

    /**
     * Sums the sizes of all selected items first, then duplicates them one after another through
     * duplicateFile, reporting byte progress against that sum. Files are taken from the front of
     * filesToDuplicate, so the list passed in is emptied as the work proceeds.
     */
    fun batchDuplicate(
        filesToDuplicate: MutableList<StorageSDKFileSource>,
        destination: StorageSDKFileSource,
        isMoveOperation: Boolean,
        fileOperationModel: FileOperationModel?=null
    ): Observable<FileOperationStatus> {
        // An empty list returns one empty success and completion without computing sizes.
        if (filesToDuplicate.isEmpty()) {
            // Return empty SUCCESS and COMPLETE
            return Observable.just(
                FileOperationSuccess(
                    filesToDuplicate.toMutableList(),
                    filesToDuplicate.toMutableList()
                )
            )

        }
        // Snapshot of the selection taken before pushNextFile drains filesToDuplicate; the failure
        // and success reports rely on this copy.
        val selectedFiles = filesToDuplicate.toMutableList()
        // The per-item sizes are summed into the progress denominator, and the duplicate
        // Observable is built only after that size query succeeds.
        return FileUtils.getSizeOfSelectedFilesAndFolders(filesToDuplicate)
            .map { sizeOfFilesToDuplicate ->
                sizeOfFilesToDuplicate.sum()
            }
            .flatMapObservable { totalSizeOfFilesToDuplicate ->
                Observable.create<FileOperationStatus> { emitter ->
                    var disposable: Disposable? = null
                    // Holds the list of files that are successfully copied
                    val successList = mutableListOf<StorageSDKFileSource>()
                    // Updated by updateCallback whenever duplicateFile reports a new current file;
                    // used for progress and as the partial file on failure.
                    var currentFilePath: StorageSDKFileSource? = null
                    // Serialises the work: each emitted file is duplicated in full before
                    // pushNextFile emits the next.
                    val filePublisher = PublishProcessor.create<StorageSDKFileSource>()
                    // Emits the next queued file, or completes the processor when the queue is
                    // empty. If the subscriber has disposed, it stops the chain instead.
                    fun pushNextFile() {
                        if (emitter.isDisposed) {
                            disposable?.dispose()
                            return
                        }
                        if (filesToDuplicate.isEmpty()) {
                            filePublisher.onComplete()
                        } else {
                            // Taking index 0 keeps the files in their original order.
                            val fileToDuplicate = filesToDuplicate.removeAt(0)
                            filePublisher.onNext(fileToDuplicate)
                        }
                    }
                    val batchMoveOperationListener =
                        object : FileOperationListener {
                            // the total progress keeps track of the current progress which is provided by onOperationProgress
                            // Each onOperationProgress for the same file, provides the total progress of that file
                            // so we keep track of the previous progress to calculate the progress_difference
                            // then append progress_difference to total progress
                            var previousProgress: Long = 0
                            // Running byte count across all files. For example, file A reports 30
                            // and then 70, so the total is 70; after reset, file B reports 20,
                            // adding 20 for a total of 90.
                            var totalProgress: Long = 0

                            override fun onOperationProgress(
                                doneSize: Long,
                                maxSize: Long
                            ): Boolean {
                                val progressDifference = doneSize - previousProgress
                                totalProgress += progressDifference
                                previousProgress = doneSize
                                emitter.safeOnNext(
                                    FileOperationProgress(
                                        progress = totalProgress,
                                        totalSize = totalSizeOfFilesToDuplicate,
                                        currentFile = currentFilePath
                                    )
                                )
                                // Disposing the processor subscription as well as returning false
                                // keeps any later file from starting after cancellation.
                                val isActive = !emitter.isDisposed
                                if (!isActive) {
                                    disposable?.dispose()
                                }
                                return isActive
                            }

                            override fun onOperationComplete(
                                sourceFiles: List<StorageSDKFileSource>,
                                successList: List<StorageSDKFileSource>?,
                                failedList: List<Pair<StorageSDKFileSource, StorageSDKError>>?,
                                destination: StorageSDKFileSource?,
                                error: Exception?
                            ) {
                                // Ignores its arguments and advances the queue.
                                pushNextFile()
                            }

                            // Only the per-file baseline is cleared; totalProgress carries over so
                            // progress keeps rising across files.
                            fun reset() {
                                previousProgress = 0
                            }
                        }
                    // Passed to duplicateFile so that it can say which file it is working on.
                    val updateCallback = object : UpdateCallback {
                        override fun onCurrentFileChanged(newFile: StorageSDKFileSource?) {
                            currentFilePath = newFile
                        }
                    }
                    /**
                     * duplicateFile() is called one by one for the files in the filesToDuplicate list
                     */
                    disposable = filePublisher.subscribe(
                        { fileToDuplicate ->
                            duplicateFile(
                                fileToDuplicate,
                                destination,
                                batchMoveOperationListener,
                                isMoveOperation,
                                updateCallback
                            ).subscribe(
                                {
                                    // Overwritten on each success, so the model keeps only the
                                    // result of the most recent duplicate.
                                    fileOperationModel?.duplicatedFiles = arrayListOf(it)
                                    // The source entry is recorded, not the duplicate's path, so
                                    // the final failed list can be matched against the snapshot by
                                    // path.
                                    successList.add(fileToDuplicate)
                                    // Resets the progress baseline before the next file starts
                                    // reporting from zero.
                                    batchMoveOperationListener.reset()
                                    pushNextFile()
                                },
                                { error ->
                                    // Error while duplicating files
                                    // EXIT AND SEND FileOperationError
                                    filePublisher.onError(error)
                                }
                            )
                        },
                        { error ->
                            Timber.e(error)
                            // The first duplicate error ends the whole batch; files still queued
                            // are neither attempted nor listed.
                            emitter.safeOnError(
                                FileOperationFailure(
                                    selectedList = selectedFiles,
                                    successList = successList,
                                    partialFile = currentFilePath,
                                    error = error
                                )
                            )
                        },
                        {
                            // Any selected file whose path is not in successList is reported as
                            // failed.
                            val failedList = selectedFiles.filter { scip ->
                                // remove all the files from the requested to move files,
                                // if they already exist in the success list.
                                successList.none { it.path == scip.path }
                            }.toMutableList()
                            emitter.safeOnNext(
                                FileOperationSuccess(
                                    successList,
                                    failedList,
                                    selectedFiles,
                                    null
                                )
                            )
                            emitter.safeOnComplete()
                        }
                    )
                    // Starts the first file. It must come after the subscribe above, because a
                    // PublishProcessor delivers items only to subscribers that are already
                    // present.
                    pushNextFile()
                }
            }
    }

    /**
     * Performs batch move operation of the [filesToMove] at the destination
     * [destination]
     * Takes [totalSizeForProgress] as a parameter, which is used to show accurate progress
     * and [progressOffset], which is added to the progress reported for this batch.
     */
    fun batchMoveOperation(
        filesToMove: List<StorageSDKFileSource>,
        destination: StorageSDKFileSource,
        totalSizeForProgress: Long,
        progressOffset: Long = 0,
        shouldOverWriteFilesAtDestination: Boolean
    ): Observable<FileOperationStatus> {

        // An empty list returns one empty success and completion without calling the file manager.
        if(filesToMove.isEmpty()) {
            // Return empty SUCCESS and COMPLETE
            return Observable.just(
                FileOperationSuccess(
                    filesToMove.toMutableList(),
                    filesToMove.toMutableList()
                )
            )
        }
        return Observable.create<FileOperationStatus> { emitter ->
            val batchMoveOperationResult = object : FileManager.BatchOperationResult {

                // Same path-change tracking as in batchCopy: a file counts as moved once progress
                // reports a different path.
                var currentFile: StorageSDKFileSource? = null
                var movedFiles = mutableListOf<StorageSDKFileSource>()

                // Stops the move only when the subscriber has disposed.
                override fun onProgress(progressInfo: StorageSDKProgressInfo): Boolean {
                    if (currentFile != null
                        && currentFile!!.path != progressInfo.fsObjectPath?.path
                        && movedFiles.none { it.path == currentFile!!.path }
                    ) {
                        movedFiles.add(currentFile!!)
                    }
                    if (progressInfo.fsObjectPath != null) {
                        if (currentFile != null) {
                            if (currentFile!!.path != progressInfo.fsObjectPath?.path) {
                                currentFile = progressInfo.fsObjectPath
                            }
                        } else {
                            currentFile = progressInfo.fsObjectPath
                        }
                    }
                    // For example, with an offset of 500, a current total of 200 and
                    // totalSizeForProgress of 1000, the subscriber sees 700 of 1000.
                    emitter.safeOnNext(FileOperationProgress(
                        progress = progressOffset + progressInfo.currentTotalSize,
                        totalSize = totalSizeForProgress,
                        currentFile = currentFile))
                    return !emitter.isDisposed
                }

                override fun onResult(results: MutableList<Pair<StorageSDKFileSource, StorageSDKError>>) {
                    val error =
                        results.filter { !it.second.isNoError }
                    // Any SDK error fails the whole move, reporting the first error together with
                    // the files seen as moved so far.
                    if (error.isNotEmpty()) {
                        val failedList =
                            error.map { result ->
                                destination.children(result.first.name)
                            }.toMutableList()
                        emitter.safeOnError(
                            FileOperationFailure(
                                error = StorageSdkException(error.first().second),
                                selectedList = filesToMove,
                                successList = movedFiles,
                                partialFile = currentFile
                            )
                        )
                    } else {
                        // The last reported file is counted as moved once the SDK reports no
                        // errors.
                        currentFile?.let { last ->
                            if (movedFiles.none { it.path == last.path }) movedFiles.add(last)
                        }
                        // Files are matched by path against those that progress reported, and
                        // any without a match are listed as failed.
                        val failedList = filesToMove.filter { scip ->
                            // remove all the files from the requested to move files,
                            // if they already exist in the success list.
                            movedFiles.none { it.path == scip.path }
                        }.toMutableList()
                        // Built with named arguments, so the list order differs from the
                        // positional calls in batchCopy and batchDuplicate.
                        emitter.safeOnNext(
                            FileOperationSuccess(
                                selectedList = filesToMove,
                                failedList = failedList,
                                successList = movedFiles
                            )
                        )
                        emitter.onComplete()
                    }
                }
            }

            // When only one file is moved, the destination handed to the file manager is the
            // path of that file inside the destination folder, otherwise the destination folder itself.
            val pathAtDestinationToFileManager = if(filesToMove.size == 1) {
                // With a single file, the target is that file's name under destination rather than
                // the folder itself.
                destination.children(filesToMove.first().name)
            } else {
                destination
            }

            // Results come back only through batchMoveOperationResult; this call starts the move
            // for the current subscription.
            FileManager.file_batch_move(
                filesToMove.toTypedArray(),
                pathAtDestinationToFileManager,
                shouldOverWriteFilesAtDestination,
                batchMoveOperationResult
            )
        }
    }

    /**
     * Lets duplicateFile report the file it is currently working on; batchDuplicate stores it for
     * progress events and as the partial file on failure.
     */
    interface UpdateCallback {
        fun onCurrentFileChanged(newFile: StorageSDKFileSource?)
    }


}
