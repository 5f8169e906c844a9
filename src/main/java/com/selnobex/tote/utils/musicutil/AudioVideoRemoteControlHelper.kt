/*
 * Keeps two flags for whether the audio or video player is in the foreground, shared as one
 * injected instance. The getters and setters read and write them directly and notify no one.
 */
package com.selnobex.tote.utils.musicutil

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AudioVideoRemoteControlHelper @Inject constructor() {
    private var isAudioPlaying = false
    private var isVideoPlaying = false

    fun setIsAudioPlayerInForeground(flag: Boolean) {
        isAudioPlaying = flag
    }

    fun getIsAudioPlayerInForeground(): Boolean = isAudioPlaying

    fun setIsVideoPlayerInForeground(flag: Boolean) {
        isVideoPlaying = flag
    }

    fun getIsVideoPlayerInForeground(): Boolean = isVideoPlaying
}
