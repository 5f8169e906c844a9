/*
 * Single-field data class wrapping one buffering flag, compared and printed by value.
 */
package com.selnobex.tote.utils.musicutil

data class SongBufferEvent(val isBuffering: Boolean)
