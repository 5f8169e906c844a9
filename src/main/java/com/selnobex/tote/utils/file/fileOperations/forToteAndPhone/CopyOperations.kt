/*
 * Copies storage-SDK file sources into a destination directory with FileManager's copy calls and
 * reports progress, lack of space and per-file errors, either as an RxJava stream or through a
 * FileOperationListener. Each entry point wraps the SDK call in an anonymous StorageSDKSynced and
 * starts it with executeAsync. The SDK callback's onProgress compares the copy's grand total with
 * the destination's free and total space, and its return value tells the SDK whether to go on.
 * onResult then turns the flags that onProgress left behind into a space warning or a normal
 * result. The two Observable variants share the top-level shouldContinue flag, and
 * copyFilesAtDestination chains folder creation, the batch Observable and a check of the first
 * per-file result.
 */
package com.selnobex.tote.utils.file.fileOperations.forToteAndPhone

import android.util.Pair
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKProgressInfo
import com.galmefen.storage_sdk.StorageSDKSynced
import com.selnobex.tote.AppConstants
import com.selnobex.tote.services.FileOperationListener
import com.selnobex.tote.utils.safeOnError
import com.selnobex.tote.utils.exceptions.FileOperationCancelledException
import com.selnobex.tote.utils.exceptions.SpaceWarningException
import com.selnobex.tote.utils.exceptions.StorageSdkException
import com.selnobex.tote.utils.file.FileOperationResult
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.getSizeRepresentationDouble
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import timber.log.Timber

/**
 * Shared by every call of the two Observable-returning functions: while it is false, their
 * onProgress returns false so the SDK cancels. Each normal onResult in those functions sets it
 * back to true, so one cancellation does not carry into the next copy.
 */
var shouldContinue = true

/**
 * Emits progress items that carry current and grand total bytes with no data while the copy runs,
 * then one item with the SDK's per-file source/error pairs, then completes. If the last progress
 * check found too little free space, it fails with SpaceWarningException instead.
 */
fun performCopyPasteFileOperation(
    selectedFiles: List<StorageSDKFileSource>?,
    destinationDir: StorageSDKFileSource,
    shouldOverwrite: Boolean = false
): Observable<FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>> {
    // Nothing runs until subscription, and each subscriber starts its own copy.
    return Observable.create { emitter ->
        object : StorageSDKSynced<List<Pair<StorageSDKFileSource, StorageSDKError>>>() {
            // Starts true, so a copy that never reports progress still ends with a normal result.
            // isSpaceOverflowen marks that the whole disk, not just its free part, is smaller than
            // the copy.
            private var isSpaceAvailable = true
            private var isSpaceOverflowen = false
            public override fun executeAsync() {
                // Both sizes are read once, before the copy starts, and every progress check
                // compares against these snapshots rather than against live free space.
                val availableSizeOnDestinationDisk = FileUtils.getAvailableSizeOnDestinationDisk(destinationDir)
                val totalStorageSizeOfDestinationDisk = FileUtils.getTotalStorageSizeOfDestinationDisk(destinationDir)
                var dirToCopy = destinationDir
                if (selectedFiles == null) return
                // A single selected file is copied into a child of the destination named after it.
                if (selectedFiles.size == 1) dirToCopy = destinationDir.children(selectedFiles.first().name)
                // The progress callback of this SDK call reports two plain byte counts rather than
                // a progress object.
                FileManager.file_copy(
                    selectedFiles.toTypedArray(),
                    dirToCopy,
                    shouldOverwrite,
                    object : FileManager.LongOperationResult {
                        override fun onResult(fileSourceErrorPairs: List<Pair<StorageSDKFileSource, StorageSDKError>>) {
                            // If onProgress never ran, isSpaceAvailable keeps its initial true, so
                            // the result is emitted.
                            if (!isSpaceAvailable) {
                                // A java.io destination gets the PHONE codes and any other
                                // destination the TOTE codes, with the OVER_ variants when the
                                // disk total is below the copy size. With free 500, total 1000 and
                                // grand total 800, this picks SPACE_WARNING; with grand total 1200
                                // it picks OVER_SPACE_WARNING.
                                val spaceWarningCode: Int =
                                    if (destinationDir.isJavaIO) {
                                        if (isSpaceOverflowen) AppConstants.OVER_SPACE_WARNING_PHONE else AppConstants.SPACE_WARNING_PHONE
                                    } else {
                                        if (isSpaceOverflowen) AppConstants.OVER_SPACE_WARNING_TOTE else AppConstants.SPACE_WARNING_TOTE
                                    }
                                val sizeRepresentation =
                                    getSizeRepresentationDouble(availableSizeOnDestinationDisk)
                                // The message is the destination's free space from the pre-copy
                                // snapshot, formatted by getSizeRepresentationDouble, with its two
                                // parts joined by a space.
                                val spaceWarningMessage = "${sizeRepresentation.first} ${sizeRepresentation.second}"
                                emitter.safeOnError(SpaceWarningException(spaceWarningCode, spaceWarningMessage))
                            }else {
                                shouldContinue = true
                                // Per-file failures stay inside the pair list that goes to
                                // setResult and the stream; only the space case becomes a stream
                                // error.
                                setResult(fileSourceErrorPairs)
                                emitter.onNext(FileOperationResult(null, fileSourceErrorPairs))
                                emitter.onComplete()
                            }


                        }


                        /**
                         * @param currentTotalSize current processed size
                         *
                         * @param grandTotalSize   grand original total size
                         *
                         * @return true if you want to continue the operation assuming there is
                         *
                         * enough space, false to cancel the operation.
                         */
                        override fun onProgress(currentTotalSize: Long, grandTotalSize: Long): Boolean {

                            // The comparisons are strict, so free space exactly equal to the grand
                            // total already counts as too little. Each call overwrites both flags,
                            // so onResult acts only on the verdict of the last report.
                            isSpaceAvailable = availableSizeOnDestinationDisk > grandTotalSize
                            isSpaceOverflowen = totalStorageSizeOfDestinationDisk < grandTotalSize
                            emitter.onNext(
                                FileOperationResult(
                                    Pair<Long, Long>(
                                        currentTotalSize,
                                        grandTotalSize
                                    ), null
                                )
                            )
                            // Returning false cancels the copy in three cases: the subscriber has
                            // disposed, shouldContinue was cleared, or the copy no longer fits in
                            // the free space.
                            return !emitter.isDisposed && shouldContinue && isSpaceAvailable
                        }

                    })
            }
        }.executeAsync()
    }
}

