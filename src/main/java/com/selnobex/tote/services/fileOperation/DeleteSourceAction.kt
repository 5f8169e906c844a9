/*
 * Runs once a copy finishes. When the copy is a move, it lists the source and hands that listing
 * to FileListConsumer, which may delete the source. Otherwise it just completes the progress
 * emitter.
 */
package com.selnobex.tote.services.fileOperation

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.getFileList
import com.selnobex.tote.utils.safeOnComplete
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Action

/**
 * FileListConsumer reads these fields through its parent reference, so they stay public.
 */
class DeleteSourceAction(
    val shouldDeleteSource: Boolean,
    val fileToDuplicate: StorageSDKFileSource,
    val destination: DocumentFile,
    val context: Context,
    val emitter: ObservableEmitter<FileOperationUtilitySaf.Progress>
) : Action {
    override fun run() {
        if (shouldDeleteSource) {
            // A listing error is logged and, like a failed delete, still completes the emitter:
            // the copy itself succeeded.
            getFileList(fileToDuplicate)
                .subscribe(FileListConsumer(this), {
                    LogErrorConsumer.accept(it)
                    emitter.safeOnComplete()
                })
        } else {
            // A plain copy leaves the source alone, so completion is signalled directly.
            emitter.safeOnComplete()
        }
    }
}
