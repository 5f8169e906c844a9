/*
 * For each file the publisher emits, accept starts one duplicate through FileOperationUtilitySaf
 * into the outer subscribe's sdCardDocumentFile, passing its shouldDeleteSource flag. The
 * duplicate's progress, error and completion go to three callbacks. Each receives this consumer
 * and so shares its emitter, progress counter, current file, duplicated-file list, publisher and
 * pushNextFile step.
 */
package com.selnobex.tote.services.fileOperation

import androidx.documentfile.provider.DocumentFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor
import kotlin.jvm.internal.Ref

/**
 * Handles one file from the publisher: runs its duplicate, and relays progress, failure and
 * completion.
 */
internal class BatchDuplicateFileConsumer(
    internal val outer: BatchDuplicateSubscribe,
    internal val emitter: ObservableEmitter<FileOperationStatus>,
    internal val progress: Ref.LongRef,
    internal val currentFile: Ref.ObjectRef<DocumentFile?>,
    internal val listOFDuplicatedFiles: MutableList<StorageSDKFileSource>,
    internal val filePublisher: PublishProcessor<StorageSDKFileSource>,
    internal val pushNextFile: BatchDuplicatePushNextFile
) : Consumer<StorageSDKFileSource> {
    override fun accept(fileToDuplicate: StorageSDKFileSource) {
        // A new counter for each file, shared only by that file's progress and completion
        // callbacks, so values from one file never carry into the next.
        val previousProgress = Ref.LongRef()
        // The returned subscription is not kept, so this consumer cannot cancel a duplicate once
        // it has started.
        FileOperationUtilitySaf.duplicateFile(
            fileToDuplicate,
            outer.sdCardDocumentFile,
            outer.context,
            outer.shouldDeleteSource
        ).subscribe(
            BatchDuplicateProgressConsumer(this, previousProgress),
            BatchDuplicateErrorConsumer(this),
            BatchDuplicateCompleteAction(this, fileToDuplicate, previousProgress)
        )
    }
}
