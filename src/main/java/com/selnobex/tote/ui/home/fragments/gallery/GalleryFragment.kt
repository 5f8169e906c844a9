/*
 * Shows a paged gallery of images and videos in a RecyclerView, grouped by day, month or year, and
 * opens a viewer when an item is tapped. The view model hands over a data provider through
 * attachToteGalleryDataProvider, which resets the list and asks for the first page. Each page
 * comes back through onDataLoaded, and fillDataInAdapter appends it and rebuilds the grid layout
 * and section decoration. A scroll listener asks for further pages once the end of the list is
 * visible, and isQueryInProgress keeps only one request outstanding at a time. Data comes from the
 * image repository when one is supplied and otherwise from phone storage of the given type. In
 * year grouping, each request fetches one entry of yearList instead of an offset-based page.
 */
package com.selnobex.tote.ui.home.fragments.gallery

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.AppConstants
import com.selnobex.tote.R
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.databinding.LayoutRecyclerViewBinding
import com.selnobex.tote.dbinterface.images.ImagesRepo
import com.selnobex.tote.dbinterface.phone.PHONE_STORAGE_TYPE
import com.selnobex.tote.injection.component.FragmentComponent
import com.selnobex.tote.model.GalleryItem
import com.selnobex.tote.ui.base.BaseFragment
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.ui.home.fragments.gallery.GalleryFragmentViewModel.GalleryGroupBy
import com.selnobex.tote.ui.imagecarousel.ImageCarouselActivity
import com.selnobex.tote.ui.imageviewer.ImageViewerActivity
import com.selnobex.tote.utils.file.FileUtils.FileEntry
import com.selnobex.tote.utils.file.fileExistsInSavedFolder
import com.selnobex.tote.utils.file.fileExistsInSavedFolderRx
import com.selnobex.tote.utils.getPathWithoutVolume
import com.selnobex.tote.utils.glide.ThumbnailUtilsTote
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import com.selnobex.tote.utils.onBackground

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import timber.log.Timber

