/*
 * Tells the paged list when two UsbAudioGroupedByArtist rows are the same artist and when a
 * matching row must be redrawn.
 */
package com.selnobex.tote.ui.home.fragments.music.tabartist.paged

import androidx.recyclerview.widget.DiffUtil

import com.selnobex.tote.dbinterface.audios.UsbAudioGroupedByArtist

class DiffCallbackArtist(private val volumeName: String) :
    DiffUtil.ItemCallback<UsbAudioGroupedByArtist>() {
    override fun areItemsTheSame(
        oldItem: UsbAudioGroupedByArtist,
        newItem: UsbAudioGroupedByArtist
    ): Boolean {
        // Identity is artist name plus full path, so one name under two paths counts as two rows.
        return oldItem.artistName == newItem.artistName
                && oldItem.fullPath == newItem.fullPath
    }

    override fun areContentsTheSame(
        oldItem: UsbAudioGroupedByArtist,
        newItem: UsbAudioGroupedByArtist
    ): Boolean {
        // Contents compare the volume-qualified paths, the metaRequested flag, the modified date
        // and the song count; any difference makes the row rebind.
        val path1 = oldItem.getFullPathWithVolume(volumeName)
        val path2 = newItem.getFullPathWithVolume(volumeName)

        var result = path1 == path2
        result = result && oldItem.metaRequested == newItem.metaRequested
        result = result && oldItem.modifiedDate == newItem.modifiedDate
        result = result && oldItem.metaRequested ==  newItem.metaRequested
        result = result && oldItem.count == newItem.count

        return result
    }

}
