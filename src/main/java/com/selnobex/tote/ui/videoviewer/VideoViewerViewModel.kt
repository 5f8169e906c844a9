/*
 * Keeps the viewer's Uri, set only through loadData, which then calls notifyChange; reading it
 * before loadData throws.
 */
package com.selnobex.tote.ui.videoviewer

import android.net.Uri

import com.selnobex.tote.ui.base.BaseViewModel

import javax.inject.Inject

class VideoViewerViewModel @Inject constructor() : BaseViewModel<VideoViewerView>() {

    lateinit var uri: Uri
        private set

    fun loadData(uri: Uri) {
        this.uri = uri
        notifyChange()
    }
}
