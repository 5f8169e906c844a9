/*
 * Handles one (file, source) pair from the file publisher. It resolves the pair's place under
 * listener.destination, then either moves on for a directory or copies the file and waits for that
 * copy to finish before pulling the next pair. Progress from each single-file copy is added to the
 * running total in listener.doneProgress, so the outer emitter reports bytes done across all
 * files. A copy error is sent into filePublisher, while a null destination or a thrown exception
 * goes straight to the outer emitter.
 */
package com.selnobex.tote.services.fileOperation

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.musicutil.size
import com.selnobex.tote.utils.safeOnError
import com.selnobex.tote.utils.safeOnNext
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor
import kotlin.jvm.internal.Ref

internal class CopyListOfFilesPairConsumer(
    private val listener: CopyListOfFilesObservable,
    private val pushNextFile: CopyListOfFilesPushNextFile,
    private val filePublisherDisposable: Ref.ObjectRef<CompositeDisposable?>,
    private val emitter: ObservableEmitter<FileOperationUtilitySaf.Progress>,
    private val filePublisher: PublishProcessor<Pair<StorageSDKFile, StorageSDKFileSource>>
) : Consumer<Pair<StorageSDKFile, StorageSDKFileSource>> {
    override fun accept(fileAndSource: Pair<StorageSDKFile, StorageSDKFileSource>) {
        val file = fileAndSource.first
        val fileSource = fileAndSource.second
        try {
            val exactDestination = FileOperationUtilitySaf.prepareDestinationForFileAtDestination(
                listener.root,
                fileSource,
                file.isDirectory,
                listener.destination)
            if (exactDestination != null) {
                if (exactDestination.isDirectory) {
                    // nothing to do, continue to next item
                    pushNextFile.invoke()
                } else {
                    // A fresh counter for each pair, so the deltas below are measured only within
                    // the current file.
                    val previousProgress = Ref.LongRef()
                    previousProgress.element = 0L
                    FileOperationUtilitySaf.copyFile(
                        fileSource,
                        exactDestination,
                        listener.context,
                        file.size(),
                        listener.deleteSourceAfterCopy,
                        filePublisherDisposable.element
                    ).subscribe(
                        Consumer<FileOperationUtilitySaf.Progress> {
                            // Single-file progress is cumulative, so only the change since the
                            // last update is added; for example, updates of 1000 and then 3000 add
                            // 1000 and then 2000 to the overall total.
                            listener.doneProgress.element += it.progress - previousProgress.element
                            previousProgress.element = it.progress
                            emitter.safeOnNext(FileOperationUtilitySaf.Progress(listener.doneProgress.element, it.currentFile)
                            )
                        },
                        Consumer<Throwable> {
                            // The error is routed through filePublisher, so the sequence's own
                            // error handler ends the copy instead of this consumer.
                            filePublisher.onError(it)
                        },
                        Action {
                            previousProgress.element = 0L
                            // The next pair is pushed only after this copy completes, so files are
                            // copied one at a time in list order.
                            pushNextFile.invoke()
                        }
                    )
                }
            } else {
                // A null destination ends the whole copy with an error rather than skipping just
                // this file.
                emitter.safeOnError(NullDocumentException())
            }
        } catch (e: Exception) {
            emitter.safeOnError(e)
        }
    }
}
