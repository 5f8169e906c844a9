/*
 * Data class wrapping a single playing flag, with value-based equality and copy.
 */
package com.selnobex.tote.utils.musicutil

data class SongStateChangedEvent(
    val isPlaying: Boolean
)
