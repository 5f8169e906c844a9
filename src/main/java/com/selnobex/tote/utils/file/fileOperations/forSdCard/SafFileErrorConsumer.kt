package com.selnobex.tote.utils.file.fileOperations.forSdCard

import io.reactivex.functions.Consumer

internal class SafFileErrorConsumer(private val owner: SafFileCopyConsumer) : Consumer<Throwable> {

    /**
     * Errors go to the directory's error handler, which decides what happens next; the publisher
     * stays open, so a skipped file is followed by the next one.
     */
    override fun accept(error: Throwable) {
        owner.errorHandler.accept(error)
    }

}