/**
 * Same contract as performCopyPasteFileOperation, but it drives FileManager.file_batch_copy, whose
 * progress arrives as a StorageSDKProgressInfo. It emits the final pairs without calling
 * setResult.
 */
fun performBatchCopyPasteFileOperation(
    selectedFiles: List<StorageSDKFileSource>?,
    destinationDir: StorageSDKFileSource,
    shouldOverwrite: Boolean = false
): Observable<FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>> {
    return Observable.create { emitter ->
        object : StorageSDKSynced<List<Pair<StorageSDKFileSource, StorageSDKError>>>() {
            // Starts false, so isProgressStarted is needed to tell a real space shortage from a
            // copy that never reported progress. Without that guard, such a copy would always end
            // in a space warning.
            private var isSpaceAvailable = false
            private var isSpaceOverflowen = false
            private var isProgressStarted = false

            public override fun executeAsync() {
                val availableSizeOnDestinationDisk = FileUtils.getAvailableSizeOnDestinationDisk(destinationDir)
                val totalStorageSizeOfDestinationDisk = FileUtils.getTotalStorageSizeOfDestinationDisk(destinationDir)
                var dirToCopy = destinationDir
                if (selectedFiles == null) return
                // A single selected file is copied into a child of the destination named after it.
                if (selectedFiles.size == 1) dirToCopy = destinationDir.children(selectedFiles.first().name)
                FileManager.file_batch_copy(
                    selectedFiles.toTypedArray(),
                    dirToCopy,
                    shouldOverwrite,
                    object : FileManager.BatchOperationResult {

                        override fun onResult(fileSourceErrorPairs: List<Pair<StorageSDKFileSource, StorageSDKError>>) {

                            if (!isSpaceAvailable && isProgressStarted) {
                                val spaceWarningCode: Int =
                                    if (destinationDir.isJavaIO) {
                                        if (isSpaceOverflowen) AppConstants.OVER_SPACE_WARNING_PHONE else AppConstants.SPACE_WARNING_PHONE
                                    } else {
                                        if (isSpaceOverflowen) AppConstants.OVER_SPACE_WARNING_TOTE else AppConstants.SPACE_WARNING_TOTE
                                    }
                                val sizeRepresentation =
                                    getSizeRepresentationDouble(availableSizeOnDestinationDisk)
                                val spaceWarningMessage = "${sizeRepresentation.first} $" +
                                       sizeRepresentation.second
                                // Goes through onErrorIfNotDisposed, so a subscriber that has
                                // already disposed gets no error.
                                emitter.onErrorIfNotDisposed(SpaceWarningException(spaceWarningCode,spaceWarningMessage))
                            }else {
                                shouldContinue = true
                                emitter.onNext(FileOperationResult(null, fileSourceErrorPairs))
                                emitter.onComplete()
                            }


                        }

                        /**
                         * @param progress progress of the batch operation
                         *
                         * @return true if you want to continue the operation assuming there is
                         *
                         * enough space, false to cancel the operation.
                         */
                        override fun onProgress(progress: StorageSDKProgressInfo): Boolean {
                            // Marks that at least one report arrived, which arms the space-warning
                            // branch in onResult.
                            isProgressStarted = true
                            isSpaceAvailable = availableSizeOnDestinationDisk > progress.grandTotalSize
                            isSpaceOverflowen = totalStorageSizeOfDestinationDisk < progress.grandTotalSize
                            emitter.onNext(
                                FileOperationResult(
                                    Pair<Long, Long>(
                                        progress.currentTotalSize,
                                        progress.grandTotalSize
                                    ), null
                                )
                            )
                            return  !emitter.isDisposed && shouldContinue && isSpaceAvailable
                        }
                    })
            }
        }.executeAsync()
    }
}

