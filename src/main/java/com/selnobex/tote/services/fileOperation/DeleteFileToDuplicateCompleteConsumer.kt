/*
 * Completes the given emitter through safeOnComplete whenever a Boolean arrives, ignoring whether
 * it is true, false or null.
 */
package com.selnobex.tote.services.fileOperation

import com.selnobex.tote.utils.safeOnComplete
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

class DeleteFileToDuplicateCompleteConsumer(private val emitter: ObservableEmitter<*>) : Consumer<Boolean> {
    override fun accept(t: Boolean?) {
        emitter.safeOnComplete()
    }
}
