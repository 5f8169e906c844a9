/*
 * Exposes one Boolean check, isIndexPreview, to gallery code.
 */
package com.selnobex.tote.ui.home.fragments.gallery

interface GalleryItemEnabalityListener {
    fun isIndexPreview(): Boolean
}
