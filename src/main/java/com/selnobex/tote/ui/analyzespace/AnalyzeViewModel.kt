/*
 * Collects storage statistics for an analyze screen: total, free and used space, plus per-category
 * file sizes and counts summed over every connected volume. attachView registers the view model
 * with EventBus and DatabaseStatus, and detachView unregisters it. Once DatabaseStatus reports
 * that the database is ready for all volumes, update restarts the work through processDevice.
 * processDevice fetches the volumes and starts two parallel pipelines: getFreeSpace, and
 * getAllVolumeFiles, which opens a Room database per volume and queries it. Every subscription
 * goes into the compositeDisposable inherited from BaseViewModel, so device disconnect or error
 * events can cancel it all before the screen is stopped.
 */
package com.selnobex.tote.ui.analyzespace

import android.content.Context

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKVolume
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.database.RoomConfig
import com.selnobex.tote.dbinterface.DbRepositories
import com.selnobex.tote.dbinterface.UsbType
import com.selnobex.tote.injection.qualifiers.ApplicationContext
import com.selnobex.tote.repository.StorageSDKVolumeRepository
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.totecontentprovider.ToteFilesRepository
import com.selnobex.tote.ui.base.BaseViewModel
import com.selnobex.tote.utils.DeviceAnalyzer
import com.selnobex.tote.utils.disposeOff
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.plusAssign
import com.selnobex.tote.utils.PrefsUtils

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.functions.Function5
import io.reactivex.schedulers.Schedulers

import java.util.Observable
import java.util.Observer
import java.util.Stack

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Implements java.util.Observer so that DatabaseStatus, a java.util.Observable, can push readiness
 * changes to update.
 */
