/*
 * Binds one Audio into a list row: the last path segment as the name, the artist or a fallback
 * label, a fixed music icon, and tap handlers. Index-preview entries depend on their storage type.
 * If the storage path is not java IO, the entry is covered by a disabled layer and its options
 * button is hidden. Java IO previews stay fully usable. Tapping a normal row posts a SongTapEvent,
 * while tapping a preview's overlay posts an IndexedSongTapEvent instead.
 */
package com.selnobex.tote.ui.home.fragments.music.taballtracks.adapter

import android.content.res.Resources
import android.view.View

import androidx.core.content.ContextCompat

import com.selnobex.tote.R
import com.selnobex.tote.databinding.LayoutItemFileTypeBinding
import com.selnobex.tote.injection.component.ViewHolderComponent
import com.selnobex.tote.utils.musicutil.Audio
import com.selnobex.tote.utils.musicutil.IndexedSongTapEvent
import com.selnobex.tote.utils.musicutil.SongTapEvent
import com.selnobex.tote.utils.setVisible

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

class AudioListHolder @Inject constructor(
    v: View
) : AudioHolder<LayoutItemFileTypeBinding>(v) {

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var resources: Resources


    init {
        bindContentView(v)
        // Sets the icon once at creation, and setData sets it again on every bind.
        binding.imageType.setImageDrawable(
            ContextCompat.getDrawable(
                binding.imageType.context,
                R.drawable.ic_file_music
            )
        )
    }

    override fun onComponentCreated(component: ViewHolderComponent) = component.inject(this)

    override fun setData(
        audio: Audio,
        audioList: ArrayList<Audio>,
        position:Int,
        bottomSheetClick: SongAdapter.BottomSheetClcikListener
    ) {

        // Keeps the text after the last slash. With no slash, lastIndexOf gives -1, so the start
        // is 0 and "a.mp3" stays "a.mp3".
        binding.textName.text = audio.storagePath?.path?.substring(
            audio.storagePath?.path!!.lastIndexOf("/") + 1
        )
        binding.textDate.text = audio.artistName
        // Because let runs even on null, both null and blank artist names get the unknown-artist
        // string.
        audio.artistName.let {
            if(it.isNullOrBlank()){
                binding.textDate.text = resources.getString(R.string.unknown_artist)
            }
        }
        binding.imageType.setImageDrawable(ContextCompat.getDrawable(
            binding.imageType.context,
            R.drawable.ic_file_music
        ))
        binding.root.setOnClickListener {
            eventBus.post(SongTapEvent(audio, audioList, position))
        }
        binding.ibtnOptions.setOnClickListener {
            bottomSheetClick.prepareOverflowPopup(audio, it)
        }
        // The != true check makes a null storagePath count as non-java-IO, so such a preview gets
        // the overlay.
        binding.disabledLayer.setVisible(audio.isIndexPreview && audio.storagePath?.isJavaIO() != true)
        // Every branch sets visibility, so a recycled row never keeps a stale INVISIBLE options
        // button.
        if(audio.isIndexPreview){
            if(audio.storagePath?.isJavaIO() != true){
                    binding.ibtnOptions.visibility = View.INVISIBLE
            }else{
                binding.ibtnOptions.visibility = View.VISIBLE
            }
        }else{
            binding.ibtnOptions.visibility = View.VISIBLE
        }
        // For previews, a tap on the overlay posts IndexedSongTapEvent(true) rather than reaching
        // the row's SongTapEvent listener.
        if(audio.isIndexPreview) {
            binding.disabledLayer.setOnClickListener {
                eventBus.post(IndexedSongTapEvent(true))
            }
        }
    }

}
