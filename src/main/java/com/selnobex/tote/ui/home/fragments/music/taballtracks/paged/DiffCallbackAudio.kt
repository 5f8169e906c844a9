/*
 * Tells the list differ when two audio items match: identity is the stored full path, while equal
 * contents also need the same volume-qualified path, meta-requested flag and modified date.
 */
package com.selnobex.tote.ui.home.fragments.music.taballtracks.paged

import androidx.recyclerview.widget.DiffUtil

import com.selnobex.tote.dbinterface.audios.UsbAudio

class DiffCallbackAudio(private val volumeName: String) : DiffUtil.ItemCallback<UsbAudio>() {
    override fun areItemsTheSame(oldItem: UsbAudio, newItem: UsbAudio): Boolean {
        return oldItem.fullPath == newItem.fullPath
    }

    override fun areContentsTheSame(oldItem: UsbAudio, newItem: UsbAudio): Boolean {
        return oldItem.getFullPathWithVolume(volumeName) == newItem.getFullPathWithVolume(volumeName) &&
                oldItem.metaRequested == newItem.metaRequested &&
                oldItem.modifiedDate == newItem.modifiedDate &&
                oldItem.metaRequested == newItem.metaRequested
    }
}
