/*
 * Copies the files under one CompleteFileInfo's trees one at a time and finishes a Single with the
 * running byte total. subscribe gathers the files into a queue of (file, source) pairs, then
 * drives a PublishProcessor. NextFileProcessor emits the head of the queue, and
 * SafFileCopyConsumer copies that file. When a copy completes, or fails with a not-found error,
 * the next file is requested. A LongRef that starts at doneSize is shared by every progress
 * consumer. When the queue runs dry the publisher completes and the Single succeeds.
 */
package com.selnobex.tote.utils.file.fileOperations.forSdCard

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.FileOperationListener
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.processors.PublishProcessor
import kotlin.jvm.internal.Ref

/**
 * Emits the source of [fileInfo] paired with the size processed so far.
 */
internal class SafDirectoryOnSubscribe(
        val fileInfo: CompleteFileInfo,
        val doneSize: Long,
        val pickedDirectory: DocumentFile,
        val context: Context,
        val fileOperationListener: FileOperationListener,
        val totalSizeOfSelectedFiles: Long
) : SingleOnSubscribe<Pair<StorageSDKFileSource, Long>> {

    override fun subscribe(emitter: SingleEmitter<Pair<StorageSDKFileSource, Long>>) {
        // Passed into getListOfFilesPairedWithPath for every tree, so one list gathers the pairs
        // of all trees and serves as the work queue.
        val listOfAllFiles: MutableList<Pair<StorageSDKFile, StorageSDKFileSource>> = mutableListOf()
        for (tree in fileInfo.treeInfo.trees) {
            FileUtils.getListOfFilesPairedWithPath(
                    storageSdkFileTree = tree,
                    source = fileInfo.source,
                    listOfFilesAndSource = listOfAllFiles
            )
        }
        // With nothing to copy, the Single succeeds at once with doneSize unchanged and no
        // publisher is built.
        if (listOfAllFiles.isEmpty()) {
            // needs to finish process as it's been done.
            emitter.safeOnSuccess(Pair(fileInfo.source, doneSize))
        } else {
            val publisher: PublishProcessor<Pair<StorageSDKFile, StorageSDKFileSource>> =
                    PublishProcessor.create()
            // Starts at doneSize so the total carries on from earlier work; for example, doneSize
            // 500 plus a 200-byte file ends at 700.
            val currentProgress = Ref.LongRef().apply { element = doneSize }
            // One instance is shared by the copy consumer, the error handler and the first call
            // below, so all of them pull from the same queue.
            val processNextFile: () -> Unit = NextFileProcessor(listOfAllFiles, publisher)
            val errorHandler = SafDirectoryErrorHandler(processNextFile = processNextFile, emitter = emitter)
            // The subscription must come before the first processNextFile call, because a
            // PublishProcessor does not replay and an item emitted with no subscriber would be
            // lost.
            publisher
                    .subscribe(
                            SafFileCopyConsumer(
                                    owner = this@SafDirectoryOnSubscribe,
                                    currentProgress = currentProgress,
                                    processNextFile = processNextFile,
                                    errorHandler = errorHandler
                            ),
                            errorHandler
                    ) {
                        // Only NextFileProcessor completes this local publisher, and only when the
                        // queue is empty, so this reports the total after the last file.
                        emitter.safeOnSuccess(Pair(fileInfo.source, currentProgress.element))
                    }
            // Starts the chain by emitting the first file; each later file is requested by a
            // completed copy or a skipped not-found error.
            processNextFile()
        }
    }

}
