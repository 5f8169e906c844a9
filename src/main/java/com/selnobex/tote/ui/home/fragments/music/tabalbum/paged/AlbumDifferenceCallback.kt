/*
 * Tells the paged album list whether two rows are the same album and whether that album's shown
 * data changed, so only changed rows are updated.
 */
package com.selnobex.tote.ui.home.fragments.music.tabalbum.paged

import androidx.recyclerview.widget.DiffUtil

import com.selnobex.tote.dbinterface.audios.UsbAudioGroupedByAlbum

class AlbumDifferenceCallback(private val volumeName: String) :
    DiffUtil.ItemCallback<UsbAudioGroupedByAlbum>() {

    override fun areContentsTheSame(
        oldItem: UsbAudioGroupedByAlbum,
        newItem: UsbAudioGroupedByAlbum
    ): Boolean {
        // Contents match on the volume-qualified path, song count and art; the name is left out
        // because areItemsTheSame already required it to be equal.
        return oldItem.getFullPathWithVolume(volumeName) == newItem.getFullPathWithVolume(volumeName)
                && oldItem.count == newItem.count
                && oldItem.albumArt == newItem.albumArt
    }

    override fun areItemsTheSame(
        oldItem: UsbAudioGroupedByAlbum,
        newItem: UsbAudioGroupedByAlbum
    ): Boolean {
        return oldItem.fullPath == newItem.fullPath
                && oldItem.albumName == newItem.albumName
    }
}
