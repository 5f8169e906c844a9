/*
 * Turns each progress event of one file into a batch-wide progress report, with the offset added.
 */
package com.selnobex.tote.services.fileOperation

import com.selnobex.tote.services.fileOperation.model.FileOperationProgress
import com.selnobex.tote.utils.safeOnNext
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

internal class BatchCopyProgressConsumer(
    private val outer: BatchCopyFileConsumer,
    private val previousProgress: Ref.LongRef
) : Consumer<FileOperationUtilitySaf.Progress> {
    override fun accept(progress: FileOperationUtilitySaf.Progress) {
        if (outer.emitter.isDisposed) {
            outer.filePublishDisposable.element?.dispose()
        }
        // progress.progress counts from the start of this file, so only the step since the last
        // event is added. For example, events of 100 then 250 add 100 then 150, and with a
        // progressOffset of 1000 the reports read 1100 and 1250.
        outer.totalProgress.element += progress.progress - previousProgress.element
        previousProgress.element = progress.progress
        if (outer.currentFile.element != progress.currentFile) {
            outer.currentFile.element = progress.currentFile
        }
        outer.emitter.safeOnNext(FileOperationProgress(
            progress = outer.outer.progressOffset + outer.totalProgress.element,
            totalSize = outer.outer.totalSize,
            currentFileSaf = progress.currentFile
        ))
    }
}