class GalleryFragment : BaseFragment<LayoutRecyclerViewBinding, GalleryView, GalleryFragmentViewModel>(), GalleryView,
    GalleryItemClickListener, LifecycleOwner, GalleryItemEnabalityListener, PaginatedDataProvider.Callback<GalleryItem> {


    companion object {
        /**
         * Page size for day and month loads; year loads use MAX_ITEMS_YEAR_VIEW + 2 per year
         * instead.
         */
        private const val WINDOW_SIZE = 51
        /**
         * Columns per row: day and month grids use 3, the year grid uses 8.
         */
        const val SPAN_COUNT_MONTH_DAY : Int = 3
        const val SPAN_COUNT_YEAR : Int = 8
        const val MAX_ITEMS_YEAR_VIEW : Int = 48
        /**
         * Values passed to binding.setFragmentMode to switch between the empty, fetching and list
         * states of the layout.
         */
        const val MODE_NOTHING_FOUND = 0
        const val MODE_IN_PROGRESS = 1
        const val MODE_FINAL_DATA = 3
        /**
         * Request code for the image carousel; a RESULT_OK reply with this code forces a refetch
         * in onActivityResult.
         */
        const val IMAGE_VIEWER_REQUEST_CODE = 2298


        /**
         * Creates the fragment with the given bundle as its arguments; it defaults to an empty
         * bundle.
         */
        fun getInstance(bundle: Bundle = Bundle()): GalleryFragment {
            val fragment = GalleryFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onComponentCreated(component: FragmentComponent) {
        component.inject(this)
    }

    var adapter: GalleryRVAdapter? = null
    @Inject
    lateinit var folderNavigator: FolderNavigator

    /**
     * Provider set by attachToteGalleryDataProvider; every later page request goes through it.
     */
    private var galleryDataProvider : PaginatedDataProvider? = null
    /**
     * When non-null, loads go to the device provider; when null, they go to phone storage and need
     * phoneStorageType.
     */
    private var imageRepo : ImagesRepo? = null
    /**
     * Set before a request and cleared in onDataLoaded or onDataLoadFailed, so scroll events do
     * not start a second request while one is pending.
     */
    private var isQueryInProgress : Boolean = false
    /**
     * Date passed to the providers, also used to scroll a fresh list to the first item at or
     * before it.
     */
    private var loadingDate : Long? = null
    /**
     * Queue of ranges for year grouping; each year load removes and fetches the head, so the list
     * shrinks as pages arrive.
     */
    private var yearList : MutableList<Pair<Long, Long>>? = null
    private var phoneStorageType: PHONE_STORAGE_TYPE? = null
    /**
     * Adapter item count when the last request began; zero marks the first page of a load.
     */
    private var loadingOffset : Int? = null
    private var rvScrollListener : RecyclerView.OnScrollListener? = null
    /**
     * Holds subscriptions started by taps on items; cleared in onDestroy so their callbacks do not
     * run after the fragment is gone.
     */
    private val imageDisposables = CompositeDisposable()
    /**
     * Current grouping; compared with the adapter's own groupBy to tell a new group from an
     * appended page.
     */
    override var groupBy: GalleryGroupBy = GalleryGroupBy.MONTH
    var galleryMarginDecoration: GallaryItemDecoration? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment serves as both the click listener and the enabled-state listener of the
        // adapter.
        adapter = GalleryRVAdapter(this, this)
        binding?.rv?.let { rv ->
            rv.layoutManager = LinearLayoutManager(context)
            rv.adapter = adapter
        }
        binding?.textFetching?.setText(R.string.msg_fetching_gallery)
        binding?.textNothingFound?.setText(R.string.error_no_gallery)
        binding?.imageNothingFound?.setImageResource(R.drawable.ic_bottom_gallery)
    }

    /**
     * The fragment itself acts as the lifecycle owner for the view.
     */
    override val owner: LifecycleOwner
        get() = this

    override fun getLayoutId(): Int {
        return R.layout.layout_recycler_view
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater?.inflate(R.menu.menu_gallery_fragment, menu)
        val item_group: MenuItem?
        when (groupBy) {
            GalleryGroupBy.DAY -> {
                item_group = menu?.findItem(R.id.action_group_day)
                item_group?.isVisible = false
            }
            GalleryGroupBy.MONTH -> {
                item_group = menu?.findItem(R.id.action_group_month)
                item_group?.isVisible = false
            }
            GalleryGroupBy.YEAR -> {
                item_group = menu?.findItem(R.id.action_group_year)
                item_group?.isVisible = false
            }
        }
        // The toggle icon shows the view type the list will switch to, not the one it is in.
        val viewType : Int? = this.adapter?.currentViewType
        if(viewType == GalleryRVAdapter.VIEW_TYPE_LIST) {
            menu?.findItem(R.id.action_view_toggle)?.setIcon(R.drawable.ic_grid_view)
        }
        else if(viewType == GalleryRVAdapter.VIEW_TYPE_GRID){
            menu?.findItem(R.id.action_view_toggle)?.setIcon(R.drawable.ic_list_view)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            commonInteractionListener?.onHomeClicked(false)
            return true
        }
        if (item?.itemId == R.id.action_refresh) {
            postButtonClickEvent(TelemetryActivityConstants.galleryFragmentRefreshMenuItemClickedId)
            // A forced refresh refetches even though the grouping has not changed.
            viewModel.refreshFetch(groupBy, isForceRefresh = true)
            return true
        }
        if (item?.itemId == R.id.action_view_toggle) {
            postButtonClickEvent(TelemetryActivityConstants.galleryFragmentToggleViewMenuItemClickedId)
            // Flips between grid and list; the icon then shows the next choice, as in
            // onCreateOptionsMenu.
            if(this.adapter?.currentViewType == GalleryRVAdapter.VIEW_TYPE_GRID) {
                item.setIcon(R.drawable.ic_grid_view)
                this.adapter?.currentViewType = GalleryRVAdapter.VIEW_TYPE_LIST
            }
            else {
                item.setIcon(R.drawable.ic_list_view)
                this.adapter?.currentViewType = GalleryRVAdapter.VIEW_TYPE_GRID
            }
            // Rebuilds the layout only when there are items; an empty list is laid out when its
            // first page arrives.
            if (this.adapter?.itemCount ?: 0 > 0) {
                resetLayoutManager(this.adapter?.itemCount ?: 0)
            }
            return true
        }
        // Kept so that choosing the grouping already in use returns false without a refetch.
        val prevGroup = groupBy
        when (item?.itemId) {
            R.id.action_group_day -> {
                postButtonClickEvent(TelemetryActivityConstants.galleryFragmentGroupByDayMenuItemClickedId)
                groupBy = GalleryGroupBy.DAY
            }
            R.id.action_group_month -> {
                postButtonClickEvent(TelemetryActivityConstants.galleryFragmentGroupByMonthMenuItemClickedId)
                groupBy = GalleryGroupBy.MONTH
            }
            R.id.action_group_year -> {
                postButtonClickEvent(TelemetryActivityConstants.galleryFragmentGroupByYearMenuItemClickedId)
                groupBy = GalleryGroupBy.YEAR
            }
            else -> return false
        }
        if (prevGroup == groupBy) {
            return false
        }
        // A new grouping triggers a refetch; the adapter is reset later in fillDataInAdapter
        // because its groupBy no longer matches.
        viewModel.refreshFetch(groupBy)
        return true
    }

    override fun isIndexPreview() : Boolean {
        return folderNavigator.isIndexNavigator
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        // While the side drawer is open, all grouping items and refresh are hidden; otherwise
        // every grouping except the current one is shown.
        val isDrawerOpen = commonInteractionListener?.isSideDrawerOpen() ?: false
        val isVisible = !isDrawerOpen
        menu?.findItem(R.id.action_group_day)?.isVisible =
            groupBy != GalleryGroupBy.DAY && isVisible
        menu?.findItem(R.id.action_group_month)?.isVisible =
            groupBy != GalleryGroupBy.MONTH && isVisible

        menu?.findItem(R.id.action_group_year)?.isVisible =
            groupBy != GalleryGroupBy.YEAR && isVisible
        menu?.findItem(R.id.action_refresh)?.isVisible = isVisible
        super.onPrepareOptionsMenu(menu)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful return from the carousel started in onImageFileClicked triggers a
        // forced refetch.
        if(requestCode == IMAGE_VIEWER_REQUEST_CODE && resultCode == RESULT_OK){
            viewModel.refreshFetch(groupBy, null, true)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            setToolbarTitle()
            // The view model may not exist yet when the hint is set before the view is created, so
            // each call is guarded.
            if (isviewModelInitialized()) {
                viewModel.checkAndCorrectStorage()
            }
        } else {
            //Fragment stopped being visible..Remove internal disposables
            if (isviewModelInitialized()) {
                viewModel.clearAndReinitDisposables()
            }
        }
        // The fragment contributes menu items only while it is visible to the user.
        setHasOptionsMenu(isVisibleToUser)
    }

    override fun setToolbarTitle() {
        if (userVisibleHint) {
            try {
                // Title lookup errors are logged and the toolbar is left unchanged.
                val title = viewModel.getToolbarTitle(context)
                commonInteractionListener?.updateToolbar(title, R.drawable.ic_hamburger, false)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if(userVisibleHint) Timber.e("Gallery fragment Visible to user on resume")
        else Timber.e("Gallery fragment Not Visible to user on resume")
    }

    /**
     * Disposes pending tap subscriptions before the fragment is destroyed.
     */
    override fun onDestroy() {
        imageDisposables.clear()
        super.onDestroy()
    }

    override fun showProgress(show: Boolean) {
        // Only a true value changes the mode; hiding the progress happens when data fills in and
        // sets MODE_FINAL_DATA.
        if(show) binding?.setFragmentMode(MODE_IN_PROGRESS)
    }

    override fun showNothingFound(show: Boolean) {
        if(show) {
            // Switches to the empty state and also drops any rows still held by the adapter.
            binding?.setFragmentMode(MODE_NOTHING_FOUND)
            adapter?.clearData()
        }
    }

    override fun isVisibleToUser(): Boolean {
        return userVisibleHint
    }


    /**
     * Replaces the layout manager with a grid for the current grouping, in which section rows span
     * the full width and other items take one column. The rebuild is posted after stopScroll so it
     * runs outside the current layout pass, while the mode and menu update right away. For
     * example, in year grouping a section row spans 8 columns and a photo spans 1.
     */
    private fun resetLayoutManager(newCount : Int, notifyRangeChange: Boolean = true) {
        binding?.rv?.stopScroll()
        binding?.rv?.post {
            binding?.rv?.let { rv ->
                val gridLayoutManager = GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false).apply {
                    this.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int) : Int {
                            val postions = adapter!!.getSectionPositions()!!
                            if(postions.contains(position)) return this@apply.spanCount
                            return 1 }
                    }
                }
                // Removes the old margin decoration before adding a new one, so decorations do not
                // stack.
                galleryMarginDecoration?.let {
                    rv.removeItemDecoration(it)
                }
                if(newCount>0) {
                    // The decoration is only built when there is data, because it needs the
                    // adapter's section positions.
                    rv.addItemDecoration(initLayoutManager(adapter?.getSectionPositions()!!))
                }
                rv.layoutManager = gridLayoutManager
                if(notifyRangeChange) adapter?.notifyItemRangeChanged(0, newCount)
            }
        }
        binding?.setFragmentMode(MODE_FINAL_DATA)
        // Refreshes the menu so the toggle icon and grouping items match the new layout.
        activity?.invalidateOptionsMenu()
    }

    /**
     * Builds a margin decoration from the section positions, span count and margins of the current
     * grouping, and keeps it so it can later be removed.
     */
    fun initLayoutManager(sectionPos: IntArray): GallaryItemDecoration {
        galleryMarginDecoration = GallaryItemDecoration(
            sectionPos,
            this.spanCount,
            getSectionHorizontalMargin(),
            getSectionVerticalMargin(),
            getItemMargin())
        return galleryMarginDecoration!!
    }

    val spanCount: Int
        get() = when (groupBy) {
            GalleryGroupBy.MONTH -> SPAN_COUNT_MONTH_DAY
            GalleryGroupBy.DAY -> SPAN_COUNT_MONTH_DAY
            GalleryGroupBy.YEAR -> SPAN_COUNT_YEAR
        }

    private fun getItemMargin() : Int {
        var itemMargin : Int = 0
        when (groupBy) {
            // Day and month grids get a 2dp gap between items; the dense year grid gets none.
            GalleryGroupBy.MONTH -> itemMargin = binding?.rv?.context?.resources?.getDimensionPixelSize(R.dimen.size_2dp) ?: 0
            GalleryGroupBy.DAY -> itemMargin = binding?.rv?.context?.resources?.getDimensionPixelSize(R.dimen.size_2dp) ?: 0
            GalleryGroupBy.YEAR -> itemMargin = 0
        }
        return itemMargin
    }

    private fun getSectionVerticalMargin() : Int {
        var sectionMargin : Int = 0
        when (groupBy) {
            GalleryGroupBy.MONTH -> sectionMargin = binding?.rv?.context?.resources?.getDimensionPixelSize(R.dimen.size_4dp) ?: 0
            GalleryGroupBy.DAY -> sectionMargin = binding?.rv?.context?.resources?.getDimensionPixelSize(R.dimen.size_4dp) ?: 0
            // Year sections use 8dp vertical spacing, while day and month sections use 4dp.
            GalleryGroupBy.YEAR -> sectionMargin = binding?.rv?.context?.resources?.getDimensionPixelSize(R.dimen.size_8dp) ?: 0
        }
        return sectionMargin
    }

    private fun getSectionHorizontalMargin() : Int {
        return binding?.rv?.context?.resources?.getDimensionPixelSize(R.dimen.size_8dp) ?: 0
    }

    /**
     * Tapping a year thumbnail drills into month grouping; the adapter is emptied first, so the
     * next page is treated as a new group and the layout is rebuilt.
     */
    override fun onYearImageClicked(galleryItem: GalleryItem) {
        groupBy = GalleryGroupBy.MONTH
        this.adapter?.clearData()
        viewModel.loadDataTill(galleryItem)
        activity?.invalidateOptionsMenu()
    }

    override fun attachToteGalleryDataProvider(galleryDataProvider: PaginatedDataProvider, imageRepo: ImagesRepo?,
                                               phoneStorageType: PHONE_STORAGE_TYPE?, date: Long?,
                                               yearList: List<Pair<Long, Long>>?) {
        // The old listener is removed before the new one is built, so only one listener ever asks
        // for pages.
        removeScrollListener()
        this.imageRepo = imageRepo
        this.galleryDataProvider = galleryDataProvider
        this.loadingDate = date
        this.phoneStorageType = phoneStorageType
        // Copied into a mutable list because loadData removes one range per year request.
        this.yearList = yearList?.toMutableList()
        showProgress(true)
        // The adapter is cleared before loading so loadData records an offset of zero and the
        // first page is handled as a fresh list.
        this.adapter?.clearData()
        addScrollListener()
        loadDataForProvider()
    }

    private fun loadDataForProvider(){
        isQueryInProgress = true
        galleryDataProvider?.let {
            loadData(it, WINDOW_SIZE)
        }
    }

    private fun removeScrollListener() {
        rvScrollListener?.let{ binding?.rv?.removeOnScrollListener(it) }
    }

    private fun addScrollListener() {
        rvScrollListener = buildScrollListener()
        binding?.rv?.addOnScrollListener(rvScrollListener!!)
    }

    private fun buildScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                super.onScrollStateChanged(rv, newState)
                handleScrollRequired()
            }
        }
    }

    /**
     * Requests the next page once the last loaded item is on screen and no request is pending. For
     * example, with 51 items and 12 children visible starting at position 39, 12 + 39 = 51 reaches
     * the item count and a load starts. A negative first position means nothing is laid out yet,
     * so no load starts.
     */
    private fun handleScrollRequired() {
        if(binding?.rv?.layoutManager is GridLayoutManager) {
            val gridLayoutManager = (binding?.rv?.layoutManager as? GridLayoutManager)
            val visibleCount = gridLayoutManager!!.childCount
            val itemCount = gridLayoutManager.itemCount

            val firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition()

            if (shouldLoadMoreData() && visibleCount + firstVisibleItemPosition >= itemCount
                && firstVisibleItemPosition >= 0
            ) {

                loadDataForProvider()
            }
        }
    }

    private fun shouldLoadMoreData() : Boolean {
        return !isQueryInProgress
    }

    /**
     * Clears the in-progress flag so scrolling can retry, and shows the error message as a toast.
     */
    override fun onDataLoadFailed(error: Throwable) {
        isQueryInProgress = false
        Timber.e(error)
        Toast.makeText(context, error.message, Toast.LENGTH_SHORT).show()
    }

    override fun onDataLoaded(list: List<GalleryItem>) {
        isQueryInProgress = false
        // Pages that arrive before any offset has been recorded are ignored.
        loadingOffset?.let { offset ->
            if(groupBy != GalleryGroupBy.YEAR && list.isEmpty() && offset != 0) {
                return
            }

            // An empty first page shows the empty state; year grouping skips both empty checks
            // because a single year range can be empty.
            if(groupBy != GalleryGroupBy.YEAR && list.isEmpty() && offset == 0) {
                return showNothingFound(true)
            }

            // A page whose first item the adapter already holds is treated as a repeat and
            // dropped.
            if (list.isNotEmpty() && adapter?.containsItem(list.first()) != true){
                fillDataInAdapter(list)
            }
        }
    }

    /**
     * Records the current item count as the offset, then picks a provider path: the device
     * repository if present, otherwise phone storage. Year grouping fetches the next range from
     * yearList, up to MAX_ITEMS_YEAR_VIEW + 2 items, and when yearList is empty no request is
     * made. The casts assume the provider type matches the path chosen.
     */
    fun loadData(galleryDataProvider: PaginatedDataProvider, limit: Int) {
        loadingOffset = this.adapter?.itemCount ?: 0
        if (imageRepo != null) {
            if(groupBy == GalleryGroupBy.YEAR) {
                yearList?.let {
                    if(it.isNotEmpty()) {
                        val item = it.removeAt(0)
                        (galleryDataProvider as GalleryDataProviderForTote).loadData(
                            imageRepo!!, this, MAX_ITEMS_YEAR_VIEW + 2,
                            item.first, item.second
                        )
                    }
                }
            }
            else loadDataFromToteDevice(galleryDataProvider, limit, loadingOffset!!, this)
        } else {
            // Without a repository the phone storage type is required; loading with neither
            // throws.
            if (phoneStorageType == null) throw UnsupportedOperationException("Gallery Provider not supported")
            if(groupBy == GalleryGroupBy.YEAR) {
                yearList?.let {
                    if(it.isNotEmpty()) {
                        val item = it.removeAt(0)
                        (galleryDataProvider as GalleryDataProviderForLocalStorage).loadYearData(
                            phoneStorageType!!, this, MAX_ITEMS_YEAR_VIEW + 2, item.first,
                            item.second)
                    }
                }
            }
            else loadDataFromPhoneSdCardOrSavedToFolder(galleryDataProvider, limit, this)
        }
    }

    /**
     * Phone storage pages by the number of images and videos already shown rather than by a single
     * offset, so the two kinds are counted separately.
     */
    private fun loadDataFromPhoneSdCardOrSavedToFolder(galleryDataProvider: PaginatedDataProvider, limit: Int,
                                     galleryCallback: PaginatedDataProvider.Callback<GalleryItem>) {
        (galleryDataProvider as GalleryDataProviderForLocalStorage)
            .loadData(limit, adapter?.numberOfImages ?: 0, adapter?.numberOfVideos ?: 0, galleryCallback,
                phoneStorageType!!, loadingDate)
    }

    /**
     * Device pages use the adapter's item count as the offset, together with the limit and
     * loadingDate.
     */
    private fun loadDataFromToteDevice(galleryDataProvider: PaginatedDataProvider, limit: Int, offset: Int,
                                     galleryCallback: PaginatedDataProvider.Callback<GalleryItem>) {
        (galleryDataProvider as GalleryDataProviderForTote)
            .loadData(limit, offset, galleryCallback, imageRepo!!, loadingDate)
    }

    private fun fillDataInAdapter(list: List<GalleryItem>) {
        //If it's a new group
        var prevItemCnt :Int = 0
        // The adapter's grouping is read before any change so a new grouping can be detected.
        val prevGroupBy : GalleryGroupBy? = this.adapter?.groupBy
        prevItemCnt = this.adapter?.numberOfItems() ?: 0

        var newDataCount: Int?
        if(prevItemCnt == 0 || prevGroupBy != groupBy) {
            adapter?.clearData()
        }
        newDataCount = adapter?.addDataFileEntries(list, groupBy)
        if(prevItemCnt != 0 && prevGroupBy == groupBy) {
            // Notifies only the range that was appended, starting at the old item count.
            adapter?.notifyItemRangeChanged(prevItemCnt, newDataCount ?: 0)

            //Layout manager update
            //Update Layout manager to add section pos
            galleryMarginDecoration?.let {
                binding?.rv?.removeItemDecoration(it) //Remove existing margin decoration
            }

            //If new data was added
            if((newDataCount ?: 0) > 0) {
                // The section positions now include those of the new page, so the decoration is
                // rebuilt from them.
                val sectionPos = adapter?.getSectionPositions()
                sectionPos?.apply {
                    val itemDecoration = initLayoutManager(sectionPos)
                    binding?.rv?.addItemDecoration(itemDecoration) //Add new margin decoration
                }?:throw NullPointerException()
            }
        }
        //Else new Group, So set layout manger according to new group
        else{
            // A fresh list needs a new grid with the span count of the current grouping.
            resetLayoutManager(prevItemCnt + list.size)
        }
        // For a new group, scrolls to the first item in this page with a timestamp at or before
        // loadingDate. The position is an index into this page, not into the adapter.
        if(prevItemCnt == 0 || prevGroupBy != groupBy) loadingDate?.let {
            val filteredItems = list.filter { it.modifiedTimeStamp <= loadingDate!! }
            val pos = list.indexOf(filteredItems.firstOrNull())
            binding?.rv?.post {
                binding?.rv?.scrollToPosition(pos)
            }
        }
        binding?.setFragmentMode(MODE_FINAL_DATA)
        // Checks again after layout has settled, so a page too short to fill the screen still
        // pulls the next one even though no scroll event will fire.
        binding?.rv?.postDelayed({
            handleScrollRequired()
        }, 500)
    }

    override fun onOptionsClicked(fileData: FileEntry) {
        commonInteractionListener?.let{
            // Opens the action sheet for the file with its parent source.
            it.showBottomActionSheet(fileData.file, fileData.source.parent(), true, false)
        }
    }

    override fun showFileNotAvailableOffline() {
        commonInteractionListener?.let {
            it.showToastMessage(getString(R.string.connect_drive_to_viewfile))
        }
    }

    override fun onVideoFileClicked(fileData : FileEntry) {
        // In index mode the video is looked up in the saved folder on a background thread, turned
        // into a FileEntry, and then handed to the view model; a lookup failure is only logged.
        if(folderNavigator.isIndexNavigator) {
            val source = StorageSDKFileSource.storageSDKIOSource(fileData.source.getPathWithoutVolume())
            val entryObserver = fileExistsInSavedFolderRx(source)
                .map(GalleryVideoFileEntryMapper)
            imageDisposables.add(entryObserver.onBackground()
                .subscribe(
                    { entry -> viewModel.handleVideoFile(entry, context!!, fragmentManager) },
                    GalleryVideoFileErrorConsumer
                ))
        }
        else {
            viewModel.handleVideoFile(fileData, context!!, fragmentManager)
        }

    }

    override fun onImageFileClicked(itemList: List<GalleryItem>, fileData : GalleryItem) {
        postButtonClickEvent(TelemetryActivityConstants.galleryFragmentListItemClickedId)
        if(folderNavigator.isIndexNavigator){
            // In index mode the saved copy of the image is located, and a missing copy becomes an
            // error that shows the drive-connection toast. Otherwise a content URI is resolved for
            // it and the image viewer is opened.
            val imageObservable = Single.create<Pair<StorageSDKFileSource, Uri>> { emitter ->
                val file = fileExistsInSavedFolder(fileData.source)
                file?.let {
                    val source = StorageSDKFileSource.javaIOSource(file.path)
                    emitter.safeOnSuccess(Pair(source, Uri.parse(source.getPath())))
                } ?: emitter.safeOnError(NullPointerException())
            }
                .flatMap { ThumbnailUtilsTote.getUriForDocument(it.first, activity!!) }
            imageDisposables.add(imageObservable.onBackground().subscribe(
                { pair ->
                    val intent = Intent(activity, ImageViewerActivity::class.java)
                    intent.putExtra(AppConstants.INTENT_StorageSDKFileSource, pair.second)
                    intent.putExtra(Intent.EXTRA_STREAM, pair.first)
                    println("GalleryFragment.onImageFileClicked pait $pair")
                    activity?.startActivity(intent)
                }, {error ->
                    Timber.e(error)
                    commonInteractionListener?.let {
                        it.showToastMessage(getString(R.string.connect_drive_to_viewfile))
                    }
                }))
        }
        else {
            val observable = Single.fromCallable {
                // The carousel pages only through images, so the tapped item's position is counted
                // among the images alone. For example, if the list is video, image, video, image
                // and the last image is tapped, the index is 1.
                val imageData = itemList.filter { item -> item.isImage }
                val index = imageData.indexOf(fileData)
                Pair(index, imageData)
            }
            observable.onBackground()
                .subscribe({ pair ->
                    val index = pair.first
                    val imageData = pair.second
                    // The image list is stored in the view model before the carousel starts, and
                    // the carousel is opened with only the index.
                    viewModel.setSelectedImages(imageData)
                    activity?.startActivityFromFragment(
                        this@GalleryFragment,
                        ImageCarouselActivity.getIntent(context!!, index),
                        IMAGE_VIEWER_REQUEST_CODE
                    )
                }, GalleryImageFileErrorConsumer)
        }
    }



}
