/*
 * Forwards a batch-wide failure to the downstream emitter through safeOnError. It receives the
 * errors that the per-file steps re-raise on the file publisher.
 */
package com.selnobex.tote.services.fileOperation

import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.utils.safeOnError
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

internal class BatchCopyEmitErrorConsumer(
    private val emitter: ObservableEmitter<FileOperationStatus>
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        emitter.safeOnError(error)
    }
}
