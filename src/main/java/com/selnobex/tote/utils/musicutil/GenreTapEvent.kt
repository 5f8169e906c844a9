/*
 * Immutable wrapper around one Genre, with data-class equality and copy.
 */
package com.selnobex.tote.utils.musicutil

data class GenreTapEvent(val data: Genre)
