package com.selnobex.tote.utils.musicutil

/**
 * Carries the tapped album along with its song list.
 */
data class AlbumTapEvent(val data: Album)
