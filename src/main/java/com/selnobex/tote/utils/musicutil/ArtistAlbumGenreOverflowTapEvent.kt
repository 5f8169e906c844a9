package com.selnobex.tote.utils.musicutil

import android.view.View

/**
 * The overflow button of an artist, album or genre row was tapped: the view anchors the popup and
 * audioList is the group's songs.
 */
data class ArtistAlbumGenreOverflowTapEvent(val view: View, val audioList: ArrayList<Audio>)
