/*
 * Data class pairing a tapped Audio with an Audio list and an Int position, with all three
 * required.
 */
package com.selnobex.tote.utils.musicutil

data class SongTapEvent(
    val audio: Audio,
    val audioList: List<Audio>,
    val position: Int
)
