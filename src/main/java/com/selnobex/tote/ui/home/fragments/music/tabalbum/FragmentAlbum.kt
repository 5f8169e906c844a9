/*
 * Shows music grouped by album in a two-column grid, fed from one of two sources: an in-memory
 * list of Audio tracks or a paged album query on a ToteFilesRepository. On the list path,
 * showRecyclerView groups tracks by album name in the background, then builds Album objects and
 * appends them to AlbumAdapter. On the paged path, showDataFromTote observes a LivePagedList of
 * grouped albums and submits it to a new AlbumPagedAdapter. The two paths share the RecyclerView,
 * toteFilesRepository, pagedList and albumLoad, and each one tears down the other's state before
 * taking over. Taps from the paged adapter come back through onAlbumClicked and
 * onAlbumOptionsClicked, which load that album's tracks and post an EventBus event.
 */
package com.selnobex.tote.ui.home.fragments.music.tabalbum

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.R
import com.selnobex.tote.databinding.FragmentMusicListBinding
import com.selnobex.tote.dbinterface.audios.UsbAudioGroupedByAlbum
import com.selnobex.tote.injection.component.FragmentComponent
import com.selnobex.tote.totecontentprovider.ToteFilesRepository
import com.selnobex.tote.ui.base.BaseFragment
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.ui.home.fragments.music.tabalbum.adapter.AlbumAdapter
import com.selnobex.tote.ui.home.fragments.music.tabalbum.paged.AlbumPagedAdapter
import com.selnobex.tote.ui.home.fragments.music.tabalbum.paged.AlbumPagedAdapterCallback
import com.selnobex.tote.ui.home.fragments.music.taballtracks.paged.MusicItemEnabalityListener
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.file.fileExistsInSavedFolder
import com.selnobex.tote.utils.file.getFileInfo
import com.selnobex.tote.utils.musicutil.Album
import com.selnobex.tote.utils.musicutil.AlbumTapEvent
import com.selnobex.tote.utils.musicutil.ArtistAlbumGenreOverflowTapEvent
import com.selnobex.tote.utils.musicutil.Audio
import com.selnobex.tote.utils.musicutil.GridSpacingItemDecoration
import com.selnobex.tote.utils.musicutil.GridTopOffsetItemDecoration
import com.selnobex.tote.utils.musicutil.INTENT_AUDIO_LIST
import com.selnobex.tote.utils.musicutil.SongUtils
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import com.selnobex.tote.utils.onBackground

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlin.math.min

import org.greenrobot.eventbus.EventBus

