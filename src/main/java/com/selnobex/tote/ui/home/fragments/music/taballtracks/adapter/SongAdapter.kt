/*
 * A RecyclerView adapter over a mutable list of Audio items that inflates either a grid or a list
 * row, depending on one isGrid flag that applies to every row. Each holder is bound with its item,
 * the whole list, its position and the overflow listener, so setBottomSheetListener must be called
 * before the first bind. Callers change the list through add, update, remove, addAll, clearData
 * and updateList, and each of these notifies the adapter itself. updateList computes a DiffUtil
 * result through the onBackground helper and appends the new items only when that result arrives.
 * sort swaps in a reordered copy, using either a chunked natural-order name comparator or the song
 * duration.
 */
package com.selnobex.tote.ui.home.fragments.music.taballtracks.adapter

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.selnobex.tote.AppConstants
import com.selnobex.tote.R
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.musicutil.Audio
import com.selnobex.tote.utils.musicutil.safeOnSuccess

import io.reactivex.Single

import java.text.Collator
import java.util.Comparator
import java.util.Locale

import timber.log.Timber

@Suppress("RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class SongAdapter : RecyclerView.Adapter<AudioHolder<ViewDataBinding>>() {

    /**
     * Kotlin's mutableListOf and toMutableList return ArrayList, which is what the ArrayList casts
     * in onBindViewHolder and getData depend on.
     */
    private var songList: MutableList<Audio> = mutableListOf()
    /**
     * These view-type codes are returned by getItemViewType and checked again in
     * onCreateViewHolder and onBindViewHolder.
     */
    private val LIST_ITEM = 0
    private val GRID_ITEM = 1
    /**
     * onBindViewHolder reads this property, so binding before setBottomSheetListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bottomSheetClcikListener: BottomSheetClcikListener
    /**
     * toggleItemViewType only stores the flag and echoes it back; holders that already exist keep
     * their layout until the adapter is rebound.
     */
    var isGrid = false
 /**
  * Set on attach and used by updateList to save and restore the layout manager state; while it is
  * null, both steps are skipped.
  */
 var recyclerView: RecyclerView? = null
    fun toggleItemViewType(isGridMode: Boolean): Boolean {
        isGrid = isGridMode
        return isGrid
    }

    fun setBottomSheetListener(bottomSheetClcikListener: BottomSheetClcikListener) {
        this.bottomSheetClcikListener = bottomSheetClcikListener

    }
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        super.onAttachedToRecyclerView(recyclerView)
    }
    /**
     * Every holder receives this listener in onBindViewHolder.
     */
    interface BottomSheetClcikListener {
        fun prepareOverflowPopup(audio: Audio,view: View)
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup, viewType: Int
    ): AudioHolder<ViewDataBinding> {
        // Both holder kinds are cast unchecked to the shared AudioHolder<ViewDataBinding> type
        // that the adapter declares.
        return if (viewType == GRID_ITEM) {

            var view: View = LayoutInflater.from(viewGroup.context).inflate(
                R.layout.layout_item_music_grid_view, viewGroup, false
            );

            AudioGridHolder(view) as AudioHolder<ViewDataBinding>


        } else {
            var view: View = LayoutInflater.from(viewGroup.context).inflate(
                R.layout.layout_item_file_type, viewGroup, false
            )
            return AudioListHolder(view) as AudioHolder<ViewDataBinding>
        }


    }

    override fun onBindViewHolder(holder: AudioHolder<ViewDataBinding>, position: Int) {
        if (getItemViewType(position) == GRID_ITEM) {
            (holder as AudioGridHolder).setData(
                songList[position],
                songList as ArrayList<Audio>,
                position,
                bottomSheetClcikListener
            )
        } else {
            (holder as AudioListHolder).setData(
                songList[position],
                songList as ArrayList<Audio>,
                position,
                bottomSheetClcikListener
            )
        }
    }


    override fun getItemCount(): Int {
        return songList.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (isGrid)
            GRID_ITEM
        else
            LIST_ITEM
    }

    /**
     * The range change from location rebinds the shifted rows, so holders that keep their position
     * get the new one. For example, add(1, s) on three items gives four items and rebinds from
     * index 1. An out-of-range location throws inside the try, so the list stays unchanged and no
     * notification is sent.
     */
    fun add(location: Int, song: Audio) {
        try {
            songList.add(location, song)
            notifyItemInserted(location)
            notifyItemRangeChanged(location, songList.size)
        } catch (e: Exception) {
        }
    }
    /**
     * The diff runs between a snapshot of the current list and that snapshot plus newAudios. On
     * success, songList is extended and the diff is dispatched. Scroll state is saved before and
     * restored after, so the visible position survives the insert. On failure, a debug line is
     * logged and the list is left as it was.
     */
    fun updateList(newAudios: List<Audio>) {
        val recyclerViewState: Parcelable? = recyclerView?.layoutManager?.onSaveInstanceState()
        // Copying isolates the diff input from any change made to songList while the diff is being
        // computed.
        val oldList = ArrayList(songList)
        val newList = ArrayList(oldList).apply { addAll(newAudios) }
        val single = Single.create<DiffUtil.DiffResult> {
            val diffResult = DiffUtil.calculateDiff(AudioDiffCallback(oldList, newList))
            it.safeOnSuccess(diffResult)
        }

        single.onBackground()
            .subscribe({
                // The list must grow before dispatchUpdatesTo, because the notifications it sends
                // read getItemCount and the new items.
                songList.addAll(newAudios)
                it.dispatchUpdatesTo(this)
                recyclerView?.layoutManager?.onRestoreInstanceState(recyclerViewState)
            }, { t ->
                Timber.d("SongAdapter.updateList updateList")
            }
            )
    }
    /**
     * Appends without a diff and redraws every row.
     */
    fun addAll(song: List<Audio>) {
        try {
            songList.addAll(song)
            notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    /**
     * Unlike add, an out-of-range location is not caught here and throws.
     */
    fun update(location: Int, song: Audio) {
        songList[location] = song
        notifyItemChanged(location)
    }

    /**
     * As in add, notifying the range from location rebinds the rows that moved up one position.
     */
    fun remove(location: Int, song: Audio) {
        songList.removeAt(location)
        notifyItemRemoved(location)
        notifyItemRangeChanged(location, songList.size)
    }

    fun clearData() {
        songList.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list itself, so changes made through it reach the adapter without
     * any notification.
     */
    fun getData(): ArrayList<Audio> {
        return songList as ArrayList<Audio>
    }

    /**
     * songList is replaced rather than sorted in place, so lists obtained earlier from getData or
     * getList keep the old order. With an unrecognised type and descending order, the current
     * order is simply reversed. Durations [300, 120, 200] become [120, 200, 300] ascending and
     * [300, 200, 120] descending.
     */
    fun sort(sortingType: Int, sortingOrder: Int) {
        // SORTING_TYPE_MUSIC_NAME sorts by name, SORTING_TYPE_MUSIC_DURATION by duration; other types keep the current order
        when (sortingType) {
            AppConstants.SORTING_TYPE_MUSIC_NAME -> {
                songList = songList.sortedWith(CompareObjects).toMutableList()
            }
            AppConstants.SORTING_TYPE_MUSIC_DURATION -> {
                songList = songList.sortedBy {
                    it.songDuration
                }
                    .toMutableList()
            }
        }
        // SORTING_ORDER_DESCENDING reverses the sorted list
        if (sortingOrder == AppConstants.SORTING_ORDER_DESCENDING) {
            songList = songList.reversed().toMutableList()
        }
        notifyDataSetChanged()
    }

    fun getList(): List<Audio> {
        return songList
    }


    /**
     * The companion object is itself the Comparator, so sort passes the class name CompareObjects
     * directly.
     */
    class CompareObjects {
        companion object : Comparator<Audio> {

            // Collects the run of characters starting at the marker that are all
            // digits/special characters or all other characters.
            private fun getChunk(s: String?, slength: Int, marker: Int): String {
                // Requires a non-null s and marker < slength. For example, from marker 0 in "TRACK
                // 10" the chunk is "TRACK", and from marker 5 it is " 10", because space counts as
                // a special character.
                val chunk = StringBuilder()
                var c = s!![marker]
                chunk.append(c)
                var index = marker + 1
                if (isDigitOrSpecialChar(c)) {
                    while (index < slength) {
                        c = s[index]
                        if (!isDigitOrSpecialChar(c)) {
                            break
                        }
                        chunk.append(c)
                        index++
                    }
                } else {
                    while (index < slength) {
                        c = s[index]
                        if (isDigitOrSpecialChar(c)) {
                            break
                        }
                        chunk.append(c)
                        index++
                    }
                }
                return chunk.toString()
            }

                override fun compare(a: Audio, b: Audio): Int {
                    val s1 = a.songName
                    val s2 = b.songName
                    // A missing name sorts before any present name; two missing names are equal.
                    if (s1 == null || s2 == null) return compareValues(s1, s2)
                    val len1 = s1.length
                    val len2 = s2.length
                    var marker1 = 0
                    var marker2 = 0

                    // Walk through the two strings with two markers, chunk by chunk.
                    while (marker1 < len1 && marker2 < len2) {
                        // Both names are uppercased before chunking, so chunks of special
                        // characters compare the same whatever the letter case.
                        val str1 = getChunk(s1.uppercase(Locale.getDefault()), len1, marker1)
                        marker1 += str1.length
                        val str2 = getChunk(s2.uppercase(Locale.getDefault()), len2, marker2)
                        marker2 += str2.length
                        var result: Int

                        // If both chunks are digits or special characters, the longer one is
                        // bigger; equal lengths are compared character by character.
                        // Otherwise the chunks are compared with a primary-strength collator.
                        if (isDigitOrSpecialChar(str1[0]) && isDigitOrSpecialChar(str2[0])) {
                            // Comparing "Track 9" with "Track 10" gives equal "TRACK" chunks, then
                            // " 9" against " 10". The length difference is 2 - 3 = -1, so "Track
                            // 9" sorts first.
                            val chunkLength = str1.length
                            result = chunkLength - str2.length
                            if (result == 0) {
                                for (index in 0 until chunkLength) {
                                    // For chunks of equal length, the first differing character
                                    // decides the result by code-point difference.
                                    result = str1[index] - str2[index]
                                    if (result != 0) {
                                        return result
                                    }
                                }
                            }
                        } else {
                            // At primary strength, case and accent differences are ignored, so "é"
                            // and "E" compare equal.
                            val collator = Collator.getInstance()
                            collator.strength = Collator.PRIMARY
                            result = collator.compare(str1, str2)
                        }

                        // If there is a result that is not zero, return that result. Otherwise
                        // continue looking at the string with the next set of characters.
                        if (result != 0) return result
                    }
                    // When every chunk matched, the name with fewer characters sorts first: "Song"
                    // against "Song 2" returns 4 - 6 = -2.
                    return len1 - len2
                }

                // Space, digits and the ASCII punctuation up to '@'.
                private fun isDigitOrSpecialChar(ch: Char): Boolean {
                    // Letters and every character above '@', including non-ASCII ones, fall
                    // outside this range and are chunked as other text.
                    return ch in '\u0020'..'@'
                }
            }
    }

}
