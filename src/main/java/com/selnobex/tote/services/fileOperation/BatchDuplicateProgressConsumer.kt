package com.selnobex.tote.services.fileOperation

import com.selnobex.tote.services.fileOperation.model.FileOperationProgress
import com.selnobex.tote.utils.safeOnNext
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

internal class BatchDuplicateProgressConsumer(
    private val outer: BatchDuplicateFileConsumer,
    private val previousProgress: Ref.LongRef
) : Consumer<FileOperationUtilitySaf.Progress> {
    override fun accept(progress: FileOperationUtilitySaf.Progress) {
        if (outer.currentFile.element != progress.currentFile) {
            outer.currentFile.element = progress.currentFile
        }
        // Adds the difference from previousProgress to the running sum for the batch. A directory
        // reports progress cumulated over its files, so previousProgress is not reset when the
        // current file changes; it is fresh for each batch entry.
        outer.progress.element += progress.progress - previousProgress.element
        previousProgress.element = progress.progress
        outer.emitter.safeOnNext(FileOperationProgress(
            progress = outer.progress.element,
            totalSize = outer.outer.totalSize,
            currentFileSaf = outer.currentFile.element
        ))
    }
}
