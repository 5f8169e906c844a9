/*
 * Turns one file's cumulative progress into increments on the shared total, then stores the
 * listener's reply in shouldContinueWithSaf.
 */
package com.selnobex.tote.utils.file.fileOperations.forSdCard

import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

internal class SafProgressConsumer(
        private val owner: SafFileCopyConsumer,
        private val previousProgress: Ref.LongRef
) : Consumer<Long> {

    override fun accept(progress: Long) {
        // For example, reports of 100 then 250 add 100 and then 150.
        owner.currentProgress.element += progress - previousProgress.element
        previousProgress.element = progress
        shouldContinueWithSaf = owner.owner.fileOperationListener.onOperationProgress(
                owner.currentProgress.element,
                owner.owner.totalSizeOfSelectedFiles
        )
    }

}
