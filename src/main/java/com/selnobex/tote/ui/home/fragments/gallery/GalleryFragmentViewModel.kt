/*
 * Feeds a gallery view with a data source chosen by the storage type the folder navigator has
 * selected, plus an optional date and year bounds. Attaching the view registers this model on the
 * event bus, the navigator and the database status, and detaching removes all three, so callbacks
 * arrive only between those calls. Every load first disposes the previous subscriptions and does
 * nothing unless the view reports itself visible. Phone, SD card and saved-file storage read
 * through the image repository by storage type, while the database-backed storages load only once
 * the selected volume's database is found or prepared.
 */
package com.selnobex.tote.ui.home.fragments.gallery

import android.content.Context

import androidx.fragment.app.FragmentManager

import com.selnobex.tote.dbinterface.audios.UsbAudio
import com.selnobex.tote.dbinterface.images.UsbImage
import com.selnobex.tote.dbinterface.phone.PHONE_STORAGE_TYPE
import com.selnobex.tote.dbinterface.videos.UsbVideo
import com.selnobex.tote.model.GalleryItem
import com.selnobex.tote.repository.ImageRepository
import com.selnobex.tote.repository.PreviewIndexRepository
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.totecontentprovider.UpdateToteDbService
import com.selnobex.tote.ui.base.BaseViewModel
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.utils.disposeOff
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.plusAssign
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.file.FileHandler
import com.selnobex.tote.utils.file.FileUtils

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import java.util.Observable
import java.util.Observer

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Serves metadata lookups by path from the image repository; audio lookups always answer null.
 */
