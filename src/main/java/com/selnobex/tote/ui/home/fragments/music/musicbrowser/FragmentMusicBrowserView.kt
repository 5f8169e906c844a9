package com.selnobex.tote.ui.home.fragments.music.musicbrowser

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.selnobex.tote.dbinterface.audios.UsbAudio
import com.selnobex.tote.totecontentprovider.ToteFilesRepository
import com.selnobex.tote.ui.base.MvvmView
import com.selnobex.tote.utils.musicutil.Audio

/**
 * Contract for the music browser screen that its view model drives through paging, progress, error
 * and tab display.
 */
interface FragmentMusicBrowserView : MvvmView {
    /**
     * lifecycle owner of this view
     */
    fun getOwner(): LifecycleOwner

    /**
     * set title for toolbar
     */
    fun setToolbarTitle()

    /**
     * update pager list with data
     * @param pagedList data for pagers
     */
    fun updatePagedList(pagedList: LiveData<PagedList<UsbAudio>>)

    /**
     * show the view pager with the given songs
     */
    fun showViewPager(songList: List<Audio>)
    /**
     * Shows the tabs using the given repository rather than a ready list of songs.
     */
    fun showViewPagerForTote(toteFilesRepository: ToteFilesRepository)

    /**
     * hide all view after showing error view
     */
    fun showErrorView()

    /**
     * check either the view is visible or not
     *
     * @return returns true when visible else false
     */
    fun isVisibleToUser(): Boolean

    /**
     * show progress view
     */
    fun showProgressView()

    /**
     * hide data view so that new data can be updated
     */
    fun clearChildFragmentRecyclerView()
}
