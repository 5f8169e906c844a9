/*
 * Whatever the chunk holds, returns true while the progress emitter is undisposed and false once
 * it is disposed.
 */
package com.selnobex.tote.utils.file.fileOperations.forSdCard

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Predicate

internal class ProgressNotDisposedPredicate(private val progressEmitter: ObservableEmitter<Long>) :
        Predicate<ByteArray> {

    override fun test(ignored: ByteArray): Boolean {
        return !progressEmitter.isDisposed
    }

}
