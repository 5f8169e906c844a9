/*
 * Shows one album in a grid row and connects its taps to AlbumPagedAdapterCallback. bind first
 * toggles the preview overlay. It then refreshes the name, song count and art only when they
 * differ from values cached as tags on the root view, and finally re-attaches the click listeners.
 * Each setter writes its tag after updating the view, so a reused holder can skip unchanged parts.
 */
package com.selnobex.tote.ui.home.fragments.music.tabalbum.paged

import androidx.core.view.isVisible

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.R
import com.selnobex.tote.databinding.LayoutItemAlbumViewBinding
import com.selnobex.tote.dbinterface.audios.UsbAudioGroupedByAlbum
import com.selnobex.tote.ui.home.fragments.music.taballtracks.paged.BaseViewHolderForSong
import com.selnobex.tote.utils.file.showProgressAndProceed
import com.selnobex.tote.utils.musicutil.SongUtils

class GridViewHolderForAlbum(
    private val binding: LayoutItemAlbumViewBinding,
    private val callback: AlbumPagedAdapterCallback?,
    private val volumeName: String
) :
    BaseViewHolderForSong<UsbAudioGroupedByAlbum>(binding) {

    override fun bind(usbAlbum: UsbAudioGroupedByAlbum, isIndexPreview: Boolean) {
        // Hiding the options button means the options action cannot be triggered from a preview
        // row.
        binding.disabledLayer.isVisible = isIndexPreview
        binding.ibtnOptions.isVisible = !isIndexPreview

        // Tags on the root view hold the last bound values so unchanged views are not refreshed
        if (isAlbumNameUpdateRequired(usbAlbum)) {
            setAlbumName(usbAlbum)
        }

        if (isAlbumSongCountUpdateRequired(usbAlbum)) {
            setSongCount(usbAlbum)
        }

        if (isAlbumArtUpdateRequired(usbAlbum)) {
            updateAlbumArt(usbAlbum)
        }
        setClickListeners(usbAlbum, isIndexPreview)
    }

    private fun isAlbumArtUpdateRequired(usbAlbum: UsbAudioGroupedByAlbum): Boolean {
        // No tag means this holder has never shown an art value, so the view must be filled.
        if (binding.root.getTag(R.string.album_art) == null) {
            return true
        }
        val savedValue = binding.root.getTag(R.string.album_art) as String
        return savedValue != usbAlbum.albumArt
    }

    private fun isAlbumSongCountUpdateRequired(usbAlbum: UsbAudioGroupedByAlbum): Boolean {
        if (binding.root.getTag(R.string.songs_count) == null) {
            return true
        }
        val savedValue = binding.root.getTag(R.string.songs_count) as Int
        return savedValue != usbAlbum.count
    }

    private fun isAlbumNameUpdateRequired(usbAlbum: UsbAudioGroupedByAlbum): Boolean {
        if (binding.root.getTag(R.string.albums) == null) {
            return true
        }
        val savedValue = binding.root.getTag(R.string.albums) as String
        return savedValue != usbAlbum.albumName
    }

    private fun setAlbumName(album: UsbAudioGroupedByAlbum) {
        if (album.albumName.isNotEmpty()) {
            binding.textName.text = album.albumName
        } else {
            binding.textName.text = binding.textName.context.getString(R.string.unknown_album)
        }
        // The raw name is cached even when it is empty, so the next comparison is against data and
        // not against the unknown-album label.
        binding.root.setTag(R.string.albums, album.albumName)
    }

    private fun setSongCount(usbAlbum: UsbAudioGroupedByAlbum) {
        // The count both selects the plural form and fills the number into it; with English
        // resources, 1 picks the singular entry and 3 the plural one.
        val textToDisplay = binding.textDate.context.resources.getQuantityString(
            R.plurals.songs,
            usbAlbum.count,
            usbAlbum.count
        )
        binding.textDate.text = textToDisplay
        binding.root.setTag(R.string.songs_count, usbAlbum.count)
    }

    private fun updateAlbumArt(usbAlbum: UsbAudioGroupedByAlbum) {
        // With no songs, the thumbnail is cleared and the art tag keeps its earlier value, so
        // later binds compare against the last art stored for a non-empty album.
        if (usbAlbum.count > 0) {
            // An empty volume-qualified art path means there is no image to load, so the thumbnail
            // is cleared instead.
            if (usbAlbum.getFullAlbumArt(volumeName).isNotEmpty()) {
                SongUtils.setToteImage(
                    StorageSDKFileSource.storageSDKIOSource(usbAlbum.getFullAlbumArt(volumeName)),
                    binding.imageThumbnail
                )
            } else {
                binding.imageThumbnail.setImageDrawable(null)
            }
            binding.root.setTag(R.string.album_art, usbAlbum.albumArt)
        } else {
            binding.imageThumbnail.setImageDrawable(null)
        }
    }

    private fun setClickListeners(usbAlbum: UsbAudioGroupedByAlbum, isIndexPreview: Boolean) {
        // Listeners are replaced on every bind so that a recycled holder acts on the current
        // album; with no callback, null is passed on.
        binding.root.setOnClickListener { view ->
            showProgressAndProceed(callback?.onAlbumClicked(usbAlbum), view)
        }

        if (isIndexPreview) {
            // Only the overlay reports clicks with isIndexPreview set to true; the root always
            // uses the default, false.
            binding.disabledLayer.setOnClickListener { view ->
                showProgressAndProceed(callback?.onAlbumClicked(usbAlbum, isIndexPreview), view)
            }
        }

        binding.ibtnOptions.setOnClickListener { view ->
            showProgressAndProceed(callback?.onAlbumOptionsClicked(view, usbAlbum), view)
        }
    }
}