class FragmentAlbum : BaseFragment<FragmentMusicListBinding, FragmentAlbumView, FragmentAlbumViewModel>(),
    FragmentAlbumView,
    AlbumPagedAdapterCallback,
    MusicItemEnabalityListener {

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var folderNavigator: FolderNavigator

    @Inject
    lateinit var resource: Resources

    @Inject
    lateinit var prefs: PrefsUtils

    /**
     * Set only by showDataFromTote and cleared by showRecyclerView; while it is null, both album
     * tap callbacks resolve to false without loading anything.
     */
    private var toteFilesRepository: ToteFilesRepository? = null
    var adapter: AlbumAdapter? = null
    /**
     * Tracks from the fragment arguments; when this is empty, onViewCreated leaves the progress
     * view showing until updateList or showDataFromTote supplies data.
     */
    var detailList = ArrayList<Audio>()
    /**
     * The live paged album query of the paged path; its observers are removed whenever it is
     * replaced or dropped, so an older query cannot keep pushing pages.
     */
    private var pagedList: LiveData<PagedList<UsbAudioGroupedByAlbum>>? = null
    /**
     * The current background job of the list path; showRecyclerView disposes it before starting a
     * new grouping, so a result from an older list does not reach setList.
     */
    private var albumLoad: Disposable? = null

    companion object {
        var fragment: FragmentAlbum? = null

        fun newInstance(audioList: ArrayList<Audio>): FragmentAlbum {
            // Only the first call creates the fragment and stores its arguments; later calls
            // return the same instance and ignore audioList, so later data must go through
            // updateList or showDataFromTote.
            if (fragment == null) {
                fragment = FragmentAlbum()
                val bundle = Bundle()
                bundle.putParcelableArrayList(INTENT_AUDIO_LIST, audioList)
                fragment?.arguments = bundle
            }
            return fragment!!
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Both non-null assertions mean an arguments bundle without an INTENT_AUDIO_LIST entry
            // throws here.
            detailList = arguments!!.getParcelableArrayList<Audio>(INTENT_AUDIO_LIST)!!
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_music_list
    }

    override fun onComponentCreated(component: FragmentComponent) {
        component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list adapter must exist before setUpRecyclerView attaches it to the RecyclerView.
        adapter = AlbumAdapter()
        setUpRecyclerView()
        showProgressView()
        adapter?.clearData()
        if (detailList.isEmpty())
            showProgressView()
        else
            showRecyclerView(detailList)
    }

    private fun setUpRecyclerView() {
        // The span count of 2 is repeated in both decorations below and must stay equal to it.
        binding?.recyclerViewMusic?.layoutManager = GridLayoutManager(activity, 2)
        binding?.recyclerViewMusic?.adapter = adapter
        val spannedItemPadding = resource.getDimensionPixelSize(R.dimen.grid_item_music_padding)
        binding?.recyclerViewMusic?.addItemDecoration(GridSpacingItemDecoration(2, spannedItemPadding, true))
        binding?.recyclerViewMusic?.addItemDecoration(
            GridTopOffsetItemDecoration(
                resources.getDimensionPixelSize(R.dimen.size_8dp), 2
            )
        )
    }

    fun updateList(songList: List<Audio>) {
        showRecyclerView(songList)
    }

    private fun convertToAlbum(
        album: UsbAudioGroupedByAlbum,
        toteFilesRepository: ToteFilesRepository,
        indexPreview: Boolean
    ): Single<Album> {
       // Runs on the computation scheduler because every track below may be read with blockingGet.
       return toteFilesRepository.audioRepo.getAudiosWhereAlbumName(album.albumName)
                .subscribeOn(Schedulers.computation())
                .map {
                    val songs = arrayListOf<Audio>()
                    // Only the first 50 tracks of the album are converted
                    for (idx in 0 until min(50, it.size)) {

                        // The source path is built from the track's path joined with the
                        // repository's volume name.
                        val javaIOSouce = StorageSDKFileSource.storageSDKIOSource(
                            it[idx].getFullPathWithVolume(toteFilesRepository.volumeName)
                        )

                        // In index preview, a copy already present in the saved folder is
                        // preferred and its file info is read from that local path; otherwise the
                        // track's own storage file data is used and no file info is read.
                        if (indexPreview) {
                            val savedFile = fileExistsInSavedFolder(javaIOSouce)
                            if (savedFile != null && savedFile.exists()) {
                                val javaIOPath = StorageSDKFileSource.javaIOSource(savedFile.path)
                                songs.add(
                                    SongUtils.convertUsbAudioToAudio(
                                        it[idx], javaIOPath, getFileInfo(javaIOPath).blockingGet(), indexPreview
                                    )
                                )
                            } else {
                                songs.add(
                                    SongUtils.convertUsbAudioToAudio(
                                        it[idx], javaIOSouce, it[idx].toStorageSDKFile(), indexPreview
                                    )
                                )
                            }

                        } else {
                            // Outside index preview, the file info is read from the storage source
                            // for each track, blocking the current thread once per track.
                            songs.add(
                                SongUtils.convertUsbAudioToAudio(
                                    it[idx], javaIOSouce, getFileInfo(javaIOSouce).blockingGet(), indexPreview
                                )
                            )
                        }


                    }
                    songs
                }
                .map { Album(album.albumName, it) }
    }

    /**
     * Resolves to true after posting AlbumTapEvent when the album has tracks, and to false after
     * showing a toast when it has none.
     */
    override fun onAlbumClicked(album: UsbAudioGroupedByAlbum, isIndexPreview: Boolean): Single<Boolean> {
        return toteFilesRepository?.let {
            convertToAlbum(
                album, it, isIndexPreview
            )
                .onBackground()
                .map {
                    return@map if (it.songList.isNotEmpty()) {
                        eventBus.post(AlbumTapEvent(it))
                        true
                    } else {
                        Toast.makeText(context, resources.getString(R.string.no_music), Toast.LENGTH_SHORT).show()
                        false
                    }
                }

        } ?: Single.just(false)
    }

    /**
     * Follows the same steps as onAlbumClicked, but always converts with index preview off and
     * posts the anchor view together with the songs.
     */
    override fun onAlbumOptionsClicked(view: View, album: UsbAudioGroupedByAlbum): Single<Boolean> {
        return toteFilesRepository?.let {
            convertToAlbum(album, it, false)
                .onBackground()
                .map {
                    return@map if (it.songList.isNotEmpty()) {
                        eventBus.post(ArtistAlbumGenreOverflowTapEvent(view, it.songList))
                        true
                    } else {
                        Toast.makeText(context, resources.getString(R.string.no_music), Toast.LENGTH_SHORT).show()
                        false
                    }
                }
        } ?: Single.just(false)
    }


    /**
     * Switches to the paged path: the views are shown, the repository is kept for the tap
     * callbacks, and any previous paged query loses its observers before a new one is built.
     */
    fun showDataFromTote(toteFilesRepository: ToteFilesRepository) {
        binding?.progressView?.visibility = View.GONE
        binding?.emptyView?.visibility = View.GONE
        binding?.recyclerViewMusic?.visibility = View.VISIBLE
        this.toteFilesRepository = toteFilesRepository
        val dataSource = toteFilesRepository.audioRepo.getAudiosGroupedByAlbumName()
        pagedList?.removeObservers(this)
        // Pages are loaded 20 albums at a time.
        pagedList = LivePagedListBuilder(dataSource, 20).build()
        // A new adapter is created on each call, and the observer below captures it, so pages go
        // only to the adapter attached by this call.
        val pagedAdapter = AlbumPagedAdapter(this, folderNavigator, toteFilesRepository.volumeName)
        pagedList?.observe(this,
            Observer {
                // A null or empty page list shows the empty view in place of the grid.
                if (it != null) {
                    if (it.isNotEmpty()) {
                        binding?.progressView?.visibility = View.GONE
                        binding?.emptyView?.visibility = View.GONE
                        binding?.recyclerViewMusic?.visibility = View.VISIBLE
                        pagedAdapter.submitList(it)
                    } else {
                        showErrorView()
                    }
                } else {
                    showErrorView()
                }
            })
        binding?.recyclerViewMusic?.adapter = null
        // The previous adapter is detached before the paged adapter is attached, the same sequence
        // used in showRecyclerView and setList.
        binding?.recyclerViewMusic?.adapter = pagedAdapter
    }

    override fun isDisabledPreview(storageSDKFileSource: StorageSDKFileSource?): Boolean {
        // No track is ever reported as disabled in this tab.
        return false
    }

    override fun isIndexPreview(): Boolean {
        // Read on every call, so it follows the navigator's current mode.
        return folderNavigator.isIndexNavigator
    }

    fun showProgressView() {
        binding?.progressView?.visibility = View.VISIBLE
        binding?.emptyView?.visibility = View.GONE
        binding?.recyclerViewMusic?.visibility = View.GONE
    }

    fun showErrorView() {
        binding?.progressView?.visibility = View.GONE
        binding?.emptyView?.visibility = View.VISIBLE
        binding?.recyclerViewMusic?.visibility = View.GONE
    }

    fun showRecyclerView(songList: List<Audio>) {
        binding?.progressView?.visibility = View.GONE
        binding?.emptyView?.visibility = View.GONE
        binding?.recyclerViewMusic?.visibility = View.VISIBLE
        // Clearing the repository makes later album taps resolve to false, and dropping the paged
        // query stops it from feeding the grid.
        toteFilesRepository = null
        pagedList?.removeObservers(this)
        pagedList = null
        binding?.recyclerViewMusic?.removeAllViews()
        binding?.recyclerViewMusic?.adapter = null
        binding?.recyclerViewMusic?.adapter = adapter
        albumLoad?.dispose()
        albumLoad = convertAudioToAlbumHashMap(songList)
            .onBackground()
            .subscribe({ setList(it) }, { showErrorView() })
    }

    /**
     * Tracks without an album name are dropped, the rest are sorted case-insensitively by album
     * name, and each track is added to its album's list in a LinkedHashMap that keeps that order.
     * For example, album names b, A, null and a give keys A, a and b: the stable sort keeps A
     * before a, and because keys are exact strings, A and a become separate albums.
     */
    private fun convertAudioToAlbumHashMap(songList: List<Audio>): Single<LinkedHashMap<String, List<Audio>>> {
        return Single.create<LinkedHashMap<String, List<Audio>>> {
            val albumList = LinkedHashMap<String, List<Audio>>()
            songList.filter { it.albumName != null }.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) {
                it.albumName!!
            }).map {
                val key = it.albumName
                if (!albumList.containsKey(key)) {
                    albumList[key!!] = ArrayList()
                }
                (albumList[key] as MutableList<Audio>?)?.add(it)
            }
            it.safeOnSuccess(albumList)
        }
    }

    private fun setList(audioList: LinkedHashMap<String, List<Audio>>) {
        // An empty map shows the empty view and starts no further work.
        val albumSet = audioList.keys
        if (albumSet.toList().isEmpty()) {
            binding?.emptyView?.visibility = View.VISIBLE
            binding?.recyclerViewMusic?.visibility = View.GONE
        } else {
            clearRecyclerView()
            binding?.emptyView?.visibility = View.GONE
            binding?.recyclerViewMusic?.visibility = View.VISIBLE
            binding?.recyclerViewMusic?.adapter = null
            binding?.recyclerViewMusic?.adapter = adapter
            // This job replaces the handle to the finished grouping job, so a later
            // showRecyclerView disposes this one.
            albumLoad = createAlbumList(audioList)
                .onBackground()
                .subscribe({ adapter?.addAll(it) }, { showErrorView() })
        }
    }

    /**
     * One Album per key, in the map's sorted order; the cast holds because
     * convertAudioToAlbumHashMap stores every value as an ArrayList.
     */
    private fun createAlbumList(audioList: LinkedHashMap<String, List<Audio>>): Single<ArrayList<Album>> {
        return Single.create<ArrayList<Album>> {
            val albumList = arrayListOf<Album>()
            audioList.keys.toList().forEach {
                val album = Album()
                album.album = it
                album.songList = audioList[it] as ArrayList<Audio>
                albumList.add(album)
            }
            albumList.filter { it.album != null }
            it.safeOnSuccess(albumList)
        }
    }

    fun clearRecyclerView() {
        // Any exception from clearing is printed and swallowed, so setList still attaches the
        // adapter and loads albums.
        try {
            adapter?.clearData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
