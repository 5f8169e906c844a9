/*
 * Logs a failed delete and still completes the owning action's progress emitter, which it reaches
 * through the consumer chain.
 */
package com.selnobex.tote.services.fileOperation

import com.selnobex.tote.utils.safeOnComplete
import io.reactivex.functions.Consumer
import timber.log.Timber

class DeleteErrorConsumer(val parent: FileListConsumer) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error)
        parent.parent.emitter.safeOnComplete()
    }
}
