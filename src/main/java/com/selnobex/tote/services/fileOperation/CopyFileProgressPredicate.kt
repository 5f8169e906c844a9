/*
 * Admits each copied chunk only while the progress emitter is not disposed; the chunk's contents
 * are never examined.
 */
package com.selnobex.tote.services.fileOperation

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Predicate

class CopyFileProgressPredicate(
    private val progressEmitter: ObservableEmitter<*>

) : Predicate<ByteArray> {
    override fun test(chunk: ByteArray): Boolean {
        return !progressEmitter.isDisposed
    }
}
