/*
 * Fails a Single<Boolean> emitter with the received error through safeOnError; it serves as the
 * category publisher's error handler.
 */
package com.selnobex.tote.services

import com.selnobex.tote.utils.musicutil.safeOnError
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

internal class ErrorEmitterConsumer(private val emitter: SingleEmitter<Boolean>) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        emitter.safeOnError(error)
    }
}
