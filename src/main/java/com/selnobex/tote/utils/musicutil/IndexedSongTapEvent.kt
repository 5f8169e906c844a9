/*
 * Immutable holder of one preview boolean, with data-class equality and copy.
 */
package com.selnobex.tote.utils.musicutil

data class IndexedSongTapEvent(val preview: Boolean)
