package com.selnobex.tote.services.fileOperation

import com.selnobex.tote.utils.safeOnComplete
import io.reactivex.functions.Consumer

class DoBatchCopyCompleteConsumer(private val outer: DoBatchCopyStep) : Consumer<Boolean> {
    /**
     * Ignores the Boolean and completes the outer step's emitter.
     */
    override fun accept(t: Boolean?) {
        (outer.outer.emitter::safeOnComplete)()
    }
}
