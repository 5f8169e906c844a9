/*
 * The three display states a track-list screen can be switched between: list, progress and error.
 */
package com.selnobex.tote.ui.home.fragments.music.taballtracks

import com.selnobex.tote.ui.base.MvvmView
import com.selnobex.tote.utils.musicutil.Audio

interface FragmentAudioView : MvvmView {

    fun showRecyclerView(songList: List<Audio>)

    fun showProgressView()

    fun showErrorView()
}
