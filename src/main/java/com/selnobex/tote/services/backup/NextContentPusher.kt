package com.selnobex.tote.services.backup

import com.selnobex.tote.ui.backup.ContentEntity
import com.selnobex.tote.utils.backup.ContentTypes

import io.reactivex.processors.PublishProcessor

/**
 * Sends the next element to the backup stream
 * Completes it in case there's no more elements
 */
internal class NextContentPusher(private val dataToContent: MutableList<Pair<ContentTypes, MutableList<ContentEntity>>>,
                                private val publisher: PublishProcessor<Pair<ContentTypes, MutableList<ContentEntity>>>) : () -> Unit {
    override fun invoke() {
        // An empty list completes the publisher, which ends the backup with success.
        if (dataToContent.isEmpty()) {
            publisher.onComplete()
        } else {
            // The list is consumed in place from the front, so categories go out in insertion
            // order and each only once.
            publisher.onNext(dataToContent.removeAt(0))
        }
    }
}
