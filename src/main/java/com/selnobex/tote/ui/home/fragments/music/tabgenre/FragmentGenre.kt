/*
 * Shows audio grouped by genre in a RecyclerView, fed by one of two sources. With a list of Audio
 * in its arguments, it groups the songs into a case-insensitive TreeMap keyed by genre name, turns
 * each entry into a Genre and passes them to GenereAdapter. Once showDataFromTote gets a
 * repository, it swaps in GenerePagedAdapter, fed by a LiveData PagedList of
 * UsbAudioGroupedByGenre rows. Tapping one of those rows loads up to 50 of that genre's tracks,
 * converts them to Audio and posts a GenreTapEvent. Each step sets the progress, empty and list
 * views' visibility itself.
 */
package com.selnobex.tote.ui.home.fragments.music.tabgenre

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
import com.selnobex.tote.dbinterface.audios.UsbAudioGroupedByGenre
import com.selnobex.tote.injection.component.FragmentComponent
import com.selnobex.tote.totecontentprovider.ToteFilesRepository
import com.selnobex.tote.ui.base.BaseFragment
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.ui.home.fragments.music.taballtracks.paged.MusicItemEnabalityListener
import com.selnobex.tote.ui.home.fragments.music.tabgenre.adapter.GenereAdapter
import com.selnobex.tote.ui.home.fragments.music.tabgenre.paged.GenerePagedAdapter
import com.selnobex.tote.ui.home.fragments.music.tabgenre.paged.GenreAdapterCallback
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.file.fileExistsInSavedFolder
import com.selnobex.tote.utils.file.getFileInfo
import com.selnobex.tote.utils.musicutil.Audio
import com.selnobex.tote.utils.musicutil.Genre
import com.selnobex.tote.utils.musicutil.GenreTapEvent
import com.selnobex.tote.utils.musicutil.INTENT_AUDIO_LIST
import com.selnobex.tote.utils.musicutil.SongUtils
import com.selnobex.tote.utils.musicutil.safeOnSuccess

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

import javax.inject.Inject

import kotlin.math.min

import org.greenrobot.eventbus.EventBus

class FragmentGenre : BaseFragment<FragmentMusicListBinding, FragmentGenreView, FragmentGenreViewModel>(), FragmentGenreView, GenreAdapterCallback, MusicItemEnabalityListener {
    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var folderNavigator: FolderNavigator

    /**
     * Created anew in onViewCreated and null before it; it backs the grouped-list path, while
     * pagedListAdapter backs the repository path.
     */
    var adapter: GenereAdapter? = null
    /**
     * Filled from the fragment arguments in onCreate; when it stays empty, the progress view stays
     * up until updateList or showDataFromTote supplies data.
     */
    var detailList: ArrayList<Audio> = ArrayList()

    /**
     * Kept so that showDataFromTote and updateList can detach its observers before rebuilding it
     * or switching back to the grouped list.
     */
    private var pagedList: LiveData<PagedList<UsbAudioGroupedByGenre>>? = null
    /**
     * Set only by showDataFromTote, so onGenereClicked answers false until that has run.
     */
    private var  toteFilesRepository: ToteFilesRepository? = null

