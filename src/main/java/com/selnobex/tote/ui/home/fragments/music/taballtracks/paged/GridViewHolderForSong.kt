/*
 * Fills one grid cell of the song list from an audio item and sends taps to a callback listener.
 * Binding sets the file name and artist, then takes one of two paths. Normal mode loads album art
 * asynchronously. Index-preview mode greys the cell and looks for a saved copy to show as its
 * thumbnail. Each async load's subscription is kept on the root view's tag.
 */
package com.selnobex.tote.ui.home.fragments.music.taballtracks.paged

import android.view.View
import androidx.core.content.ContextCompat
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.R
import com.selnobex.tote.databinding.LayoutItemMusicGridViewBinding
import com.selnobex.tote.dbinterface.audios.UsbAudio
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.setVisible
import com.selnobex.tote.utils.file.fileExistsInSavedFolder
import com.selnobex.tote.utils.glide.ThumbnailUtilsTote
import com.selnobex.tote.utils.musicutil.SongUtils

import io.reactivex.Single

import timber.log.Timber

class GridViewHolderForSong(
    val binding: LayoutItemMusicGridViewBinding,
    private val listener: SongItemTapCallbacks,
    private val volumeName: String
) : BaseViewHolderForSong<UsbAudio>(binding) {

    override fun bind(
        song: UsbAudio,
        isIndexPreview: Boolean
    ) {
        // Keeps the text after the last slash, so "Music/a.mp3" becomes "a.mp3"; with no slash,
        // lastIndexOf gives -1 and the whole path shows.
        binding.textName.text = song.fullPath?.substring(
            (song.fullPath?.lastIndexOf("/") ?: 0) + 1
        )
        binding.textDate.text = song.artistName

        // An empty artist name falls back to a localized placeholder, overwriting the text set
        // just above.
        if (song.artistName.isEmpty()) {
            binding.textDate.text = binding.textDate.context.getString(R.string.unknown_artist)

        }

        binding.cardContainer.cardElevation = 0f

        if (isIndexPreview) {
            setPreviewTypeData(song, isIndexPreview)
        } else {
            setNormalTypeData(song)
        }

        // adapterPosition is read when the tap happens, so the callback gets the row's current
        // position rather than its position at bind time.
        binding.root.setOnClickListener {
            listener.onSongTap(song, adapterPosition)
        }

        binding.ibtnOptions.setOnClickListener {
            listener.onOverflowOptionTap(it, song)
        }
    }

    private fun setNormalTypeData(song: UsbAudio) {
        binding.disabledLayer.visibility = View.GONE
        binding.ibtnOptions.visibility = View.VISIBLE
        val fullAlbumArt = song.getFullAlbumArt(volumeName)
        // An empty art path skips loading and clears the thumbnail instead.
        if (fullAlbumArt.isNotEmpty()) {
            // Resolves a URI for the art file. On success it draws the art with the music icon as
            // both fallback drawables; on failure it shows that icon directly.
            val disposable = (ThumbnailUtilsTote.getUriForDocument(
                StorageSDKFileSource.storageSDKIOSource(fullAlbumArt),
                binding.imageThumbnail.context
            )).onBackground()
                .subscribe({
                    ThumbnailUtilsTote.setImage(
                        binding.imageThumbnail, it,
                        ContextCompat.getDrawable(
                            binding.imageThumbnail.context,
                            R.drawable.ic_file_music
                        )!!,
                        ContextCompat.getDrawable(
                            binding.imageThumbnail.context,
                            R.drawable.ic_file_music
                        )!!
                    )
                }, {
                    binding.imageThumbnail.setImageDrawable(
                        ContextCompat.getDrawable(
                            binding.imageThumbnail.context,
                            R.drawable.ic_file_music
                        )
                    )
                })

            // Stores the subscription on the root tag, replacing whatever an earlier bind put
            // there.
            binding.root.tag = disposable
        } else {
            binding.imageThumbnail.setImageBitmap(null)
        }
    }

    private fun setPreviewTypeData(song: UsbAudio, isIndexPreview: Boolean) {
        // Hides the options, shows the disabled overlay and clears the thumbnail until the
        // saved-copy check finishes.
        binding.ibtnOptions.visibility = View.INVISIBLE
        binding.disabledLayer.setVisible(true)
        binding.imageThumbnail.setImageBitmap(null)
        // just(Unit).flatMap defers the file check until subscription rather than running it while
        // the chain is built.
        val disposable =
            (Single.just(Unit)
                    .flatMap {
                        val fileExistsInSavedFolder = fileExistsInSavedFolder(StorageSDKFileSource.storageSDKIOSource(
                            song.getFullPathWithVolume(volumeName)
                        ))
                        // A missing saved copy becomes an error, so the failure branch below
                        // handles it.
                        if (fileExistsInSavedFolder != null) Single.just(
                            fileExistsInSavedFolder
                        )
                        else Single.error(Exception())
                    }).onBackground().subscribe({ thumbnail ->
                binding.imageThumbnail.visibility = View.VISIBLE
                binding.disabledLayer.setVisible(false)
                SongUtils.setInternalImage(thumbnail.path, binding.imageThumbnail)
            }, {
                // On failure the cell stays disabled, and a tap on the overlay asks the listener
                // for a preview.
                Timber.e(it)
                binding.disabledLayer.setVisible(true)
                binding.disabledLayer.setOnClickListener {
                    listener.onPreviewTap()
                }
                binding.imageThumbnail.visibility = View.INVISIBLE
            })

        binding.root.tag = disposable
    }
}
