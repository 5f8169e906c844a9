/*
 * Deletes SD-card files through a DocumentFile one at a time and reports progress in bytes. Each
 * file passes through a PublishProcessor, and the next file is published only after the current
 * delete succeeds, so deletes run strictly in order. A failed delete puts its file back at the
 * head of the list and errors the processor. An empty list completes the processor. The error and
 * completion handlers build a FileOperationFailure or FileOperationSuccess from the shared lists.
 */
package com.selnobex.tote.services.fileOperation.factory.delete

import androidx.documentfile.provider.DocumentFile

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.model.FileOperationFailure
import com.selnobex.tote.services.fileOperation.model.FileOperationProgress
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.services.fileOperation.model.FileOperationSuccess
import com.selnobex.tote.utils.safeOnComplete
import com.selnobex.tote.utils.safeOnError
import com.selnobex.tote.utils.safeOnNext

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers

object DeleteOperationSaf {

    fun deleteFilesFromSdCard(
        selectedFiles: MutableList<Pair<StorageSDKFileSource, Long>>,
        sdCardDocumentFile: DocumentFile
    ): Observable<FileOperationStatus> {
        return Observable.create { status ->
            var progress = 0L
            // Progress is measured against the summed sizes; with sizes 10 and 30 the total is 40,
            // and progress reads 10 and then 40.
            val totalSize = selectedFiles.map { it.second }.sum()
            // This snapshot is taken before removeAt shrinks selectedFiles, so the completion
            // handler still sees the whole selection.
            val allSelectedFiles = selectedFiles.map { it.first }
            val processedFilesList = mutableListOf<StorageSDKFileSource>()
            val processor = PublishProcessor.create<Pair<StorageSDKFileSource, Long>>()
            var disposable: Disposable? = null

            // Files are deleted one after another; each successful delete pushes the next one
            fun publishNextItem() {
                // Once the downstream has disposed, the processor subscription is dropped and no
                // further files are published.
                if (status.isDisposed) disposable?.dispose()
                else {
                    // If the input starts empty, the processor completes at once and success is
                    // reported with empty lists.
                    if (selectedFiles.isEmpty()) processor.onComplete()
                    else processor.onNext(selectedFiles.removeAt(0))
                }
            }

            // The subscription is made before the first publishNextItem call, because a
            // PublishProcessor drops items that arrive while it has no subscriber.
            disposable = processor.observeOn(Schedulers.trampoline()).subscribe({ file ->
                val currentFile = sdCardDocumentFile
                    .findFile(file.first.name)
                // findFile looks only at direct children by name, so a file that isn't found
                // counts as a failed delete.
                if (currentFile != null && currentFile.delete()) {
                    progress += file.second
                    processedFilesList.add(file.first)
                    status.safeOnNext(
                        FileOperationProgress(
                            progress = progress,
                            totalSize = totalSize
                        )
                    )
                    publishNextItem()
                } else {
                    // The failed file is put back so the error handler reports it with the
                    // untouched files; for example, if b fails in [a, b, c], the failure lists [b,
                    // c] and succeeds [a].
                    selectedFiles.add(0, file)
                    processor.onError(
                        Exception(
                            "Failed to delete"
                        )
                    )
                }
            }, { throwable ->
                val failedFiles = selectedFiles.map { it.first }.toMutableList()
                status.safeOnError(
                    FileOperationFailure(
                        selectedList = failedFiles,
                        successList = processedFilesList,
                        error = throwable
                    )
                )
            }, {
                val selectedFilesList = allSelectedFiles.toMutableList()
                status.safeOnNext(
                    FileOperationSuccess(
                        successList = processedFilesList,
                        failedList = selectedFilesList.filter {
                            // A file counts as failed if no processed file has the same path.
                            processedFilesList
                                .firstOrNull { processedFile -> processedFile.path == it.path } == null
                        }.toMutableList(),
                        selectedList = selectedFilesList
                    )
                )
                status.safeOnComplete()
            })
            publishNextItem()
        }
    }
}
