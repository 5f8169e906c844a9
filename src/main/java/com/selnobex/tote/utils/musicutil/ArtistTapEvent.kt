package com.selnobex.tote.utils.musicutil

/**
 * Carries the tapped artist along with its song list.
 */
data class ArtistTapEvent(val data: Artist)
