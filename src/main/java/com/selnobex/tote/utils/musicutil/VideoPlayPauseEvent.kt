/*
 * Data class wrapping one playing flag; it has the same shape as SongStateChangedEvent but is a
 * distinct type.
 */
package com.selnobex.tote.utils.musicutil

data class VideoPlayPauseEvent(
    val isPlaying: Boolean
)
