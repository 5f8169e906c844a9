/*
 * Passes any error to a Single emitter of CompleteFileInfo lists through safeOnError, without
 * logging it.
 */
package com.selnobex.tote.utils.file.fileOperations.forSdCard

import com.selnobex.tote.utils.musicutil.safeOnError
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

internal class SingleErrorForwarder(private val emitter: SingleEmitter<MutableList<CompleteFileInfo>>) :
        Consumer<Throwable> {

    override fun accept(error: Throwable) {
        emitter.safeOnError(error)
    }

}
