/*
 * Binds one Audio into a grid cell: the file name without its extension, the artist or a fallback
 * label, artwork loaded through the Storage SDK or the internal loader, and click handlers.
 * EventBus and Resources are field-injected through onComponentCreated, and setData reads both, so
 * injection must happen before binding. A tap on the cell posts a SongTapEvent carrying the whole
 * list and the position. The options button passes the item to the adapter's listener instead.
 */
package com.selnobex.tote.ui.home.fragments.music.taballtracks.adapter

import android.content.res.Resources
import android.view.View

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.R
import com.selnobex.tote.databinding.LayoutItemMusicGridViewBinding
import com.selnobex.tote.injection.component.ViewHolderComponent
import com.selnobex.tote.utils.musicutil.Audio
import com.selnobex.tote.utils.musicutil.SongTapEvent
import com.selnobex.tote.utils.musicutil.SongUtils
import com.selnobex.tote.utils.separateNameAndExtention
import com.selnobex.tote.utils.setVisible

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

class AudioGridHolder @Inject constructor(
    v: View
) : AudioHolder<LayoutItemMusicGridViewBinding>(v) {

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var resources: Resources

    init {
        bindContentView(v)
    }

    override fun onComponentCreated(component: ViewHolderComponent) = component.inject(this)

    override fun setData(
        audio: Audio,
        audioList: ArrayList<Audio>,
        position:Int,
        bottomSheetClick: SongAdapter.BottomSheetClcikListener
    ) {
        // Takes the first element of the name/extension pair, so "song.mp3" shows "song"; a null
        // storagePath leaves the text null.
        binding.textName.text = audio.storagePath?.separateNameAndExtention()?.first
        binding.textDate.text = audio.artistName
        // let is called on a nullable receiver without ?., so the block also runs for null, and
        // null or blank artists get the fallback.
        audio.artistName.let {
            if(it.isNullOrBlank()){
                binding.textDate.text = resources.getString(R.string.unknown_artist)
            }
        }
        binding.cardContainer.cardElevation = 0f
        // The placeholder is reset on every bind, so a recycled cell whose audio has no artwork
        // never shows the previous cell's image.
        binding.imageThumbnail.setImageResource(R.drawable.ic_file_music_large)
        audio.artWorkLocation?.let {
            // storagePath is asserted non-null whenever artwork exists.
            if (audio.storagePath!!.isStorageSDK()) {
                SongUtils.setToteImage(StorageSDKFileSource.storageSDKIOSource(it), binding.imageThumbnail)
            } else {
                SongUtils.setInternalImage(it, binding.imageThumbnail)
            }
        }
        binding.root.setOnClickListener {
            eventBus.post(SongTapEvent(audio, audioList, position))
        }
        binding.ibtnOptions.setOnClickListener {
            bottomSheetClick.prepareOverflowPopup(audio, it)
        }
        // Index-preview entries get the disabled overlay, but the click listeners above stay set.
        binding.disabledLayer.setVisible(audio.isIndexPreview)
    }

}