class AnalyzeViewModel @Inject constructor(
    private val eventBus: EventBus,
    @ApplicationContext
    private val context: Context,
    private val databaseStatus: DatabaseStatus,
    private val storageSDKVolumeRepository: StorageSDKVolumeRepository
) : BaseViewModel<AnalyzeMvvmView>(), Observer {

    /**
     * Field-injected rather than passed to the constructor. It is read only in getRepositoryFor,
     * for the serial number used to open each volume database.
     */
    @Inject
    lateinit var prefsUtils: PrefsUtils

    override fun attachView(view: AnalyzeMvvmView) {
        super.attachView(view)
        // This must stay paired with the unregister call in detachView, because greenrobot
        // EventBus throws if the same subscriber is registered twice.
        eventBus.register(this)
        databaseStatus.addObserver(this)
    }

    override fun detachView() {
        super.detachView()
        eventBus.unregister(this)
        databaseStatus.deleteObserver(this)
    }

    /**
     * Called on every DatabaseStatus notification. Work is reloaded only once the database is
     * prepared for all volumes. A fresh CompositeDisposable replaces the old one because a
     * disposed composite also disposes anything added to it later.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (o is DatabaseStatus) {
            if (o.isNewDbPreparedForAllVolumes()) {
                compositeDisposable?.disposeOff()
                compositeDisposable = CompositeDisposable()
                processDevice()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceConnectinoError(deviceEvent: BaseApplication.DeviceRelatedEvents.DisconnectedDeviceList) {
        // The three handlers share one name and differ only in parameter type, and EventBus picks
        // the handler by event class. Each cancels in-flight queries before stopping the activity.
        compositeDisposable?.dispose()
        mvvmView?.stopActivity()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceConnectinoError(deviceEvent: BaseApplication.DeviceRelatedEvents.ConnectedDeviceError) {
        compositeDisposable?.dispose()
        mvvmView?.stopActivity()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceConnectinoError(deviceEvent: BaseApplication.DeviceRelatedEvents.OnConnectionChanged) {
        // Reconnection events are ignored here; only a lost connection stops the screen.
        if (!deviceEvent.isConnected) {
            compositeDisposable?.dispose()
            mvvmView?.stopActivity()
        }
    }

    fun processDevice() {
        compositeDisposable.plusAssign(storageSDKVolumeRepository
            .fetchVolumes()
            .onBackground()
            .subscribe({ volumes ->
                if (volumes.isNotEmpty()) {
                    // Both pipelines run at the same time. The processing indicator is cleared
                    // later, by getAllVolumeFiles.
                    mvvmView?.showProcessing(true)
                    getFreeSpace(volumes)
                    getAllVolumeFiles(volumes)
                } else {
                    Timber.e("No Volumes found")
                    mvvmView?.showProcessing(false)
                }
            }, { t ->
                Timber.e(t)
            }))
    }

    /**
     * The three local counters are captured by the lambdas and updated on the main thread, one
     * volume per emission. They are reported only on completion, so an error means volumeStats is
     * never called. For example, volumes of 64 and 32 total, 10 and 2 free, give 96 total and 12
     * free.
     */
    fun getFreeSpace(allVolumes: List<StorageSDKVolume>) {
        var totalSize = 0L
        var freeSize = 0L
        var sizeUsed = 0L
        addDisposable(DeviceAnalyzer.getStorageSpacesTotal(allVolumes)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ volume ->
                totalSize += volume.sizeTotal
                freeSize += volume.sizeFree
                sizeUsed += volume.sizeUsed
            }, { t ->
                Timber.e(t)
            }, {
                mvvmView?.volumeStats(
                    totalSize,
                    freeSize,
                    sizeUsed
                )
            }))
    }

    fun getAllVolumeFiles(volumes: List<StorageSDKVolume>) {
        // Popping from the Stack reverses the volume order, which does not matter because
        // getSingleCount only adds the results together.
        val volumesInternal = Stack<StorageSDKVolume>().apply { addAll(volumes) }
        // If any single volume fails, the whole zip fails and the error is logged. The processing
        // indicator then stays only while a database is still being prepared, since update()
        // reloads the counts once it is. In that case handleCount is not called.
        compositeDisposable.plusAssign(getVolumeDataInternal(volumesInternal)
            .map { getSingleCount(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ counts ->
                mvvmView?.showProcessing(!databaseStatus.isNewDbPreparedForAllVolumes() || databaseStatus.isProcessingAnyVolume())
                mvvmView?.handleCount(counts)
            }, { t ->
                Timber.e(t)
                mvvmView?.showProcessing(!databaseStatus.isNewDbPreparedForAllVolumes() || databaseStatus.isProcessingAnyVolume())
            }))
    }

    /**
     * Folds the per-volume counts into a fresh zeroed instance, so the inputs are not changed. For
     * example, image counts (100 bytes, 2 files) and (50, 1) sum to (150, 3).
     */
    private fun getSingleCount(volumeCounts: List<VolumeDataCounts>): VolumeDataCounts {
        return VolumeDataCounts.empty().apply {
            volumeCounts.forEach {
                imageSize.add(it.imageSize)
                audioSize.add(it.audioSize)
                documentSize.add(it.documentSize)
                videoSize.add(it.videoSize)
                otherSize.add(it.otherSize)
                hiddenFiles.add(it.hiddenFiles)
            }
        }
    }

    private fun getVolumeDataInternal(volumesInternal: Stack<StorageSDKVolume>): Single<List<VolumeDataCounts>> {
        val dataObservableList = mutableListOf<Single<VolumeDataCounts>>()
        // processDevice only calls this with at least one volume, so the zip below always has a
        // source. Each per-volume Single subscribes on the io scheduler, so the volumes are
        // queried concurrently.
        while (!volumesInternal.empty()) {
            volumesInternal.pop()?.let {
                dataObservableList += getRepositoryFor(it.name)
                    .flatMap { getDataCountsFromRepository(it) }
                    .subscribeOn(Schedulers.io())
            }
        }
        return Single.zip(
            dataObservableList,
            Function {
                mutableListOf<VolumeDataCounts>().apply {
                    it.forEach {
                        add(it as VolumeDataCounts)
                    }
                }
            })
    }

    /**
     * Starting from Single.just(Unit) delays opening the database until subscription, so the Room
     * setup runs on the io thread rather than the caller's. The volume is addressed by its name
     * with a double-slash prefix.
     */
    private fun getRepositoryFor(volumeName: String): Single<ToteFilesRepository> {
        val repository = ToteFilesRepository(databaseStatus)
        return Single.just(Unit)
            .flatMap {
                RoomConfig.localRoomConfigForVolume(
                    StorageSDKFileSource.storageSDKIOSource("//$volumeName"), prefsUtils.serialNumber, context)
            }
            .map {
                repository.setAppDatabase(it)
                repository
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * For each category, the first value is the non-hidden total. The hidden parts of all five
     * categories are summed into one hiddenFiles value, so a hidden file is counted only there and
     * not in its category.
     */
    private fun getDataCountsFromRepository(toteFilesRepository: ToteFilesRepository): Single<VolumeDataCounts> {
        return Single.zip(
            observeCount(toteFilesRepository.imageRepo),
            observeCount(toteFilesRepository.audioRepo),
            observeCount(toteFilesRepository.documentsRepo),
            observeCount(toteFilesRepository.videosRepo),
            observeCount(toteFilesRepository.othersRepo),
            Function5 { imageCounts, audioCounts, documentCounts, videoCounts, otherCounts ->
                val hiddenFiles = SizeReprentation()
                hiddenFiles.add(imageCounts.second)
                hiddenFiles.add(audioCounts.second)
                hiddenFiles.add(documentCounts.second)
                hiddenFiles.add(videoCounts.second)
                hiddenFiles.add(otherCounts.second)
                VolumeDataCounts(imageCounts.first, audioCounts.first, documentCounts.first, videoCounts.first, otherCounts.first, hiddenFiles)
            }
        )
    }

    /**
     * Both repository queries run one after the other on whatever thread subscribes, which is io
     * in this class. The pair holds non-hidden first and hidden second.
     */
    private fun <T: UsbType> observeCount(dbRepo: DbRepositories<T>) =
        Single.just(Unit)
            .map { dbRepo.getSumAndCountForNonHiddenItems() }
            .map {
                val hidden = dbRepo.getSumAndCountForHiddenItems()
                Pair(it, hidden)
            }
            .map {
                val nonHidden = it.first
                val hidden = it.second
                Pair(
                    SizeReprentation(nonHidden.sum, nonHidden.count),
                    SizeReprentation(hidden.sum, hidden.count))
            }


    /**
     * The mutable fields let getSingleCount add into an instance in place.
     */
    data class VolumeDataCounts(
        var imageSize: SizeReprentation,
        var audioSize: SizeReprentation,
        var documentSize: SizeReprentation,
        var videoSize: SizeReprentation,
        var otherSize: SizeReprentation,
        var hiddenFiles: SizeReprentation
    ) {

        /**
         * This is not set anywhere in this class and is left out of both totals below.
         */
        var trashFiles: SizeReprentation? = null

        /**
         * Sums the five categories plus hiddenFiles. Because the category fields exclude hidden
         * items, no file is counted twice.
         */
        fun getTotalCount(): Int {
            return imageSize.totalCount + audioSize.totalCount + documentSize.totalCount + videoSize.totalCount + otherSize.totalCount + hiddenFiles.totalCount
        }

        fun getTotalSize(): Long {
            return imageSize.totalSize + audioSize.totalSize + documentSize.totalSize + videoSize.totalSize + otherSize.totalSize + hiddenFiles.totalSize
        }

        companion object {
            fun empty(): VolumeDataCounts {
                return VolumeDataCounts(
                    SizeReprentation(0, 0),
                    SizeReprentation(0, 0),
                    SizeReprentation(0, 0),
                    SizeReprentation(0, 0),
                    SizeReprentation(0, 0),
                    SizeReprentation(0, 0)
                )
            }
        }
    }

    /**
     * Mutable, because add changes the receiver in place instead of returning a new value.
     */
    data class SizeReprentation(
        var totalSize: Long = 0L,
        var totalCount: Int = 0
    ) {

        override fun toString(): String {
            val sb = StringBuilder()
            sb.append("TotalSize: ").append(totalSize)
            sb.append(" |  ")
            sb.append("TotalCount: ").append(totalCount)
            return sb.toString()
        }

        fun add(size: SizeReprentation) {
            totalSize += size.totalSize
            totalCount += size.totalCount
        }

        companion object {
            fun empty(): SizeReprentation {
                return SizeReprentation(0, 0)
            }
        }
    }


    /**
     * The result depends only on whether the database is prepared for all volumes.
     */
    fun shouldShowTrash(usedSpace: Long): Boolean {
        return databaseStatus.isNewDbPreparedForAllVolumes()
    }
}
