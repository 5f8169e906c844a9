/*
 * Immutable holder of one boolean flag, with data-class equality and copy.
 */
package com.selnobex.tote.utils.musicutil

data class CloseActivityAsMusicServiceKilled(val flag:Boolean)
