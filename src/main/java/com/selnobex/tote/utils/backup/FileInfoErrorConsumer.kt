/*
 * Passes a failed file-info lookup straight to the string emitter as its error.
 */
package com.selnobex.tote.utils.backup

import com.selnobex.tote.utils.musicutil.safeOnError
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

internal class FileInfoErrorConsumer(private val emitter: SingleEmitter<String>) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        emitter.safeOnError(error)
    }
}
