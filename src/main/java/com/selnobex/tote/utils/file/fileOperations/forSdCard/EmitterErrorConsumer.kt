/*
 * Logs a throwable and forwards it to the wrapped Long emitter through onErrorIfNotDisposed.
 */
package com.selnobex.tote.utils.file.fileOperations.forSdCard

import com.selnobex.tote.services.backup.onErrorIfNotDisposed
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer
import timber.log.Timber

internal class EmitterErrorConsumer(private val emitter: SingleEmitter<Long>) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
        emitter.onErrorIfNotDisposed(throwable)
    }
}
