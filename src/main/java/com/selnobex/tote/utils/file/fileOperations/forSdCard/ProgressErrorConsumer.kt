/*
 * Logs the failure with Timber, then hands the same error to the progress emitter through
 * safeOnError.
 */
package com.selnobex.tote.utils.file.fileOperations.forSdCard

import com.selnobex.tote.utils.safeOnError
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import timber.log.Timber

internal class ProgressErrorConsumer(private val progressEmitter: ObservableEmitter<Long>) :
        Consumer<Throwable> {

    override fun accept(error: Throwable) {
        Timber.e(error)
        progressEmitter.safeOnError(error)
    }

}
