/*
 * Keeps a mutable list of Genre items and binds each one to a GenreHolder inflated from the genre
 * item layout. Callers change the list through add, addAll, update, remove and clearData. Each of
 * these changes the list first and then tells the RecyclerView which positions changed, so the
 * rows stay in step with the list.
 */
package com.selnobex.tote.ui.home.fragments.music.tabgenre.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.selnobex.tote.R
import com.selnobex.tote.utils.musicutil.Genre

import timber.log.Timber

class GenereAdapter : RecyclerView.Adapter<GenreHolder>() {

    private var songList: MutableList<Genre> = ArrayList()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): GenreHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.layout_item_genre_type, viewGroup, false)
        return GenreHolder(view)
    }

    override fun onBindViewHolder(holder: GenreHolder, position: Int) {
        holder.setData(songList[position])
    }

    override fun getItemCount(): Int = songList.size

    /**
     * An invalid location, such as one outside 0..size, throws before the list changes. The
     * exception is logged and dropped, so the list and the rows stay as they were.
     */
    fun add(location: Int, song: Genre) {
        try {
            songList.add(location, song)
            notifyItemInserted(location)
            notifyItemRangeChanged(location, songList.size)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun addAll(song: List<Genre>) {
        try {
            songList.addAll(song)
            notifyDataSetChanged()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Unlike add, an out-of-range location here is not caught, so the exception reaches the
     * caller.
     */
    fun update(location: Int, song: Genre) {
        songList[location] = song
        notifyItemChanged(location)
    }

    fun remove(location: Int, song: Genre) {
        songList.removeAt(location)
        notifyItemRemoved(location)
        notifyItemRangeChanged(location, songList.size)
    }

    /**
     * The size is read before clearing so the removal covers every former row; for example, with 5
     * items, rows 0 to 4 are reported removed.
     */
    fun clearData() {
        val size = songList.size
        songList.clear()
        notifyItemRangeRemoved(0, size)
    }
}
