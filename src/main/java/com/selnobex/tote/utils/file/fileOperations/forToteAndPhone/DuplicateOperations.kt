/*
 * Copies or moves one file or folder into a destination folder under a name that does not clash
 * there, and returns the new entry as an RxJava Single. duplicateFile reads the source's info and
 * branches. A regular file gets a new empty file whose bytes are then streamed over in
 * buffer-sized chunks. A folder gets a new folder, and its children are handed to the batch copy
 * or batch move. On a move, the source is deleted only after the copy succeeds, and a false return
 * from the caller's FileOperationListener progress stops the work.
 */
package com.selnobex.tote.utils.file.fileOperations.forToteAndPhone

import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.FileManager.IOResult
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKOperationStatus
import com.selnobex.tote.services.FileOperationListener
import com.selnobex.tote.services.fileOperation.FileOperationUtility
import com.selnobex.tote.utils.exceptions.FileOperationException
import com.selnobex.tote.utils.file.createFile
import com.selnobex.tote.utils.file.getFileInfo
import com.selnobex.tote.utils.file.getFileList
import com.selnobex.tote.utils.file.getNextAvailableFileName
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.processors.PublishProcessor

/**
 * Creates the renamed folder first, then lists the source, so the pair carries both the new folder
 * and the children to fill it with. The updateCallback hears about the new folder but is not
 * passed on to the batch step.
 */
private fun duplicateDirectory(
    sourceFileSource: StorageSDKFileSource,
    destination: StorageSDKFileSource,
    fileOperationListener: FileOperationListener,
    moveOperation: Boolean,
    updateCallback: FileOperationUtility.UpdateCallback? = null
) =
    getNextAvailableFileName(destination, sourceFileSource.name, true)
        .flatMap { createFolder(destination.children(it)) }
        .flatMap { newDestination ->
            getFileList(sourceFileSource).map { Pair(newDestination, it) }
        }
        .flatMap {
            val destinationFolder = it.first
            val list = it.second
            updateCallback?.onCurrentFileChanged(destinationFolder)
            // An empty source needs no batch step; on a move it is deleted after the new empty
            // folder has been emitted.
            if (list.isEmpty()) Single.just(destinationFolder)
                .doAfterSuccess { if (moveOperation) performDelete(listOf(sourceFileSource)) }
            else {
                // Children are addressed by name under the source folder, so each batch item is a
                // full source path.
                val folderContent = list.map { file ->
                    sourceFileSource.children(file.name)
                }
                copyContentsOfOneFolderToAnother(
                    folderContent,
                    destinationFolder,
                    fileOperationListener,
                    moveOperation
                )
            }
        }

/**
 * Wraps the listener-driven batch copy or move in a Single that succeeds with destinationFolder,
 * or fails when the batch reports an error or any failed item.
 */
fun copyContentsOfOneFolderToAnother(
    contentList: List<StorageSDKFileSource>,
    destinationFolder: StorageSDKFileSource,
    fileOperationListener: FileOperationListener,
    moveOperation: Boolean
) =
    Single.create<StorageSDKFileSource> { emitter ->
        val operationListener = object : FileOperationListener {
            // Keeps the caller's last answer to a progress report, so completion can tell a
            // cancelled batch from a finished one.
            var shouldContinue = true
            override fun onOperationProgress(doneSize: Long, maxSize: Long): Boolean {
                val progress = fileOperationListener.onOperationProgress(doneSize, maxSize)
                shouldContinue = progress
                return progress
            }

            override fun onOperationComplete(
                sourceFiles: List<StorageSDKFileSource>,
                successList: List<StorageSDKFileSource>?,
                failedList: List<android.util.Pair<StorageSDKFileSource, StorageSDKError>>?,
                destination: StorageSDKFileSource?,
                error: Exception?
            ) {
                // One failed item is enough to fail the whole folder and to keep the source folder
                // from being deleted.
                val failed = error != null || !failedList.isNullOrEmpty()
                if (moveOperation && shouldContinue && !failed) {
                    // first() needs a non-empty list; duplicateDirectory reaches this only with a
                    // non-empty folder. On a move the whole source folder is deleted, only once
                    // every item has moved.
                    val sourceFolder = sourceFiles.first().parent()
                    performDelete(listOf(sourceFolder))
                }
                // A cancelled batch does not signal the emitter; its report goes straight to the
                // caller's listener, without the error argument.
                if (shouldContinue && failed)
                    emitter.safeOnError(error ?: FileOperationException(FileOperationException.duplicationErrorCode, destinationFolder.path))
                else if (shouldContinue) emitter.safeOnSuccess(destinationFolder)
                else fileOperationListener.onOperationComplete(
                    sourceFiles,
                    successList,
                    failedList,
                    destination
                )
            }

        }
        // Both batch calls take the wrapped listener, so all progress and the final report pass
        // through the checks above.
        if (moveOperation) {
            performBatchMove(
                contentList,
                destinationFolder,
                operationListener,
                true
            )
        } else
            performBatchCopyPaste(
                contentList,
                destinationFolder,
                operationListener,
                true
            )
    }

/**
 * Picks the name first, then creates an empty regular file with that name and a permission option
 * of 0, and fills in its bytes afterwards.
 */
