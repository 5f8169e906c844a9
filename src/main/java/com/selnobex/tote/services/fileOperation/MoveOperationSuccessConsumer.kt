/*
 * Accepts a Boolean and does nothing with it, treating true, false and null alike.
 */
package com.selnobex.tote.services.fileOperation

import io.reactivex.functions.Consumer

object MoveOperationSuccessConsumer : Consumer<Boolean> {

    override fun accept(t: Boolean?) {
    }

}
