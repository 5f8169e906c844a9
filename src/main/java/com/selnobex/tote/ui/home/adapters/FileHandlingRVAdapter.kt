/*
 * Shows the entries of one storage folder as a sectioned list with a folders section and a files
 * section. It switches between list rows and grid cells, and reflects clipboard selection and
 * busy-file state on each item. setData filters out hidden entries and works out how the grid is
 * laid out. In the collapsed grid layout, each section becomes a single row holding a nested
 * horizontally scrolling grid driven by a FileGridRVAdapter. Changes published by the injected
 * FileClipBoard and BusyFilesSet arrive through update(), which either asks the host for fresh
 * data or refreshes only the bound views. The adapter must be attached to a RecyclerView and given
 * a source before most methods work, because they read rv and storageSDKFileSource.
 */
package com.selnobex.tote.ui.home.adapters

import android.os.Handler
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.R
import com.selnobex.tote.databinding.LayoutItemFileTypeBinding
import com.selnobex.tote.databinding.LayoutItemGridContainerBinding
import com.selnobex.tote.databinding.LayoutItemGridViewBinding
import com.selnobex.tote.databinding.LayoutItemListHeaderBinding
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.totecontentprovider.ToteFilesRepository
import com.selnobex.tote.ui.customView.GridRecyclerView
import com.selnobex.tote.ui.home.fragments.gallery.MetadataRequestHandler
import com.selnobex.tote.ui.home.listeners.OnOptionsSelectedListener
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.file.BusyFilesSet
import com.selnobex.tote.utils.file.FileClipBoard
import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import com.selnobex.tote.utils.file.getSizeRepresentationDouble
import com.selnobex.tote.utils.file.fileOperations.getmultiLanguageOperationString
import com.selnobex.tote.utils.musicutil.Audio
import io.reactivex.disposables.Disposable
import java.util.Observable
import java.util.Observer
import javax.inject.Inject
import timber.log.Timber

/**
 * Registers itself as a java.util.Observer of the clipboard and the busy-file set in init, so
 * those objects keep a reference to every instance created.
 */
