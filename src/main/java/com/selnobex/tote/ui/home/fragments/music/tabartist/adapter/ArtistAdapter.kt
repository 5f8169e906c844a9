/*
 * RecyclerView adapter that keeps its own list of Artist rows, inflates each row from
 * layout_item_file_type and hands binding to ArtistHolder.setData. Callers change the list through
 * add, addAll, remove and clearData, each of which mutates the list first and then sends the
 * matching change notice, so the view always counts the new size.
 */
package com.selnobex.tote.ui.home.fragments.music.tabartist.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.selnobex.tote.R
import com.selnobex.tote.utils.musicutil.Artist

import timber.log.Timber

class ArtistAdapter : RecyclerView.Adapter<ArtistHolder>() {

    private val songList: MutableList<Artist> = ArrayList()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ArtistHolder {
        val view: View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.layout_item_file_type, viewGroup, false)
        return ArtistHolder(view)
    }

    override fun onBindViewHolder(holder: ArtistHolder, position: Int) {
        holder.setData(songList[position])
    }

    override fun getItemCount(): Int {
        return songList.size
    }

    fun add(location: Int, song: Artist) {
        // An out-of-range location makes add throw before anything changes; the exception is only
        // logged.
        try {
            songList.add(location, song)
            notifyItemInserted(location)
            // Rows after the insert point moved up by one, so they are rebound.
            notifyItemRangeChanged(location, songList.size)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun addAll(song: List<Artist>) {
        try {
            songList.addAll(song)
            notifyDataSetChanged()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Only signals a rebind; the passed song is not stored, so the list entry must already hold
     * the new data.
     */
    fun update(location: Int, song: Artist) {
        notifyItemChanged(location)
    }

    fun remove(location: Int, song: Artist) {
        // Unlike add, an out-of-range location here throws to the caller.
        songList.removeAt(location)
        notifyItemRemoved(location)
        notifyItemRangeChanged(location, songList.size)
    }

    fun clearData() {
        // Size is read before clearing so the removal notice covers every old row; an empty list
        // gives a zero-length range.
        val size = songList.size
        songList.clear()
        notifyItemRangeRemoved(0, size)
    }
}
