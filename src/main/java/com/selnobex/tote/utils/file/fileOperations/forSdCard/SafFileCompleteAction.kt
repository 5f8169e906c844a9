/*
 * When one file's copy completes, asks the owning consumer to emit the next queued file.
 */
package com.selnobex.tote.utils.file.fileOperations.forSdCard

import io.reactivex.functions.Action

internal class SafFileCompleteAction(private val owner: SafFileCopyConsumer) : Action {

    override fun run() {
        owner.processNextFile()
    }

}
