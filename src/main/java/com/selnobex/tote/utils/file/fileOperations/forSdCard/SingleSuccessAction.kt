/*
 * When run, completes the emitter's Single with the list held since construction, in whatever
 * state that list is at that moment.
 */
package com.selnobex.tote.utils.file.fileOperations.forSdCard

import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.SingleEmitter
import io.reactivex.functions.Action

internal class SingleSuccessAction(
        private val emitter: SingleEmitter<MutableList<CompleteFileInfo>>,
        private val completeInfoList: MutableList<CompleteFileInfo>
) : Action {

    override fun run() {
        emitter.safeOnSuccess(completeInfoList)
    }

}
