/*
 * Passes each received error on to the wrapped Single emitter through its safeOnError extension.
 */
package com.selnobex.tote.totecontentprovider

import com.selnobex.tote.utils.musicutil.safeOnError

import io.reactivex.SingleEmitter

internal class CopyOperationErrorConsumer(private val emitter: SingleEmitter<Boolean>)
  : io.reactivex.functions.Consumer<Throwable> {
  override fun accept(t: Throwable) {
    emitter.safeOnError(t)
  }
}
