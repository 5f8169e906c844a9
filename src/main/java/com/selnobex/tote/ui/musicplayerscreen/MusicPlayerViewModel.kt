/*
 * Holds the Uri for the music player screen; loadData stores it and calls notifyChange, and only
 * loadData can set it.
 */
package com.selnobex.tote.ui.musicplayerscreen

import android.net.Uri
import com.selnobex.tote.ui.base.BaseViewModel
import javax.inject.Inject

class MusicPlayerViewModel @Inject constructor() :
    BaseViewModel<MusicPlayerView>() {

    var uri: Uri? = null
        private set
    private var isFullscreen = false

    fun loadData(uri: Uri) {
        this.uri = uri
        notifyChange()
    }
}
