/*
 * Pages UsbAudio items into list or grid rows, chosen by a layoutType fixed at construction. Rows
 * are diffed by DiffCallbackAudio using the volume name. Preview mode is asked of the listener
 * again at each bind. When a holder is recycled, a Disposable left in its item view's tag is
 * disposed, which stops a check still running from the last bind.
 */
package com.selnobex.tote.ui.home.fragments.music.taballtracks.paged

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import com.selnobex.tote.databinding.LayoutItemFileTypeBinding
import com.selnobex.tote.databinding.LayoutItemMusicGridViewBinding
import com.selnobex.tote.dbinterface.audios.UsbAudio
import com.selnobex.tote.ui.LAYOUT_TYPE_LIST
import com.selnobex.tote.ui.LayoutType
import io.reactivex.disposables.Disposable

class SongsPagedAdapter(@LayoutType private val layoutType: Int,
                        private val listener: SongItemTapCallbacks,
                        private val musicItemEnabalityListener:MusicItemEnabalityListener,
                        private val volumeName: String) :
    PagedListAdapter<UsbAudio, BaseViewHolderForSong<UsbAudio>>(DiffCallbackAudio(volumeName)) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderForSong<UsbAudio> {
        // layoutType LAYOUT_TYPE_LIST builds list rows and any other value builds grid rows. viewType is ignored,
        // so every row shares one layout.
        return if (layoutType == LAYOUT_TYPE_LIST) {
            val binding = LayoutItemFileTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ListViewHolderForSong(binding, listener,volumeName)
        } else {
            val binding = LayoutItemMusicGridViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            GridViewHolderForSong(binding, listener,volumeName)
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderForSong<UsbAudio>,
        position: Int
    ) {
        // getItem returns null for a placeholder that has not loaded yet; such rows are skipped
        // and keep their old content.
        getItem(position)?.let { holder.bind(it,musicItemEnabalityListener.isIndexPreview()) }

    }

    override fun onViewRecycled(holder: BaseViewHolderForSong<UsbAudio>) {
        super.onViewRecycled(holder)
        if(holder is GridViewHolderForSong || holder is ListViewHolderForSong){
            with(holder.itemView){
                tag?.let {
                    // Any tag that is not a Disposable is left alone.
                    if(it is Disposable)
                        it.dispose()
                }
            }
        }
    }
}
