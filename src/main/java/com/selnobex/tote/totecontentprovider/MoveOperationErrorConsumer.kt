/*
 * Passes each error from the move chain on to the wrapped Single emitter through safeOnError.
 */
package com.selnobex.tote.totecontentprovider

import com.selnobex.tote.utils.musicutil.safeOnError

import io.reactivex.SingleEmitter

internal class MoveOperationErrorConsumer(private val emitter: SingleEmitter<Boolean>)
  : io.reactivex.functions.Consumer<Throwable> {
  override fun accept(t: Throwable) {
    emitter.safeOnError(t)
  }
}