class GalleryFragmentViewModel @Inject constructor(
    private val folderNavigator: FolderNavigator,
    private val eventBus: EventBus
) : BaseViewModel<GalleryView>(), Observer, MetadataRequestHandler {

    /**
     * Filled by field injection after construction; reading it earlier throws, and the load paths
     * and metadata lookups all depend on it.
     */
    @Inject
    lateinit var imageRepository: ImageRepository

    @Inject
    lateinit var previewIndexRepository: PreviewIndexRepository

    @Inject
    lateinit var databaseStatus: DatabaseStatus

    @Inject
    lateinit var prefsUtils: PrefsUtils

    @Inject
    lateinit var fileHandler: FileHandler

    /**
     * Only YEAR changes how data loads, by fetching year bounds first; MONTH is the fallback
     * whenever no grouping is given.
     */
    enum class GalleryGroupBy {
        YEAR,
        MONTH,
        DAY;

        companion object {
            fun default() = MONTH
        }
    }

    /**
     * Each attach must be matched by detachView before the next one, since EventBus rejects
     * registering the same subscriber twice.
     */
    override fun attachView(view: GalleryView) {
        super.attachView(view)
        eventBus.register(this)
        folderNavigator.addObserver(this)
        databaseStatus.addObserver(this)
    }

    override fun detachView() {
        super.detachView()
        folderNavigator.deleteObserver(this)
        databaseStatus.deleteObserver(this)
        eventBus.unregister(this)
    }

    override fun requestImageData(path: String): UsbImage? = imageRepository.getImageAtPath(path)

    override fun requestVideoData(path: String): UsbVideo? = imageRepository.getVideoAtPath(path)

    override fun requestAudioData(path: String): UsbAudio? = null

    fun setSelectedImages(items: List<GalleryItem>) {
        imageRepository.setSelectedImages(items)
    }

    /**
     * With no view attached this falls back to MONTH, but refreshFetch then returns at once
     * because visibility is not true.
     */
    fun checkAndCorrectStorage() {
        refreshFetch(mvvmView?.groupBy ?: GalleryGroupBy.default())
    }

    /**
     * Only the item's modified timestamp is passed, so grouping falls back to MONTH rather than
     * the view's current grouping.
     */
    fun loadDataTill(galleryItem: GalleryItem) {
        refreshFetch(date = galleryItem.modifiedTimeStamp)
    }

    /**
     * After the visibility guard, older loads are always cancelled before dispatch, so an unlisted
     * storage type leaves nothing running and attaches nothing.
     */
    fun refreshFetch(groupBy: GalleryGroupBy = GalleryGroupBy.default(), date: Long? = null, isForceRefresh: Boolean = false) {
        if (mvvmView?.isVisibleToUser() != true) return
        resetCompositeDisposable()
        when (folderNavigator.selectedStorageType) {
            FolderNavigator.PHONE_STORAGE -> showPhoneData(groupBy, date, PHONE_STORAGE_TYPE.STORAGE_TYPE_PHONE)
            FolderNavigator.TOTE_STORAGE -> loadDataFromToteDatabase(groupBy, date)
            FolderNavigator.SDCARD_STORAGE -> showPhoneData(groupBy, date, PHONE_STORAGE_TYPE.STORAGE_TYPE_SDCARD)
            FolderNavigator.SAVED_TO_STORAGE -> showPhoneData(groupBy, date, PHONE_STORAGE_TYPE.STORAGE_TYPE_SAVED_FILES)
            FolderNavigator.INDEX_VOLUMES -> loadDataFromToteDatabase(groupBy, date)
            else -> {
            }
        }
    }

    /**
     * A disposed CompositeDisposable disposes anything added later, so a fresh one is needed for
     * the next load's subscriptions.
     */
    private fun resetCompositeDisposable() {
        compositeDisposable?.disposeOff()
        compositeDisposable = CompositeDisposable()
    }

    /**
     * YEAR waits for the year list before attaching; other groupings attach immediately without
     * year bounds.
     */
    private fun showPhoneData(groupBy: GalleryGroupBy, date: Long?, phoneStorageType: PHONE_STORAGE_TYPE) {
        if (groupBy == GalleryGroupBy.YEAR) {
            compositeDisposable += imageRepository.getAllAvailableYearsList(phoneStorageType)
                .subscribe({ yearsList ->
                    mvvmView?.attachToteGalleryDataProvider(
                        imageRepository,
                        phoneStorageType = phoneStorageType,
                        date = date,
                        listOfUpperBoundAndLowerBoundYears = yearsList
                    )
                }, {
                    // Failures are only logged, so the view keeps whatever it showed before.
                    Timber.e(it)
                })
        } else {
            mvvmView?.attachToteGalleryDataProvider(
                imageRepository,
                phoneStorageType = phoneStorageType,
                date = date
            )
        }
    }

    /**
     * The index navigator skips all database checks. Otherwise an old or new database for the
     * volume loads at once, and anything else defers to the current status.
     */
    private fun loadDataFromToteDatabase(
        groupBy: GalleryGroupBy,
        date: Long?
    ) {
        if (folderNavigator.isIndexNavigator) {
            showFinalData(date, groupBy)
        } else {
            val volumeName = folderNavigator.selectedVolumeName
            if (databaseStatus.isOldDbFoundFor(volumeName) || databaseStatus.isNewVolumeDbFoundFor(volumeName)) {
                showFinalData(date, groupBy)
            } else {
                updateAccordingToCurrentDbStatus(date, groupBy)
            }
        }
    }

    private fun updateAccordingToCurrentDbStatus(date: Long?, groupBy: GalleryGroupBy) {
        val status = databaseStatus.getStatusFor(folderNavigator.selectedVolumeName)
        // DATABASE_PROCESSING, DATABASE_INSERTION_STARTED and DATABASE_QUEUED only show progress. DATABASE_PREPARED shows data only for a volume with a
        // database. Any other value leaves the view unchanged.
        when (status) {
            DatabaseStatus.DATABASE_PROCESSING -> mvvmView?.showProgress(true)
            DatabaseStatus.DATABASE_INSERTION_STARTED -> mvvmView?.showProgress(true)
            DatabaseStatus.DATABASE_PREPARED -> {
                // The infix or evaluates both checks, unlike ||, so the new-volume lookup runs
                // even when prefs already report a database.
                if (prefsUtils.hasDbForVolume(folderNavigator.selectedVolumeName) or databaseStatus.isNewVolumeDbFoundFor(folderNavigator.selectedVolumeName)) {
                    showFinalData(date, groupBy)
                } else {
                    // A prepared status for a volume without a database changes nothing on screen.
                    Timber.d("Db Process completed for some other volume")
                }
            }
            DatabaseStatus.DATABASE_QUEUED -> mvvmView?.showProgress(true)
        }
    }

    /**
     * An empty selected volume name does nothing, not even progress. The branches differ only in
     * where the volume repository comes from; in both, the lambda parameter imageRepository
     * shadows the field, so this.imageRepository is the injected repository and it.first is the
     * volume's own.
     */
    private fun showFinalData(date: Long?, groupBy: GalleryGroupBy = GalleryGroupBy.MONTH) {
        folderNavigator.selectedVolumeName.takeIf { it.isNotEmpty() }?.let {
            if (folderNavigator.isIndexNavigator) {
                // Single.just reads toteRepository immediately on the calling thread, not when the
                // chain is subscribed.
                compositeDisposable += Single.just(previewIndexRepository.toteRepository)
                    .map {
                        it.imageRepo
                    }
                    .map { imageRepository ->
                        if (groupBy == GalleryGroupBy.YEAR) {
                            // Year bounds are computed inside the chain, before onBackground is
                            // applied, and travel as the pair's second value; MONTH and DAY carry
                            // null.
                            Pair(imageRepository, imageRepository.getListOfUpperBoundAndLowerBoundYears())
                        } else {
                            Pair(imageRepository, null)
                        }
                    }
                    .onBackground()
                    .doOnSubscribe { mvvmView?.showProgress(true) }
                    .subscribe({
                        mvvmView?.attachToteGalleryDataProvider(
                            this.imageRepository,
                            totePreviewIndexDataSource = it.first,
                            date = date,
                            listOfUpperBoundAndLowerBoundYears = it.second
                        )
                    }, {
                        Timber.e(it)
                    })
            } else {
                // Here it is the non-empty volume name, passed with the database status to obtain
                // that volume's repository.
                compositeDisposable += imageRepository.getToteFileRepositoryFor(it, databaseStatus)
                    .map {
                        it.imageRepo
                    }
                    .map { imageRepository ->
                        if (groupBy == GalleryGroupBy.YEAR) {
                            Pair(imageRepository, imageRepository.getListOfUpperBoundAndLowerBoundYears())
                        } else {
                            Pair(imageRepository, null)
                        }
                    }
                    .onBackground()
                    .doOnSubscribe { mvvmView?.showProgress(true) }
                    .subscribe({
                        mvvmView?.attachToteGalleryDataProvider(
                            this.imageRepository,
                            totePreviewIndexDataSource = it.first,
                            date = date,
                            listOfUpperBoundAndLowerBoundYears = it.second
                        )
                    }, {
                        Timber.e(it)
                    })
            }
        }
    }

    fun handleVideoFile(fileEntry: FileUtils.FileEntry, context: Context, fragmentManager: FragmentManager?) {
        // Opens the entry's file from its recorded source with the flag set to false.
        fileHandler.openMediaFile(fileEntry.file, fileEntry.source, false, context, fragmentManager)
    }

    fun getToolbarTitle(context: Context?): String {
        return folderNavigator.getCurrentFolderName(context, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleVolumeDbPrepared(eventUpdatedVolume: UpdateToteDbService.EventUpdatedVolume) {
        // Only TOTE_STORAGE reacts, and only for the volume currently selected. INDEX_VOLUMES also
        // reads the database but ignores this event.
        if (folderNavigator.selectedStorageType == FolderNavigator.TOTE_STORAGE && folderNavigator.selectedVolumeName.equals(eventUpdatedVolume.name)) {
            // Reloads with the grouping the view shows; with no view the visibility guard in
            // refreshFetch stops it.
            refreshFetch(mvvmView?.groupBy ?: GalleryGroupBy.default())
        }
    }

    override fun update(o: Observable?, arg: Any?) {
        // Navigator and database changes that arrive while the view is hidden are dropped, not
        // queued.
        if (mvvmView?.isVisibleToUser() != true) return
        if (o is FolderNavigator) {
            if (arg !is FolderNavigator.Update) return
            when (arg.type) {
                // Only update type CHANGE_LEVEL_ROOT reloads, using the grouping the view currently shows.
                FolderNavigator.CHANGE_LEVEL_ROOT -> {
                    mvvmView?.showProgress(true)
                    refreshFetch(mvvmView?.groupBy ?: GalleryGroupBy.default())
                    // The title is set after the reload has been started, and only for root-level
                    // changes.
                    mvvmView?.setToolbarTitle()
                }
                else -> {
                }
            }
        } else if (o is DatabaseStatus) {
            // The status for the selected volume is read again in each condition below rather than
            // cached.
            val selectedVolumeName = folderNavigator.selectedVolumeName
            // Insertion started refreshes only without an old database, and prepared only with a new one.
            // Other changes are ignored.
            if (databaseStatus.getStatusFor(selectedVolumeName) == DatabaseStatus.DATABASE_INSERTION_STARTED && !databaseStatus.isOldDbFoundFor(selectedVolumeName)) {
                refreshFetch(mvvmView?.groupBy ?: GalleryGroupBy.default())
            } else if (databaseStatus.getStatusFor(selectedVolumeName) == DatabaseStatus.DATABASE_PREPARED && databaseStatus.isNewVolumeDbFoundFor(selectedVolumeName)) {
                refreshFetch(mvvmView?.groupBy ?: GalleryGroupBy.default())
            }
        }
    }

    /**
     * Date patterns for group headers: a full month name with a four-digit year, and the day
     * format prefixes an unpadded day number.
     */
    companion object {
        const val GROUP_BY_MONTH_FORMAT = "MMMM yyyy"
        const val GROUP_BY_DAY_FORMAT = "d MMMM yyyy"
    }
}
