/*
 * Runs one batch copy per subscription by feeding the pending files one at a time through a
 * PublishProcessor. The next file is pushed only when the previous file's copy completes, so the
 * copies run in sequence. A copy error is re-raised on the processor and ends the batch through
 * BatchCopyEmitErrorConsumer. All per-run state lives in Ref holders so that the helper classes
 * can read and update it.
 */
package com.selnobex.tote.services.fileOperation

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.services.fileOperation.model.FileOperationSuccess
import com.selnobex.tote.utils.plusAssign
import com.selnobex.tote.utils.safeOnComplete
import com.selnobex.tote.utils.safeOnNext
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.processors.PublishProcessor
import kotlin.jvm.internal.Ref

internal class BatchCopyOnSubscribe(
    internal val filesToCopy: MutableList<StorageSDKFileSource>,
    internal val shouldOverWrite: Boolean,
    internal val destinationDocumentFile: DocumentFile,
    internal val context: Context,
    internal val deleteSourceAfterCopy: Boolean,
    internal val progressOffset: Long,
    internal val totalSize: Long
) : ObservableOnSubscribe<FileOperationStatus> {
    override fun subscribe(emitter: ObservableEmitter<FileOperationStatus>) {
        val filePublishDisposable = Ref.ObjectRef<CompositeDisposable>()
        // One composite holds the publisher subscription and every per-file subscription, so a
        // single dispose stops the whole run.
        filePublishDisposable.element = CompositeDisposable()
        // This snapshot is taken before removeAt drains filesToCopy, so the success report still
        // lists every file that was queued.
        val selectedFiles = filesToCopy.toMutableList()
        val filePublisher = PublishProcessor.create<StorageSDKFileSource>()
        // Shared with the per-file consumers, which update them while copying
        val totalProgress = Ref.LongRef()
        totalProgress.element = 0L
        val currentFile = Ref.ObjectRef<DocumentFile?>()
        currentFile.element = null

        val pushNextFile = BatchCopyPushNextFile(this, emitter, filePublishDisposable, filePublisher)

        filePublishDisposable.element += filePublisher.subscribe(
            BatchCopyFileConsumer(this, filePublishDisposable, emitter, totalProgress, currentFile, filePublisher, pushNextFile),
            BatchCopyEmitErrorConsumer(emitter),
            Action {
                // Runs only when the publisher completes, which happens once the pending list has
                // been drained, so every selected file was copied.
                emitter.safeOnNext(FileOperationSuccess(
                    successList = selectedFiles.toMutableList(),
                    failedList = mutableListOf(),
                    selectedList= selectedFiles,
                    currentFileSaf = currentFile.element
                ))
                emitter.safeOnComplete()
            }
        )
        // This call must come after the subscribe above, because a PublishProcessor drops items
        // sent before it has a subscriber. With an empty list it completes at once and reports
        // success with empty lists.
        pushNextFile()
    }
}
