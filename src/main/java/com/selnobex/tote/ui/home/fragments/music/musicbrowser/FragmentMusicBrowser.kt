/*
 * Hosts a tabbed ViewPager whose pages 0 to 3 are the songs, albums, artists and genres views,
 * plus a bottom playback control, and switches among progress, empty and content states as the
 * view model reports on the audio it fetches. EventBus tap events from the tabs either fill
 * AudioQueueHelper and signal the music service through intents, or open the player or detail
 * activities. The adapter must exist from onAttach before onViewCreated wires the pager. EventBus
 * registration spans onCreateView to onDestroyView. The isFragmentAudio flag and the stored tab
 * position together decide which toolbar actions show.
 */
package com.selnobex.tote.ui.home.fragments.music.musicbrowser

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.Toast

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import androidx.viewpager.widget.ViewPager

import com.selnobex.tote.R
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.databinding.FragmentMusicbrowserBinding
import com.selnobex.tote.dbinterface.audios.UsbAudio
import com.selnobex.tote.injection.component.FragmentComponent
import com.selnobex.tote.totecontentprovider.ToteFilesRepository
import com.selnobex.tote.ui.base.BaseFragment
import com.selnobex.tote.ui.home.fragments.music.bottomplaybackcontrol.FragmentPlaybackControl
import com.selnobex.tote.ui.home.fragments.music.musicbrowser.adapter.ViewPagerAdapter
import com.selnobex.tote.ui.home.fragments.music.tabalbum.FragmentAlbum
import com.selnobex.tote.ui.home.fragments.music.taballtracks.FragmentAudio
import com.selnobex.tote.ui.home.fragments.music.tabartist.FragmentArtist
import com.selnobex.tote.ui.home.fragments.music.tabgenre.FragmentGenre
import com.selnobex.tote.ui.musicdetailscreen.MusicDetailActivity
import com.selnobex.tote.ui.musicplayerscreen.MusicPlayerActivity
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.musicutil.AlbumTapEvent
import com.selnobex.tote.utils.musicutil.ArtistAlbumGenreOverflowTapEvent
import com.selnobex.tote.utils.musicutil.ArtistTapEvent
import com.selnobex.tote.utils.musicutil.Audio
import com.selnobex.tote.utils.musicutil.AudioQueueHelper
import com.selnobex.tote.utils.musicutil.AudioQueueItem
import com.selnobex.tote.utils.musicutil.CloseActivityAsMusicServiceKilled
import com.selnobex.tote.utils.musicutil.GenreTapEvent
import com.selnobex.tote.utils.musicutil.INTENT_AUDIO_LIST
import com.selnobex.tote.utils.musicutil.INTENT_MUSIC_TOOLBAR_TITLE
import com.selnobex.tote.utils.musicutil.PLAYPOS
import com.selnobex.tote.utils.musicutil.PlaylistTapEvent
import com.selnobex.tote.utils.musicutil.PlaylistUpdatedEvent
import com.selnobex.tote.utils.musicutil.ProgressUpdatedEvent
import com.selnobex.tote.utils.musicutil.REFRESH_LIST
import com.selnobex.tote.utils.musicutil.SongTapEvent
import com.selnobex.tote.utils.musicutil.sendMusicServiceIntent

import java.util.Random

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Acts as its view model's view: the view model calls back into updatePagedList, showViewPager,
 * showViewPagerForTote, showErrorView and the other overrides here.
 */
class FragmentMusicBrowser : BaseFragment<FragmentMusicbrowserBinding, FragmentMusicBrowserView, FragmentMusicBrowserViewModel>(), FragmentMusicBrowserView, LifecycleOwner {

    override fun onComponentCreated(component: FragmentComponent) {
        component.inject(this)
    }

    /**
     * Is null until onAttach runs, which is why setupViewPager can assert it with !!.
     */
    private var adapter: ViewPagerAdapter? = null

    @Inject
    lateinit var audioQueueHelper: AudioQueueHelper

    @Inject
    lateinit var prefs: PrefsUtils

    @Inject
    lateinit var eventBus: EventBus

    /**
     * Is true only while the songs tab at position 0 is selected, and gates the view toggle and
     * sort menu actions.
     */
    private var isFragmentAudio = true

    override fun getLayoutId(): Int = R.layout.fragment_musicbrowser

