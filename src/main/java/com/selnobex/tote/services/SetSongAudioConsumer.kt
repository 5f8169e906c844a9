/*
 * Adapts a Kotlin lambda to an RxJava Consumer, passing each emitted Audio straight to it.
 */
package com.selnobex.tote.services

import com.selnobex.tote.utils.musicutil.Audio

import io.reactivex.functions.Consumer

internal class SetSongAudioConsumer(
		private val doAfterGettingAudio: (Audio) -> Unit
) : Consumer<Audio> {

	override fun accept(song: Audio) = doAfterGettingAudio(song)
}
