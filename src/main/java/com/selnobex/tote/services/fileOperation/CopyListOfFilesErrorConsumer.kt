/*
 * Passes any error from the file sequence to the multi-file progress emitter through safeOnError,
 * which ends the whole copy.
 */
package com.selnobex.tote.services.fileOperation

import com.selnobex.tote.utils.safeOnError
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

internal class CopyListOfFilesErrorConsumer(
    private val emitter: ObservableEmitter<FileOperationUtilitySaf.Progress>
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        emitter.safeOnError(error)
    }
}
