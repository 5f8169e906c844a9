/*
 * Shows a list or two-column grid of audio tracks, drawn from one of two sources: an in-memory
 * list of Audio passed in the arguments, or a paged query on a ToteFilesRepository. The in-memory
 * path filters and sorts the list off the main thread, then shows it through a new SongAdapter.
 * The paged path builds a LivePagedListBuilder source whose order comes from the saved sort
 * preferences, and shows it through SongsPagedAdapter. Grid toggling and sorting rebuild the paged
 * source, but only re-sort or re-render the in-memory adapter. Tapping a paged song posts a
 * SongTapEvent on the EventBus carrying the tapped track and a play list.
 */
package com.selnobex.tote.ui.home.fragments.music.taballtracks

import android.app.AlertDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.AppConstants
import com.selnobex.tote.R
import com.selnobex.tote.databinding.FragmentMusicListBinding
import com.selnobex.tote.dbinterface.audios.UsbAudio
import com.selnobex.tote.injection.component.FragmentComponent
import com.selnobex.tote.totecontentprovider.ToteFilesRepository
import com.selnobex.tote.ui.LAYOUT_TYPE_GRID
import com.selnobex.tote.ui.LAYOUT_TYPE_LIST
import com.selnobex.tote.ui.base.BaseFragment
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.ui.home.fragments.music.taballtracks.adapter.SongAdapter
import com.selnobex.tote.ui.home.fragments.music.taballtracks.paged.MusicItemEnabalityListener
import com.selnobex.tote.ui.home.fragments.music.taballtracks.paged.SongItemTapCallbacks
import com.selnobex.tote.ui.home.fragments.music.taballtracks.paged.SongsPagedAdapter
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.disposeOff
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.fileExistsInSavedFolder
import com.selnobex.tote.utils.file.getFileInfo
import com.selnobex.tote.utils.glide.ThumbnailUtilsTote
import com.selnobex.tote.utils.musicutil.Audio
import com.selnobex.tote.utils.musicutil.GridSpacingItemDecoration
import com.selnobex.tote.utils.musicutil.GridTopOffsetItemDecoration
import com.selnobex.tote.utils.musicutil.INTENT_AUDIO_LIST
import com.selnobex.tote.utils.musicutil.INTENT_DETAIL_AUDIO_LIST
import com.selnobex.tote.utils.musicutil.PopMenuLoaderLoader
import com.selnobex.tote.utils.musicutil.SongTapEvent
import com.selnobex.tote.utils.musicutil.SongUtils
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import com.selnobex.tote.utils.onBackground
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.io.File
import java.text.Collator
import javax.inject.Inject

/**
 * Stays in one of two adapter states, SongAdapter or SongsPagedAdapter, and the current adapter's
 * type decides how toggle, sort and taps behave.
 */
