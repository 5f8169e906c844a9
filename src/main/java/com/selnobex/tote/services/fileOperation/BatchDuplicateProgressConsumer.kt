package com.selnobex.tote.services.fileOperation

import com.selnobex.tote.services.fileOperation.model.FileOperationProgress
import com.selnobex.tote.utils.safeOnNext
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

internal class BatchDuplicateProgressConsumer(
    private val outer: BatchDuplicateFileConsumer,
    private val previousProgress: Ref.LongRef
) : Consumer<FileOperationUtilitySaf.Progress> {
    override fun accept(it: FileOperationUtilitySaf.Progress) {
        if (outer.currentFile.element != it.currentFile) {
            outer.currentFile.element = it.currentFile
        }
        // Stores the difference from previousProgress instead of adding to a running sum, and
        // applies no offset.
        outer.progress.element = it.progress - previousProgress.element
        outer.emitter.safeOnNext(FileOperationProgress(
            progress = outer.progress.element,
            totalSize = outer.outer.totalSize,
            currentFileSaf = outer.currentFile.element
        ))
    }
}
