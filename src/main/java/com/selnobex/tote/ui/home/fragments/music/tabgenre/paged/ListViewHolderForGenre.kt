/*
 * Fills one genre row with its name or the unknown string. It shows an overlay only in index
 * preview and wires taps so the callback's Single is passed to showProgressAndProceed.
 */
package com.selnobex.tote.ui.home.fragments.music.tabgenre.paged

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.selnobex.tote.R
import com.selnobex.tote.databinding.LayoutItemGenreTypeBinding
import com.selnobex.tote.dbinterface.audios.UsbAudioGroupedByGenre
import com.selnobex.tote.utils.file.showProgressAndProceed

class ListViewHolderForGenre(
    private val binding: LayoutItemGenreTypeBinding,
    private val callback: GenreAdapterCallback?
) : RecyclerView.ViewHolder(binding.root) {

    // Binds the genre information passed in to the ListViewHolder's views
    fun bind(groupedByGenre: UsbAudioGroupedByGenre,indexPreview:Boolean) {
        // Visibility is set on every bind, so a recycled holder does not keep an earlier row's
        // overlay state.
        binding.disabledLayer.visibility=if(indexPreview) View.VISIBLE else View.GONE
         if (groupedByGenre.genre.isNotEmpty()){
            binding.textName.text = groupedByGenre.genre
        }
        else{
            binding.textName.text = binding.textName.context.getString(R.string.unknown)
        }
        // A row tap always uses the default isIndexPreview of false.
        binding.root.setOnClickListener {   showProgressAndProceed(callback?.onGenereClicked(groupedByGenre),it)}

        // Only the overlay tap passes the flag, which is always true here, so the callback can
        // tell the two taps apart.
        if (indexPreview) {
            binding.disabledLayer.setOnClickListener {
                showProgressAndProceed(callback?.onGenereClicked(groupedByGenre,indexPreview),it)
            }
        }
    }
}
