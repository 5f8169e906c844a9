/*
 * Logs any error it receives; used when looking up a tapped video fails.
 */
package com.selnobex.tote.ui.home.fragments.gallery

import io.reactivex.functions.Consumer

import timber.log.Timber

object GalleryVideoFileErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error)
    }
}
