/*
 * Contract for the music player screen: MvvmView plus showing a toast message.
 */
package com.selnobex.tote.ui.musicplayerscreen

import com.selnobex.tote.ui.base.MvvmView

interface MusicPlayerView : MvvmView {

    fun showToast(message: String)
}
