/*
 * Paged RecyclerView adapter for UsbAudioGroupedByArtist rows, diffed by a DiffCallbackArtist
 * built with the given volume name. Each row gets a freshly inflated binding and the optional
 * callback, and at bind time the holder also receives folderNavigator.isIndexNavigator.
 */
package com.selnobex.tote.ui.home.fragments.music.tabartist.paged

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagedListAdapter

import com.selnobex.tote.databinding.LayoutItemFileTypeBinding
import com.selnobex.tote.dbinterface.audios.UsbAudioGroupedByArtist
import com.selnobex.tote.ui.home.FolderNavigator

class ArtistPagedAdapter(
    private val callback: ArtistPagedAdapterCallback?,
    private val folderNavigator: FolderNavigator,
    volumeName: String
) : PagedListAdapter<UsbAudioGroupedByArtist, ListViewHolderForArtist>(
    DiffCallbackArtist(
        volumeName
    )
) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ListViewHolderForArtist {
        return ListViewHolderForArtist(
            LayoutItemFileTypeBinding.inflate(LayoutInflater.from(parent.context)),
            callback
        )
    }

    override fun onBindViewHolder(holder: ListViewHolderForArtist, position: Int) {
        val audio = getItem(position)
        // getItem gives null for rows whose page is not loaded yet; such holders stay unbound
        // until the data arrives.
        if (audio != null) holder.bind(
            audio,
            folderNavigator.isIndexNavigator
        )
    }
}
