/*
 * Ignores the received Boolean and always reports true to the wrapped Single emitter through
 * safeOnSuccess.
 */
package com.selnobex.tote.totecontentprovider

import com.selnobex.tote.utils.musicutil.safeOnSuccess

import io.reactivex.SingleEmitter

internal class CopyOperationSuccessConsumer(private val emitter: SingleEmitter<Boolean>)
  : io.reactivex.functions.Consumer<Boolean> {
  override fun accept(t: Boolean) {
    emitter.safeOnSuccess(true)
  }
}
