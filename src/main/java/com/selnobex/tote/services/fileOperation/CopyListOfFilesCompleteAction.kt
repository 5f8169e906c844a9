/*
 * Ends the multi-file progress stream through safeOnComplete once the whole file sequence has
 * finished.
 */
package com.selnobex.tote.services.fileOperation

import com.selnobex.tote.utils.safeOnComplete
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Action

internal class CopyListOfFilesCompleteAction(private val emitter: ObservableEmitter<FileOperationUtilitySaf.Progress>) : Action {
    override fun run() {
        emitter.safeOnComplete()
    }
}
