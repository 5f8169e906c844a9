/*
 * Handles a genre tap and answers with a Single of Boolean.
 */
package com.selnobex.tote.ui.home.fragments.music.tabgenre.paged

import com.selnobex.tote.dbinterface.audios.UsbAudioGroupedByGenre

import io.reactivex.Single

interface GenreAdapterCallback {

    fun onGenereClicked(groupedByGenre: UsbAudioGroupedByGenre,isIndexPreview: Boolean = false):Single<Boolean>
}
