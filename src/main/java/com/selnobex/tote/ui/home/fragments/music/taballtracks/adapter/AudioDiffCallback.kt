/*
 * Compares two Audio lists for DiffUtil: rows match by storage path string, and their contents
 * match when their toString output is equal.
 */
package com.selnobex.tote.ui.home.fragments.music.taballtracks.adapter

import androidx.recyclerview.widget.DiffUtil

import com.selnobex.tote.utils.musicutil.Audio

class AudioDiffCallback(private val oldList: List<Audio>, private val newList: List<Audio>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Two entries whose storagePath is null compare equal, since null == null.
        return oldList[oldItemPosition].storagePath?.path == newList[newItemPosition].storagePath?.path
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].toString() == newList[newItemPosition].toString()
    }

    /**
     * Returns the default null payload, so changed rows get a full rebind.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }
}
