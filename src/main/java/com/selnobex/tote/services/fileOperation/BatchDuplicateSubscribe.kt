/*
 * Runs a batch duplicate as an Observable by feeding the files one at a time through a
 * PublishProcessor to a BatchDuplicateFileConsumer. Ref holders let the callbacks share the
 * running progress, the current destination file and the processor's own disposable. When the
 * processor completes, one FileOperationSuccess is emitted and the stream completes. That result
 * splits the snapshot of selected files into those in the success list and the rest. A processor
 * error instead becomes a FileOperationFailure carrying whatever succeeded so far.
 */
package com.selnobex.tote.services.fileOperation

import android.annotation.SuppressLint
import android.content.Context
import androidx.documentfile.provider.DocumentFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.model.FileOperationFailure
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.services.fileOperation.model.FileOperationSuccess
import com.selnobex.tote.utils.safeOnComplete
import com.selnobex.tote.utils.safeOnError
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import kotlin.jvm.internal.Ref

class BatchDuplicateSubscribe(
    val filesToDuplicate: MutableList<StorageSDKFileSource>,
    val sdCardDocumentFile: DocumentFile,
    val context: Context,
    val shouldDeleteSource: Boolean,
    val totalSize: Long
) : ObservableOnSubscribe<FileOperationStatus> {

    @SuppressLint("CheckResult")
    override fun subscribe(emitter: ObservableEmitter<FileOperationStatus>) {

        // The files as selected: filesToDuplicate empties as the batch proceeds.
        val selectedFiles = filesToDuplicate.toList()

        // Passed to the consumer, and read by both terminal callbacks as the success list.
        val listOFDuplicatedFiles = mutableListOf<StorageSDKFileSource>()

        val fileFlowableProcessor = PublishProcessor.create<StorageSDKFileSource>()

        // A Ref holder lets pushNextFile get the disposable before the subscription that produces
        // it exists; it is filled in by the subscribe call below.
        val fileFlowableDisposable = Ref.ObjectRef<Disposable>()

        // Mutable holders shared with the consumer; currentFile is read back into both the failure
        // and the success result.
        val progress = Ref.LongRef()

        val currentFile = Ref.ObjectRef<DocumentFile?>()

        // Pushes one file at a time: each next file is pushed when the previous one completes,
        // and the processor completes once none are left.
        val pushNextFile = BatchDuplicatePushNextFile(this, emitter, fileFlowableDisposable, fileFlowableProcessor)

        // This must be subscribed before pushNextFile runs. A PublishProcessor drops values sent
        // with no subscriber.
        fileFlowableDisposable.element = fileFlowableProcessor.subscribe(
            BatchDuplicateFileConsumer(this, emitter, progress, currentFile, listOFDuplicatedFiles, fileFlowableProcessor, pushNextFile),
            {
                emitter.safeOnError(
                    FileOperationFailure(
                        selectedList = selectedFiles,
                        successList = listOFDuplicatedFiles,
                        error = it,
                        currentFileSaf = currentFile.element
                    )
                )
            }, {
                val successFullyCopied = listOFDuplicatedFiles
                // A file counts as failed when no copied entry has the same path. For example,
                // selecting a, b and c with a and c copied gives failedList [b].
                val failedFiles = selectedFiles.filter { files ->
                    successFullyCopied.none { it.path == files.path }
                }.toMutableList()
                emitter.onNext(
                    FileOperationSuccess(
                        failedList = failedFiles,
                        successList = successFullyCopied,
                        selectedList = selectedFiles,
                        currentFileSaf = currentFile.element
                    )
                )
                emitter.safeOnComplete()

            })

        // Starts the chain with the first file; the consumer and pushNextFile drive everything
        // after this.
        pushNextFile()

    }
}
