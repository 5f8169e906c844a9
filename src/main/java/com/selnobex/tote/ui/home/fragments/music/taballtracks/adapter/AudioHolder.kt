/*
 * Common base for the list and grid song holders, so the adapter binds either layout through one
 * setData call with the item, the full list, the position and the overflow listener.
 */
package com.selnobex.tote.ui.home.fragments.music.taballtracks.adapter

import android.view.View

import androidx.databinding.ViewDataBinding

import com.selnobex.tote.ui.base.BaseViewHolder
import com.selnobex.tote.utils.musicutil.Audio

abstract class AudioHolder<B : ViewDataBinding>(v: View) : BaseViewHolder<B>(v) {

    abstract fun setData(
        audio: Audio,
        audioList: ArrayList<Audio>,
        position:Int,
        bottomSheetClick: SongAdapter.BottomSheetClcikListener
    )
}
