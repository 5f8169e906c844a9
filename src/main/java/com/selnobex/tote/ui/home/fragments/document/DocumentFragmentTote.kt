/*
 * Shows a list of documents in a RecyclerView, fed by one of two paths chosen by the view model
 * through the DocumentView callbacks. When a drive is selected, provideDocumentListBuilderFromTote
 * hands over a LiveData of paged UsbDocuments, which a DocumentsPagedAdapter renders. Otherwise
 * attachDocumentProvider loads local storage documents in windows of WINDOW_SIZE into
 * DocumentRVAdapter, and a scroll listener asks for the next window. The shared
 * binding.fragmentMode switches the screen between the fetching, nothing-found and final-data
 * states. The sort type and order are stored in prefsUtils and read again on every fetch, so the
 * dialog must write them before it fetches.
 */
package com.selnobex.tote.ui.home.fragments.document

import android.app.AlertDialog
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.AppConstants
import com.selnobex.tote.R
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.databinding.LayoutRecyclerViewBinding
import com.selnobex.tote.dbinterface.documents.UsbDocuments
import com.selnobex.tote.dbinterface.phone.PHONE_STORAGE_TYPE
import com.selnobex.tote.injection.component.FragmentComponent
import com.selnobex.tote.ui.base.BaseFragment
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.ui.home.fragments.gallery.GalleryFragment
import com.selnobex.tote.ui.home.fragments.gallery.GalleryRVAdapter
import com.selnobex.tote.ui.home.fragments.gallery.PaginatedDataProvider
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.fileExistsInSavedFolder
import com.selnobex.tote.utils.file.getFileInfo
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import com.selnobex.tote.utils.onBackground
import io.reactivex.Single
import io.reactivex.functions.Consumer
import timber.log.Timber
import javax.inject.Inject

/**
 * Serves as the DocumentView for its view model and as click listener for both adapters:
 * DocumentItemClickLIstener for local file entries and DocumentInteractionListener for paged drive
 * documents.
 */
