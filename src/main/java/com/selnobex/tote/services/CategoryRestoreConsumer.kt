/*
 * Restores one category emitted by the category publisher, then asks for the next one, so
 * categories are restored strictly one after another.
 */
package com.selnobex.tote.services

import com.selnobex.tote.utils.plusAssign
import io.reactivex.functions.Consumer

internal class CategoryRestoreConsumer(val subscriber: CategoryRestoreSubscriber) : Consumer<Int> {
    override fun accept(category: Int) {
        val types = subscriber.service.getContentTypeForCategory(category)

        subscriber.service.compositeDisposable += subscriber.service.restoreCategory(subscriber.source, subscriber.destination, types)
            .subscribe(object : Consumer<Boolean> {
                override fun accept(restored: Boolean) {
                    subscriber.moveToNextCategory.invoke()
                }
            }, object : Consumer<Throwable> {
                override fun accept(exception: Throwable) {
                    // Erroring the shared publisher ends the whole category sequence and, through
                    // ErrorEmitterConsumer, fails the outer Single.
                    subscriber.categoryPublisher.onError(exception)
                }
            })
    }
}
