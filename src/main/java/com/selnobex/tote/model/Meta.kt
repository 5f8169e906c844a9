/*
 * Holds width and height for images, or a length for videos.
 */
package com.selnobex.tote.model

sealed class Meta {
    data class ImageMeta(val width: Int, val height: Int) : Meta()
    data class VideoMeta(val length: Long) : Meta()
}
