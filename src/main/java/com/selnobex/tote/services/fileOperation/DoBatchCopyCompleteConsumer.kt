/*
 * Completes the emitter of the outer FileListConsumer's parent when the batch copy yields a
 * Boolean, whatever its value.
 */
package com.selnobex.tote.services.fileOperation

import com.selnobex.tote.utils.safeOnComplete
import io.reactivex.functions.Consumer

class DoBatchCopyCompleteConsumer(private val outer: FileListConsumer) : Consumer<Boolean> {
    override fun accept(t: Boolean?) {
        (outer.parent.emitter::safeOnComplete)()
    }
}