class FragmentAudio : BaseFragment<FragmentMusicListBinding, FragmentAudioView, FragmentAudioViewModel>(),
    SongAdapter.BottomSheetClcikListener, FragmentAudioView, SongItemTapCallbacks,
    MusicItemEnabalityListener {
    /**
     * Holds the single in-flight song load shared by onSongTap and loadMoreItems; each disposes it
     * before starting another, so only one load runs at a time.
     */
    private var disposable: Disposable? = null
    @Inject
    lateinit var eventBus: EventBus

    /**
     * Read when building layout managers and adapters, so it must be flipped before they are
     * rebuilt in toggle.
     */
    var isInGridMode = false

    private var isDetailedView = false

    /**
     * Taken from the arguments in onCreate; empty means the screen waits for addToRecyclerViewList
     * or showDataFromTote.
     */
    var detailList: ArrayList<Audio> = ArrayList()

    @Inject
    lateinit var prefs : PrefsUtils

    @Inject
    lateinit var folderNavigator: FolderNavigator

    /**
     * Kept so the previous paged source's observers can be removed before a new source replaces
     * it.
     */
    private var pagedList: LiveData<PagedList<UsbAudio>>? = null

    companion object {
        /**
         * Cached instance returned by newInstance.
         */
        var fragmentAudio : FragmentAudio? = null

        /**
         * Only the first call creates the fragment and stores its arguments; later calls return
         * the cached fragment and ignore audioList and isDetailList.
         */
        fun newInstance(audioList: ArrayList<Audio>, isDetailList: Boolean = false): FragmentAudio {

            if (fragmentAudio == null)
            {
                fragmentAudio = FragmentAudio()

                val bundle = Bundle()
                bundle.putParcelableArrayList(INTENT_AUDIO_LIST, audioList)
                bundle.putBoolean(INTENT_DETAIL_AUDIO_LIST, isDetailList)

                fragmentAudio?.arguments = bundle
            }

            return fragmentAudio!!
        }

        /**
         * Unlike newInstance, builds a fresh fragment with its own arguments on every call.
         */
        fun createNewInstance(audioList: ArrayList<Audio>, isDetailList: Boolean = false): FragmentAudio {
            val fragmentAudio = FragmentAudio()

            val bundle = Bundle()
            bundle.putParcelableArrayList(INTENT_AUDIO_LIST, audioList)
            bundle.putBoolean(INTENT_DETAIL_AUDIO_LIST, isDetailList)

            fragmentAudio.arguments = bundle
            return fragmentAudio
        }
    }

    /**
     * Set by showDataFromTote; while it is non-null and a paged adapter is attached, toggle and
     * sort rebuild the paged query instead of touching a SongAdapter.
     */
    private var toteFilesRepository: ToteFilesRepository? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            detailList = it.getParcelableArrayList<Audio>(INTENT_AUDIO_LIST)
            isDetailedView = it.getBoolean(INTENT_DETAIL_AUDIO_LIST)
        }
    }

    override fun getLayoutId() = R.layout.fragment_music_list

    @Inject
    lateinit var popMenuLoaderLoader: PopMenuLoaderLoader

    override fun onComponentCreated(component: FragmentComponent) {
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpRecyclerView()

        // A detail view always shows its list, even an empty one, which then ends in the empty
        // view once setList sees nothing left after filtering.
        if (isDetailedView)
        {
            showRecyclerView(detailList)
        }
        else {

            if (detailList.isEmpty())
            {
                showProgressView()
            }

            else
            {
                showRecyclerView(detailList)
            }
        }
    }

    /**
     * Two spans in grid mode, matching the span count used by the grid decorations.
     */
    private fun setUpRecyclerView() {
        binding?.recyclerViewMusic?.layoutManager = if (isInGridMode) GridLayoutManager(activity, 2) else LinearLayoutManager(activity)
    }

    /**
     * A new SongAdapter is created on every call, so grid mode and the bottom sheet listener must
     * be set on it each time.
     */
    private fun setList(audioList: ArrayList<Audio>) {
        if(audioList.isEmpty()) {
            showErrorView()
        } else {
            binding?.emptyView?.visibility = View.GONE
            binding?.progressView?.visibility = View.GONE
            binding?.recyclerViewMusic?.visibility = View.VISIBLE

            val adapter = SongAdapter()
            adapter.toggleItemViewType(isInGridMode)//toggle the item view type so the adapter can update grid mode based on the menu toggle (Grid/List)
            adapter.setBottomSheetListener(this)
            binding?.recyclerViewMusic?.adapter = adapter
            adapter.updateList(audioList)
        }
    }

    /**
     * SongsPagedAdapter takes the layout type in its constructor, so grid changes need the paged
     * source and adapter rebuilt through showDataFromTote; SongAdapter can switch in place and
     * redraw.
     */
    fun toggle() {
        isInGridMode = !isInGridMode
        handleGridItemDecorator()
        binding?.recyclerViewMusic?.layoutManager = if (isInGridMode) GridLayoutManager(activity, 2) else LinearLayoutManager(activity)
        binding?.recyclerViewMusic?.adapter?.let { adapter ->
            if(adapter is SongsPagedAdapter && toteFilesRepository != null) {
                showDataFromTote(toteFilesRepository!!)
            } else {
                (adapter as SongAdapter).toggleItemViewType(isInGridMode)//toggle the item view type so the adapter can update grid mode based on the menu toggle (Grid/List)
                adapter.notifyDataSetChanged()
            }
        }
        // Rebuilds the options menu so it matches the new mode.
        activity?.invalidateOptionsMenu()
    }

    /**
     * Removing every decoration first keeps repeated toggles from stacking spacing; list mode ends
     * with none.
     */
    private fun handleGridItemDecorator() {
        while (binding?.recyclerViewMusic?.itemDecorationCount!=0) {
            binding?.recyclerViewMusic?.removeItemDecorationAt(0)
        }

        if(isInGridMode) {
            val spanCount = 2
            val includeEdge = true
            val spacing = resources.getDimensionPixelSize(R.dimen.grid_item_music_padding)

            val spacingItemDecoration =
                GridSpacingItemDecoration(spanCount, spacing, includeEdge)
            val offsetBorderDecoration =
                GridTopOffsetItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.size_8dp),
                    spanCount
                )
            binding?.recyclerViewMusic?.addItemDecoration(spacingItemDecoration)
            binding?.recyclerViewMusic?.addItemDecoration(offsetBorderDecoration)
        }
    }

    /**
     * Choosing a row in the dialog writes musicSortingType at once, even if the dialog is closed
     * without pressing a button; only the two buttons set the order and reapply sorting.
     */
    fun actionSort() {

        val mBuilder = AlertDialog.Builder(activity, R.style.sortDialogTheme)
        val mStringArray = arrayOf<CharSequence>(
            getString(R.string.label_name),
            getString(R.string.duration)
        )
        // Used as the checked row, so the stored type is treated as an index into mStringArray.
        val whichMenuSelected = prefs.musicSortingType
        mBuilder.setTitle(R.string.lable_sort_by)
        mBuilder.setSingleChoiceItems(
            mStringArray, whichMenuSelected
        ) { dialogInterface, i ->
            prefs.musicSortingType = i
        }
        mBuilder.setNegativeButton(
            R.string.descending
        ) { dialogInterface, i ->
            prefs.musicSortingOrder =AppConstants.SORTING_ORDER_DESCENDING
            // The paged list is re-queried with the new preferences, while the in-memory adapter
            // sorts its own items.
            if (binding?.recyclerViewMusic?.adapter is SongsPagedAdapter && toteFilesRepository != null) {
                showDataFromTote(toteFilesRepository!!)
            } else {
                (binding?.recyclerViewMusic?.adapter as? SongAdapter)?.sort(
                    prefs.musicSortingType,
                    prefs.musicSortingOrder
                )
            }
            dialogInterface?.dismiss()
        }

        mBuilder.setPositiveButton(
            R.string.ascending
        ) { dialogInterface, i ->
            prefs.musicSortingOrder =AppConstants.SORTING_ORDER_ASCENDING
            if (binding?.recyclerViewMusic?.adapter is SongsPagedAdapter && toteFilesRepository != null) {
                showDataFromTote(toteFilesRepository!!)
            } else {
                (binding?.recyclerViewMusic?.adapter as? SongAdapter)?.sort(
                    prefs.musicSortingType,
                    prefs.musicSortingOrder
                )
            }
            dialogInterface?.dismiss()
        }

        val mDialog: AlertDialog = mBuilder.create()
        mDialog.show()
    }

    /**
     * Does nothing when storagePath is null; otherwise resolves a URI in the background and opens
     * the overflow menu with the first element of the result.
     */
    override fun prepareOverflowPopup(audio: Audio, view: View) {
        audio.storagePath?.let { path ->
            val getUriObservable = ThumbnailUtilsTote.getUriForDocument(path, activity!!).onBackground()
            getUriObservable.subscribe({
                popMenuLoaderLoader.showOverFlowMenu(audio, view, it.first)
            }, {
                Timber.e(it)
            })
        }
    }

    override fun showProgressView() {
        binding?.progressView?.visibility = View.VISIBLE
        binding?.emptyView?.visibility = View.GONE
        binding?.recyclerViewMusic?.visibility = View.GONE
    }


    override fun showErrorView() {
        try {
            binding?.progressView?.visibility = View.GONE
            binding?.emptyView?.visibility = View.VISIBLE
            binding?.recyclerViewMusic?.visibility = View.GONE
        }
        catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    /**
     * The list is made visible before sorting finishes; setList then switches to the empty view if
     * filtering removed every track.
     */
    override fun showRecyclerView(songList: List<Audio>) {
        binding?.progressView?.visibility = View.GONE
        binding?.emptyView?.visibility = View.GONE
        binding?.recyclerViewMusic?.visibility = View.VISIBLE
        sortList(songList).onBackground().subscribe({
            // The cast holds because sortList emits the result of toMutableList, which is an
            // ArrayList.
            setList(it as ArrayList<Audio>)
        }, {
            showErrorView()
        })
    }

    /**
     * Sorting runs inside Single.create so onBackground can move the work off the calling thread,
     * and any exception becomes an error that shows the empty view.
     */
    private fun sortList(songList: List<Audio>) : Single<List<Audio>> {
        return Single.create<List<Audio>> {emitter ->
            try {
                // Tracks with size 0 or with a null or blank name are dropped before sorting.
                val list = songList
                    .filter { it.size > 0 && !it.songName.isNullOrBlank() }
                    .toMutableList()
                // A sorting type other than these two leaves the filtered list in its incoming
                // order.
                when (prefs.musicSortingType) {
                    AppConstants.SORTING_TYPE_MUSIC_NAME -> {
                        list.sortWith(CompareObjects)
                    }
                    AppConstants.SORTING_TYPE_MUSIC_DURATION -> {
                        list.sortBy(Audio::songDuration)
                    }
                }
                // Descending order is the ascending result reversed, so ties also come out
                // reversed.
                if (prefs.musicSortingOrder == AppConstants.SORTING_ORDER_DESCENDING)
                    list.reverse()
                emitter.safeOnSuccess(list)
            } catch (e: Exception) {
                emitter.safeOnError(e)
            }
        }
    }

    /**
     * Natural-order name comparator: names are split into runs of letters and runs of digits or
     * punctuation, so numbers compare by length first. Example: "Track 9" and "Track 10" give
     * chunks "TRACK" then " 9" and " 10"; the letter chunks are equal, " 9" is shorter, so "Track
     * 9" sorts first.
     */
    class CompareObjects {
        companion object : Comparator<Audio> {

            private fun isDigitOrSpecialChar(ch: Char): Boolean {
                // The range covers space, punctuation and digits, so a space joins the digit run
                // that follows it.
                return ch in ' '..'@'// !"#$%&'()*+,-./0123456789:;<=>?@
            }

            /**
             * Returns the maximal run starting at marker whose characters all share the class of
             * s[marker]; the caller advances its marker by the returned length.
             */
            private fun getChunk(s: String, slength: Int, marker: Int): String {

                val chunk = StringBuilder()

                var c = s[marker]
                chunk.append(c)
                var i = marker + 1

                if (isDigitOrSpecialChar(c)) {
                    while (i < slength) {
                        c = s[i]
                        if (!isDigitOrSpecialChar(c))
                            break
                        chunk.append(c)
                        i++
                    }
                } else {
                    while (i < slength) {
                        c = s[i]
                        if (isDigitOrSpecialChar(c))
                            break
                        chunk.append(c)
                        i++
                    }
                }
                return chunk.toString()
            }

            override fun compare(a: Audio, b: Audio): Int {

                // A null name on either side counts as equal.
                if (a.songName == null || b.songName == null) return 0

                val slength1 = a.songName!!.length
                val slength2 = b.songName!!.length
                var marker1 = 0
                var marker2 = 0



                while (marker1 < slength1 && marker2 < slength2) {
                    // Both names are uppercased before chunking; the lengths used for bounds are
                    // those of the original names.
                    val chunk1 = getChunk(a.songName!!.toUpperCase(), slength1, marker1)
                    marker1 += chunk1.length
                    val chunk2 = getChunk(b.songName!!.toUpperCase(), slength2, marker2)
                    marker2 += chunk2.length

                    var result = 0


                    // If both chunks contain digits or special characters, compare them character by character
                    if (isDigitOrSpecialChar(chunk1[0]) && isDigitOrSpecialChar(chunk2[0])) {
                        // Simple chunk comparison by length.
                        val chunkLength = chunk1.length
                        // A longer digit run sorts later, so "100" follows "99" before any
                        // character is compared.
                        result = chunkLength - chunk2.length
                        // If equal, the first different character counts
                        if (result == 0) {
                            for (i in 0 until chunkLength) {
                                result = chunk1[i] - chunk2[i]
                                if (result != 0) {
                                    return result
                                }
                            }
                        }
                    } else {
                        // PRIMARY strength ignores case and accent differences, so "É" and "E"
                        // count as equal here.
                        val collator = Collator.getInstance()
                        collator.strength = Collator.PRIMARY
                        result = collator.compare(chunk1,chunk2)
                    }

                    if (result != 0)
                        return result
                }

                // When one name runs out of chunks with all chunks equal, the shorter name sorts
                // first.
                return slength1 - slength2
            }
        }
    }
    /**
     * Ignored in detail view, whose list is fixed by the arguments.
     */
    fun addToRecyclerViewList(list: List<Audio>) {

        if (!isDetailedView)
            showRecyclerView(list)
    }

    override fun onPreviewTap() {
        commonInteractionListener?.showToastMessage(getString(R.string.connect_drive_to_viewfile))
    }

    /**
     * Nothing is rebuilt while the fragment is not visible; the progress view is still shown.
     */
    fun showDataFromTote(toteFilesRepository: ToteFilesRepository)
    {
        showProgressView()
        if(isVisible){
            this.toteFilesRepository = toteFilesRepository
            // Detaching the old source stops its pages from feeding the new adapter.
            pagedList?.removeObservers(this)
            pagedList =
                LivePagedListBuilder(
                    toteFilesRepository.audioRepo.getPaginatedData(
                        prefs.musicSortingType,
                        prefs.musicSortingOrder
                    ),
                    20
                ).build()

            val adapter = SongsPagedAdapter(
                if (isInGridMode) LAYOUT_TYPE_GRID else LAYOUT_TYPE_LIST,
                this,
                this,
                toteFilesRepository.volumeName
            )
            pagedList?.observe(this, Observer<PagedList<UsbAudio>> {
                // An empty or null page list shows the empty view instead of the list.
                if (it != null && !it.isEmpty()) {
                    binding?.progressView?.visibility = View.GONE
                    binding?.emptyView?.visibility = View.GONE
                    binding?.recyclerViewMusic?.visibility = View.VISIBLE
                    adapter.submitList(it)
                } else
                    showErrorView()
            })

            // Clearing the adapter before swapping the layout manager drops views recycled for the
            // previous adapter before the new one is attached.
            binding?.recyclerViewMusic?.adapter = null
            binding?.recyclerViewMusic?.layoutManager =
                if (isInGridMode) GridLayoutManager(activity, 2) else LinearLayoutManager(activity)
            binding?.recyclerViewMusic?.adapter = adapter
        }
    }

    /**
     * In index preview, only a copy already in the saved folder can play, as a one-song list;
     * otherwise the toast asks to connect the drive.
     */
    override fun onSongTap(usbAudio: UsbAudio, position: Int) {
        if(isIndexPreview()) {
            disposable?.disposeOff()
            val sdkFileSource = StorageSDKFileSource.storageSDKIOSource(usbAudio.getFullPathWithVolume(folderNavigator.selectedVolumeName))
            val file: File? = fileExistsInSavedFolder(sdkFileSource)
            if (file != null && file.exists()) {
                SongUtils.getSongByPath(context!!, file.path)?.let { song->
                    val songList = ArrayList<Audio>()
                    songList.add(song)
                    eventBus.post(SongTapEvent(song, songList , 0))
                }
            } else {
                commonInteractionListener?.showToastMessage(getString(R.string.connect_drive_to_viewfile))
            }
        } else {
            // The play list is built from pages already loaded; tapping the last loaded row
            // instead fetches a fresh batch around it through loadMoreItems.
            if (binding?.recyclerViewMusic?.adapter != null) {
                (binding?.recyclerViewMusic?.adapter as SongsPagedAdapter).currentList?.let { musicList ->
                    //if last list item tapped then load more items
                    if (position == musicList.size - 1) {
                        loadMoreItems(usbAudio, position)
                    } else {
                        //Post event with all current paged list items along with selected item
                        val musicSongList = ArrayList<Audio>()
                        // Null placeholders for unloaded rows are dropped, and each file's info is
                        // fetched with blockingGet on the calling thread before the event is
                        // posted.
                        musicList.filterNotNull().forEach {musicUsb ->
                            val source = StorageSDKFileSource.storageSDKIOSource(musicUsb.getFullPathWithVolume(folderNavigator.selectedVolumeName))
                            musicSongList.add(SongUtils.convertUsbAudioToAudio(
                                musicUsb,
                                source,
                                getFileInfo(source).blockingGet()
                            ))
                        }
                        val selectedSource = StorageSDKFileSource.storageSDKIOSource(usbAudio.getFullPathWithVolume(folderNavigator.selectedVolumeName))
                        val selectedMusic = SongUtils.convertUsbAudioToAudio(
                            usbAudio,
                            selectedSource,
                            getFileInfo(selectedSource).blockingGet()
                        )
                        eventBus.post(SongTapEvent(selectedMusic, musicSongList, position))
                    }
                }
            }
        }
    }

    /**
     * Fetches up to 50 tracks starting at the tapped position, converts them and the tapped track,
     * and posts them with index 0, since the batch starts with the tapped row.
     */
    private fun loadMoreItems(usbAudio: UsbAudio, position: Int) {
        val progressDialog = ProgressDialog(context)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog.setMessage(getString(R.string.fetching_songs))
        progressDialog.show()
        // Returning true consumes every key, so Back does not close the dialog itself; disposing
        // the load triggers doFinally, which dismisses it.
        progressDialog.setOnKeyListener { _, keyCode, _ ->
            if(keyCode == KeyEvent.KEYCODE_BACK) {
                disposable?.disposeOff()
                Toast.makeText(activity, getString(R.string.music_request_error), Toast.LENGTH_LONG).show()
            }
            true
        }
        // Dismissal from any path also cancels the load.
        progressDialog.setOnDismissListener {
            disposable?.disposeOff()
        }

        disposable?.disposeOff()
        val musicList = ArrayList<Audio>()
        disposable = Single.just(Unit)
            .flatMap {
                //need to add distinct for the list from 50 to next
                //now it will add duplicate item
                toteFilesRepository?.audioRepo?.getCount()?.blockingGet()!!.let { total ->
                    val remains = total - position
                    if(remains < 50) {
                        // When total is 50 or less, the wrapped request asks for the rows before
                        // position. Example: total 30, position 29 gives 1 and 29.
                        val nextBatch = if(total > 50) 50 - remains else position
                        Single.zip( getDatabaseSongs(position, remains),
                            getDatabaseSongs(0, nextBatch),
                            BiFunction { list1: List<UsbAudio>, list2: List<UsbAudio> ->
                                val list = ArrayList<UsbAudio>()
                                list.addAll(list1)
                                list.addAll(list2)
                                return@BiFunction list
                            })
                    } else {
                        // At least 50 rows remain, so one batch of 50 starting at the tapped
                        // position is fetched.
                        getDatabaseSongs(position, 50)
                    }
                }
            }
            .map {
                // Fills the outer musicList as a side effect; the value this map emits is not
                // used.
                it.forEach { musicUsb ->
                    val source = StorageSDKFileSource.storageSDKIOSource(musicUsb.getFullPathWithVolume(folderNavigator.selectedVolumeName))
                    musicList.add(SongUtils.convertUsbAudioToAudio(
                        musicUsb,
                        source,
                        getFileInfo(source).blockingGet()
                    ))
                }
            }
            .map {
                // The tapped track is converted separately and becomes the event's selected song.
                val source = StorageSDKFileSource.storageSDKIOSource(usbAudio.getFullPathWithVolume(folderNavigator.selectedVolumeName))
                SongUtils.convertUsbAudioToAudio(
                    usbAudio,
                    source,
                    getFileInfo(source).blockingGet()
                )
            }
            .onBackground()
            .doFinally {
                progressDialog.dismiss()
            }
            .subscribe({
                eventBus.post(SongTapEvent(it, musicList, 0))
            }, {
                Timber.e(it)
            })
    }

    /**
     * Callers pass the number of rows to fetch as the second argument; the sort preferences are
     * forwarded so batches follow the same order as the paged list.
     */
    fun getDatabaseSongs(position: Int, offset: Int): Single<List<UsbAudio>> {
        return toteFilesRepository?.audioRepo?.getDataFromRange(position, offset, prefs.musicSortingOrder, prefs.musicSortingType)!!
    }

    /**
     * Converts the paged row into an Audio, fetching file info synchronously, so the shared
     * overflow popup code can be used.
     */
    override fun onOverflowOptionTap(view: View, usbAudio: UsbAudio) {
        val source = StorageSDKFileSource.storageSDKIOSource(usbAudio.getFullPathWithVolume(folderNavigator.selectedVolumeName))
        prepareOverflowPopup(
            SongUtils.convertUsbAudioToAudio(
                usbAudio,
                source,
                getFileInfo(source).blockingGet()
            ), view
        )
    }

    override fun isIndexPreview() = folderNavigator.isIndexNavigator
    /**
     * With no source the answer is just whether the navigator is an index navigator; with a
     * source, only index navigation can disable an item, and FileUtils.shouldDisableItem decides.
     */
    override fun isDisabledPreview(storageSDKFileSource: StorageSDKFileSource?) : Boolean {
        return storageSDKFileSource?.let {
            if (folderNavigator.isIndexNavigator) FileUtils.shouldDisableItem(it, folderNavigator.isIndexNavigator) else false
        }?: folderNavigator.isIndexNavigator
    }

}
