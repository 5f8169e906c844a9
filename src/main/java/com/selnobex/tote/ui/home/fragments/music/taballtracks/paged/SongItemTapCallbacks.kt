/*
 * Receives taps on a row, on its overflow button and on a disabled preview overlay.
 */
package com.selnobex.tote.ui.home.fragments.music.taballtracks.paged

import android.view.View
import com.selnobex.tote.dbinterface.audios.UsbAudio

interface SongItemTapCallbacks {
    fun onSongTap(songItem: UsbAudio,position: Int)
    fun onOverflowOptionTap(view: View, songItem: UsbAudio)
    fun onPreviewTap()
}
