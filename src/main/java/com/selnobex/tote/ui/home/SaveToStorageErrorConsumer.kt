/*
 * Logs each Throwable it receives through Timber as an error and does not rethrow it.
 */
package com.selnobex.tote.ui.home

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object SaveToStorageErrorConsumer : Consumer<Throwable> {
    override fun accept(exception: Throwable) {
        Timber.e(exception)
    }
}
