/*
 * Turns batch copy status updates into Progress items on the emitter. Only a FileOperationProgress
 * status whose currentFileSaf is set produces an item.
 */
package com.selnobex.tote.services.fileOperation

import com.selnobex.tote.services.fileOperation.FileOperationUtilitySaf.Progress
import com.selnobex.tote.services.fileOperation.model.FileOperationProgress
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.utils.safeOnNext
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

class DoBatchCopyProgressConsumer(private val emitter: ObservableEmitter<Progress>) : Consumer<FileOperationStatus> {

    /**
     * Other status types, and progress with no current file, are dropped without emitting
     * anything.
     */
    override fun accept(operationStatus: FileOperationStatus) {
        (operationStatus as? FileOperationProgress)?.let { progress ->
            progress.currentFileSaf?.let { currentFile ->
                (emitter::safeOnNext)(Progress(progress.progress, currentFile))
            }
        }
    }

}