/**
 * Calls onError only while the emitter is live. In RxJava 2, an onError on a disposed emitter is
 * handed to RxJavaPlugins as undeliverable and can reach the global error handler.
 */
private fun <T> ObservableEmitter<T>.onErrorIfNotDisposed(exception: Exception){
    if (!isDisposed)
    onError(exception)
}

/**
 * A listener-based batch copy with no Observable: onOperationProgress decides whether to continue,
 * and every onResult ends in exactly one onOperationComplete. When the listener declined,
 * onOperationCancelled comes first. shouldContinue is not read here. By default it overwrites only
 * when the destination differs from the first file's parent. That default calls first(), so an
 * empty selectedFiles throws NoSuchElementException.
 */
fun performBatchCopyPaste(
        selectedFiles: List<StorageSDKFileSource>,
        destinationDir: StorageSDKFileSource,
        fileOperationListener: FileOperationListener,
        overWriteDestination: Boolean = selectedFiles.first().parent() != destinationDir


    ) {
        object : StorageSDKSynced<List<Pair<StorageSDKFileSource, StorageSDKError>>>() {
            public override fun executeAsync() {
                var dirToCopy = destinationDir
                // A single selected file is copied into a child of the destination named after it.
                if (selectedFiles.size == 1) dirToCopy = destinationDir.children(selectedFiles.first().name)
                FileManager.file_batch_copy(
                        selectedFiles.toTypedArray(),
                        dirToCopy,
                        overWriteDestination,
                        object : FileManager.BatchOperationResult {
                            // Snapshot of the destination's space, taken when this callback object
                            // is built, before file_batch_copy runs.
                            val availableSizeOnDestinationDisk = FileUtils.getAvailableSizeOnDestinationDisk(destinationDir)
                            val totalSizeOfDestinationDisk = FileUtils.getTotalStorageSizeOfDestinationDisk(destinationDir)
                            var isSpaceAvailable = false
                            var isSpaceOverflowen = false
                            // previousFile and successList rebuild the set of finished files from
                            // the sequence of reported paths. successList is what the listener
                            // receives as the files that succeeded.
                            var previousFile: StorageSDKFileSource? = null
                            var successList: MutableList<StorageSDKFileSource> = mutableListOf()
                            var onProgressCalled = false
                            var totalSize: Long = -1

                            // Path of the file in progress when the listener first returned false.
                            // It is set at most once, and a non-null value marks a cancellation.
                            var currentPath: String? = null
                            override fun onResult(fileSourceErrorPairs: List<Pair<StorageSDKFileSource, StorageSDKError>>) {

                                // The cancel notice goes out before the completion call, whichever
                                // branch follows.
                                currentPath?.let{  fileOperationListener.onOperationCancelled(it)}
                                 // A space shortage takes priority over a cancellation: even with
                                 // currentPath set, the listener gets SpaceWarningException.
                                 // Otherwise it gets FileOperationCancelledException after a
                                 // cancel, or null when the copy ran to its end.
                                 if (!isSpaceAvailable && onProgressCalled) {
                                     val spaceWarningCode: Int =
                                         if (destinationDir.isJavaIO) {
                                             if (isSpaceOverflowen) AppConstants.OVER_SPACE_WARNING_PHONE else AppConstants.SPACE_WARNING_PHONE
                                         } else {
                                             if (isSpaceOverflowen) AppConstants.OVER_SPACE_WARNING_TOTE else AppConstants.SPACE_WARNING_TOTE
                                         }
                                     // Only pairs that carry a real error are passed on;
                                     // successful entries are dropped.
                                     val errorPair = fileSourceErrorPairs.filter { !it.second.isNoError }
                                     val sizeRepresentation =
                                         getSizeRepresentationDouble(availableSizeOnDestinationDisk)
                                     val spaceWarningMessage = "${sizeRepresentation.first} " +
                                              sizeRepresentation.second
                                     fileOperationListener.onOperationComplete(
                                             selectedFiles,
                                             successList,
                                             errorPair,
                                             dirToCopy,
                                             SpaceWarningException(spaceWarningCode, spaceWarningMessage)
                                     )
                                 } else
                                     fileOperationListener.onOperationComplete(
                                             selectedFiles,
                                             successList,
                                             fileSourceErrorPairs.filter { !it.second.isNoError },
                                             dirToCopy,
                                             currentPath?.let { FileOperationCancelledException() }
                                     )
                            }

                            override fun onProgress(progress: StorageSDKProgressInfo): Boolean {

                                // A file counts as done when progress moves to a different name.
                                // The SDK reports progress with no path after each file it has
                                // copied, so every copied file enters successList, the last one
                                // too, and two files of the same name stay apart.
                                if (previousFile?.name != progress.fsObjectPath?.name) {
                                    previousFile?.let { successList.add(it) }
                                    previousFile = progress.fsObjectPath
                                }
                                onProgressCalled = true
                                isSpaceAvailable =
                                        availableSizeOnDestinationDisk > progress.grandTotalSize
                                isSpaceOverflowen =
                                        totalSizeOfDestinationDisk < progress.grandTotalSize

                                // Called on every report, including those without a path, so the
                                // listener sees byte counts for the whole copy.
                                val onOperationProgress = fileOperationListener.onOperationProgress(progress.currentTotalSize, progress.grandTotalSize)

                                if (!onOperationProgress && currentPath == null)
                                    currentPath = progress.fsObjectPath?.path

                                if (progress.grandTotalSize > 0) totalSize = progress.grandTotalSize

                                // Both the listener's decision and the free-space check must allow
                                // the copy to go on. A refusal for space alone leaves currentPath
                                // null, so the copy ends as a space warning rather than as a
                                // cancellation.
                                return onOperationProgress && isSpaceAvailable
                            }


                        })
            }
        }.executeAsync()
}

