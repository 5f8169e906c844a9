/*
 * Actions a paged artist row forwards on tap; each returns a Single<Boolean> for
 * showProgressAndProceed, and isIndexPreview defaults to false unless the preview overlay passes
 * true.
 */
package com.selnobex.tote.ui.home.fragments.music.tabartist.paged

import android.view.View

import com.selnobex.tote.dbinterface.audios.UsbAudioGroupedByArtist

import io.reactivex.Single

interface ArtistPagedAdapterCallback {
    fun onArtistClicked(usbAudioGroupedByArtist: UsbAudioGroupedByArtist,isIndexPreview: Boolean = false): Single<Boolean>
    fun onArtistOptionsClicked(view: View, usbAudioGroupedByArtist: UsbAudioGroupedByArtist): Single<Boolean>
}
