/*
 * Drives a category-by-category restore as a Single<Boolean>: on subscription it listens to the
 * category publisher, then pushes the first category.
 */
package com.selnobex.tote.services

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.plusAssign
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.processors.PublishProcessor

internal class CategoryRestoreSubscriber(
    val service: RestoreService,
    val categoryPublisher: PublishProcessor<Int>,
    val source: StorageSDKFileSource,
    val destination: StorageSDKFileSource,
    val moveToNextCategory: () -> Unit
) : SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        service.compositeDisposable += categoryPublisher.subscribe(
            CategoryRestoreConsumer(this),
            ErrorEmitterConsumer(emitter),
            SuccessEmitterAction(emitter)
        )

        // The listener has to be attached before this call, because a PublishProcessor delivers
        // nothing that was emitted before a subscriber existed.
        moveToNextCategory.invoke()
    }
}
