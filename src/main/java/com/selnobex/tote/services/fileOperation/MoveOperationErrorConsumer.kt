/*
 * Accepts any Throwable and does nothing with it, so these errors are dropped silently.
 */
package com.selnobex.tote.services.fileOperation

import io.reactivex.functions.Consumer

object MoveOperationErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
    }

}