    companion object {
        fun newInstance(): FragmentMusicBrowser {
            return FragmentMusicBrowser()
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Uses childFragmentManager, so the tab pages are children of this fragment and go away
        // with it.
        adapter = ViewPagerAdapter(childFragmentManager, context)
    }

    /**
     * When the pager shows this fragment it refetches audio and claims the toolbar; when it hides
     * it, only an initialized view model has its disposables reset. The menu is contributed only
     * while visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            try {
                viewModel?.fetchAudio(false)
                setToolbarTitle()
            } catch (e: Exception) {
                Timber.e("Exception   at setUserVisibleHint MusicBrawser")
                // A non-null errorHandler marks a failed fetch, which onResume then retries once.
                errorHandler = Handler()
            }

        } else {
            if (isviewModelInitialized()) viewModel?.clearAndReinitDisposables()
        }
        setHasOptionsMenu(isVisibleToUser)
    }

    override fun isVisibleToUser(): Boolean {
        return userVisibleHint
    }

    override fun setToolbarTitle() {
        // Skips the update while hidden, so a fragment that is off screen in the pager cannot
        // overwrite the visible fragment's toolbar.
        if (userVisibleHint) {
            viewModel?.getToolbarTitle(context)?.let {
                commonInteractionListener?.updateToolbar(it, R.drawable.ic_hamburger, false)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The guard matters because onCreateView can run again for the same instance, and EventBus
        // rejects a subscriber that is already registered.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBottomMusicPlayerContainer()
        // The playback control stays hidden until playSongService or a ProgressUpdatedEvent that
        // carries an item reveals it.
        binding?.fragmentQuickcontrolsContainer?.visibility = View.GONE
        setupViewPager()
        // Shows progress first; the fetch ends in updatePagedList, showViewPager,
        // showViewPagerForTote or showErrorView.
        showProgressView()
        viewModel?.fetchAudio()
    }

    fun setBottomMusicPlayerContainer() {
        // Checks first so that a control the child manager restored is not added a second time.
        if (childFragmentManager.fragments.none { it is FragmentPlaybackControl }) {
            val fragmentPlaybackControl = FragmentPlaybackControl.newInstance()
            childFragmentManager.beginTransaction().add(R.id.fragment_quickcontrols_container, fragmentPlaybackControl).commit()
        }
    }

    private var errorHandler: Handler? = null

    override fun onResume() {
        super.onResume()
        if (userVisibleHint) {
            // The posted retry sets errorHandler to null, so each failure in setUserVisibleHint
            // causes at most one retry.
            errorHandler?.post(object: Runnable {
                override fun run() {
                    viewModel?.fetchAudio(false)
                    errorHandler = null
                }
            })
            // Reads the tab back from prefs because the tab may have changed while this fragment
            // was paused.
            isFragmentAudio = (prefs.musicTabPosition == 0)
            activity?.invalidateOptionsMenu()
        }
    }

    override fun onDestroyView() {
        // Pairs with the registration in onCreateView, so events are not delivered to a fragment
        // that has no view.
        eventBus.unregister(this)
        super.onDestroyView()
    }

    private fun setupViewPager() {
        binding?.viewpager?.adapter = adapter
        // Setting the limit to the page count keeps every page alive, so the getItem and
        // getFragment casts below can reach the pages.
        binding?.viewpager?.offscreenPageLimit = adapter!!.count
        binding?.tabs?.setupWithViewPager(binding?.viewpager)
        // Restores the tab that onPageSelected last saved.
        binding?.viewpager?.setCurrentItem(prefs.musicTabPosition, true)
        binding?.viewpager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Saves the position and refreshes the menu. For example, selecting 2 sets
            // isFragmentAudio to false, hides toggle and sort, stores 2 and logs the artist-tab
            // id.
            override fun onPageSelected(position: Int) {
                isFragmentAudio = position == 0
                activity?.invalidateOptionsMenu()
                prefs.musicTabPosition = position
                postButtonClickEvent(getEventIdBasedOnPosition(position))
            }
        })
    }

    /**
     * Any position outside 0 to 3 falls back to the songs-tab id.
     */
    private fun getEventIdBasedOnPosition(position: Int) = when (position) {
        0 -> TelemetryActivityConstants.fragmentMusicBrowserSongsTabClickedId
        1 -> TelemetryActivityConstants.fragmentMusicBrowserAlbumsTabClickedId
        2 -> TelemetryActivityConstants.fragmentMusicBrowserArtistTabClickedId
        3 -> TelemetryActivityConstants.fragmentMusicBrowserGenreTabClickedId
        else -> TelemetryActivityConstants.fragmentMusicBrowserSongsTabClickedId
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        val isSideDrawerOpen = commonInteractionListener?.isSideDrawerOpen()?:false
        // Toggle and sort show only on the songs tab while its content is visible and the side
        // drawer is closed; refresh is hidden only while the drawer is open.
        menu?.findItem(R.id.action_view_toggle)?.isVisible = isFragmentAudio && (binding?.tabView?.visibility?.equals(View.VISIBLE)?:false) && !isSideDrawerOpen
        menu?.findItem(R.id.action_sort)?.isVisible = isFragmentAudio && (binding?.tabView?.visibility?.equals(View.VISIBLE)?:false) && !isSideDrawerOpen
        menu?.findItem(R.id.action_refresh)?.isVisible = !isSideDrawerOpen
        if (isFragmentAudio && binding?.tabView?.visibility?.equals(View.VISIBLE) == true) {
            // The icon shows the mode a tap switches to: in grid mode it shows the list icon.
            val isInGrid = (((binding?.viewpager?.adapter as ViewPagerAdapter).getItem(0)) as FragmentAudio).isInGridMode
            menu?.findItem(R.id.action_view_toggle)?.setIcon(if (isInGrid) R.drawable.ic_list_view else R.drawable.ic_grid_view)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater?.inflate(R.menu.menu_sort_toggle, menu)
    }

    /**
     * An empty list only shows a toast. Otherwise the method sends REFRESH_LIST and then PLAYPOS
     * to the service, and then stores the start index and the queue in AudioQueueHelper.
     */
    fun playSongService(audioList: ArrayList<AudioQueueItem>, songPosition: Int = 0) {
        if (audioList.isEmpty()) {
            Toast.makeText(activity, resources.getString(R.string.no_music), Toast.LENGTH_SHORT).show()
        } else {
            activity?.let { sendMusicServiceIntent(it, REFRESH_LIST) }
            activity?.let { sendMusicServiceIntent(it, PLAYPOS) }
            audioQueueHelper.currentSongPosition = songPosition
            audioQueueHelper.songQueue = audioList
            // Reveals the playback control the first time something is queued.
            if (binding?.fragmentQuickcontrolsContainer?.visibility == View.GONE) binding?.fragmentQuickcontrolsContainer?.visibility = View.VISIBLE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item?.itemId) {
            android.R.id.home -> {
                commonInteractionListener?.onHomeClicked(false)
                return true
            }
            R.id.action_view_toggle -> {
                if (isFragmentAudio) {
                    postButtonClickEvent(TelemetryActivityConstants.fragmentMusicBrowserToggleViewMenuClickedId)
                    ((binding?.viewpager?.adapter as ViewPagerAdapter).getItem(0) as FragmentAudio).toggle()
                    activity?.invalidateOptionsMenu()
                }
                // After toggling the songs page, returns the super result instead of claiming the
                // item as consumed.
                return super.onOptionsItemSelected(item)
            }
            R.id.action_refresh -> {
                postButtonClickEvent(TelemetryActivityConstants.fragmentMusicBrowserRefreshMenuClickedId)
                // Puts the songs page into its progress state before the refetch replaces its
                // contents.
                clearChildFragmentRecyclerView()
                viewModel?.fetchAudio(true)
                return super.onOptionsItemSelected(item)
            }
            R.id.action_sort -> {
                postButtonClickEvent(TelemetryActivityConstants.fragmentMusicBrowserSortMenuClickedId)
                if (isFragmentAudio) {
                    val fragmentAudio = ((binding?.viewpager?.adapter as ViewPagerAdapter).getItem(0) as FragmentAudio)
                    fragmentAudio.actionSort()
                }
                return super.onOptionsItemSelected(item)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getOwner(): LifecycleOwner {
        return this
    }

    /**
     * Switches to the content state on the UI thread, because the view model may call from
     * elsewhere.
     */
    override fun updatePagedList(pagedList: LiveData<PagedList<UsbAudio>>) {
        activity?.runOnUiThread {
            binding?.progressView?.visibility = View.GONE
            binding?.emptyView?.visibility = View.GONE
            binding?.tabView?.visibility = View.VISIBLE
            activity?.invalidateOptionsMenu()
        }
    }

    /**
     * progressView, emptyView and tabView are kept mutually exclusive: each state method shows
     * exactly one of them.
     */
    override fun showProgressView() {
        activity?.runOnUiThread {
            binding?.progressView?.visibility = View.VISIBLE
            binding?.emptyView?.visibility = View.GONE
            binding?.tabView?.visibility = View.GONE
            activity?.invalidateOptionsMenu()
        }
    }

    /**
     * Hiding tabView here also hides toggle and sort once the menu is invalidated.
     */
    override fun showErrorView() {
        activity?.runOnUiThread {
            binding?.progressView?.visibility = View.GONE
            binding?.emptyView?.visibility = View.VISIBLE
            binding?.tabView?.visibility = View.GONE
            activity?.invalidateOptionsMenu()
        }
    }

    /**
     * The nullable cast makes this do nothing when page 0 is not available yet.
     */
    override fun clearChildFragmentRecyclerView() {
        (adapter?.getFragment(0) as FragmentAudio?)?.showProgressView()
    }

    /**
     * Changes views directly instead of through runOnUiThread, so the caller must already be on
     * the main thread; each of the four pages then loads from the repository.
     */
    override fun showViewPagerForTote(toteFilesRepository: ToteFilesRepository) {
        binding?.progressView?.visibility = View.GONE
        binding?.emptyView?.visibility = View.GONE
        binding?.tabView?.visibility = View.VISIBLE
        activity?.invalidateOptionsMenu()

        (adapter?.getFragment(0) as FragmentAudio?)?.showDataFromTote(toteFilesRepository)
        (adapter?.getFragment(1) as FragmentAlbum?)?.showDataFromTote(toteFilesRepository)
        (adapter?.getFragment(2) as FragmentArtist?)?.showDataFromTote(toteFilesRepository)
        (adapter?.getFragment(3) as FragmentGenre?)?.showDataFromTote(toteFilesRepository)
    }

    /**
     * Flushes pending bindings before the pages receive the song list, so the layout already shows
     * the content state; this also touches views directly and so needs the main thread.
     */
    override fun showViewPager(songList: List<Audio>) {
        binding?.progressView?.visibility = View.GONE
        binding?.emptyView?.visibility = View.GONE
        binding?.tabView?.visibility = View.VISIBLE
        activity?.invalidateOptionsMenu()
        binding?.executePendingBindings()
        (adapter?.getFragment(0) as FragmentAudio?)?.addToRecyclerViewList(songList)
        (adapter?.getFragment(1) as FragmentAlbum?)?.updateList(songList)
        (adapter?.getFragment(2) as FragmentArtist?)?.updateList(songList)
        (adapter?.getFragment(3) as FragmentGenre?)?.updateList(songList)
    }

    /**
     * Plays and opens the player only when the tapped audio has a non-null artWorkLocation.
     * SINGLE_TOP reuses a player that is already on top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(songTapEvent: SongTapEvent) {
        postButtonClickEvent(TelemetryActivityConstants.fragmentMusicBrowserSongTabListItemClickedId)
        songTapEvent.audio.artWorkLocation?.let {
            // The event's list is assumed to hold AudioQueueItem elements; a wrong element type
            // shows up only when an element is read.
            @Suppress("UNCHECKED_CAST")
            playSongService(songTapEvent.audioList as ArrayList<AudioQueueItem>, songTapEvent.position)
            val intent = Intent(activity, MusicPlayerActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(albumTapEvent: AlbumTapEvent) {
        postButtonClickEvent(TelemetryActivityConstants.fragmentMusicBrowserAlbumTabListItemClickedId)
        try {
            val intent = Intent(activity, MusicDetailActivity::class.java)
            // An empty album name becomes unknown_album; a null name is not equal to true here, so
            // null goes into the extra as it is.
            val toolbarTitle = if (albumTapEvent.data.album?.isEmpty() == true) getString(R.string.unknown_album) else
                albumTapEvent.data.album
            intent.putExtra(INTENT_MUSIC_TOOLBAR_TITLE, toolbarTitle)
            intent.putParcelableArrayListExtra(INTENT_AUDIO_LIST, albumTapEvent.data.songList)
            startActivity(intent)
        } catch (je: Exception) {
            Timber.e(je)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(artistTapEvent: ArtistTapEvent) {
        postButtonClickEvent(TelemetryActivityConstants.fragmentMusicBrowserArtistTabListItemClickedId)
        val intent = Intent(activity, MusicDetailActivity::class.java)
        intent.putParcelableArrayListExtra(INTENT_AUDIO_LIST, artistTapEvent.data.songList)
        intent.putExtra(INTENT_MUSIC_TOOLBAR_TITLE,
                if(artistTapEvent.data.artist.isEmpty()) getString(R.string.unknown_artist) else artistTapEvent.data.artist)
        startActivity(intent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(genreTapEvent: GenreTapEvent) {
        postButtonClickEvent(TelemetryActivityConstants.fragmentMusicBrowserGenreTabListItemClickedId)
        val intent = Intent(activity, MusicDetailActivity::class.java)
        // Like the album case: an empty name gets the placeholder, and null passes through.
        val toolbarTitle = if (genreTapEvent.data.name?.isEmpty() == true) getString(R.string.unknown)
        else genreTapEvent.data.name
        intent.putExtra(INTENT_MUSIC_TOOLBAR_TITLE, toolbarTitle)
        intent.putParcelableArrayListExtra(INTENT_AUDIO_LIST, genreTapEvent.data.songList)
        startActivity(intent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(playlistTapEvent: PlaylistTapEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: PlaylistUpdatedEvent) {
        if (!isDetached && isVisible) {
        }
    }

    /**
     * Any progress update that carries an item shows the control, even after
     * CloseActivityAsMusicServiceKilled hid it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: ProgressUpdatedEvent) {
        if (event.audioQueueItem != null) {
            binding?.fragmentQuickcontrolsContainer?.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the control once the music service reports it was killed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: CloseActivityAsMusicServiceKilled) {
        binding?.fragmentQuickcontrolsContainer?.visibility = View.GONE
    }

    /**
     * Anchors a popup at the tapped row view; play and shuffle both queue the event's whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: ArtistAlbumGenreOverflowTapEvent) {
        postButtonClickEvent(TelemetryActivityConstants.fragmentMusicBrowserAlbumArtistOverFlowMenuClickedId)
        val popupMenu = PopupMenu(activity, event.view)
        popupMenu.setOnMenuItemClickListener { item: MenuItem? ->
            when (item?.itemId) {
                R.id.action_play -> {
                    playSongService(event.audioList.toArrayListOfQueueITems(), 0)
                    postButtonClickEvent(TelemetryActivityConstants.fragmentMusicBrowserAlbumArtistOverFlowPlayMenuUItemClickedId)
                }
                R.id.action_shuffle -> {
                    // Turns on the stored shuffle preference before queuing.
                    prefs.isShuffleEnabled = true
                    val random = Random()
                    // Picks a start index in [0, size); a list of 0 or 1 items starts at 0. For
                    // example, size 5 gives 0 to 4, and an empty list reaches playSongService's
                    // toast.
                    val randomPosition = if (event.audioList.size > 1)
                        random.nextInt(event.audioList.size) else 0
                    playSongService(event.audioList.toArrayListOfQueueITems(), randomPosition)
                    postButtonClickEvent(TelemetryActivityConstants.fragmentMusicBrowserAlbumArtistOverFlowShuffleMenuUItemClickedId)
                }
            }
            // Returning false reports the click as not handled.
            false
        }

        popupMenu.inflate(R.menu.menu_music_overflow)
        // Share and open-with are hidden, so the popup shows only the other entries of
        // menu_music_overflow.
        val itemShare = popupMenu.menu.findItem(R.id.action_share)
        itemShare.isVisible = false
        val itemOpenWith = popupMenu.menu.findItem(R.id.action_openwith)
        itemOpenWith.isVisible = false
        popupMenu.show()
    }
}

/**
 * Builds a new list by casting each element to AudioQueueItem; an element of another type throws
 * ClassCastException, and an empty receiver gives an empty list.
 */
fun <E> ArrayList<E>.toArrayListOfQueueITems(): ArrayList<AudioQueueItem> {
    val tempList = ArrayList<AudioQueueItem>()
    for (item in this) {
        tempList.add(item as AudioQueueItem)
    }
    return tempList
}
