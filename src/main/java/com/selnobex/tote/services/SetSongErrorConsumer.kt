/*
 * RxJava error Consumer that logs each Throwable it receives through Timber at error level.
 */
package com.selnobex.tote.services

import io.reactivex.functions.Consumer

import timber.log.Timber

internal class SetSongErrorConsumer: Consumer<Throwable> {

	override fun accept(error: Throwable) {
		Timber.e(error)
	}
}