private fun duplicateRegularFile(
    sourceFileSource: StorageSDKFileSource,
    sourceFile: StorageSDKFile,
    destination: StorageSDKFileSource,
    fileOperationListener: FileOperationListener,
    moveOperation: Boolean,
    updateCallback: FileOperationUtility.UpdateCallback? = null
): Single<StorageSDKFileSource> =
    getNextAvailableFileName(destination, sourceFileSource.name, false)
        .flatMap { name ->
            val file = StorageSDKFile.Builder
                .get(StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE)
                .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, name)
                .setOption(StorageSDKFile.FILE_OPTIONS.PERMISSION_UGM_MODE, 0L)
                .generate()
            // The Single emits the new file's source, which becomes the target of the byte copy.
            createFile(destination.children(file.name), file)
        }
        .flatMap { newDestination ->
            updateCallback?.onCurrentFileChanged(newDestination)
            copyContentOfOneRegularFileToAnother(
                sourceFileSource,
                newDestination,
                sourceFile,
                fileOperationListener
            )
        }
        .doAfterSuccess {
            // The source is deleted only after the byte copy succeeded, so a failed or cancelled
            // copy leaves it in place.
            if (moveOperation)
                performDelete(listOf(sourceFileSource), null)
        }

/**
 * The source's info decides the branch, and for a regular file that same info is passed on so the
 * copy knows how many bytes to read.
 */
fun duplicateFile(
    sourceFileSource: StorageSDKFileSource,
    destination: StorageSDKFileSource,
    fileOperationListener: FileOperationListener,
    moveOperation: Boolean,
    updateCallback: FileOperationUtility.UpdateCallback? = null
) =
    getFileInfo(sourceFileSource)
        .flatMap {
            if (it.isDirectory)
                duplicateDirectory(
                    sourceFileSource,
                    destination,
                    fileOperationListener,
                    moveOperation,
                    updateCallback
                )
            else
                duplicateRegularFile(
                    sourceFileSource,
                    it,
                    destination,
                    fileOperationListener,
                    moveOperation,
                    updateCallback
                )
        }


/**
 * Two processors trade turns: each read feeds one write, and each finished write asks for the next
 * read, so at most one chunk is in flight.
 */
fun copyContentOfOneRegularFileToAnother(
    sourceFileSource: StorageSDKFileSource,
    destinationFile: StorageSDKFileSource,
    sourceFile: StorageSDKFile,
    fileOperationListener: FileOperationListener? = null
): Single<StorageSDKFileSource> {
    // Read requests carry an empty buffer to fill; write requests carry only the bytes actually
    // read.
    val readPublisher = PublishProcessor.create<ByteArray>()
    val writePublisher = PublishProcessor.create<ByteArray>()
    // These are the offsets into source and destination, and each advances by the byte count its
    // IO call reports.
    var readBytes = 0L
    var writeBytes = 0L
    val bufferSize = 4096
    // Copying stops once readBytes reaches this size, not when a read returns fewer bytes.
    val maxSize = sourceFile.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)

    return Single.create<StorageSDKFileSource> { emitter ->
        // Each read chunk is handed to the writer; each finished write requests the next read.
        readPublisher.subscribe({ data ->
            FileManager.file_read(
                sourceFileSource,
                readBytes,
                data,
                0,
                bufferSize,
                IOResult { result, number ->
                    if (result.isNoError) {
                        // Only the read side's progress answer is checked, and a false return
                        // fails the copy with a duplication error.
                        val shouldContinue =
                            fileOperationListener?.onOperationProgress(readBytes, maxSize) ?: true
                        // The check runs after reading at offset readBytes. For a 10000-byte file
                        // with a 4096-byte buffer, reads at 0, 4096 and 8192 give 4096, 4096 and
                        // 1808 bytes. The fourth read, at 10000, finds readBytes not below maxSize
                        // and ends the copy. A 0-byte file ends on its first read.
                        if (shouldContinue && readBytes < maxSize) {
                            readBytes += number
                            writePublisher.onNext(data.take(number).toByteArray())
                        } else if (shouldContinue.not())
                            emitter.safeOnError(FileOperationException(FileOperationException.duplicationErrorCode, destinationFile.path)
                            )
                        else {
                            // Completing the writer runs its flush handler, which emits success.
                            writePublisher.onComplete()
                            readPublisher.onComplete()
                        }
                    } else readPublisher.onError(FileOperationException(FileOperationException.duplicationErrorCode, destinationFile.path))
                }
            )
        },
            {
                // Read failures, including the readPublisher.onError call above, fail the Single.
                emitter.safeOnError(it)
            })

        writePublisher.subscribe({ data ->
            FileManager.file_write(
                destinationFile,
                writeBytes,
                data,
                0,
                data.size,
                IOResult { result, number ->
                    if (result.isNoError) {
                        // writeBytes moves by the count written, and the return value of the
                        // write-side progress report is ignored.
                        writeBytes += number
                        fileOperationListener?.onOperationProgress(writeBytes, maxSize)
                        readPublisher.onNext(ByteArray(size = bufferSize))
                    } else writePublisher.onError(FileOperationException(FileOperationException.duplicationErrorCode, destinationFile.path))
                }
            )
        },
            {
                emitter.safeOnError(it)
            },
            {
                // Success is emitted once the flush reports back, and the status it gives is not
                // checked.
                FileManager.file_flush(
                    destinationFile,
                    StorageSDKOperationStatus { status -> emitter.safeOnSuccess(destinationFile) }
                )
            })
        // The first read is asked for once the writer listens: a read answered sooner would hand
        // its chunk to no one, and the copy would never end.
        readPublisher.onNext(ByteArray(size = bufferSize))
    }
}
