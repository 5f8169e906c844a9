/*
 * Completes the outer Single with true when the category publisher finishes, using safeOnSuccess.
 */
package com.selnobex.tote.services

import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.SingleEmitter
import io.reactivex.functions.Action

internal class SuccessEmitterAction(private val emitter: SingleEmitter<Boolean>) : Action {
    override fun run() {
        emitter.safeOnSuccess(true)
    }
}
