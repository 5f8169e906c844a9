/*
 * Shows music grouped by artist in one of two modes that share the same RecyclerView. In list
 * mode, a list of Audio from the arguments or from updateList is grouped by artist name on a
 * background Single and handed to ArtistAdapter as Artist objects. In paged mode, showDataFromTote
 * observes a paged database query from a ToteFilesRepository through ArtistPagedAdapter. A row tap
 * then loads up to 50 songs for that artist and posts an event on the EventBus. The
 * toteFilesRepository and pagedList fields mark paged mode, and showRecyclerView clears them to
 * return to list mode.
 */
package com.selnobex.tote.ui.home.fragments.music.tabartist

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.R
import com.selnobex.tote.databinding.FragmentMusicListBinding
import com.selnobex.tote.dbinterface.audios.UsbAudioGroupedByArtist
import com.selnobex.tote.injection.component.FragmentComponent
import com.selnobex.tote.totecontentprovider.ToteFilesRepository
import com.selnobex.tote.ui.base.BaseFragment
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.ui.home.fragments.music.taballtracks.paged.MusicItemEnabalityListener
import com.selnobex.tote.ui.home.fragments.music.tabartist.adapter.ArtistAdapter
import com.selnobex.tote.ui.home.fragments.music.tabartist.paged.ArtistPagedAdapter
import com.selnobex.tote.ui.home.fragments.music.tabartist.paged.ArtistPagedAdapterCallback
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.file.fileExistsInSavedFolder
import com.selnobex.tote.utils.file.getFileInfo
import com.selnobex.tote.utils.musicutil.Artist
import com.selnobex.tote.utils.musicutil.ArtistAlbumGenreOverflowTapEvent
import com.selnobex.tote.utils.musicutil.ArtistTapEvent
import com.selnobex.tote.utils.musicutil.Audio
import com.selnobex.tote.utils.musicutil.INTENT_AUDIO_LIST
import com.selnobex.tote.utils.musicutil.SongUtils
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlin.math.min
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class FragmentArtist : BaseFragment<FragmentMusicListBinding, FragmentArtistView,
        FragmentArtistViewModel>(), FragmentArtistView, ArtistPagedAdapterCallback,
    MusicItemEnabalityListener {

    /**
     * Returns false for every source, so this listener never marks an item as disabled.
     */
    override fun isDisabledPreview(storageSDKFileSource: StorageSDKFileSource?): Boolean = false

    @Inject
    lateinit var folderNavigator: FolderNavigator

    @Inject
    lateinit var eventBus: EventBus

    /**
     * Filled from the fragment arguments in onCreate; if it is still empty in onViewCreated, the
     * progress view stays up until updateList or showDataFromTote supplies data.
     */
    var detailList = ArrayList<Audio>()
    var adapter: ArtistAdapter? = null

    /**
     * Non-null only in paged mode; the artist tap handlers return false without querying while it
     * is null.
     */
    var toteFilesRepository: ToteFilesRepository? = null

    override fun onComponentCreated(component: FragmentComponent) {
        component.inject(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_music_list

    companion object {
        /**
         * Keeps one instance in the companion: only the first call builds the fragment and its
         * arguments, and later calls return that same instance with the audioList argument
         * ignored.
         */
        fun newInstance(audioList: ArrayList<Audio>): FragmentArtist {
            if (fragment == null) {
                fragment = FragmentArtist()
                val bundle = Bundle()
                bundle.putParcelableArrayList(INTENT_AUDIO_LIST, audioList)
                fragment?.arguments = bundle
            }
            return fragment!!
        }

        var fragment: FragmentArtist? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            // The !! throws if arguments exist but hold no list under INTENT_AUDIO_LIST.
            detailList = arguments!!.getParcelableArrayList(INTENT_AUDIO_LIST)!!
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = ArtistAdapter()
        setUpRecyclerView()
        // Progress is shown first; with a non-empty detailList, showRecyclerView then swaps it for
        // the list.
        showProgressView()
        adapter?.clearData()
        if (detailList.isEmpty()) {
            showProgressView()
        } else {
            showRecyclerView(detailList)
        }
    }

    private fun setUpRecyclerView() {

        binding?.recyclerViewMusic?.layoutManager = LinearLayoutManager(activity)
        binding?.recyclerViewMusic?.adapter = adapter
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

        // Nulling these leaves paged mode, so artist taps coming from a paged adapter now return
        // false.
        toteFilesRepository = null
        pagedList = null
        binding?.recyclerViewMusic?.removeAllViews()
        // Detaching and reattaching the adapter drops any held view holders and replaces an
        // ArtistPagedAdapter set by showDataFromTote.
        binding?.recyclerViewMusic?.adapter = null
        binding?.recyclerViewMusic?.adapter = adapter

        // The grouping runs as a Single; the map it emits goes to setList, and any error switches
        // to the empty view.
        convertAudioToArtistHashMap(songList).onBackground().subscribe(Consumer {
            setList(it)
        }, Consumer {
            showErrorView()
        })

    }

    /**
     * Songs are stably sorted case-insensitively, but map keys stay case-sensitive: artists
     * "beta", "Alpha", "alpha" sort to Alpha, alpha, beta, giving three keys in that order, which
     * the LinkedHashMap keeps.
     */
    private fun convertAudioToArtistHashMap(songList: List<Audio>): Single<LinkedHashMap<String, List<Audio>>> {
        return Single.create<LinkedHashMap<String, List<Audio>>> { emitter ->
            val audioHashMap = LinkedHashMap<String, List<Audio>>()

            // Songs without an artist are dropped; the rest are grouped by artist, ignoring case when sorting
            val songCopyList = songList.filter { it.artistName != null }.toMutableList()
            // map is used only for its side effect of filling audioHashMap; the sorted list itself
            // is discarded.
            songCopyList.sortedWith(Comparator { o1, o2 -> String.CASE_INSENSITIVE_ORDER.compare(o1.artistName!!, o2.artistName!!) })
                .toMutableList()
                .map {
                    val artistName = it.artistName!!
                    // Every value is created as an ArrayList, which the MutableList cast below and
                    // the ArrayList cast in createArtistList depend on.
                    if (!audioHashMap.containsKey(artistName)) audioHashMap.put(artistName, ArrayList())
                    (audioHashMap[artistName] as MutableList<Audio>?)?.add(it)
                }
            emitter.safeOnSuccess(audioHashMap)
        }
    }

    private fun setList(audioList: LinkedHashMap<String, List<Audio>>) {
        try {
            val keySet = audioList.keys
            // An empty map, for example when every song lacks an artist name, shows the empty view
            // instead of the list.
            if (keySet.toList().isEmpty()) {
                // no artist
                binding?.emptyView?.visibility = View.VISIBLE
                binding?.recyclerViewMusic?.visibility = View.GONE
            } else {
                // Clearing before adding keeps repeated calls from appending the same artists
                // twice.
                clearRecyclerView()

                binding?.emptyView?.visibility = View.GONE
                binding?.recyclerViewMusic?.visibility = View.VISIBLE

                createArtistList(audioList).onBackground().subscribe(Consumer {
                    adapter?.addAll(it)
                }, Consumer {
                    showErrorView()
                })
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Builds one Artist per map key in key order, so the adapter receives artists in the sorted
     * order produced by convertAudioToArtistHashMap.
     */
    private fun createArtistList(audioList: LinkedHashMap<String, List<Audio>>): Single<ArrayList<Artist>> {
        return Single.create<ArrayList<Artist>> { emitter ->
            val artistList = ArrayList<Artist>()
            audioList.keys.toList().forEach { artistName ->
                val artist = Artist()
                artist.artist = artistName
                // This cast holds because convertAudioToArtistHashMap stores an ArrayList for
                // every key.
                artist.songList = audioList[artistName] as ArrayList<Audio>
                artistList.add(artist)
            }
            artistList.filter { it.artist.isNotEmpty() }
            emitter.safeOnSuccess(artistList)
        }
    }

    fun clearRecyclerView() {
        adapter?.clearData()
    }


    fun updateList(songList: List<Audio>) {
        // Stops the paged observer from submitting more pages before the fragment switches back to
        // list mode.
        pagedList?.removeObservers(this)
        binding?.recyclerViewMusic?.adapter = null
        binding?.recyclerViewMusic?.adapter = adapter
        showRecyclerView(songList)
    }

    /**
     * Holds the LiveData of the current paged query; it is null in list mode.
     */
    var pagedList: LiveData<PagedList<UsbAudioGroupedByArtist>>? = null
    override fun isIndexPreview() = folderNavigator.isIndexNavigator
    /**
     * With a repository, this loads the artist's songs: an empty result shows a toast and emits
     * false, and otherwise it posts ArtistTapEvent and emits true. Without a repository it emits
     * false at once.
     */
    override fun onArtistClicked(usbAudioGroupedByArtist: UsbAudioGroupedByArtist, isIndexPreview: Boolean): Single<Boolean> {
        return toteFilesRepository?.let {
            convertToArtist(usbAudioGroupedByArtist, it, isIndexPreview).onBackground().map {
                if (it.songList.isEmpty()) {
                    Toast.makeText(context, resources.getString(R.string.no_music), Toast.LENGTH_SHORT).show()
                    false
                } else {
                    eventBus.post(ArtistTapEvent(it))
                    true
                }
            }
        } ?: Single.just(false)
    }

    /**
     * Loads the songs with isIndexPreview fixed to false, then posts the tapped view and song list
     * for the overflow menu, or shows a toast and emits false when the artist has no songs.
     */
    override fun onArtistOptionsClicked(view: View, usbAudioGroupedByArtist: UsbAudioGroupedByArtist): Single<Boolean> {
        return toteFilesRepository?.let {
            convertToArtist(usbAudioGroupedByArtist, it, false).onBackground().map {
                if (it.songList.isEmpty()) {
                    Toast.makeText(context, resources.getString(R.string.no_music), Toast.LENGTH_SHORT).show()
                    false
                } else {
                    eventBus.post(ArtistAlbumGenreOverflowTapEvent(view, it.songList))
                    true
                }
            }
        } ?: Single.just(false)
    }

    @SuppressLint("CheckResult")
    fun showDataFromTote(toteFilesRepository: ToteFilesRepository) {
        showProgressView()
        this.toteFilesRepository = toteFilesRepository
        // Each page loaded from the grouped-by-artist query holds 20 rows.
        val datasourceFactory = toteFilesRepository.audioRepo.getAudiosGroupedByArtistName()
        pagedList = LivePagedListBuilder(datasourceFactory, 20).build()
        // The paged adapter gets the repository's volume name and this fragment as its callback,
        // so row taps come back to onArtistClicked and onArtistOptionsClicked.
        val pagedAdapter = ArtistPagedAdapter(this, folderNavigator, toteFilesRepository.volumeName)
        pagedList?.removeObservers(this)
        pagedList?.observe(this, Observer {
            // A null or empty page list shows the empty view; a non-empty one hides progress and
            // shows the list.
            if (it != null && !it.isEmpty()) {
                // getting some data
                binding?.progressView?.visibility = View.GONE
                binding?.emptyView?.visibility = View.GONE
                binding?.recyclerViewMusic?.visibility = View.VISIBLE
                pagedAdapter.submitList(it)
            } else {
                // no data
                showErrorView()
            }
            pagedAdapter.submitList(it)
        })
        // The paged adapter replaces whatever adapter list mode left attached.
        binding?.recyclerViewMusic?.adapter = null
        binding?.recyclerViewMusic?.adapter = pagedAdapter

    }

    /**
     * Queries the rows for the artist's name and converts at most 50 of them; for example, 120
     * rows give 50 songs and 30 rows give 30.
     */
    private fun convertToArtist(
        artist: UsbAudioGroupedByArtist, toteFilesRepository: ToteFilesRepository, isIndexPreview: Boolean
    ): Single<Artist> {
        return toteFilesRepository.audioRepo.getAudiosWhereArtistName(artist.artistName)
            .subscribeOn(Schedulers.computation())
            .map {
                val songList = ArrayList<Audio>()
                val size = min(50, it.size)
                for (index in 0 until size) {
                    // The path joins each row's path with the navigator's selected volume name.
                    val source = StorageSDKFileSource.storageSDKIOSource(
                        it[index].getFullPathWithVolume(folderNavigator.selectedVolumeName)
                    )
                    // In index preview, a locally saved copy is read from disk if it exists;
                    // otherwise the row's own file data is used, and the USB file is not read.
                    if (isIndexPreview) {
                        val file = fileExistsInSavedFolder(source)
                        if (file != null && file.exists()) {
                            // A copy saved locally is read from its local path
                            val localSource = StorageSDKFileSource.javaIOSource(file.path)
                            songList.add(SongUtils.convertUsbAudioToAudio(it[index], localSource, getFileInfo(localSource).blockingGet(), isIndexPreview))
                        } else {
                            songList.add(SongUtils.convertUsbAudioToAudio(it[index], source, it[index].toStorageSDKFile(), isIndexPreview))
                        }
                    } else {
                        // Outside index preview, file info is read for each song with blockingGet,
                        // so the mapping waits for every lookup in turn.
                        songList.add(SongUtils.convertUsbAudioToAudio(it[index], source, getFileInfo(source).blockingGet(), isIndexPreview))
                    }
                }
                songList
            }
            .map {
                // The converted songs are wrapped with the grouped row's artist name.
                Artist(artist = artist.artistName, songList = it as ArrayList<Audio>)
            }
    }
}
