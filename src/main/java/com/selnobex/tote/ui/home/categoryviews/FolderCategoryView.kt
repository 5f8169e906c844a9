/*
 * Shows one folder's subfolders and files in a RecyclerView that can switch between list and grid.
 * setData copies the incoming lists and calls sort, which orders copies inside a disposable
 * Single. Its result replaces foldersList and fileList and flows into updateAdapterData, which
 * keeps or drops a "..." placeholder row for copy or move, picks the empty or list state, hands
 * both lists to FileHandlingRVAdapter and settles the scroll position. Adapter events come back
 * through the OnOptionsSelectedListener overrides and go out to the ItemClickListener. The
 * injected FolderNavigator and FileClipBoard decide index-preview and copy/move behaviour.
 */
package com.selnobex.tote.ui.home.categoryviews

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.AppConstants
import com.selnobex.tote.R
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.databinding.ViewCategoryFolderBinding
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.totecontentprovider.isAudioFile
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.ui.home.HomeActivity
import com.selnobex.tote.ui.home.adapters.FileHandlingRVAdapter
import com.selnobex.tote.ui.home.adapters.MarginItemDecoration
import com.selnobex.tote.ui.home.fragments.gallery.MetadataRequestHandler
import com.selnobex.tote.ui.home.listeners.EmptyFolderStateListener
import com.selnobex.tote.ui.home.listeners.OnOptionsSelectedListener
import com.selnobex.tote.utils.file.FileClipBoard
import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import com.selnobex.tote.utils.musicutil.size
import com.selnobex.tote.utils.onBackground
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.text.Collator
import javax.inject.Inject
import kotlin.comparisons.compareBy
import kotlin.comparisons.thenBy
import timber.log.Timber
import kotlin.Pair

