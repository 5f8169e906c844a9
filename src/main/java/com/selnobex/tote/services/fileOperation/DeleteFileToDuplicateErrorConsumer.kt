/*
 * Logs the error through Timber and then completes the emitter instead of failing it, so
 * downstream sees a normal completion after an error.
 */
package com.selnobex.tote.services.fileOperation

import com.selnobex.tote.utils.safeOnComplete
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import timber.log.Timber

class DeleteFileToDuplicateErrorConsumer(private val emitter: ObservableEmitter<*>) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        Timber.e(t)
        emitter.safeOnComplete()
    }

}
