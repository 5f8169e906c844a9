/*
 * RxJava error Consumer that logs one fixed debug line through Timber for each error it receives.
 */
package com.selnobex.tote.services

import io.reactivex.functions.Consumer

import timber.log.Timber

internal class StartExoPlayerErrorConsumer: Consumer<Throwable> {

	override fun accept(t: Throwable) {

		Timber.d("MusicService.startExoPlayer error")
	}
}
