/*
 * Binds one album to a grid item, setting its name, its song count, a thumbnail and two tap
 * handlers. The view binding is set up in init, while the event bus and resources are injected in
 * onComponentCreated. That injection must run before setData, which reads both. A tap on the item
 * or on its options button posts an event for the album, or shows a short no-music toast when the
 * album has no songs.
 */
package com.selnobex.tote.ui.home.fragments.music.tabalbum.adapter

import android.content.res.Resources
import android.view.View
import android.widget.Toast
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.R
import com.selnobex.tote.databinding.LayoutItemMusicGridViewBinding
import com.selnobex.tote.injection.component.ViewHolderComponent
import com.selnobex.tote.ui.base.BaseViewHolder
import com.selnobex.tote.utils.musicutil.Album
import com.selnobex.tote.utils.musicutil.AlbumTapEvent
import com.selnobex.tote.utils.musicutil.ArtistAlbumGenreOverflowTapEvent
import com.selnobex.tote.utils.musicutil.SongUtils
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class AlbumHolder(viewItem: View) :
        BaseViewHolder<LayoutItemMusicGridViewBinding>(viewItem) {

    init {
        bindContentView(viewItem)
    }

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var resources: Resources

    var isThumbnailFound = false

    /**
     * inject dependencies from the view holder component
     */
    override fun onComponentCreated(component: ViewHolderComponent) {
        component.inject(this)
    }

    /**
     * set album data
     */
    fun setData(album: Album) {

        binding.run {

            // The placeholder is set first so a recycled holder never keeps the previous album's
            // name when this name is null or empty.
            textName.text = resources.getString(R.string.unknown_album)
            val albumName = album.album
            if (albumName != null && albumName.isNotEmpty()) {
                textName.text =albumName
            }

            // The count is passed twice: once to choose the plural form and once to fill the
            // format, so 1 gives the singular text and 3 the plural.
            textDate.text= resources.getQuantityString(R.plurals.songs, album.songList.size, album.songList.size)

            // artwork of the first song is used as album thumbnail
            if (album.songList.size > 0) {
                val imageUri = album.songList[0].artWorkLocation
                val location = album.songList[0].storagePath
                // The first song's storage path decides the image loader; the !! throws if that
                // path is null.
                if (location!!.isStorageSDK) {
                    val imageSource = StorageSDKFileSource.storageSDKIOSource(imageUri)
                    SongUtils.setToteImage(imageSource, imageThumbnail)
                } else {
                    SongUtils.setInternalImage(imageUri, imageThumbnail)
                }
            } else {
                // Clearing the image stops a recycled view from showing an old thumbnail.
                imageThumbnail.setImageDrawable(null)
            }

            // Listeners are replaced on every bind, so they act on the album bound most recently.
            root.setOnClickListener {
                if (album.songList.isEmpty())
                    Toast.makeText(ibtnOptions.context, resources.getString(R.string.no_music), Toast.LENGTH_SHORT).show()
                else {
                    eventBus.post(AlbumTapEvent(album))
                }
            }

            ibtnOptions.setOnClickListener {
                if (album.songList.isEmpty())
                    Toast.makeText(ibtnOptions.context, resources.getString(R.string.no_music), Toast.LENGTH_SHORT).show()
                else
                    eventBus.post(ArtistAlbumGenreOverflowTapEvent(ibtnOptions, album.songList))
            }

        }
    }
}
