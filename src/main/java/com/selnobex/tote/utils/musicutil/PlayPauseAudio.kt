package com.selnobex.tote.utils.musicutil

/**
 * Posted when audio playback starts or pauses; true while audio is playing.
 */
class PlayPauseAudio(private val audioPlaying: Boolean) {
    fun isAudioPlaying() = audioPlaying
}
