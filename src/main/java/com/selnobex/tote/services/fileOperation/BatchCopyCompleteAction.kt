/*
 * Ends one file's copy by clearing its progress baseline and asking the batch to feed the next
 * pending file.
 */
package com.selnobex.tote.services.fileOperation

import io.reactivex.functions.Action
import kotlin.jvm.internal.Ref

internal class BatchCopyCompleteAction(
    private val outer: BatchCopyFileConsumer,
    private val previousProgress: Ref.LongRef
) : Action {
    override fun run() {
        previousProgress.element = 0L
        outer.pushNextFile()
    }
}
