/*
 * Binds one audio row in the list layout. In index-preview mode it hides the options button and
 * checks the file at the volume-qualified path through FileUtils.shouldDisableItem, off the
 * binding call via onBackground. The result shows or hides a disabled overlay, and taps on that
 * overlay go to onPreviewTap. The check's Disposable stays on the root view's tag until the
 * adapter disposes it when the row is recycled. Outside preview mode the overlay is hidden and
 * options are shown. In both modes the name, artist and icon are set, and taps go to the
 * callbacks.
 */
package com.selnobex.tote.ui.home.fragments.music.taballtracks.paged

import android.view.View
import androidx.core.content.ContextCompat
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.R
import com.selnobex.tote.databinding.LayoutItemFileTypeBinding
import com.selnobex.tote.dbinterface.audios.UsbAudio
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import com.selnobex.tote.utils.onBackground
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import timber.log.Timber

class ListViewHolderForSong(val binding: LayoutItemFileTypeBinding, val listener: SongItemTapCallbacks,private val volumeName: String) : BaseViewHolderForSong<UsbAudio>(binding){
    override fun bind(song: UsbAudio,isIndexPreview:Boolean) {
        if(isIndexPreview) {
            binding.ibtnOptions.visibility = View.GONE
            // The Single emits true when the item should be disabled; a thrown error reaches the
            // error handler below and is only logged.
            val task:Single<Boolean> = Single.create {emitter->
                val source:StorageSDKFileSource = StorageSDKFileSource.storageSDKIOSource(song.getFullPathWithVolume(volumeName))
                emitter.safeOnSuccess(FileUtils.shouldDisableItem(source,isIndexPreview))
            }
            val disposable:Disposable = task.onBackground().subscribe({ isDisabled->
                binding.disabledLayer.visibility = if(isDisabled) View.VISIBLE else View.GONE
                // This listener is attached only after a result arrives, so the overlay does
                // nothing until the check finishes.
                binding.disabledLayer.setOnClickListener {
                    listener.onPreviewTap()
                }
            },{ throwable ->
                Timber.e(throwable)
            })
            // Kept on the root view so the check can be disposed when the view is recycled
            binding.root.tag = disposable
        } else{
            binding.disabledLayer.visibility = View.GONE
            binding.ibtnOptions.visibility = View.VISIBLE
        }
        // The shown name is the text after the last slash, so "/Music/a.mp3" gives "a.mp3"; with
        // no slash lastIndexOf returns -1, the start index becomes 0 and the whole path is shown.
        binding.textName.text = song.fullPath.let { it.substring(it.lastIndexOf("/") + 1) }
        binding.textDate.text = song.artistName
        // An empty artist name falls back to the localized unknown-artist string.
        if (song.artistName.isEmpty()) {
            binding.textDate.text = binding.textDate.context.getString(R.string.unknown_artist)
        }
        binding.imageType.setImageDrawable(ContextCompat.getDrawable(binding.textDate.context, R.drawable.ic_file_music))

        binding.root.setOnClickListener {
            // adapterPosition is read when the tap happens, not when the row is bound, so it
            // follows later moves of this row.
            listener.onSongTap(song,adapterPosition)
        }
        binding.ibtnOptions.setOnClickListener {
            listener.onOverflowOptionTap(it,song)
        }
    }
}
