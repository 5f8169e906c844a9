package com.selnobex.tote.ui.home.adapters

import android.graphics.drawable.Drawable

/**
 * One entry: its display name, icon and the MIME type reported when chosen.
 */
data class NoMimeTypeFoundModel (
    var name: String,
    var icon: Drawable,
    var mimeType: String)