/**
 * Creates the destination folder if needed, batch-copies into it and resolves to one file source.
 * Progress items (null data) and empty pair lists are filtered out, the last remaining item is
 * kept, and only its first pair is checked. If nothing passes the filters, singleOrError fails
 * with NoSuchElementException, and a SpaceWarningException from the copy becomes the Single's
 * error.
 */
fun copyFilesAtDestination(
        file: List<StorageSDKFileSource>,
        destination: StorageSDKFileSource,
        shouldOverwriteDestination: Boolean = false
): Single<StorageSDKFileSource?> =
        createFolderIfNotExist(destination)
                .toObservable()
                .flatMap { folder ->
                    performBatchCopyPasteFileOperation(
                            selectedFiles = file,
                            destinationDir = folder,
                            shouldOverwrite = shouldOverwriteDestination)
                }.filter { it.data != null }
                .filter { it.data?.isNotEmpty() == true }
                .takeLast(1)
                .singleOrError()
                .map { it.data!! }
                .map { it.first() }
                .map {
                    // isNotFoundError is accepted as success along with isNoError. Any other error
                    // logs the source path and fails the Single with StorageSdkException. `or` is
                    // Kotlin's non-short-circuit Boolean infix, so both flags are read.
                    if (it.second.isNoError or it.second.isNotFoundError)
                        it.first
                    else {
                        Timber.e(it.first.path)
                        throw StorageSdkException(it.second)
                    }
                }
