package com.selnobex.tote.utils.glide

import android.content.Context

/**
 * Glide model for the music player's album art at a path: on the drive (a "//volume/..." path,
 * served by the storage SDK's media server) or on the phone (a path or URI). An image file is
 * shown as it is; for an audio file, the picture embedded in it.
 */
data class AudioMusicPlayerCover(val path: String, val context: Context)
