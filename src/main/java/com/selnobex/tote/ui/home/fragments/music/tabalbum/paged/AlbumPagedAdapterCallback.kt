package com.selnobex.tote.ui.home.fragments.music.tabalbum.paged

import android.view.View

import com.selnobex.tote.dbinterface.audios.UsbAudioGroupedByAlbum

import io.reactivex.Single

/**
 * Actions that a grid album row reports to its host; each returns a Single that the row passes to
 * showProgressAndProceed along with the clicked view.
 */
interface AlbumPagedAdapterCallback {

    fun onAlbumClicked(album: UsbAudioGroupedByAlbum, isIndexPreview: Boolean = false) : Single<Boolean>
    fun onAlbumOptionsClicked(view: View, album: UsbAudioGroupedByAlbum) : Single<Boolean>

}