class FileHandlingRVAdapter
    (
    val adapterInterface: FileHandlingRVAdapterInterface
) :
    SectionedRecyclerViewAdapter<SectionedViewHolder>(), Observer {

    // Section indexes are the values passed as section by the sectioned base class. The header
    // tags are set on header roots so that updateViews and isSectionHeader can recognise headers
    // among rv's children.
    companion object {
        private const val TAG_GRID_RV = "grid_rv"
        private const val SECTION_FOLDER = 0
        private const val SECTION_FILE = 1
        const val VIEW_TYPE_LIST = 0
        const val VIEW_TYPE_GRID = 1
        const val VIEW_TYPE_GRID_ITEM = 2
        private const val TAG_HEADER_FOLDER = "header_folder"
        private const val TAG_HEADER_FILE = "header_file"
    }

    // Only matters in grid mode. NONE shows each section as one nested horizontal grid.
    // ALL_FOLDERS or ALL_FILES shows that section's entries directly as grid cells and gives the
    // other section zero items.
    enum class EXPANDED_MODE {
        ALL_FOLDERS,
        ALL_FILES,
        NONE
    }

    // Must be set through setSelectListener before a nested grid is built, because
    // setupGridFoldersRV reads it unguarded.
    lateinit var onOptionsSelectedListener: OnOptionsSelectedListener
    internal lateinit var storageSDKFileSource: StorageSDKFileSource
    private var metadataRequestHandler: MetadataRequestHandler? = null
    private var folders: MutableList<StorageSDKFile>? = null
    private var files: MutableList<StorageSDKFile>? = null
    // The most recently built nested adapters, one per section. toggleSelection and updateViews
    // reach them to refresh single cells, and setupGridFoldersRV reads their saved scroll state.
    private var filesGridRVAdapter: FileGridRVAdapter? = null
    private var foldersGridRVAdapter: FileGridRVAdapter? = null
    private lateinit var rv: RecyclerView
    var currentViewType: Int = VIEW_TYPE_LIST
    // Set when switching into grid mode. The first nested grid set up afterwards clears it and
    // plays the layout animation, so the animation runs once per switch.
    private var toggledToGridView = false
    var currentExpandedMode: EXPANDED_MODE = EXPANDED_MODE.NONE
    // Passed unchanged to each new FileGridRVAdapter.
    private var isInMiddleOfFileOperation = false
    // When true, the next adjustViewType call only clears it and keeps the current expanded mode.
    private var isStateRestored = false
    // Stored by setData and read on the following bind pass to decide whether the nested grids
    // restore their previous scroll state.
    private var retainPosition = false
    private var isDocumentPicker = false

    @Inject
    lateinit var prefs: PrefsUtils

    @Inject
    lateinit var toteFilesRepository: ToteFilesRepository

    @Inject
    lateinit var fileClipBoard: FileClipBoard

    @Inject
    lateinit var busyFileSet: BusyFilesSet

    private lateinit var marginItemDecoration: MarginItemDecoration


    // Injection has to come before addObserver. fileClipBoard and busyFileSet are lateinit, so
    // reading them uninjected throws.
    init {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        DaggerComponentManager.getAppComponent()?.inject(this)
        fileClipBoard.addObserver(this)
        busyFileSet.addObserver(this)
    }

    // Flips between list and grid and returns true when the result is list mode.
    fun toggleView() : Boolean{
        setGrid(currentViewType == VIEW_TYPE_LIST)
        return currentViewType == VIEW_TYPE_LIST
    }

    // Counts entries after hidden ones were filtered out by setData. A null list counts as zero.
    fun folderFilesCount() : Int
    {
        return (folders?.size ?: 0) + (files?.size ?: 0)
    }

    // The expanded mode is reset to NONE first so that adjustViewType computes it from scratch for
    // the new view type.
    fun setGrid(isGrid : Boolean)
    {
        toggledToGridView = isGrid
        currentViewType = if (isGrid) VIEW_TYPE_GRID else VIEW_TYPE_LIST
        currentExpandedMode = EXPANDED_MODE.NONE
        adjustViewType()
        notifyDataSetChanged()
    }

    fun setStorageSDKFileSource(storageSDKFileSource: StorageSDKFileSource) {
        this.storageSDKFileSource = storageSDKFileSource
    }

    fun setMetadataRequestHandler(metadataRequestHandler: MetadataRequestHandler?) {
        this.metadataRequestHandler = metadataRequestHandler
    }

    // Replaces both lists with their non-hidden entries, recomputes the grid layout when counts or
    // emptiness changed, and refreshes everything. A null list stays null and is treated as empty
    // by every count.
    fun setData(
        newListOfFolders: MutableList<StorageSDKFile>?,
        newListOfFiles: MutableList<StorageSDKFile>?,
        source: StorageSDKFileSource,
        inMiddleOfFileOperation: Boolean,
        retainPosition: Boolean
    ) {

        this.storageSDKFileSource = source
        val isSameSource = this.storageSDKFileSource == source

        // Compares the stored, already filtered sizes with the new unfiltered sizes. Example:
        // going from 3 folders to 4 sets this to true.
        val shouldCheckViewChange = (folders?.size ?: 0) != (newListOfFolders?.size
            ?: 0)
                || (files?.size ?: 0) != (newListOfFiles?.size ?: 0)

        // True when exactly one of the new lists is empty. For example, no folders with 5 files
        // gives true. A null file list counts as non-empty here, and a null folder list always
        // gives false.
        val viewChanged =
            if(newListOfFolders == null) false
            else newListOfFolders.isEmpty() xor (newListOfFiles?.isEmpty() ?: false)

        this.files = newListOfFiles?.filter{
            !it.getAttribute(StorageSDKFile.FILE_ATTRIBUTES.HIDDEN)
        }?.toMutableList()
        this.folders = newListOfFolders?.filter{
            !it.getAttribute(StorageSDKFile.FILE_ATTRIBUTES.HIDDEN)
        }?.toMutableList()

        this.storageSDKFileSource = source
        this.isInMiddleOfFileOperation = inMiddleOfFileOperation

        if (shouldCheckViewChange || isSameSource || retainPosition) {

            if (shouldCheckViewChange || viewChanged) {
                adjustViewType()
            }
        }

        notifyDataSetChanged()

        // Assigned after notifyDataSetChanged. Binding happens on the next layout pass, so
        // setupGridFoldersRV still sees this value.
        this.retainPosition = retainPosition
    }

    // Chooses the expanded mode from the current counts and tells the host which layout manager to
    // install.
    private fun adjustViewType() {
        if (isStateRestored) {
            isStateRestored = false
            return
        }
        val totalFoldersCount = folders?.size  ?: 0
        val totalFilesCount = files?.size  ?: 0
        // In grid mode: both sections non-empty gives NONE (two nested rows). Only folders gives
        // ALL_FOLDERS. No folders gives ALL_FILES, even when files is empty too. List mode is
        // always NONE.
        currentExpandedMode =
                if (currentViewType == VIEW_TYPE_GRID)
                    if(totalFoldersCount > 0)
                        if(totalFilesCount > 0)
                            EXPANDED_MODE.NONE
                        else EXPANDED_MODE.ALL_FOLDERS
                    else EXPANDED_MODE.ALL_FILES
                else EXPANDED_MODE.NONE

            // Passes true only when grid cells sit directly in this RecyclerView, meaning the host
            // must install a grid layout manager for the outer list.
            adapterInterface.onResetLayoutManager(currentViewType == VIEW_TYPE_GRID && currentExpandedMode != EXPANDED_MODE.NONE)

    }

    // Methods using rv, such as the span lookups, updateViews, scrollToFolder and the busy-set
    // update, depend on this having run first.
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        rv = recyclerView

        // One shared decoration instance with a 2dp margin, applied to every nested grid.
        val margin = recyclerView.context.resources.getDimensionPixelSize(R.dimen.size_2dp)
        marginItemDecoration = MarginItemDecoration(margin)
    }

    // Inflates the layout for the view type, then wraps it in the matching holder.
    // VIEW_TYPE_HEADER comes from the sectioned base class. Any other type throws
    // IllegalArgumentException.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionedViewHolder {
        val binder = when (viewType) {

            VIEW_TYPE_GRID_ITEM -> LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_item_grid_view, parent, false)


            VIEW_TYPE_GRID -> LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_item_grid_container, parent, false)

            VIEW_TYPE_LIST -> LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_item_file_type, parent, false)

            VIEW_TYPE_HEADER -> LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_item_list_header, parent, false)

            else -> throw IllegalArgumentException("Unsupported View type")
        }
        return when (viewType) {
            VIEW_TYPE_GRID_ITEM -> {
                GridItemViewHolder(binder)
            }
            VIEW_TYPE_GRID -> {
                GridViewHolder(binder)
            }
            VIEW_TYPE_LIST -> {
                FileItemViewHolder(binder)
            }
            VIEW_TYPE_HEADER -> {
                SectionHeaderViewHolder(binder)
            }

            else -> throw IllegalArgumentException("Unsupported View type")
        }
    }

    // Tags the header root with its section so that updateViews can later find and rebind it
    // without a full refresh.
    override fun onBindHeaderViewHolder(holder: SectionedViewHolder?, section: Int, expanded: Boolean) {
        val header = holder as SectionHeaderViewHolder
        header.binder?.root?.tag =
            if (section == SECTION_FOLDER) TAG_HEADER_FOLDER else TAG_HEADER_FILE
        header.binder?.sectionHeader =
            header.binder?.root?.context?.getString(if (section == SECTION_FOLDER) R.string.label_folders else R.string.label_files)
        bindHeader(header.binder!!, section)
    }

    // Shows the show more or show less action only in grid mode when both sections have entries.
    // Otherwise the action is invisible but still takes space.
    fun bindHeader(binding: LayoutItemListHeaderBinding, section: Int) {
        if (currentViewType == VIEW_TYPE_GRID && (folders?.size ?: 0) > 0 && (files?.size  ?: 0) > 0) {
            binding.textAction.visibility = View.VISIBLE
            // The limit is how many cells the collapsed nested grid can show. If the section has
            // no more entries than that, "show more" stays hidden.
            val currentLimit = getShowMoreLimit(section)

            // In NONE mode both headers offer "show more". In an expanded mode both offer "show
            // less", including the header of the collapsed section.
            binding.sectionAction = if (section == SECTION_FOLDER && currentExpandedMode == EXPANDED_MODE.NONE) {
                if (folders?.size ?: 0 <= currentLimit) binding.textAction.visibility = View.INVISIBLE
                binding.root.context.getString(R.string.label_show_more)
            } else if (section == SECTION_FILE && currentExpandedMode == EXPANDED_MODE.NONE) {
                if (files?.size ?: 0 <= currentLimit) binding.textAction.visibility = View.INVISIBLE
                binding.root.context.getString(R.string.label_show_more)
            } else {
                binding.root.context.getString(R.string.label_show_less)
            }
        } else {
            binding.textAction.visibility = View.INVISIBLE
        }
    }

    // Container holders get a fresh nested grid for the whole section. List and grid-item holders
    // bind the single entry at relativePosition of that section's list.
    override fun onBindViewHolder(
        holder: SectionedViewHolder?,
        section: Int,
        relativePosition: Int,
        absolutePosition: Int
    ) {
        if (holder is GridViewHolder) {
            holder.binder?.root?.tag = TAG_GRID_RV
            setupGridFoldersRV(holder.binder?.rvGridContainer!!, section)
            return
        }
        val fileList =
            getList(section)!!

        val file = fileList[relativePosition]
        // Folder position 0 serves as a new-folder slot while isNewFolderRequired holds. An entry
        // named "..." bound when that slot is not required is removed from folders. This is posted
        // so the list change and notify happen after the current bind pass, since RecyclerView
        // rejects notify calls during layout.
        if (!isNewFolderRequired(section, relativePosition) && file.name == "...") {
            rv.post {
                folders?.remove(file)
                notifyDataSetChanged()
            }
        }
        if (holder is FileItemViewHolder) {
            val modifiedDateTime = getDateText(file, holder)
            FileBrowserAdapterHelper.get().bindListItem(holder.binder,
                file, modifiedDateTime,
                adapterInterface.disableIfIndexItem(storageSDKFileSource.children(file.name)),
                adapterInterface.isIndexPreview(),
                busyFileSet.isFileBusy(storageSDKFileSource.children(file.name)),
                fileClipBoard.isInMiddleOfAnyOperation(),
                isNewFolderRequired(section, relativePosition),
                isOptionIconVisibleList(), fileClipBoard.isPresentInClipBoard(file)
            )

                // Hides the divider under the last row of each section.
                holder.binder?.itemDivider?.visibility = if(isLastSectionItem(section, relativePosition)) View.GONE else View.VISIBLE

        } else if (holder is GridItemViewHolder) {
            FileBrowserAdapterHelper.get().bindGridItem(
                holder.binder, file, storageSDKFileSource, true,
                false, metadataRequestHandler,
                adapterInterface.disableIfIndexItem(storageSDKFileSource.children(file.name)),
                adapterInterface.isIndexPreview(),
                isOptionIconVisible(), busyFileSet.isFileBusy(storageSDKFileSource.children(file.name)),
                fileClipBoard.isPresentInClipBoard(file), fileClipBoard.itemSelectedForOperationCount() > 0,
                isNewFolderRequired(section, relativePosition)
            )
        }

    }

    // True when relativePosition is the last index of the section's list, and false when that list
    // is null.
    private fun isLastSectionItem(section: Int, relativePosition: Int) : Boolean
    {
        return if(section == SECTION_FOLDER)  {
            folders != null && folders!!.size == relativePosition+1
        } else {
            files != null && files!!.size == relativePosition+1
        }
    }

    // Builds the secondary line for a list row. Folders get the modified date only. Regular files
    // get "date | size", or "date | detail, size" when image dimensions or a video duration are
    // available.
    private fun getDateText(file: StorageSDKFile, holder: FileItemViewHolder) : String
    {
        var dateAndSize = FileBrowserAdapterHelper.get().getModifiedDate(file.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION))
        if (file.type == StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE) {
            val size = getSizeRepresentationDouble(file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE))
            // The size's first element is the number. Its second element selects a unit string
            // resource through getmultiLanguageOperationString.
            val readableSizeString = "${size.first} ${holder.binder?.root?.resources?.getString(getmultiLanguageOperationString(
                size.second.toInt()))}"
            var assetDate = ""
            when (FileExtensionUtils.getFileTypeFromFilename(file.name)) {
                FileExtensionUtils.FILE_TYPES.IMAGE -> {
                    assetDate = getWidthHeight(file)
                }
                FileExtensionUtils.FILE_TYPES.VIDEO -> {
                    assetDate = getVideoLength(file)
                }
                else -> {}
            }
            // Example: an image with known dimensions gives "date | 1080 * 1920, 2.5 unit". If the
            // detail is blank, the comma part is left out.
            dateAndSize = if (assetDate.trim().isEmpty()) "$dateAndSize | $readableSizeString" else "$dateAndSize | $assetDate, $readableSizeString"
        }
        return dateAndSize
    }

    // List rows hide the options icon while anything is on the clipboard or any clipboard
    // operation is running.
    private fun isOptionIconVisibleList() : Boolean
    {
        return !(fileClipBoard.clipBoardItemCount() > 0) && !fileClipBoard.isInMiddleOfAnyOperation()
    }

    // Grid cells use a different rule. They hide the options icon while anything is on the
    // clipboard or any item is selected for an operation.
    private fun isOptionIconVisible() : Boolean
    {
        return !(fileClipBoard.clipBoardItemCount() > 0) && !(fileClipBoard.itemSelectedForOperationCount() > 0)
    }


    // True only for folder position 0, outside index preview, while items are selected for a COPY
    // or MOVE operation.
    private fun isNewFolderRequired(section: Int, relativePosition: Int) : Boolean
    {
        return !adapterInterface.isIndexPreview() && (fileClipBoard.itemSelectedForOperationCount() > 0) && section == SECTION_FOLDER && relativePosition == 0 && (fileClipBoard.currentOperation == OperationType.COPY || fileClipBoard.currentOperation == OperationType.MOVE)
    }

    // Returns "height * width", or an empty string when there is no handler, no data, or either
    // dimension is zero.
    private fun getWidthHeight(file: StorageSDKFile) : String
    {
        metadataRequestHandler?.requestImageData(storageSDKFileSource.children(file.name).path)?.let {
                return@getWidthHeight "${if(it.height != 0 && it.width != 0) "${it.height} * ${it.width}" else "" }"
        }
        return ""
    }

    // Returns the video duration as text, or an empty string when there is no handler, no data or
    // no duration.
    private fun getVideoLength(file: StorageSDKFile) : String
    {
        metadataRequestHandler?.requestVideoData(storageSDKFileSource.children(file.name).path)?.let {
            it.duration?.let {
                return@getVideoLength "$it" }
        }
        return ""
    }


    // Rebuilds the nested grid for one section each time its container is bound. Despite the name,
    // it serves both sections.
    private fun setupGridFoldersRV(recyclerView: RecyclerView, section: Int) {
        var rvState : Parcelable? = null
        // The saved state is read from the previous adapter before it is replaced below. Without
        // retainPosition, rvState stays null.
        if (retainPosition && section == SECTION_FOLDER) {
            rvState = foldersGridRVAdapter?.rvState
        } else if (retainPosition && section == SECTION_FILE) {
            rvState = filesGridRVAdapter?.rvState
        }
        // Collapsed mode scrolls horizontally with a span count derived from the entry count.
        // Otherwise the grid scrolls vertically with the expanded span count resource.
        val layoutManager = if (currentExpandedMode == EXPANDED_MODE.NONE) GridLayoutManager(
            recyclerView.context,
            getSpanCount(section),
            RecyclerView.HORIZONTAL,
            false
        ) else GridLayoutManager(
            recyclerView.context,
            getExpandedSpanCount(),
            RecyclerView.VERTICAL,
            false
        )
        recyclerView.layoutManager = layoutManager
        if (toggledToGridView) {
            toggledToGridView = false
            runLayoutAnimation(recyclerView)
        }
        val gridAdapter = FileGridRVAdapter(
            section,
            getList(section),
            onOptionsSelectedListener,
            fileClipBoard,
            storageSDKFileSource,
            isInMiddleOfFileOperation,
            busyFileSet,
            metadataRequestHandler)
        // Keeps the new adapter so that later single-cell refreshes and the next state restore
        // target the grid currently on screen.
        if (section == SECTION_FOLDER) {
            foldersGridRVAdapter = gridAdapter
        } else if (section == SECTION_FILE) {
            filesGridRVAdapter = gridAdapter
        }
        // Removing before adding keeps a reused nested RecyclerView from collecting the same
        // margin decoration more than once.
        recyclerView.removeItemDecoration(marginItemDecoration)
        recyclerView.addItemDecoration(marginItemDecoration)
        recyclerView.adapter = gridAdapter
        recyclerView.layoutManager?.onRestoreInstanceState(rvState)
    }

    // Returns the folder list for SECTION_FOLDER and the file list for any other section index.
    private fun getList(section: Int) =
        if (section == SECTION_FOLDER) folders else files

    // The span count of a horizontal grid is its row count. It grows with the number of entries
    // and is capped by the section's span resource.
    private fun getSpanCount(section: Int): Int {
        val totalFilesCount = getList(section)?.size ?: 0
        val spanThreshold = getSpanThreshold()
        return fixSpanCount(
            totalFilesCount, spanThreshold,
            getSpanCountForSection(section)
        )
    }

    private fun getExpandedSpanCount() = rv.context.resources.getInteger(R.integer.expanded_span_count)

    // Allows one row per spanThreshold entries, at least 1 and at most maxSpan. Examples with
    // threshold 3 and max 2: size 2 gives 0/3+1 = 1, size 4 gives 3/3+1 = 2, size 10 gives 9/3 =
    // 3, capped to 2. Size 0 gives -1/3 = 0 under Kotlin's truncating division, so the result is
    // 1.
    private fun fixSpanCount(size: Int, spanThreshold: Int, maxSpan: Int): Int {
        val span = (size - 1) / spanThreshold
        return if (span >= maxSpan) maxSpan else span + 1
    }

    // Example: threshold 3 with a span count of 2 gives 6. That is the number of cells a collapsed
    // row shows before "show more" applies.
    private fun getShowMoreLimit(section: Int): Int = getSpanThreshold() * getSpanCountForSection(section)

    private fun getSpanCountForSection(section: Int) = rv.context.resources.getInteger(
        if (section == SECTION_FOLDER) R.integer.folder_span_count else R.integer.file_span_count
    )

    private fun getSpanThreshold() = rv.context.resources.getInteger(R.integer.span_threshold)

    // Only the collapsed grid needs this, because its containers must rebuild their nested grids.
    fun updateAdapterIfRequired() {
        if (currentViewType == VIEW_TYPE_GRID  && currentExpandedMode == EXPANDED_MODE.NONE) {
            notifyDataSetChanged()
        }
    }

    // Refreshes selection and busy state on views already on screen instead of rebinding the whole
    // list. Headers are rebound from their tags. In grid mode, grid cells are rebound and the
    // nested adapters are told to update. In list mode, everything is simply reset.
    fun updateViews() {
        var childView: View?
        var folderHeaderFound = false
        var filesHeaderFound = false
        val childCount = rv.childCount
        if (childCount >= 0) {
            for (index in 0..childCount) {
                childView = rv.getChildAt(index)
                if (childView == null) continue
                // Only views tagged by onBindHeaderViewHolder match here. Finding them means their
                // header does not need a notifyItemChanged below.
                if (childView.tag == TAG_HEADER_FOLDER || childView.tag == TAG_HEADER_FILE) {
                    val binder = DataBindingUtil.bind<ViewDataBinding>(childView)!!
                    bindHeader(
                        binder as LayoutItemListHeaderBinding,
                        if (childView.tag == TAG_HEADER_FOLDER) SECTION_FOLDER else SECTION_FILE
                    )
                    if (childView.tag == TAG_HEADER_FOLDER) {
                        folderHeaderFound = true
                    } else if (childView.tag == TAG_HEADER_FILE) {
                        filesHeaderFound = true
                    }
                } else if (childView.tag is StorageSDKFile && childView.findViewById<ImageButton>(R.id.ibtn_options) != null) {
                    // Grid cells are found by a StorageSDKFile tag plus an options button. Only
                    // grid mode rebinds them here, and list rows are covered by the full refresh
                    // at the end.
                    val file = childView.tag as StorageSDKFile
                    if (currentViewType == VIEW_TYPE_GRID) {
                        FileBrowserAdapterHelper.get().bindGridItem(
                            DataBindingUtil.bind<ViewDataBinding>(childView)!! as LayoutItemGridViewBinding,
                            !adapterInterface.isIndexPreview() && !(fileClipBoard.clipBoardItemCount() > 0) && !(fileClipBoard.itemSelectedForOperationCount() > 0),
                            !busyFileSet.isFileBusy(storageSDKFileSource.children(file.name)),
                            fileClipBoard.isPresentInClipBoard(file),
                            if(adapterInterface.isIndexPreview()) adapterInterface.disableIfIndexItem(
                                storageSDKFileSource.children(file.name))
                            else (fileClipBoard.itemSelectedForOperationCount() > 0 && !file.isDirectory) || busyFileSet.isFileBusy(storageSDKFileSource.children(file.name))
                        )
                    }
                }
                if (index == childCount) {
                    break
                }
            }
        }
        // Only the nested adapters whose section is visible in the current expanded mode are
        // updated.
        if (currentViewType == VIEW_TYPE_GRID) {
            if (currentExpandedMode == EXPANDED_MODE.NONE || currentExpandedMode == EXPANDED_MODE.ALL_FOLDERS) {
                foldersGridRVAdapter?.updateViews(fileClipBoard)
            }
            if (currentExpandedMode == EXPANDED_MODE.NONE || currentExpandedMode == EXPANDED_MODE.ALL_FILES) {
                filesGridRVAdapter?.updateViews(fileClipBoard)
            }
            // A non-empty section whose header was not among the visible children is refreshed by
            // position. Here relative position -1 addresses the section header.
            if (!folderHeaderFound && (folders?.size ?: 0) > 0 &&
                (currentViewType == VIEW_TYPE_LIST || currentExpandedMode == EXPANDED_MODE.NONE || currentExpandedMode == EXPANDED_MODE.ALL_FOLDERS)
            ) {
                notifyItemChanged(getAbsolutePosition(SECTION_FOLDER, -1))
            }
            if (!filesHeaderFound && (files?.size ?: 0) > 0 &&
                (currentViewType == VIEW_TYPE_LIST || currentExpandedMode == EXPANDED_MODE.NONE || currentExpandedMode == EXPANDED_MODE.ALL_FILES)
            ) {
                notifyItemChanged(getAbsolutePosition(SECTION_FILE, -1))
            }
        } else notifyDataSetChanged()
    }

    // position is a child index within rv, not an adapter position. Children past the end return
    // false.
    fun isSectionHeader(position: Int): Boolean {
        val childAt = rv.getChildAt(position)?: return false
        return childAt.tag == TAG_HEADER_FOLDER || childAt.tag == TAG_HEADER_FILE
    }

    // Loads the grid layout animation into the given RecyclerView and schedules it for its next
    // layout.
    fun runLayoutAnimation(recyclerView: RecyclerView) {
        val controller = AnimationUtils.loadLayoutAnimation(
            recyclerView.context,
            R.anim.grid_layout_animation_scale
        )
        recyclerView.layoutAnimation = controller
        recyclerView.scheduleLayoutAnimation()
    }

    // Both sections always exist. An empty section simply reports zero items.
    override fun getSectionCount(): Int = 2

    // Reports nothing until a source is set, because binding calls storageSDKFileSource.children.
    override fun getItemCount(section: Int): Int {
        if (!::storageSDKFileSource.isInitialized) return 0
        when (currentViewType) {
            VIEW_TYPE_LIST -> return getList(section)?.size  ?: 0
            VIEW_TYPE_GRID -> {
                return when {
                    // A collapsed grid shows one container item per non-empty section. An expanded
                    // grid shows every entry of the expanded section and nothing for the other.
                    currentExpandedMode == EXPANDED_MODE.NONE ->
                        if ((section == SECTION_FOLDER && folders?.isNotEmpty() == true) || (section == SECTION_FILE && files?.isNotEmpty() == true)) 1 else 0
                    currentExpandedMode == EXPANDED_MODE.ALL_FILES && section == SECTION_FILE -> files?.size ?: 0
                    currentExpandedMode == EXPANDED_MODE.ALL_FOLDERS && section == SECTION_FOLDER -> folders?.size ?: 0
                    else -> 0
                }
            }
        }
        return 0
    }

    override fun onBindFooterViewHolder(holder: SectionedViewHolder?, section: Int) = Unit
    // Expanded grids use single-cell holders. Otherwise the view type matches currentViewType:
    // list rows or nested grid containers.
    override fun getItemViewType(section: Int, relativePosition: Int, absolutePosition: Int): Int {
        return if(currentViewType == VIEW_TYPE_GRID && currentExpandedMode != EXPANDED_MODE.NONE) {
            VIEW_TYPE_GRID_ITEM
        } else {
            currentViewType
        }
    }

    // Click, long-click, option and disabled-layer listeners are attached once per holder and
    // receive the holder itself.
    inner class FileItemViewHolder(itemView: View) : SectionedViewHolder(itemView) {
        val adapter = this@FileHandlingRVAdapter
        val binder: LayoutItemFileTypeBinding?

        init {
            binder = DataBindingUtil.bind(itemView)
            // The disabled overlay gets its own listener, separate from the root click.
            binder?.disabledLayer?.setOnClickListener(FileItemSecondClickListener(this))
            binder?.root?.setOnLongClickListener(FileItemLongClickListener(this))
            binder?.root?.setOnClickListener(FileItemClickListener(this))
            binder?.ibtnOptions?.setOnClickListener(FileItemOptionClickListener(this))
        }
    }

    // Holds the nested RecyclerView for a whole section in the collapsed grid.
    inner class GridViewHolder(itemView: View) : SectionedViewHolder(itemView) {
        val binder: LayoutItemGridContainerBinding?

        init {
            binder = DataBindingUtil.bind(itemView)
        }
    }

    // The action text toggles show more and show less through SectionHeaderClickListener.
    inner class SectionHeaderViewHolder(itemView: View) : SectionedViewHolder(itemView) {
        val adapter = this@FileHandlingRVAdapter
        val binder: LayoutItemListHeaderBinding?

        init {
            binder = DataBindingUtil.bind(itemView)
            binder?.textAction?.setOnClickListener(SectionHeaderClickListener(this))
        }
    }

    // Grid cell holder used when one section is expanded. onViewRecycled clears its thumbnail.
    inner class GridItemViewHolder(itemView: View) : SectionedViewHolder(itemView) {
        val adapter = this@FileHandlingRVAdapter
        val binder: LayoutItemGridViewBinding?
        var disposable : Disposable? = null

        init {
            binder = DataBindingUtil.bind(itemView)
            binder?.disabledLayer?.setOnClickListener(GridItemSecondClickListener(this))
            binder?.root?.setOnClickListener(GridItemClickListener(this))
            binder?.root?.setOnLongClickListener(GridItemLongClickListener(this))
            binder?.ibtnOptions?.setOnClickListener(GridItemOptionClickListener(this))
        }
    }

    // Scrolls so that the entry with the given name becomes visible. The search covers both lists,
    // and each scroll is posted so it runs after pending layout.
    fun scrollToFolder(folderName: String) {
        when (currentViewType) {
            VIEW_TYPE_LIST -> {
                rv.post {
                    // The folder header occupies position 0 in list mode, hence the +1. A missing
                    // name gives -1+1 = 0 (the top), and a null folder list gives 1.
                    rv.scrollToPosition(1 + (folders?.indexOfFirst { it.name == folderName } ?: 0))
                }
            }
            VIEW_TYPE_GRID -> {
                // In expanded modes, the name's index in that section's list is used directly as
                // the outer position.
                if (currentExpandedMode == EXPANDED_MODE.ALL_FOLDERS) {
                    rv.post {
                        rv.scrollToPosition(folders?.indexOfFirst { it.name == folderName } ?: 0)
                    }
                } else if (currentExpandedMode == EXPANDED_MODE.ALL_FILES) {
                    rv.post {
                        rv.scrollToPosition(files?.indexOfFirst { it.name == folderName } ?: 0)
                    }
                } else if (currentExpandedMode == EXPANDED_MODE.NONE) {
                    // In the collapsed grid, the outer children are assumed to be folder header,
                    // folder grid, file header and file grid. The nested grid is picked by child
                    // index, and any cast or lookup failure is logged rather than thrown.
                    try {
                        val indexInsideFolders = folders?.indexOfFirst { it.name == folderName } ?: -1
                        if (indexInsideFolders != -1) {
                            rv.post {
                                runCatching { (rv.getChildAt(1) as GridRecyclerView).scrollToPosition(indexInsideFolders) }.onFailure { Timber.e(it) }
                            }
                        } else {
                            val indexInsideFiles = files?.indexOfFirst { it.name == folderName } ?: -1
                            // With no folders, the file grid is child 1. Otherwise it is child 3.
                            // A null folder list counts as non-empty and selects 3.
                            val section = ((folders?.isEmpty() == true).let { if (it) 1 else 3 })
                            //Make fileList visible
                            if (indexInsideFiles != -1) {
                                rv.post {
                                    runCatching { (rv.getChildAt(section) as GridRecyclerView).scrollToPosition(indexInsideFiles) }.onFailure { Timber.e(it) }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }
        }
    }

    // Stops any animation still running on a holder's root when it leaves the window.
    override fun onViewDetachedFromWindow(svh: SectionedViewHolder) {

        when {
            svh is FileItemViewHolder -> {
                val binder = svh.binder
                binder?.root?.clearAnimation()
            }
            svh is SectionHeaderViewHolder -> {
                val binder = svh.binder
                binder?.root?.clearAnimation()
            }
            svh is GridViewHolder -> {
                val binder = svh.binder
                binder?.root?.clearAnimation()
            }
            svh is GridItemViewHolder -> {
                val binder = svh.binder
                binder?.root?.clearAnimation()
            }
        }
    }

    // Adds every given entry to the clipboard, tied to the current source. A null list does
    // nothing.
    fun selectAll(sectionFiles: MutableList<StorageSDKFile>?) {
        sectionFiles?.let {
            fileClipBoard.addItemsToClipBoard(
                it,
                storageSDKFileSource
            )
        }
    }

    private fun selectNone(sectionFiles: MutableList<StorageSDKFile>?) {
        sectionFiles?.let { fileClipBoard.removeItemsFromClipBoard(it) }
    }

    // True when every entry is on the clipboard. It is also true for a null or empty list.
    private fun isSectionSelected(sectionFiles: MutableList<StorageSDKFile>?): Boolean {
        sectionFiles?.let { files ->
            for (item in files) {
                if (!fileClipBoard.isPresentInClipBoard(item)) return false
            }
        }
        return true
    }

    // Throws if the position is outside the section's list. Returns null only when the list itself
    // is null.
    fun getItem(section: Int, position: Int): StorageSDKFile? {
        return getList(section)?.get(position)
    }

    // Toggles one entry on the clipboard and refreshes as little as possible. It records the prior
    // count and whether the whole section was selected, so it can tell what changed.
    fun toggleSelection(section: Int, position: Int) {
        val previousItemsCount = fileClipBoard.clipBoardItemCount()
        val previousSelectedState = isSectionSelected(getList(section))
        val item = getList(section)?.get(position)!!
        if (fileClipBoard.isPresentInClipBoard(item)) {
            fileClipBoard.removeItemFromClipBoard(item)
        } else {
            fileClipBoard.addItemToClipBoard(item, storageSDKFileSource)
        }
        // While a selection stays non-empty across the toggle, only the toggled cell is refreshed:
        // by outer position in list or expanded grid, otherwise inside the nested adapter.
        if (previousItemsCount != 0 && fileClipBoard.clipBoardItemCount() != 0) {
            if (currentViewType == VIEW_TYPE_LIST || (currentViewType == VIEW_TYPE_GRID && currentExpandedMode != EXPANDED_MODE.NONE)) {
                notifyItemChanged(getAbsolutePosition(section, position))
            } else if (section == SECTION_FOLDER) {
                foldersGridRVAdapter?.onSelectionChanged(fileClipBoard, position)
            } else if (section == SECTION_FILE) {
                filesGridRVAdapter?.onSelectionChanged(fileClipBoard, position)
            }
        }
        // Headers are refreshed only when the section's all-selected state flipped. Entering or
        // leaving selection (count 0 before or after) falls through to the full updateViews.
        if (previousItemsCount != 0 && fileClipBoard.clipBoardItemCount() != 0) {
            if (previousSelectedState != isSectionSelected(getList(section))) {
                if ((folders?.size ?: 0) > 0) notifyItemChanged(getAbsolutePosition(SECTION_FOLDER, -1))
                if ((files?.size ?: 0) > 0) notifyItemChanged(getAbsolutePosition(SECTION_FILE, -1))
            }
            return
        }
        updateViews()
    }

    fun getSelectedCount(): Int {
        return fileClipBoard.clipBoardItemCount()
    }

    // Clipboard changes follow three cases. A copy or move in progress asks for fresh data. An
    // active selection outside a finished copy or move refreshes the visible views. Anything else
    // resets previousOperation to NONE and asks for fresh data. Busy-set changes redraw
    // everything.
    override fun update(o: Observable?, arg: Any?) {

        if (o is FileClipBoard && o.isInMiddleOfCopyAndMoveOperation()) { // if copy or move in progress request for data update again and not do updateViews())
            adapterInterface.requestDataUpdate()

        } else if (o is FileClipBoard && o.previousOperation != OperationType.COPY && o.previousOperation != OperationType.MOVE &&
            (o.clipBoardItemCount() != 0 || o.itemSelectedForOperationCount() != 0)) {
            updateViews()
        } else if (o is FileClipBoard) {
            o.previousOperation = OperationType.NONE
            adapterInterface.requestDataUpdate()
        } else if (o is BusyFilesSet) {
            // Posting to the main looper runs the notify on the UI thread whichever thread
            // reported the change.
            Handler(rv.context.mainLooper).post {
                notifyDataSetChanged()
            }
        }
    }

    // Supplies the listener handed to every nested grid adapter.
    fun setSelectListener(onOptionsSelectedListener: OnOptionsSelectedListener) {
        this.onOptionsSelectedListener = onOptionsSelectedListener
    }

    // Click callbacks shared by the item listeners. File clicks and menu clicks are debounced
    // separately, each with its own timestamp. Folder clicks are not debounced.
    abstract class ItemClickListener {
        private var lastClickTime: Long = 0
        private var lastMenuClickTime: Long = 0
        private val DEBOUNCE_TIME = 500 // 500ms debounce time

        abstract fun onFileClicked(file: StorageSDKFile, source: StorageSDKFileSource)

        abstract fun onFolderClicked(folder: StorageSDKFileSource)

        abstract fun onItemMenuClicked(file: StorageSDKFile, fileSource: StorageSDKFileSource)

        abstract fun onImageClicked(position: Int, images: ArrayList<FileUtils.FileEntry>)

        abstract fun onMusicClickedFromMusicTab(
            position: Int,
            audioList: ArrayList<Audio>,
            isStorageSdk: Boolean = false
        )

        abstract fun onMusicClickedFromAllFilesSection(
            position: Int,
            audioList: ArrayList<FileUtils.FileEntry>
        )

    abstract fun onCreateNewFolderClicked()

        abstract fun canProceedWithSelection() : Boolean

        /**
         * Directories open through onFolderClicked after 250 ms. Every other entry goes through
         * the debounced file click with its child source.
         */
        fun onItemClicked(file: StorageSDKFile, source: StorageSDKFileSource) {
            val isPreviewOnClick = !file.isDirectory
            if (isPreviewOnClick) {
                handleItemClicked(
                    file,
                    source.children(file.name)
                )
            } else {
                // Handler() binds to the calling thread's looper, so this must be called from a
                // thread with a looper, such as the UI thread.
                Handler().postDelayed({
                    onFolderClicked(source.children(file.name))
                }, 250)
            }
        }

        fun handleItemClicked(file: StorageSDKFile, fileSource: StorageSDKFileSource) {
            val currentTime = System.currentTimeMillis()
            // Example: clicks at 1000 ms and 1300 ms deliver only the first. A click at 1500 ms is
            // exactly 500 ms later, so it passes.
            if (currentTime - lastClickTime >= DEBOUNCE_TIME) {
                onFileClicked(file, fileSource)
                lastClickTime = currentTime
            }
        }

        // Debounced handling of item menu clicks
        fun handleItemMenuClicked(file: StorageSDKFile, fileSource: StorageSDKFileSource) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastMenuClickTime >= DEBOUNCE_TIME) {
                onItemMenuClicked(file, fileSource)
                lastMenuClickTime = currentTime
            }
        }
    }

    // Get all image files among the files
    private fun getAllImageFiles(): List<StorageSDKFile>? = files?.filter {
        val fileType = FileExtensionUtils.getFileTypeFromFilename(it.name)
        fileType == FileExtensionUtils.FILE_TYPES.IMAGE
    }

    // Builds a FileEntry for every image file
    fun getAllImageFileEntries(): ArrayList<FileUtils.FileEntry> {
        // Pairs each image in the files list, in list order, with its child source. Folders are
        // never included, and a null files list gives an empty result.
        return ArrayList<FileUtils.FileEntry>().apply {
            getAllImageFiles()?.forEach {
                val fileSource = storageSDKFileSource.children(it.name)
                add(FileUtils.FileEntry(fileSource, it))
            }
        }
    }

    // Disposes any pending disposable and clears the thumbnail so a reused grid cell does not show
    // the previous entry's image.
    override fun onViewRecycled(holder: SectionedViewHolder) {
        super.onViewRecycled(holder)
        if (holder is GridItemViewHolder) {
            holder.binder?.disposable?.let {
                if (!it.isDisposed) {
                    it.dispose()
                }
            }
            holder.binder?.imageThumbnail?.setImageBitmap(null)
        }
    }

    fun setIsDocumentPicker(isDocumentPicker: Boolean){
        this.isDocumentPicker = isDocumentPicker
    }
    // Host callbacks. onResetLayoutManager receives true when expanded grid cells sit directly in
    // this list, and requestDataUpdate asks for setData to be called again.
    interface FileHandlingRVAdapterInterface {
        fun isIndexPreview() : Boolean
        fun canShowOptionsIcon(): Boolean
        fun disableIfIndexItem(storageSDKFileSource: StorageSDKFileSource): Boolean
        fun onResetLayoutManager(isGrid : Boolean)
        fun requestDataUpdate()
    }
}
