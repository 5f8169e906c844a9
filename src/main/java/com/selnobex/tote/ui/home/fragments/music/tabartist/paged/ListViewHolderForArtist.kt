/*
 * Binds one paged artist row: name, plural song count and artist icon, plus tap handlers that
 * forward taps to the callback. When the row is an index preview, a disabled layer covers it and
 * the options button is hidden. Each tap hands the callback's Single, or null when no callback was
 * given, to showProgressAndProceed along with the tapped view.
 */
package com.selnobex.tote.ui.home.fragments.music.tabartist.paged

import android.view.View

import androidx.core.content.ContextCompat

import com.selnobex.tote.R
import com.selnobex.tote.databinding.LayoutItemFileTypeBinding
import com.selnobex.tote.dbinterface.audios.UsbAudioGroupedByArtist
import com.selnobex.tote.ui.home.fragments.music.taballtracks.paged.BaseViewHolderForSong
import com.selnobex.tote.utils.file.showProgressAndProceed

class ListViewHolderForArtist(private val binding: LayoutItemFileTypeBinding,
                              private val callback: ArtistPagedAdapterCallback?
) :
    BaseViewHolderForSong<UsbAudioGroupedByArtist>(binding) {

    override fun bind(audio: UsbAudioGroupedByArtist, isIndexPreview: Boolean) {

        // Both visibilities are set on every bind so a recycled holder does not keep the other
        // mode's state.
        binding.disabledLayer.visibility = if (isIndexPreview) View.VISIBLE else View.GONE
        binding.ibtnOptions.visibility = if (isIndexPreview) View.GONE else View.VISIBLE

        binding.run {
            if (audio.artistName.isNotEmpty()) {
                textName.text = audio.artistName
            } else {
                textName.text = textName.context.getString(R.string.unknown_artist)
            }
            // Plural form and placeholder both come from count, so a count of 1 gives the singular
            // form.
            textDate.text = textDate.context.resources.getQuantityString(
                R.plurals.songs, audio.count,
                audio.count
            )
            imageType.setImageDrawable(
                ContextCompat.getDrawable(
                    imageType.context,
                    R.drawable.ic_artists
                )
            )
            ibtnOptions.setOnClickListener {
                showProgressAndProceed(callback?.onArtistOptionsClicked(it, audio), it)
            }
            root.setOnClickListener {
                showProgressAndProceed(callback?.onArtistClicked(audio), it)
            }
           // Only in preview mode does the overlay get a listener, and it passes isIndexPreview as
           // true; outside preview the overlay is gone.
           if(isIndexPreview) {
               disabledLayer.setOnClickListener{
                   showProgressAndProceed(callback?.onArtistClicked(audio, true), it)
               }
           }
        }
    }
}
