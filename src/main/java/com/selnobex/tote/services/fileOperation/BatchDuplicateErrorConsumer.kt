/*
 * Re-raises one file's duplicate error on the file publisher, which ends the whole batch.
 */
package com.selnobex.tote.services.fileOperation

import io.reactivex.functions.Consumer

internal class BatchDuplicateErrorConsumer(
    private val outer: BatchDuplicateFileConsumer
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        outer.filePublisher.onError(error)
    }
}
