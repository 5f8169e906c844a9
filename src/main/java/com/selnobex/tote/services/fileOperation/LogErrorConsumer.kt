/*
 * Shared stateless error handler that only logs the throwable and signals nothing further.
 */
package com.selnobex.tote.services.fileOperation

import io.reactivex.functions.Consumer
import timber.log.Timber

object LogErrorConsumer : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        Timber.e(error)
    }
}
