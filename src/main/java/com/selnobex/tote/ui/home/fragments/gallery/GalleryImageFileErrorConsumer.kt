/*
 * Logs any error it receives; used when opening a tapped image fails.
 */
package com.selnobex.tote.ui.home.fragments.gallery

import io.reactivex.functions.Consumer

import timber.log.Timber

object GalleryImageFileErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error)
    }
}
