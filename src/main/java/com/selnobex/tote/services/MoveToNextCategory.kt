/*
 * Each call removes the list's head and emits it, or completes the publisher once the list is
 * empty; for example, [3, 5] yields 3, then 5, then completion.
 */
package com.selnobex.tote.services

import io.reactivex.processors.PublishProcessor

internal class MoveToNextCategory(
    private val categoryList: MutableList<Int>,
    private val categoryPublisher: PublishProcessor<Int>
) : () -> Unit {
    override fun invoke() {
        if (categoryList.isEmpty()) {
            categoryPublisher.onComplete()
        } else {
            categoryPublisher.onNext(categoryList.removeAt(0))
        }
    }
}
