/*
 * Forwards a batch copy error to the Progress emitter through safeOnError. The throwable is
 * asserted non-null, so a null argument throws here.
 */
package com.selnobex.tote.services.fileOperation

import com.selnobex.tote.services.fileOperation.FileOperationUtilitySaf.Progress
import com.selnobex.tote.utils.safeOnError
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

class DoBatchCopyErrorConsumer(private val emitter: ObservableEmitter<Progress>) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        (emitter::safeOnError)(t!!)
    }
}
