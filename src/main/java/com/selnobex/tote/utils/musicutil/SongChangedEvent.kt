/*
 * Data class wrapping one nullable Audio, so its equality follows that Audio's own equals.
 */
package com.selnobex.tote.utils.musicutil

data class SongChangedEvent(
    val audio: Audio?
)