    /**
     * Built lazily, once, with this fragment passed as both the adapter callback and the enability
     * listener.
     */
    internal val pagedListAdapter: GenerePagedAdapter by lazy {
        GenerePagedAdapter(this, this)
    }
    override fun onComponentCreated(component: FragmentComponent) {
        component.inject(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            detailList = arguments!!.getParcelableArrayList<Audio>(INTENT_AUDIO_LIST)
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun isDisabledPreview(storageSDKFileSource: StorageSDKFileSource?): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh adapter for each new view, so setUpRecyclerView must run after this to bind the
        // RecyclerView to this instance.
        adapter = GenereAdapter()
        setUpRecyclerView()
        showProgressView()
        this.adapter?.clearData()
        // An empty detailList leaves the progress view showing; otherwise the songs are grouped
        // and listed.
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


   /**
    * Each of these three view-state methods leaves one of progress, empty or list visible and
    * hides the other two.
    */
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
            // Setting the adapter to null and back makes the RecyclerView drop its current item
            // views, including any left from pagedListAdapter.
            binding?.recyclerViewMusic?.adapter = null
            binding?.recyclerViewMusic?.adapter = adapter
             // Grouping runs through onBackground; the result goes to setList, and any error
             // switches to the empty view.
             convertAudioToGenreHashMap(songList).onBackground().subscribe({ result -> setList(result) },
                    { error ->showErrorView() })
    }


    private fun convertAudioToGenreHashMap(songList: List<Audio>): Single<TreeMap<String, MutableList<Audio>>> {
        return Single.create<TreeMap<String, MutableList<Audio>>> { emitter ->
            val map = TreeMap<String, MutableList<Audio>>(String.CASE_INSENSITIVE_ORDER)
            // Songs with no genre name are dropped, and sortedWith is stable. For example, genres
            // rock, Jazz, Rock sort to Jazz, rock, Rock, which gives keys Jazz and rock, with two
            // songs under rock in their input order.
            val sorted = songList.filter { it.genreName != null }
                .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.genreName!! })

            sorted.forEach { audio ->
                val genreName = audio.genreName!!
                // containsKey goes through the comparator, so a differently cased name reuses the
                // existing list.
                if (!map.containsKey(genreName)){
                    map[genreName] = ArrayList()
                }
                map[genreName]?.add(audio)
            }
            emitter.safeOnSuccess(map)
        }
    }

    private fun setList(audioList: TreeMap<String, MutableList<Audio>>) {

        // The map is empty when the input was empty or every song lacked a genre; the empty view
        // is shown then.
        if (audioList.keys.toList().isEmpty()) {
            binding?.emptyView?.visibility = View.VISIBLE
            binding?.recyclerViewMusic?.visibility = View.GONE
        } else {
            // Clearing first keeps a repeated call from appending the same genres a second time.
            clearRecyclerView()
            binding?.emptyView?.visibility = View.GONE
            binding?.recyclerViewMusic?.visibility = View.VISIBLE
            createGenreList(audioList).onBackground().subscribe( {adapter?.addAll(it)},
                    { error ->
                        showErrorView() })
        }
    }

    private fun createGenreList(audioList: TreeMap<String, MutableList<Audio>>): Single<ArrayList<Genre>> {
        return  Single.create<ArrayList<Genre>> {emitter->
        val list : ArrayList<Genre> = ArrayList()
        // The keys come out in the TreeMap's case-insensitive order, so the Genre list is
        // alphabetical.
        audioList.keys.toList().forEach {
            val audio = Genre()
            audio.name = it
            // The cast holds because convertAudioToGenreHashMap creates every value as an
            // ArrayList.
            audio.songList = audioList[it] as ArrayList<Audio>
            list.add(audio)
        }
        list.filter { it.name != null }
        emitter.safeOnSuccess(list) }
    }

    fun clearRecyclerView() {
        this.adapter?.clearData()
    }

    fun updateList(songList: List<Audio>) {
        // Detaching the paged LiveData keeps it from pushing pages into pagedListAdapter once the
        // plain adapter is back.
        pagedList?.removeObservers(this)
        binding?.recyclerViewMusic?.adapter = null
        binding?.recyclerViewMusic?.adapter = adapter
        showRecyclerView(songList)
    }

     companion object {
        /**
         * Shared single instance: after the first newInstance call, later calls return the same
         * fragment and ignore their audioList, so the first list stays in its arguments.
         */
        var fragment: FragmentGenre? = null

        fun newInstance(audioList: ArrayList<Audio>): FragmentGenre {
            if (fragment == null) {
                fragment = FragmentGenre()
                val bundle = Bundle()
                bundle.putParcelableArrayList(INTENT_AUDIO_LIST, audioList)
                fragment?.arguments = bundle
            }
            return fragment!!
        }
    }


    /**
     * A non-empty page list shows the RecyclerView and is submitted to the paged adapter; a null
     * or empty one shows the empty view.
     */
    private val pagedListObserver: Observer<PagedList<UsbAudioGroupedByGenre>> by lazy {
        Observer<PagedList<UsbAudioGroupedByGenre>> {list ->
            if (list != null && !list.isEmpty()) {
                binding?.progressView?.visibility = View.GONE
                binding?.emptyView?.visibility = View.GONE
                binding?.recyclerViewMusic?.visibility = View.VISIBLE
                pagedListAdapter.submitList(list)
            } else {
                showErrorView()
            }
        }
    }

    private fun convertToGenre(
        genre: UsbAudioGroupedByGenre,
        toteFilesRepository: ToteFilesRepository,
        isIndexPreview: Boolean
    ): Single<Genre> {
        // The query uses the trimmed, lowercased genre name, so " Rock " is looked up as "rock".
        return toteFilesRepository.audioRepo.getAudiosWhereGenre(genre.genre!!.trim().toString().toLowerCase())
            .subscribeOn(Schedulers.computation())
            .map { usbAudioList ->
                val limit = min(50, usbAudioList.size)
                ArrayList<Audio>().apply {
                    usbAudioList.subList(0, limit).forEach {
                        // Each record's path is resolved against the volume currently selected in
                        // folderNavigator.
                        val sdkFileSource = StorageSDKFileSource.storageSDKIOSource(
                            it.getFullPathWithVolume(folderNavigator.selectedVolumeName)
                        )
                        if (isIndexPreview) {
                            // Prefer a locally saved copy of the file when one exists
                            val indexFile = fileExistsInSavedFolder(sdkFileSource)
                            // In index preview, a saved local copy is used when one exists, and
                            // its file info is read from that copy.
                            if (indexFile != null && indexFile.exists()) {
                                val updatedSrc = StorageSDKFileSource.javaIOSource(
                                    indexFile.path
                                )
                                add(
                                    SongUtils.convertUsbAudioToAudio(
                                        it,
                                        updatedSrc,
                                        getFileInfo(updatedSrc).blockingGet(),
                                        isIndexPreview
                                    )
                                )
                            } else {
                                // With no saved copy, file info comes from the record itself
                                // through toStorageSDKFile rather than by reading the file.
                                add(
                                    SongUtils.convertUsbAudioToAudio(
                                        it,
                                        sdkFileSource,
                                        it.toStorageSDKFile(),
                                        isIndexPreview
                                    )
                                )
                            }
                        } else {
                            // Outside index preview, file info is read from the storage source and
                            // blocked on inside map, on the computation scheduler set by
                            // subscribeOn.
                            add(
                                SongUtils.convertUsbAudioToAudio(
                                    it,
                                    sdkFileSource,
                                    getFileInfo(sdkFileSource)
                                        .blockingGet(),
                                    isIndexPreview
                                )
                            )
                        }
                    }
                }
            }
            .map {
                // The Genre keeps the row's original genre name, not the trimmed, lowercased one
                // used for the query.
                Genre(genre.genre, it)
            }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_music_list
    }

    override fun isIndexPreview(): Boolean {
        return folderNavigator.isIndexNavigator
    }

    override fun onGenereClicked(
        groupedByGenre: UsbAudioGroupedByGenre,
        isIndexPreview: Boolean
    ): Single<Boolean> {
        // Without a repository from showDataFromTote, the tap resolves to false at once.
        val toteRepo = toteFilesRepository ?: return Single.just(false)

        // A genre with no converted songs shows a no-music Toast and yields false; otherwise a
        // GenreTapEvent carrying the genre is posted and true is returned.
        return convertToGenre(groupedByGenre, toteRepo, isIndexPreview).onBackground().map { genre ->
            if (genre.songList.isEmpty()) {
                Toast.makeText(context, resources.getString(R.string.no_music), Toast.LENGTH_SHORT).show()
                false
            } else {
                eventBus.post(GenreTapEvent(genre))
                true
            }
        }
    }


    /**
     * Switches to paged mode: stores the repository, replaces any earlier paged list and its
     * observers with a new one using pages of 20, and attaches the paged adapter.
     */
    fun showDataFromTote(toteFilesRepository: ToteFilesRepository) {
        binding?.progressView?.visibility = View.GONE
        binding?.emptyView?.visibility = View.GONE
        binding?.recyclerViewMusic?.visibility = View.VISIBLE
        this.toteFilesRepository = toteFilesRepository
        pagedList?.removeObservers(this)
        pagedList =
            LivePagedListBuilder(
                toteFilesRepository.audioRepo.getAudiosGroupedByGenre(),
                20
            ).build()
        // The observation is tied to this fragment's lifecycle, so updates follow the fragment's
        // active state.
        pagedList?.observe(this, pagedListObserver)
        binding?.recyclerViewMusic?.adapter = null
        binding?.recyclerViewMusic?.adapter = pagedListAdapter

    }

}
