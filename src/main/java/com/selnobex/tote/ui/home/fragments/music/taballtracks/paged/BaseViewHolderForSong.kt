/*
 * Base for song row holders: wraps a data-binding root and makes subclasses bind one audio item,
 * normally or as an index preview.
 */
package com.selnobex.tote.ui.home.fragments.music.taballtracks.paged

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.selnobex.tote.dbinterface.audios.UsbAudio

abstract class BaseViewHolderForSong<T : UsbAudio>(binding: ViewDataBinding) :
    RecyclerView.ViewHolder(binding.root) {
    abstract fun bind(song: T, isIndexPreview: Boolean)
}
