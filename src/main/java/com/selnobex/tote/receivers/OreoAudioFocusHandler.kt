/*
 * Wraps the API 26 audio focus flow. The constructor fetches the AudioManager, and
 * requestAudioFocus builds, stores and submits a long-term media focus request for the given
 * listener. abandonAudioFocus then releases whichever request was stored last.
 */
package com.selnobex.tote.receivers

import android.annotation.TargetApi
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager

@TargetApi(26)
class OreoAudioFocusHandler(val context: Context) {

    private var audioManager: AudioManager? = null
    private var audioFocusRequest: AudioFocusRequest? = null


    init {
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * Does nothing until requestAudioFocus has run, because no request is stored before then.
     */
    fun abandonAudioFocus() {
        audioFocusRequest?.let { afRequest ->
            audioManager?.abandonAudioFocusRequest(afRequest)
        }
    }


    fun requestAudioFocus(
        audioFocusChangeListener:
        AudioManager.OnAudioFocusChangeListener
    ) {

        val playbackAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .build()
        // Each call replaces the stored request, so only the most recent one can be abandoned
        // later.
        audioFocusRequest = AudioFocusRequest
            .Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setOnAudioFocusChangeListener(audioFocusChangeListener)
            .setAudioAttributes(playbackAttributes)
            .build()
        audioFocusRequest?.let { afRequest ->
            audioManager?.requestAudioFocus(afRequest)
        }
    }
}
