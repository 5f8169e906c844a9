package com.selnobex.tote.utils.file.fileOperations.forSdCard

import io.reactivex.functions.Consumer

internal class SafFileErrorConsumer(private val owner: SafFileCopyConsumer) : Consumer<Throwable> {

    /**
     * Errors go through the publisher, so the directory's error handler decides what happens next.
     */
    override fun accept(error: Throwable) {
        owner.publisher.onError(error)
    }

}
