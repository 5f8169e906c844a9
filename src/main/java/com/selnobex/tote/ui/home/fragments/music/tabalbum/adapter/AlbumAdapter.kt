package com.selnobex.tote.ui.home.fragments.music.tabalbum.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selnobex.tote.R
import com.selnobex.tote.utils.musicutil.Album
import timber.log.Timber

class AlbumAdapter : RecyclerView.Adapter<AlbumHolder>() {

    /**
     * Holds albums despite its name; the backing list for every bind.
     */
    private val songList: MutableList<Album> = ArrayList()

    /**
     * create viewHolder for passed view
     *
     * @param viewGroup parent of the view
     * @param viewType  type of view
     * @return returns specipic view holder
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AlbumHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.layout_item_music_grid_view, viewGroup, false)
        return AlbumHolder(view)
    }

    /**
     * The actual data will be update according to holder view
     *
     * @param holder   view holder which needs update
     * @param position at which item data needs to be update
     */
    override fun onBindViewHolder(holder: AlbumHolder, position: Int) {
        holder.setData(songList[position])
    }

    /**
     * get total albums in list
     *
     * @return return total album count
     */
    override fun getItemCount(): Int {
        return songList.size
    }

    /**
     * add album to specific location
     */
    fun add(location: Int, song: Album) {
        // An out-of-range location is caught and logged, so the list and notifications stay
        // unchanged.
        try {
            songList.add(location, song)
            notifyItemInserted(location)
            notifyItemRangeChanged(location, songList.size)
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    /**
     * add list of albums
     */
    fun addAll(song: List<Album>) {
       try {
           songList.addAll(song)
           // Rebinds all rows, since appended items may follow any existing ones.
           notifyDataSetChanged()
       }catch (ex:Exception){
           Timber.e(ex)
       }
    }

    /**
     * update album at specific location
     */
    fun update(location: Int, song: Album) {
        notifyItemChanged(location)
    }

    /**
     * remove album at specific location
     */
    fun remove(location: Int, song: Album) {
        // Unlike add, an out-of-range location throws to the caller here.
        songList.removeAt(location)
        notifyItemRemoved(location)
        notifyItemRangeChanged(location, songList.size)
    }

    /**
     * clear complete list of albums
     */
    fun clearData() {
        // Size is read before clearing so the removal covers every old row; an empty list notifies
        // zero rows.
        val size = songList.size
        songList.clear()
        notifyItemRangeRemoved(0, size)
    }
}
