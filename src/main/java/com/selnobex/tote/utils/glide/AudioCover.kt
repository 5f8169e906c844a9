package com.selnobex.tote.utils.glide

import android.content.Context

/**
 * Glide model for the picture embedded in an audio file on the phone, given by its path or its
 * file:// URI. AudioCoverLoader reads it; the context opens content URIs.
 */
data class AudioCover(val path: String, val context: Context)