class DocumentFragmentTote : BaseFragment<LayoutRecyclerViewBinding, DocumentView, DocumentViewModel>(),
    DocumentView, DocumentItemClickLIstener, DocumentsPagedAdapter.DocumentInteractionListener {

    /**
     * getInstance attaches the given bundle as the fragment arguments; an empty bundle is used
     * when none is passed.
     */
    companion object {
        /**
         * Column count for every GridLayoutManager built here and for the grid item decoration.
         */
        private var GRID_SPAN_COUNT = 2
        /**
         * Rows requested per local page. Half of it is the prefetch threshold: with 50, the next
         * window loads once fewer than 25 items lie past the first visible position.
         */
        private var WINDOW_SIZE = 50
        fun getInstance(
            bundle: Bundle = Bundle()
        ): DocumentFragmentTote {
            val documentFragmentTote = DocumentFragmentTote()
            documentFragmentTote.arguments = bundle
            return documentFragmentTote
        }
    }

    /**
     * Adapter for the local storage path, created in onViewCreated and null before that.
     */
    private var adapter: DocumentRVAdapter? = null
    /**
     * Grid spacing; each reset removes it before adding it, so at most one instance is attached.
     */
    private var documentMarginDecoration: DocumentItemDecoration? = null
    @Inject
    lateinit var folderNavigator: FolderNavigator
    /**
     * Set by the scroll listener just before a request and cleared by the data callback on success
     * or failure, so windows are not requested on top of each other.
     */
    private var isQueryInProgress = false
    /**
     * Item count just before the latest window was added. When it equals the current count, the
     * last window added nothing and shouldLoadMoreData stops asking: 50 items plus an empty window
     * leaves both at 50.
     */
    private var previousOffset = 0
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private var storageType: PHONE_STORAGE_TYPE? = null
    /**
     * The LiveData and observer are kept so the next paged list can detach the old observer first,
     * and only the latest source updates the screen.
     */
    private var toteDocumentsLiveData: LiveData<PagedList<UsbDocuments>>? = null
    private var toteDocumentsObserver: Observer<PagedList<UsbDocuments>>? = null

    override fun getLayoutId(): Int {
        return R.layout.layout_recycler_view
    }

    override fun onComponentCreated(component: FragmentComponent) {
        component.inject(this)
    }

    /**
     * Starts in list layout with the local adapter, then asks the view model to fetch with the
     * stored sort type and order.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        adapter = DocumentRVAdapter(this)
        documentMarginDecoration =
            DocumentItemDecoration(resources.getDimensionPixelSize(R.dimen.size_2dp), GRID_SPAN_COUNT)
        binding?.rv?.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
            it.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.bgColor, null))

        }

        //initialize loader text
        binding?.textFetching?.setText(R.string.msg_fetching_documents)
        binding?.textNothingFound?.setText(R.string.error_no_documents)
        binding?.imageNothingFound?.setImageResource(R.drawable.ic_bottom_documents)

        viewModel.fetchDocuments(prefsUtils.documentSortingType, prefsUtils.documentSortingOrder)
    }


    /**
     * The toggle icon shows the layout the user would switch to: the grid icon while in list view,
     * the list icon while in grid view.
     */
    override fun onCreateOptionsMenu(
        menu: Menu?,
        inflater: MenuInflater?
    ) {

        inflater?.inflate(R.menu.menu_document_fragment, menu)
        val viewType = adapter?.currentViewType
        if (viewType == GalleryRVAdapter.VIEW_TYPE_LIST) {
            menu?.findItem(R.id.action_view_toggle)?.setIcon(R.drawable.ic_grid_view)

        } else if (viewType == GalleryRVAdapter.VIEW_TYPE_GRID) {
            menu?.findItem(R.id.action_view_toggle)?.setIcon(R.drawable.ic_list_view)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Each branch posts a telemetry event before acting and returns true to consume the selection.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_refresh -> {
                postButtonClickEvent(TelemetryActivityConstants.documentFragmentToteRefreshMenuItemClickedId)
                viewModel.fetchDocuments(
                    prefsUtils.documentSortingType,
                    prefsUtils.documentSortingOrder
                )
                return true
            }
            R.id.action_view_toggle -> {
                postButtonClickEvent(TelemetryActivityConstants.documentFragmentToteToggleViewMenuItemClickedId)

                // With a drive selected and the paged adapter attached, the toggle flips that
                // adapter's layout type and stops here. Any other adapter falls through to the
                // local toggle below.
                if (viewModel.isToteSelected()) {
                    val rvAdapter = binding?.rv?.adapter
                    if (rvAdapter is DocumentsPagedAdapter) {
                        val pagedAdapter = binding?.rv?.adapter as DocumentsPagedAdapter?
                        if (pagedAdapter != null) {
                            pagedAdapter.updateLayoutType(
                                if (pagedAdapter.currentLayoutType == DocumentsPagedAdapter.LIST_TYPE) DocumentsPagedAdapter.GRID_TYPE else DocumentsPagedAdapter.LIST_TYPE
                            )
                            binding?.rv?.post {
                            }
                        }
                        return true
                    }

                }
                // Local toggle: flips the view type and its icon. The layout manager is rebuilt
                // only when there are items to show.
                if (adapter?.currentViewType == GalleryRVAdapter.VIEW_TYPE_GRID) {
                    //change icon
                    item?.setIcon(R.drawable.ic_grid_view)
                    adapter?.currentViewType = DocumentRVAdapter.VIEW_TYPE_LIST
                } else {
                    //change icon
                    item?.setIcon(R.drawable.ic_list_view)
                    adapter?.currentViewType = DocumentRVAdapter.VIEW_TYPE_GRID
                }
                if ((adapter?.itemCount ?: 0) > 0) {
                    resetLayoutManager()
                }
                return true
            }
            R.id.action_sort -> {
                postButtonClickEvent(TelemetryActivityConstants.documentFragmentToteSortMenuClickedId)
                sortDocuments()
                return true
            }
            // android.R.id.home is the toolbar home button; it is passed on to the host.
            android.R.id.home -> {
                commonInteractionListener?.onHomeClicked(false)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds a single-choice dialog whose selected index is stored as the sort type. Picking the
     * third label and pressing Descending, for example, stores type 2 with descending order. The
     * label order must therefore match the type values that adapter.sort and fetchDocuments
     * expect.
     */
    private fun sortDocuments() {

        val builder = AlertDialog.Builder(
            activity!!,
            R.style.sortDialogTheme
        )
        var listItems = arrayOf<CharSequence>(
            getString(R.string.label_name),
            getString(R.string.label_date_modified), getString(R.string.label_size),
            getString(R.string.label_file_type)
        )
        var intialSortingType = prefsUtils.documentSortingType
        builder.setTitle(R.string.lable_sort_by)
        // Starts at the stored type, so pressing a button without changing the choice keeps the
        // current type.
        var checkedItem = prefsUtils.documentSortingType
        builder.setSingleChoiceItems(
            listItems,
            intialSortingType
        ) { dialog, which ->
            checkedItem = which
        }

        // Order and type are written to prefsUtils first, because later fetches, visibility
        // changes and pages read them from there.
        builder.setPositiveButton(R.string.ascending) { dialog, which ->
            prefsUtils.documentSortingOrder = AppConstants.SORTING_ORDER_ASCENDING
            prefsUtils.documentSortingType = checkedItem
            // With a drive selected the documents are queried again in the new order; the local
            // list is sorted in memory.
            if (viewModel.isToteSelected()) {
                viewModel.fetchDocuments(checkedItem, AppConstants.SORTING_ORDER_ASCENDING)
            } else {
                adapter?.sort(prefsUtils.documentSortingType, prefsUtils.documentSortingOrder)
            }
            adapter?.sort(prefsUtils.documentSortingType, prefsUtils.documentSortingOrder)
            dialog?.dismiss()
        }
        // Descending mirrors Ascending, and the fetch reads the values just stored.
        builder.setNegativeButton(R.string.descending) { dialog, which ->
            prefsUtils.documentSortingOrder = AppConstants.SORTING_ORDER_DESCENDING
            prefsUtils.documentSortingType = checkedItem
            if (viewModel.isToteSelected()) {
                viewModel.fetchDocuments(
                    prefsUtils.documentSortingType,
                    prefsUtils.documentSortingOrder
                )

            } else {
                adapter?.sort(prefsUtils.documentSortingType, prefsUtils.documentSortingOrder)
            }
            dialog?.dismiss()
        }
        builder.show()

    }

    /**
     * Called by the pager when this page's visibility changes. Becoming visible sets the title,
     * clears the shown views and fetches again. Becoming hidden disposes the view model's
     * subscriptions, but only once the view model exists, since this can be called before it is
     * set up. The options menu is shown only for the visible page.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            setToolbarTitle()
            binding?.rv?.removeAllViews()
            viewModel.fetchDocuments(prefsUtils.documentSortingType, prefsUtils.documentSortingOrder)
        } else {
            if (isviewModelInitialized())
                viewModel.clearAndReinitDisposables()
        }
        setHasOptionsMenu(isVisibleToUser)
    }

    override fun isVisibleToUser(): Boolean {
        return userVisibleHint
    }

    /**
     * Any exception while building the title is logged rather than thrown.
     */
    override fun setToolbarTitle() {
        try {
            if (userVisibleHint) {
                commonInteractionListener?.updateToolbar(viewModel.getToolbarTitle(context), R.drawable.ic_hamburger, false)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Hides the refresh and sort actions while the side drawer is open.
     */
    override fun onPrepareOptionsMenu(menu: Menu?) {
        commonInteractionListener?.let {
            val mIsSideMenuOpen = it.isSideDrawerOpen()
            menu?.findItem(R.id.action_refresh)?.isVisible = !mIsSideMenuOpen
            menu?.findItem(R.id.action_sort)?.isVisible = !mIsSideMenuOpen
            menu?.findItem(R.id.action_view_toggle)?.isVisible = !mIsSideMenuOpen and false
        }

        super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        if (userVisibleHint) {
        }
    }

    override fun showProgress(show: Boolean) {
        // View.post runs the block on the UI thread after any pending work. fragmentMode MODE_IN_PROGRESS is the
        // fetching state, MODE_NOTHING_FOUND is nothing found, and MODE_FINAL_DATA shows the list.
        binding?.root?.post {
            // Showing progress also empties the local adapter. Hiding it moves on to final data
            // only from the in-progress state, so a nothing-found state set meanwhile stays.
            if (show) {
                binding?.fragmentMode = GalleryFragment.MODE_IN_PROGRESS
                adapter?.clearData()

            } else if (binding?.fragmentMode == GalleryFragment.MODE_IN_PROGRESS) {
                binding?.fragmentMode = GalleryFragment.MODE_FINAL_DATA
            }
        }
    }

    /**
     * Only true changes the state; it empties the adapter and refreshes the menu. False leaves the
     * mode as it is.
     */
    override fun showNothingFound(show: Boolean) {
        binding?.root?.post {
            if (show) {
                binding?.fragmentMode = GalleryFragment.MODE_NOTHING_FOUND
                adapter?.clearData()
                activity?.invalidateOptionsMenu()

            }
        }
    }


    /**
     * Builds a new paged adapter for the selected volume, moves the observer to the new LiveData,
     * swaps the adapter in and lays it out for its layout type.
     */
    override fun provideDocumentListBuilderFromTote(
        pagedListBuilder: LiveData<PagedList<UsbDocuments>>,
        layoutType: Int
    ) {
        binding?.fragmentMode = GalleryFragment.MODE_FINAL_DATA
        val pagedAdapter = DocumentsPagedAdapter(
            this,
            layoutType,
            folderNavigator.selectedVolumeName
        )
        toteDocumentsObserver?.let { toteDocumentsLiveData?.removeObserver(it) }
        // Each emitted page list shows nothing-found when it is null or empty, then goes to the
        // adapter, which diffs it against the previous list.
        val observer = Observer<PagedList<UsbDocuments>> {
            showNothingFound((it == null || it.isEmpty()))
            pagedAdapter?.submitList(it)
        }
        toteDocumentsLiveData = pagedListBuilder
        toteDocumentsObserver = observer
        // The fragment is the lifecycle owner, so updates are delivered only while it is active
        // and the observer is removed when it is destroyed.
        pagedListBuilder.observe(
            this,
            observer
        )

        // Swapping with true removes and recycles the views of the previous adapter.
        binding?.rv?.swapAdapter(pagedAdapter, true)
        restLayoutManagerForPagedAdapter(pagedAdapter)
        activity?.invalidateOptionsMenu()
    }

    /**
     * resets layout menager for documnet rv.
     */
    private fun restLayoutManagerForPagedAdapter(adapter: DocumentsPagedAdapter?) {
        // LIST_TYPE is list; any other value is grid.
        if (adapter?.currentLayoutType == DocumentsPagedAdapter.LIST_TYPE) {
            binding?.rv?.let {
                it.layoutManager = LinearLayoutManager(context)
                documentMarginDecoration?.let { d -> it.removeItemDecoration(d) }
                adapter?.notifyDataSetChanged()
            }
        } else {
            // Grid layout: the decoration is removed and added again so repeated resets never
            // stack spacing.
            binding?.rv?.let {
                it.layoutManager = GridLayoutManager(context, GRID_SPAN_COUNT)
                documentMarginDecoration?.let { d -> it.removeItemDecoration(d) }
                documentMarginDecoration?.let { d -> it.addItemDecoration(d) }
                adapter?.notifyDataSetChanged()
            }
        }
        // Replays the entry animation after each layout change.
        runLayoutAnimation(binding?.rv, R.anim.layout_animation_gallery)
    }

    /**
     * A non-empty list replaces the paged adapter with the local one, adds and sorts the entries
     * and rebuilds the layout. An empty list shows nothing-found.
     */
    override fun showDocuments(documents: List<FileUtils.FileEntry>) {
        if (!documents.isEmpty()) {
            binding?.fragmentMode = GalleryFragment.MODE_FINAL_DATA
            binding?.rv?.swapAdapter(adapter, true)
            adapter?.addDocumentData(documents)
            adapter?.sort(prefsUtils.documentSortingType, prefsUtils.documentSortingOrder)
            resetLayoutManager()

            activity?.invalidateOptionsMenu()
        } else {
            showNothingFound(true)
        }
    }

    /**
     * Starts a fresh local load. It empties the adapter, detaches the previous scroll listener so
     * only one is attached, shows progress and resets the layout.
     */
    override fun attachDocumentProvider(
        storageType: PHONE_STORAGE_TYPE,
        documentDataProviderForLocalStorage: DocumentDataProviderForLocalStorage
    ) {
        adapter?.clearData(false)
        binding?.rv?.swapAdapter(adapter, true)
        scrollListener?.let {
            binding?.rv?.removeOnScrollListener(it)
        }
        showProgress(true)
        resetLayoutManager()
        // The runnable reads the item count each time it runs, so every page starts where the list
        // ends: after 50 items the next call asks for offset 50, limit 50. The same runnable
        // drives the first load and the scroll listener.
        val loadingData: Runnable = Runnable {
            Timber.e("Loading Data from content provider")
            loadDocuments(
                documentDataProviderForLocalStorage,
                adapter?.itemCount ?: 0, storageType,
                WINDOW_SIZE
            )
        }
        scrollListener = buildScrollListener(loadingData)
        binding?.rv?.addOnScrollListener(scrollListener!!)

        // The first window is requested at once, without waiting for a scroll.
        loadingData.run()
    }


    /**
     * Passes a callback bound to this request's offset, so the reply can tell a first page from a
     * later one.
     */
    private fun loadDocuments(
        documentDataProviderForLocalStorage: DocumentDataProviderForLocalStorage,
        offset: Int, storageType: PHONE_STORAGE_TYPE, limit: Int
    ) {

        documentDataProviderForLocalStorage.loadData(
            buildDataCallback(offset),
            storageType,
            offset = offset,
            limit = limit
        )
    }

    /**
     * An empty result at offset 0 means no documents at all and shows nothing-found. An empty
     * later window leaves the list unchanged.
     */
    private fun buildDataCallback(offset: Int): PaginatedDataProvider.Callback<FileUtils.FileEntry> {
        return object : PaginatedDataProvider.Callback<FileUtils.FileEntry> {
            override fun onDataLoaded(list: List<FileUtils.FileEntry>) {
                isQueryInProgress = false
                // Recorded before the new entries are added, so it holds the count the window
                // started from.
                previousOffset = adapter?.itemCount ?: 0

                when {
                    list.isNotEmpty() -> {
                        binding?.fragmentMode = GalleryFragment.MODE_FINAL_DATA
                        // The whole list is sorted again after each window, so appended items take
                        // their place in the stored order.
                        adapter?.addDocumentData(list, false)
                        adapter?.sort(
                            prefsUtils.documentSortingType,
                            prefsUtils.documentSortingOrder
                        )
                    }

                    (list.isEmpty() and (offset == 0)) -> {
                        showNothingFound(true)
                    }

                }
            }

            /**
             * Clearing the flag lets the next scroll retry. The error message is shown as a toast
             * and the progress state is left.
             */
            override fun onDataLoadFailed(error: Throwable) {
                isQueryInProgress = false
                Timber.e(error)
                Toast.makeText(context, error.message, Toast.LENGTH_SHORT).show()
                showProgress(false)
            }
        }
    }

    // scroll listeners
    private fun buildScrollListener(task: Runnable): RecyclerView.OnScrollListener {
        // The RecyclerView checks for more data only when scrolling has stopped.
        return object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val firstVisibleItem =
                        (recyclerView.layoutManager as GridLayoutManager?)?.findFirstVisibleItemPosition()
                            ?: 0
                    if (shouldLoadMoreData(firstVisibleItem)) {
                        // The flag is set before the task runs, so another idle event before the
                        // reply does not request the same window again.
                        isQueryInProgress = true
                        task.run()
                    }
                }
            }
        }
    }

    /**
     * Requests more when all three hold: fewer than WINDOW_SIZE / 2 items remain past the given
     * position, no query is running, and the last window added items. With 50 items and position
     * 30, 20 < 25, so it loads if the other two also hold.
     */
    private fun shouldLoadMoreData(lastVisiblePosition: Int): Boolean {
        val totalItemCount = adapter?.getItemCount()
        if (totalItemCount != null) {
            return (totalItemCount - lastVisiblePosition < (WINDOW_SIZE / 2) && !isQueryInProgress && previousOffset != totalItemCount)
        }
        throw NullPointerException()
    }

    /**
     * Same layout reset as for the paged adapter, but chosen by the local adapter's view type.
     */
    private fun resetLayoutManager() {
        if (adapter?.currentViewType == DocumentRVAdapter.VIEW_TYPE_LIST) {

            binding?.rv?.let {
                it.layoutManager = LinearLayoutManager(context)
                documentMarginDecoration?.let { d -> it.removeItemDecoration(d) }
                adapter?.notifyDataSetChanged()
            }
        } else {
            binding?.rv?.let {
                it.layoutManager = GridLayoutManager(context, GRID_SPAN_COUNT)
                documentMarginDecoration?.let { d -> it.removeItemDecoration(d) }
                documentMarginDecoration?.let { d -> it.addItemDecoration(d) }
                adapter?.notifyDataSetChanged()
            }
        }
        showNothingFound(false)
        runLayoutAnimation(binding?.rv, R.anim.layout_animation_gallery)
    }


    /**
     * Loads the layout animation and schedules it to run on the RecyclerView's next layout pass.
     */
    private fun runLayoutAnimation(
        recyclerView: RecyclerView?,
        animationId: Int
    ) {
        val animationController =
            AnimationUtils.loadLayoutAnimation(
                recyclerView?.context,
                animationId
            )

        recyclerView?.layoutAnimation = animationController
        recyclerView?.scheduleLayoutAnimation()
    }

    /**
     * Builds the document's full path on the selected volume and opens the action sheet for it,
     * passing its parent as the containing folder.
     */
    override fun onSideMenuClicked(document: UsbDocuments) {
        postButtonClickEvent(TelemetryActivityConstants.documentFragmentToteOverFlowMenuClickedId)
        val selectedVolumePath =
            folderNavigator.selectedVolumeName
        val fileSource: StorageSDKFileSource =
            StorageSDKFileSource.storageSDKIOSource(document.getFullPathWithVolume(selectedVolumePath))
        commonInteractionListener?.showBottomActionSheet(
            document.toStorageSDKFile(),
            fileSource.parent(),
            true,
            false
        )
    }

    /**
     * In index preview mode the document is opened from its saved local copy, looked up on a
     * background thread. When there is no saved copy, the error branch asks the user to connect
     * the drive. Otherwise the document is handled directly.
     */
    override fun onDocumentClicked(document: UsbDocuments) {

        postButtonClickEvent(TelemetryActivityConstants.documentFragmentToteListItemClickedId)
        //check if the index is from Tote or preview
        if (isIndexPreview()) {
            (Single.create<FileUtils.FileEntry> { emitter ->
                val fileSource: StorageSDKFileSource =
                    StorageSDKFileSource.storageSDKIOSource(document.getFullPathWithVolume(folderNavigator.selectedVolumeName))
                // Returns the saved local file for this drive path, or null when none exists.
                val existingFile = fileExistsInSavedFolder(fileSource)
                if (existingFile != null) {
                    val localFileSource =
                        StorageSDKFileSource.javaIOSource(existingFile.path)
                    val localFileEntry: FileUtils.FileEntry
                    val storageSDKfile =
                        getFileInfo(localFileSource).blockingGet()
                    localFileEntry = FileUtils.FileEntry(localFileSource, storageSDKfile)
                    emitter.safeOnSuccess(localFileEntry)
                } else {
                    emitter.safeOnError(NullPointerException())
                }
            }).onBackground().subscribe(Consumer<FileUtils.FileEntry> { fileEntry ->

                viewModel.handleDocumentFile(
                    fileEntry,
                    context!!,
                    fragmentManager
                )
            }, Consumer<Throwable> {
                commonInteractionListener?.showToastMessage(getString(R.string.connect_drive_to_viewfile))

            })

        } else {
            viewModel.handleDocumentFile(document, context!!, fragmentManager)
        }
    }

    /**
     * Reports whether the folder navigator is in index preview mode; onDocumentClicked chooses its
     * path by this.
     */
    override fun isIndexPreview(): Boolean {
        return folderNavigator.isIndexNavigator
    }

    override fun showConnectToteMessage() {
        commonInteractionListener?.showToastMessage(getString(R.string.connect_drive_to_viewfile))
    }

    /**
     * Click from the local adapter: the file entry goes straight to the view model.
     */
    override fun onDocumentItemClicked(fileData: FileUtils.FileEntry) {
        postButtonClickEvent(TelemetryActivityConstants.documentFragmentToteListItemClickedId)
        viewModel.handleDocumentFile(fileData, context!!, fragmentManager)
    }

    /**
     * Opens the action sheet for a local entry, passing the parent of its source as the containing
     * folder.
     */
    override fun onDocumentOptionClicked(fileData: FileUtils.FileEntry, anchor: View) {
        postButtonClickEvent(TelemetryActivityConstants.documentFragmentToteOverFlowMenuClickedId)
        commonInteractionListener?.showBottomActionSheet(
            fileData.file,
            fileData.source.parent(),
            true,
            false
        )
    }
}
