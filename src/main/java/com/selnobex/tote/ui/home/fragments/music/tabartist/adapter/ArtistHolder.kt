/*
 * Row holder that fills a layout_item_file_type binding from an Artist and turns taps into
 * EventBus events. Its EventBus and Resources come from injection through onComponentCreated, so
 * setData needs that injection to have run first or the lateinit fields throw. A tap on the row
 * posts ArtistTapEvent, while a tap on the options button posts ArtistAlbumGenreOverflowTapEvent
 * with the artist's song list, or shows a short toast when that list is empty.
 */
package com.selnobex.tote.ui.home.fragments.music.tabartist.adapter

import android.content.res.Resources
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.selnobex.tote.R
import com.selnobex.tote.databinding.LayoutItemFileTypeBinding
import com.selnobex.tote.injection.component.ViewHolderComponent
import com.selnobex.tote.ui.base.BaseViewHolder
import com.selnobex.tote.utils.musicutil.Artist
import com.selnobex.tote.utils.musicutil.ArtistAlbumGenreOverflowTapEvent
import com.selnobex.tote.utils.musicutil.ArtistTapEvent

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

class ArtistHolder(v: View) : BaseViewHolder<LayoutItemFileTypeBinding>(v) {


    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var resources: Resources

    /**
     * Runs at construction, before the adapter can call setData.
     */
    init {
        bindContentView(v)
    }

    override fun onComponentCreated(component: ViewHolderComponent) {
        component.inject(this)
    }

    fun setData(artist: Artist) {
        // An empty artist name shows the unknown_artist string instead of a blank line.
        if (artist.artist.isEmpty()) {
            binding.textName.text = resources.getString(R.string.unknown_artist)
        } else {
            binding.textName.text = artist.artist
        }

        // The song count both picks the plural form and fills its placeholder; for 3 songs both
        // arguments are 3.
        val quantityString = resources.getQuantityString(
            R.plurals.songs, artist.songList.size,
            artist.songList.size
        )

        binding.textDate.text = quantityString

        binding.imageType.setImageDrawable(
            ContextCompat.getDrawable(
                binding.imageType.context,
                R.drawable.ic_artists
            )
        )

        // Listeners are replaced on every bind, so a recycled holder acts on the artist it
        // currently shows.
        binding.ibtnOptions.setOnClickListener {
            if (artist.songList.isNotEmpty()) eventBus.post(
                ArtistAlbumGenreOverflowTapEvent(
                    binding.ibtnOptions, artist.songList
                )
            ) else {
                Toast.makeText(
                    binding.ibtnOptions.context,
                    resources.getString(R.string.no_music), Toast.LENGTH_SHORT
                ).show()
            }
        }

        binding.root.setOnClickListener { eventBus.post(ArtistTapEvent(artist)) }
    }
}