class FolderCategoryView : CategoryView<ViewCategoryFolderBinding>,
    OnOptionsSelectedListener {
    /**
     * Created in initializeView; every use goes through a safe call, so calls made before then do
     * nothing.
     */
    var folderAdapter: FileHandlingRVAdapter? = null
    private var storageSDKFileSource: StorageSDKFileSource? = null
    /**
     * Current folder and file rows; setData refills them in place, while a finished sort replaces
     * both references with new sorted lists.
     */
    private var foldersList: MutableList<StorageSDKFile> = mutableListOf()
    private var fileList: MutableList<StorageSDKFile> = mutableListOf()
    /**
     * True when updateAdapterData last found nothing to show; emptyFolderStateListener is told
     * only when this value flips.
     */
    var isCurrentFolderEmpty: Boolean = false
        private set
    private var emptyFolderStateListener: EmptyFolderStateListener? = null
    private var itemClickListener: FileHandlingRVAdapter.ItemClickListener? = null
    private var isFirstLaunch = true
    private lateinit var gridItemDecoration: RecyclerView.ItemDecoration
    /**
     * The sort currently subscribed; disposed when a new sort starts or the view detaches.
     */
    private var sortDisposable: Disposable? = null
    /**
     * Re-runs the latest sort with its arguments; set before subscribing and cleared when that
     * sort succeeds or fails, so it stays non-null only for a sort that has not finished.
     */
    private var pendingSort: (() -> Unit)? = null

    @Inject
    lateinit var folderNavigator: FolderNavigator

    @Inject
    lateinit var fileClipBoard: FileClipBoard

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override val layoutId: Int
        get() = R.layout.view_category_folder

    /**
     * Runs from CategoryView's constructor right after inflation, so Dagger injection comes first:
     * the adapter hooks and later steps read folderNavigator and fileClipBoard.
     */
    override fun initializeView() {
        DaggerComponentManager.getAppComponent()?.inject(
            this
        )

        gridItemDecoration = MarginItemDecoration(getDimen(R.dimen.size_2dp), mutableListOf(0))

        binding?.rvFolderList?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            // The adapter hooks delegate back into this view, so index-preview and enabling rules
            // are read from FolderNavigator at each call.
            folderAdapter =
                FileHandlingRVAdapter(object : FileHandlingRVAdapter.FileHandlingRVAdapterInterface {
                    override fun isIndexPreview(): Boolean {
                        return folderNavigator.isIndexNavigator
                    }

                    override fun disableIfIndexItem(storageSDKFileSource: StorageSDKFileSource): Boolean {
                        return shouldDisableItem(storageSDKFileSource)
                    }

                    // Options icons show only outside index preview and only when the context
                    // itself is a HomeActivity; a wrapping context fails the is-check.
                    override fun canShowOptionsIcon(): Boolean {
                        return if (folderNavigator.isIndexNavigator) {
                            false
                        } else context is HomeActivity
                    }

                    override fun requestDataUpdate() {
                        updateAdapterData(true)
                    }

                    override fun onResetLayoutManager(isGrid: Boolean) {
                        resetLayoutManager(isGrid)
                    }
                })
            it.adapter = folderAdapter
        }

        folderAdapter?.setSelectListener(this)
        showProgress()
    }

    override fun isIndexPreview(): Boolean {
        return folderNavigator.isIndexNavigator
    }

    /**
     * In index preview a row is disabled when FolderNavigator finds no saved counterpart for its
     * source; outside preview no row is disabled.
     */
    private fun shouldDisableItem(storageSDKFileSource: StorageSDKFileSource): Boolean {
        return if (folderNavigator.isIndexNavigator) {
            folderNavigator.fileExistsInSavedFolder(storageSDKFileSource) == null
        } else false
    }

    override fun disableIfIndexItem(storageSDKFileSource: StorageSDKFileSource): Boolean {
        return shouldDisableItem(storageSDKFileSource)
    }

    /**
     * Shows either the empty view or the list; both branches hide the spinner, ending the state
     * set by showProgress.
     */
    private fun emptyStateVisibility(isVisible: Boolean) {
        if (isVisible) {
            findViewById<View>(R.id.empty_folder_view).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_folder_list).visibility = View.GONE
            findViewById<LinearLayout>(R.id.view_progress).visibility = View.GONE
        } else {
            findViewById<View>(R.id.empty_folder_view).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_folder_list).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.view_progress).visibility = View.GONE
        }
    }

    /**
     * Leaves only the spinner visible; setData and folder taps call it before new content arrives.
     */
    fun showProgress() {
        findViewById<View>(R.id.empty_folder_view).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rv_folder_list).visibility = View.GONE
        findViewById<LinearLayout>(R.id.view_progress).visibility = View.VISIBLE
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so isGrid true rebuilds the grid even when
     * one is already set, while isGrid false changes anything only when a grid is showing.
     */
    fun resetLayoutManager(isGrid: Boolean) {
        binding?.rvFolderList?.let {
            if (isGrid && it.layoutManager is LinearLayoutManager) {
                val spanCount =
                    it.resources.getInteger(R.integer.expanded_span_count)
                it.layoutManager = GridLayoutManager(it.context, spanCount, LinearLayoutManager.VERTICAL, false)
                // Removing before adding keeps a rebuilt grid from holding the same decoration
                // twice.
                it.removeItemDecoration(gridItemDecoration)
                it.addItemDecoration(gridItemDecoration)
                (it.layoutManager as GridLayoutManager).apply {
                    this.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            // Position 0 spans every column, so with a span count of 3 the first
                            // row holds one item and later rows hold three.
                            return if (position == 0) spanCount else 1
                        }
                    }
                }
                it.setPadding(getDimen(R.dimen.size_2dp), 0, getDimen(R.dimen.size_2dp), 0)
            } else if (it.layoutManager is GridLayoutManager) {
                it.layoutManager = LinearLayoutManager(it.context)
                it.removeItemDecoration(gridItemDecoration)
                it.setPadding(0, 0, 0, 0)
            }
        }
    }

    fun getDimen(@DimenRes resId: Int): Int {
        return resources.getDimensionPixelSize(resId)
    }

    private var listState: Parcelable? = null
    /**
     * Copies the given items into this view's own lists, treats null folders as none, and keeps
     * the spinner showing until sort hands its result to updateAdapterData.
     */
    fun setData(
        folders: List<StorageSDKFile>?, files: List<StorageSDKFile>,
        storageSDKFileSource: StorageSDKFileSource,
        sortingType: Int, sortingOrder: Int, retainPosition: Boolean
    ) {
        showProgress()
        this.storageSDKFileSource = storageSDKFileSource
        foldersList.clear()
        fileList.clear()
        folders?.let { foldersList.addAll(it) }
        fileList.addAll(files)
        // The sorted lists reach the adapter from sort's callback, not from this method.
        sort(sortingType, sortingOrder, retainPosition)

        if (isFirstLaunch) {
            isFirstLaunch = !isFirstLaunch
            runLayoutAnimation(binding?.rvFolderList, R.anim.layout_animation_fall_down)
        }

        // Restore the recyclerview state if required
        if (listState != null) {
            binding?.rvFolderList?.layoutManager?.onRestoreInstanceState(listState)
            listState = null
        }
    }

    /**
     * Loads the controller by resource id and schedules it for the next layout pass.
     */
    private fun runLayoutAnimation(recyclerView: RecyclerView?, item: Int) {
        val context = recyclerView?.context
        val controller = AnimationUtils.loadLayoutAnimation(context, item)
        recyclerView?.layoutAnimation = controller
        recyclerView?.scheduleLayoutAnimation()
    }

    /**
     * Sorts copies of both lists and disposes any earlier sort, so only the newest request's
     * result is applied; on success both lists are replaced and updateAdapterData runs, and on
     * error it is logged and the lists stay as they were.
     */
    fun sort(sortingType: Int, sortingOrder: Int, retainPosition: Boolean) {
        sortDisposable?.dispose()
        // Captured before subscribing so onAttachedToWindow can restart this exact request if
        // detaching disposes it.
        pendingSort = { sort(sortingType, sortingOrder, retainPosition) }
        sortDisposable = sort(sortingType, sortingOrder, foldersList.toMutableList(), fileList.toMutableList()).onBackground()
            .subscribe({ sortedDataPair ->
                pendingSort = null
                foldersList = sortedDataPair.first
                fileList = sortedDataPair.second
                updateAdapterData(retainPosition)
            },
                {
                    pendingSort = null
                    Timber.e(it)
                })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts only a sort that was disposed before finishing; after success or failure
        // pendingSort is null, so nothing runs.
        if (sortDisposable?.isDisposed == true) pendingSort?.invoke()
    }

    override fun onDetachedFromWindow() {
        // Disposing keeps a late result from updating a detached view; pendingSort still holds the
        // request.
        sortDisposable?.dispose()
        super.onDetachedFromWindow()
    }

    /**
     * Emits sorted copies as (folders, files). Name and date sorting order both lists; size, kind
     * and type sort only files and pass folders through in their given order. Descending reverses
     * the ascending result, name tie-breaks included. For a sortingType matching none of the five
     * constants the Single emits nothing.
     */
    private fun sort(
        sortingType: Int,
        sortingOrder: Int,
        foldersList: MutableList<StorageSDKFile>,
        fileList: MutableList<StorageSDKFile>
    ): Single<Pair<MutableList<StorageSDKFile>, MutableList<StorageSDKFile>>> {
        return Single.create<Pair<MutableList<StorageSDKFile>, MutableList<StorageSDKFile>>> {
            if (sortingType == AppConstants.SORTING_TYPE_FILE_NAME) {
                // Natural order: "file2" comes before "file10" because digit runs of different
                // length compare by length.
                var sortedFolderList = foldersList.sortedWith(CompareObjects)
                var sortedFileList = fileList.sortedWith(CompareObjects)
                if (sortingOrder == AppConstants.SORTING_ORDER_DESCENDING) {
                    sortedFolderList = sortedFolderList.reversed()
                    sortedFileList = sortedFileList.reversed()
                }
                it.safeOnSuccess(Pair(sortedFolderList.toMutableList(), sortedFileList.toMutableList()))
            } else if (sortingType == AppConstants.SORTING_TYPE_FILE_SIZE) {
                // Size first, then upper-cased name, so files of equal size fall back to
                // alphabetical order.
                val sortedFileList: List<StorageSDKFile> = fileList.sortedWith(
                    compareBy(
                        { file -> file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE) },
                        { it.name.toUpperCase() }
                    )
                )
                var sortedDataList: List<StorageSDKFile> = sortedFileList
                if (sortingOrder == AppConstants.SORTING_ORDER_DESCENDING) {
                    sortedDataList = sortedFileList.reversed()
                }
                it.safeOnSuccess(Pair(foldersList.toMutableList(), sortedDataList.toMutableList()))

            } else if (sortingType == AppConstants.SORTING_TYPE_FILE_DATE_MODIFIED) {
                var sortedFolderList = foldersList.sortedWith(
                    compareBy(
                        { file -> file.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION) },
                        { it.name.toUpperCase() }
                    )
                )

                var sortedFileList = fileList.sortedWith(
                    compareBy(
                        { file -> file.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION) },
                        { it.name.toUpperCase() }
                    )
                )
                if (sortingOrder == AppConstants.SORTING_ORDER_DESCENDING) {
                    sortedFolderList = sortedFolderList.reversed()
                    sortedFileList = sortedFileList.reversed()
                }
                it.safeOnSuccess(Pair(sortedFolderList.toMutableList(), sortedFileList.toMutableList()))
            } else if (sortingType == AppConstants.SORTING_TYPE_FILE_KIND) {
                // Groups by file type, then lower-cased extension, then name; compareBy puts a
                // null extension before any other in ascending order.
                val sortedFileList: List<StorageSDKFile> = fileList.sortedWith(
                    compareBy<StorageSDKFile> {
                        FileExtensionUtils.getFileTypeFromFilename(it.name)
                    }.thenBy { FileExtensionUtils.getFileExtension(it.name)?.toLowerCase() }
                        .thenBy { it.name.toUpperCase() }
                )
                var sortedDataList: List<StorageSDKFile> = sortedFileList
                if (sortingOrder == AppConstants.SORTING_ORDER_DESCENDING) {
                    sortedDataList = sortedFileList.reversed()
                }
                it.safeOnSuccess(Pair(foldersList.toMutableList(), sortedDataList.toMutableList()))

            } else if (sortingType == AppConstants.SORTING_TYPE_FILE_TYPE) {
                // Extension-only grouping with ties broken by name; files whose extension is null
                // come first in ascending order.
                val sortedFileList: List<StorageSDKFile> =
                    fileList.sortedWith(compareBy<StorageSDKFile> { FileExtensionUtils.getFileExtension(it.name)?.toLowerCase() }.thenBy { it.name.toUpperCase() })
                var sortedDataList: List<StorageSDKFile> = sortedFileList
                if (sortingOrder == AppConstants.SORTING_ORDER_DESCENDING) sortedDataList =
                    sortedFileList.reversed()
                it.safeOnSuccess(Pair(foldersList.toMutableList(), sortedDataList.toMutableList()))

            }
        }

    }

    /**
     * Case-insensitive natural ordering: each name is cut into runs that lie wholly inside or
     * wholly outside the ' ' to '@' character range, and runs are compared pair by pair until one
     * differs. For "IMG 9" vs "IMG 10" the runs "IMG" tie, then " 9" is shorter than " 10", so
     * "IMG 9" sorts first.
     */
    class CompareObjects {
        companion object : Comparator<StorageSDKFile> {
            override fun compare(a: StorageSDKFile, b: StorageSDKFile): Int {
                if (a.name == null || b.name == null) {
                    return 0
                }
                var ai = 0
                var bi = 0
                val alength = a.name.length
                val blength = b.name.length
                while (ai < alength && bi < blength) {
                    val chunkA = getChunk(a.name.toUpperCase(), alength, ai)
                    ai += chunkA.length
                    val chunkB = getChunk(b.name.toUpperCase(), blength, bi)
                    bi += chunkB.length

                    val result: Int
                    // If both chunks contain numeric characters, sort them numerically
                    result =
                        if (isDigitOrSpecialChar(chunkA[0]) && isDigitOrSpecialChar(chunkB[0])) {

                            // Simple chunk comparison by length.
                            val chunkLengthComparison = chunkA.length - chunkB.length

                            // If chunk lengths are equal (case A5 vs. A5) compare them with every character
                            // Else return resultOfChunkLengthComparison
                            if (chunkLengthComparison == 0) {
                                // Equal-length digit runs compare character codes left to right:
                                // "07" vs "10" stops at '0' - '1' = -1.
                                var i = 0
                                var chunkCharacterComparison = 0
                                while (i < chunkA.length) {
                                    chunkCharacterComparison = chunkA[i] - chunkB[i]
                                    if (chunkCharacterComparison != 0) {
                                        break
                                    }
                                    i++
                                }
                                chunkCharacterComparison
                            } else {
                                // Length decides first whatever the value, so the run "007" sorts
                                // after "10".
                                chunkLengthComparison
                            }
                        } else {
                            // Letter runs use a default-locale Collator at PRIMARY strength, which
                            // ignores case and accents, so "É" and "E" tie.
                            val collator = Collator.getInstance()
                            collator.strength = Collator.PRIMARY
                            collator.compare(chunkA, chunkB)
                        }

                    if (result != 0) {
                        return result
                    }
                }
                // All compared runs tied, so the shorter name goes first: "A" vs "A1" gives 1 - 2
                // = -1.
                return alength - blength
            }

            /**
             * Covers character codes from space (0x20) to '@' (0x40): digits and punctuation such
             * as '.', '-' and '('; letters, '_' and non-ASCII characters fall outside.
             */
            private fun isDigitOrSpecialChar(ch: Char): Boolean {
                val space = ' '
                val ampersand = '@'
                return space <= ch && ch <= ampersand
            }

            /**
             * Returns the run starting at marker, which must be below slength: characters are
             * taken while they stay on the same side of the range as the first, so "AB12C" gives
             * "AB" at 0 and "12" at 2.
             */
            private fun getChunk(s: String, slength: Int, marker: Int): String {
                val chunk = StringBuilder()
                var c = s[marker]
                chunk.append(c)
                var i = marker + 1
                if (isDigitOrSpecialChar(c)) {
                    while (i < slength) {
                        c = s[i]
                        if (!isDigitOrSpecialChar(c)) {
                            break
                        }
                        chunk.append(c)
                        i++
                    }
                } else {
                    while (i < slength) {
                        c = s[i]
                        if (isDigitOrSpecialChar(c)) {
                            break
                        }
                        chunk.append(c)
                        i++
                    }
                }
                return chunk.toString()
            }
        }
    }

    /**
     * Pushes foldersList and fileList to the screen and drives the empty, list and scroll state;
     * sort's callback and the adapter's requestDataUpdate call it.
     */
    private fun updateAdapterData(retainPosition: Boolean) {
        // Placeholder row shown at the top of the list while copying or moving
        val dummyFolder = StorageSDKFile.Builder
            .get(StorageSDKFile.FILE_TYPE.FT_DIRECTORY)
            .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, "...").generate()

        // The "..." row is kept at the top only during copy or move outside index preview;
        // onItemClick reads section 0, position 0 as a tap on it.
        if (fileClipBoard.isInMiddleOfCopyAndMoveOperation() && !folderNavigator.isIndexNavigator) {
            if (foldersList.isNotEmpty()) {
                if (foldersList.first().name != "...") {
                    foldersList.add(0, dummyFolder)
                }
            } else {
                foldersList.add(0, dummyFolder)
            }
        } else if ((if (foldersList.isEmpty()) null else foldersList)?.first()?.name == "...") {
            foldersList.remove(dummyFolder)
        }

        // The placeholder counts as content, so during copy or move an empty folder still shows
        // the list.
        if (foldersList.isEmpty() && fileList.isEmpty()) {
            emptyStateVisibility(true)
            // Told only on the change from non-empty to empty.
            if (!isCurrentFolderEmpty) {
                emptyFolderStateListener?.onFolderStateChanged()
            }
            isCurrentFolderEmpty = true
            storageSDKFileSource?.let { folderAdapter?.setStorageSDKFileSource(it) }
        } else {
            emptyStateVisibility(false)
            // With retainPosition the layout manager's state is saved before the adapter update
            // and restored after it, keeping the scroll offset.
            val state = if (retainPosition) {
                findViewById<RecyclerView>(R.id.rv_folder_list).layoutManager?.onSaveInstanceState()
            } else {
                null
            }
            storageSDKFileSource?.let {
                folderAdapter?.setData(
                    foldersList,
                    fileList, it,
                    fileClipBoard.isInMiddleOfCopyAndMoveOperation(),
                    retainPosition
                )
            }

            // Without retainPosition the adapter is asked to scroll to FolderNavigator's
            // previousFolder when it exists.
            if (!retainPosition) {
                val previousFolder = folderNavigator.previousFolder
                if (previousFolder != null) {
                    folderAdapter?.scrollToFolder(previousFolder)
                }
            }

            // state is null when retainPosition is false or no layout manager exists; then
            // position 0 is requested after the scrollToFolder call.
            if (state == null) {
                findViewById<RecyclerView>(R.id.rv_folder_list)?.scrollToPosition(0);
            } else {
                findViewById<RecyclerView>(R.id.rv_folder_list).layoutManager?.onRestoreInstanceState(state)
            }
            // Told only on the change from empty to non-empty.
            if (isCurrentFolderEmpty)
                emptyFolderStateListener?.onFolderStateChanged()
            isCurrentFolderEmpty = false
        }
    }

    fun setEmptyFolderStateListener(listener: EmptyFolderStateListener) {
        emptyFolderStateListener = listener
    }

    /**
     * Navigation and menu actions from this view go to this handler; with none set, those actions
     * are dropped.
     */
    fun setFileFolderClickHandler(handler: FileHandlingRVAdapter.ItemClickListener) {
        itemClickListener = handler
    }

    /**
     * Resolves the row from section and position; without an item, a source or a handler nothing
     * happens.
     */
    override fun onOptionClick(section: Int, position: Int, view: View) {
        folderAdapter?.getItem(section, position)?.let { file ->
            storageSDKFileSource?.let {
                itemClickListener?.handleItemMenuClicked(file, it)
            }
        }
    }

    /**
     * Handles a tap in this order: section 0, position 0 during copy or move outside preview
     * starts new-folder creation; any clipboard items make the tap toggle selection; otherwise
     * files are ignored during copy or move, images and audio open with their index in a list, and
     * folders and other files go to onItemClicked.
     */
    override fun onItemClick(section: Int, adapterPosition: Int) {
        if (!isIndexPreview() && fileClipBoard.isInMiddleOfCopyAndMoveOperation() && section == 0 && adapterPosition == 0) {
            itemClickListener?.onCreateNewFolderClicked()
        } else {
            folderAdapter?.let { adapter ->
                val file = adapter.getItem(section, adapterPosition)
                if (adapter.fileClipBoard
                        .clipBoardItemCount() > 0
                ) {
                    adapter.toggleSelection(
                        section, adapterPosition
                    )
                } else if (file != null) {
                    storageSDKFileSource?.let {
                        if (adapter.fileClipBoard
                                .isInMiddleOfCopyAndMoveOperation() && !file.isDirectory
                        ) {
                            // During copy or move only folders can be opened; taps on files end
                            // here.
                            return
                        }
                        if (!file.isDirectory && FileExtensionUtils.getFileTypeFromFilename(file.name)
                                    == FileExtensionUtils.FILE_TYPES.IMAGE
                        ) {
                            // Index of the tapped file among the adapter's image entries; stays 0
                            // when no entry matches.
                            var selectedImageIndex: Int = 0
                            val allImages = adapter.getAllImageFileEntries()
                            for (i in allImages) {
                                if (i.file == file) {
                                    selectedImageIndex = allImages.indexOf(i)
                                }
                            }
                            itemClickListener?.onImageClicked(selectedImageIndex, allImages)
                        } else if (!file.isDirectory && FileExtensionUtils.getFileTypeFromFilename(
                                file.name
                            )
                                    == FileExtensionUtils.FILE_TYPES.AUDIO
                        ) {
                            var selectedFileIndex: Int = 0
                            // Playlist built from fileList: audio names with size above zero only.
                            val allFiles = fileList.filter { file ->
                                val isAudio = file.name.isAudioFile()
                                val nameIsValid = file.size() > 0
                                return@filter isAudio && nameIsValid
                            }

                            val data = allFiles.mapIndexedTo(ArrayList<FileUtils.FileEntry>()) { index, audioFile ->
                                val entry = FileUtils.FileEntry(
                                    storageSDKFileSource!!.children(audioFile.name),
                                    audioFile
                                )
                                // Matched by name, so if the tapped file is filtered out the first
                                // track (index 0) is selected.
                                if (audioFile.name == file.name) {
                                    selectedFileIndex = index
                                }
                                return@mapIndexedTo entry
                            }

                            itemClickListener?.onMusicClickedFromAllFilesSection(
                                selectedFileIndex, data
                            )
                        } else {
                            if (file.isDirectory) {
                                // The spinner shows until the next updateAdapterData call switches
                                // to the list or empty view.
                                showProgress()
                            }
                            itemClickListener?.onItemClicked(file, it)
                        }
                    }
                }
            }
        }
    }

    override fun onLongClick(view: View?, section: Int, position: Int) {
        itemClickListener?.let {
            // Long press toggles selection only when a handler is set and its
            // canProceedWithSelection returns true.
            if (itemClickListener?.canProceedWithSelection()!!) {
                folderAdapter?.let { adapter ->
                    if (adapter != null) {
                        adapter.toggleSelection(section, position)
                    }
                }
            }
        }
    }

    /**
     * Flips the adapter between list and grid and returns true when grid is now shown, or false
     * without an adapter; grid gets a white background and the fall-down animation, list keeps
     * bgColor.
     */
    fun toggleGridListView(): Boolean {
        val gridViewVisible = folderAdapter?.toggleView() ?: false
        binding?.rvFolderList?.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.bgColor
            )
        )
        if (gridViewVisible) {
            runLayoutAnimation(binding?.rvFolderList, R.anim.layout_animation_fall_down)
            binding?.rvFolderList?.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
        }
        return gridViewVisible
    }

    /**
     * True when the adapter reports the list view type; false without an adapter.
     */
    val isLayoutListType: Boolean
        get() = folderAdapter?.currentViewType == FileHandlingRVAdapter.VIEW_TYPE_LIST

    val currentStoragePath: StorageSDKFileSource?
        get() = storageSDKFileSource

    fun setMetadataRequestHandler(metadataRequestHandler: MetadataRequestHandler) {
        folderAdapter?.setMetadataRequestHandler(metadataRequestHandler)
    }

    /**
     * Adds every folder and file row to the clipboard and redraws the rows; nothing happens before
     * setData has supplied a source.
     */
    fun selectAll() {
        val allFiles = mutableListOf<StorageSDKFile>().apply {
            addAll(foldersList)
            addAll(fileList)
        }
        storageSDKFileSource?.let {
            fileClipBoard.addItemsToClipBoard(
                allFiles,
                it
            )
            (binding?.rvFolderList?.adapter as FileHandlingRVAdapter).updateViews()
        }
    }
}

/**
 * This extension returns size for proper storageSDK file.
 */
internal val StorageSDKFile.size: Long
    get() = this.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)

/**
 * This extension allows making 2 collections into pair.
 */
private fun <T, E> Iterable<T>.pairWith(anotherList: List<E>): Pair<Iterable<T>, Iterable<E>> = Pair(this, anotherList)
