/*
 * Re-raises a single file's copy error on the file publisher, which ends the whole batch.
 */
package com.selnobex.tote.services.fileOperation

import io.reactivex.functions.Consumer

internal class BatchCopyErrorConsumer(
    private val outer: BatchCopyFileConsumer
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        outer.filePublisher.onError(throwable)
    }
}
