/*
 * Receives gallery events: image clicks pass the full item list plus the clicked item, while video
 * and options clicks pass a file entry.
 */
package com.selnobex.tote.ui.home.fragments.gallery

import com.selnobex.tote.model.GalleryItem
import com.selnobex.tote.utils.file.FileUtils

interface GalleryItemClickListener {
    fun onImageFileClicked(itemList: List<GalleryItem>, fileData: GalleryItem)
    fun onVideoFileClicked(fileData: FileUtils.FileEntry)
    fun onOptionsClicked(fileData: FileUtils.FileEntry)
    fun onYearImageClicked(galleryItem: GalleryItem)
    fun showFileNotAvailableOffline()
}
