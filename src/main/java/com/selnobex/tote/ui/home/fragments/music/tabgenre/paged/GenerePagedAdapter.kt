/*
 * Shows a paged list of UsbAudioGroupedByGenre rows, each bound through a ListViewHolderForGenre
 * that forwards taps to the optional callback. On every bind, the adapter asks the enability
 * listener whether index preview is on and passes that flag to the holder. DiffUtil matches rows
 * by genre name and treats them as unchanged while their count stays the same.
 */
package com.selnobex.tote.ui.home.fragments.music.tabgenre.paged

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil

import com.selnobex.tote.databinding.LayoutItemGenreTypeBinding
import com.selnobex.tote.dbinterface.audios.UsbAudioGroupedByGenre
import com.selnobex.tote.ui.home.fragments.music.taballtracks.paged.MusicItemEnabalityListener

class GenerePagedAdapter(private val callback: GenreAdapterCallback? = null, private val musicItemEnabalityListener:
MusicItemEnabalityListener) :
    PagedListAdapter<UsbAudioGroupedByGenre, ListViewHolderForGenre>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolderForGenre {
        // The row is inflated without a parent, so the root's XML layout params are not applied
        // from the RecyclerView.
        val binding = LayoutItemGenreTypeBinding.inflate(LayoutInflater.from(parent.context))
        return ListViewHolderForGenre(binding, callback)
    }

    override fun onBindViewHolder(holder: ListViewHolderForGenre, position: Int) {
        val item = getItem(position)
        // getItem can return null for a placeholder whose page is not loaded yet; such a row is
        // left unbound.
        if (item != null) {
            holder.bind(item, musicItemEnabalityListener.isIndexPreview())
        }
    }

    companion object {
        /**
         * A genre that keeps its name but changes its count, for example from 4 to 5, is rebound
         * in place. A renamed genre counts as a different item.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<UsbAudioGroupedByGenre>() {
            // Items are the same when they stand for the same genre.
            override fun areItemsTheSame(
                oldGenre: UsbAudioGroupedByGenre,
                newConcert: UsbAudioGroupedByGenre
            ) = oldGenre.genre == newConcert.genre

            // content of items needed for the view are same or not
            override fun areContentsTheSame(
                oldGenre: UsbAudioGroupedByGenre,
                newGenre: UsbAudioGroupedByGenre
            ) = oldGenre.count == newGenre.count
        }
    }
}
