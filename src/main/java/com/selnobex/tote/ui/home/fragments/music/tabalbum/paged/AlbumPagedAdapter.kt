/*
 * Feeds a paged list of albums into grid rows. Each row's GridViewHolderForAlbum gets the same
 * optional callback and volume name. AlbumDifferenceCallback, built with that same volume name,
 * decides which rows changed between list updates.
 */
package com.selnobex.tote.ui.home.fragments.music.tabalbum.paged

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagedListAdapter

import com.selnobex.tote.databinding.LayoutItemAlbumViewBinding
import com.selnobex.tote.dbinterface.audios.UsbAudioGroupedByAlbum
import com.selnobex.tote.ui.home.FolderNavigator

class AlbumPagedAdapter(
    private val callback: AlbumPagedAdapterCallback? = null,
    private val folderNavigator: FolderNavigator,
    private val volumeName: String
) :
    PagedListAdapter<UsbAudioGroupedByAlbum, GridViewHolderForAlbum>(
        AlbumDifferenceCallback(volumeName)
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolderForAlbum {
        return GridViewHolderForAlbum(
            binding = LayoutItemAlbumViewBinding.inflate(LayoutInflater.from(parent.context)),
            callback = callback,
            volumeName = volumeName
        )
    }

    override fun onBindViewHolder(holder: GridViewHolderForAlbum, position: Int) {
        val item = getItem(position)
        // getItem returns null for a placeholder whose page has not loaded yet; the row then keeps
        // whatever it last showed.
        if (item != null) {
            // Preview mode is read from the navigator on each bind, not fixed when the adapter is
            // built.
            holder.bind(item, folderNavigator.isIndexNavigator)
        }
    }
}
