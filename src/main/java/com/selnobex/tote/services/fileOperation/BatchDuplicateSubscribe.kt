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

/**
 * Duplicates each selected file into sdCardDocumentFile and ends with either one
 * FileOperationSuccess followed by completion, or one FileOperationFailure as the error.
 */
class BatchDuplicateSubscribe(
    val filesToDuplicate: List<StorageSDKFileSource>,
    val sdCardDocumentFile: DocumentFile,
    val context: Context,
    val shouldDeleteSource: Boolean,
    val totalSize: Long
) : ObservableOnSubscribe<FileOperationStatus> {

    @SuppressLint("CheckResult")
    override fun subscribe(emitter: ObservableEmitter<FileOperationStatus>) {

        val listOFDuplicatedFiles = mutableListOf<StorageSDKFileSource>()

        val fileFlowableProcessor = PublishProcessor.create<StorageSDKFileSource>()

        var fileFlowableDisposable: Disposable? = null

        var totalSizeDone = 0L

        var currentFile: DocumentFile? = null

        // Pushes every file in one pass. Each push happens only while the processor subscription
        // exists and is live, so nothing is pushed once it has errored, completed or been
        // disposed.
        fun pushNextFile() {
            filesToDuplicate.forEach {
                if (fileFlowableDisposable != null && fileFlowableDisposable?.isDisposed == false) {
                    fileFlowableProcessor.onNext(it)
                }
            }
        }

        // This must be subscribed before pushNextFile runs. A PublishProcessor drops values sent
        // with no subscriber, and a null disposable makes pushNextFile skip every file.
        fileFlowableDisposable = fileFlowableProcessor.subscribe(
            { fileToDuplicate ->

                var fileSize = 0L

                FileOperationUtilitySaf.duplicateFile(
                    fileToDuplicate,
                    sdCardDocumentFile,
                    context,
                    shouldDeleteSource
                )
                    .subscribe(
                        BatchDuplicateFileProgressConsumer(totalSizeDone) {
                            fileSize = it.fileSize
                        },
                        BatchDuplicateFileErrorConsumer(filesToDuplicate) {
                            // Kept so a failure report can name the file being worked on.
                            currentFile = it.currentFile
                        },
                        BatchDuplicateFileCompleteAction(
                            fileToDuplicate, listOFDuplicatedFiles,
                            filesToDuplicate, totalSizeDone
                        ) { fileDuplicated ->
                            fileSize = fileDuplicated.fileSize
                        })

            }, {
                // The failure still carries the files duplicated so far.
                emitter.safeOnError(
                    FileOperationFailure(
                        selectedFiles = filesToDuplicate,
                        totalSizeOfSuccessfullyDuplicatedFiles = listOFDuplicatedFiles,
                        error = it,
                        currentFile = currentFile
                    )
                )
            }, {
                val successFullyCopied = listOFDuplicatedFiles
                // Files not duplicated are matched by path. For example, selected A, B and C with
                // A and C duplicated gives [B].
                val failedFiles = filesToDuplicate.filter { files ->
                    successFullyCopied.none { it.path == files.path }
                }.toMutableList()
                emitter.onNext(
                    FileOperationSuccess(
                        listOfNotDuplicatedFiles = failedFiles,
                        listOfDuplicatedFiles = successFullyCopied,
                        selectedFiles = filesToDuplicate,
                        currentFile = currentFile
                    )
                )
                emitter.safeOnComplete()

            })

        // Runs last, after the subscription above is in place.
        pushNextFile()

    }
}
