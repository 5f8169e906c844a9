package com.selnobex.tote.ui.home

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object DevicesErrorConsumer : Consumer<Throwable> {
    /**
     * Errors are only logged and never rethrown, as in SaveToStorageErrorConsumer.
     */
    override fun accept(error: Throwable) {
        Timber.e(error)
    }
}
