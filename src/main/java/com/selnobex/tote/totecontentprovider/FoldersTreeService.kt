/*
 * Runs as an Android service that builds per-volume file databases for attached USB volumes and
 * reports progress through a notification and EventBus events. A start request either announces
 * that data already exists or, when the volumes are not yet known to have databases, lists the USB
 * volumes and handles them in two sequential phases. In the first phase, each volume's earlier
 * database files are copied into internal storage, with a fallback folder tried on failure, and
 * each outcome is pushed onto a stack. In the second phase, the stack is popped and each volume's
 * folder tree is walked, its entries compared and inserted, and its database copied back to the
 * drive. Each phase requests the next volume only after the current one finishes, through a
 * PublishSubject fed by a local closure, and all subscriptions share one CompositeDisposable. A
 * stop broadcast, a disconnect or eject event, task removal or destruction disposes that work,
 * resets the status and stops the service.
 */
package com.selnobex.tote.totecontentprovider

import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.os.Binder
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKVolume
import com.selnobex.tote.AppConstants.NOTIFICATION_ID_DATABASE
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.ExternalDriveManager
import com.selnobex.tote.R
import com.selnobex.tote.database.RoomConfig
import com.selnobex.tote.database.StorageSDKFileWalker
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.model.StorageSDKFileMinimal
import com.selnobex.tote.services.MetadataService
import com.selnobex.tote.services.NotificationProvider
import com.selnobex.tote.services.VolumeQueueManager
import com.selnobex.tote.ui.home.HomeActivity
import com.selnobex.tote.utils.DeviceAnalyzer
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.disposeOff
import com.selnobex.tote.utils.getLocalizedResources
import com.selnobex.tote.utils.onComputationBackground
import com.selnobex.tote.utils.plusAssign

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.Stack

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Bound clients reach the instance through ServiceBinder, while started clients trigger a scan
 * through onStartCommand.
 */
class FoldersTreeService : Service() {

    /**
     * This flag is true from the moment a volume listing starts until the listing fails or is
     * empty, all volumes finish, or cleanupService runs. It stops fetchVolumes from starting an
     * overlapping run and decides what requestForDatabaseRecords answers.
     */
    private var isFetchingData: Boolean = false
    @Inject
    lateinit var externalDriveManager: ExternalDriveManager
    @Inject
    lateinit var eventBus: EventBus
    @Inject
    lateinit var notificationProvider: NotificationProvider
    @Inject
    lateinit var prefsUtils: PrefsUtils
    @Inject
    lateinit var databaseStatus: DatabaseStatus
    /**
     * Holds the builder from the most recent notify call, and handleFolderPayLoad updates the
     * message through it only when it is non-null.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null
    /**
     * This is set only after the volume listing returns a non-empty list. Until then
     * dbHasBeenPrepared reports false, so a start before any listing always goes on to
     * fetchVolumes.
     */
    private var listVolumes: List<StorageSDKVolume>? = null


    /**
     * Any local broadcast carrying ACTION_STOP_FOLDER_TREE_SERVICE stops the scan and the service.
     * The receiver is registered in onCreate and unregistered in onDestroy.
     */
    private val serviceStopRequestReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            cleanupService()
        }
    }

    /**
     * Looked up on first use and then reused for every notification show, update and removal.
     */
    private val notificationManager: NotificationManager by lazy {
        return@lazy (getSystemService(Context.NOTIFICATION_SERVICE)) as NotificationManager
    }

    /**
     * Each bind returns a new ServiceBinder that exposes this same service instance.
     */
    override fun onBind(intent: Intent): IBinder {
        return ServiceBinder()
    }

    companion object {

        /**
         * This is the default for the rescan flag in updateDatabaseFor, although phase two always
         * passes the flag explicitly.
         */
        private val FIRST_TIME_SCAN: Boolean = false
        private val RESCAN_SCAN: Boolean = true
        const val ACTION_STOP_FOLDER_TREE_SERVICE = "STOP_FOLDER_TREE_SERVICE"
        /**
         * Set true in onCreate and false in onDestroy, so other code can tell whether an instance
         * currently exists.
         */
        var isStarted = false
        /**
         * Records the most recent intent built by prepareIntentForFolderTreeService, and it can
         * only be written from inside this class.
         */
        var startingIntent: Intent? = null
            private set
        /**
         * These codes are accepted by notify to choose the notification text; any other value
         * leaves the previous builder in place.
         */
        private const val FETCHING_VOLUMES: Int = 1
        private const val FETCHING_TREE = 2
        private const val SCAN_INSERT = 4
        private const val SCAN_COMPARE = 5
        private const val WRITE_DB = 6
        private const val CHECKING_FOR_PREVIOUS_DB = 7
        /**
         * Builds an explicit intent for this service and stores it in startingIntent before
         * returning it.
         */
        fun prepareIntentForFolderTreeService(context: Context): Intent {
            val folderTreeServiceIntent = Intent(context, FoldersTreeService::class.java)
            startingIntent = folderTreeServiceIntent
            return folderTreeServiceIntent
        }
    }

    /**
     * A marker event posted on every notify call, and also whenever a start request arrives while
     * a scan runs without a prepared database.
     */
    class EventScanningDB

    override fun onCreate() {
        super.onCreate()
        // Injection has to happen before eventBus is used on the next line, because the lateinit
        // fields stay unset until then.
        DaggerComponentManager.getAppComponent()!!.inject(this)
        eventBus.register(this)
        isStarted = true
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(serviceStopRequestReceiver, IntentFilter().apply {
                    addAction(ACTION_STOP_FOLDER_TREE_SERVICE)
                })
    }

    /**
     * Every start command, including repeats while a scan is running, goes through
     * requestForDatabaseRecords, and the platform default is returned.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        requestForDatabaseRecords()
        return super.onStartCommand(intent, flags, startId)
    }

    private fun showScanningDb() {
        eventBus.post(EventScanningDB())
    }

    /**
     * There are four cases: fetching with a prepared database or idle with one posts
     * EventUpdatedData, fetching without one posts EventScanningDB, and idle without one starts
     * fetchVolumes.
     */
    private fun requestForDatabaseRecords() {
        if (isFetchingData) {
            if (dbHasBeenPrepared()) {
                eventBus.post(HomeActivity.EventUpdatedData())
            } else {
                showScanningDb()
            }
        } else {
            if (!dbHasBeenPrepared()) {
                fetchVolumes()
            } else {
                eventBus.post(HomeActivity.EventUpdatedData())
            }
        }
    }

    /**
     * Returns false while listVolumes is null; otherwise the answer comes from
     * prefsUtils.hasDbForVolumes for the known list.
     */
    private fun dbHasBeenPrepared(): Boolean {
        listVolumes?.apply {
            return prefsUtils.hasDbForVolumes(this)
        }
        return false
    }

    private var compositeDisposable: CompositeDisposable? = null
    private var volumeQueue: VolumeQueueManager? = null
    /**
     * Does nothing while a run is active or when prefsUtils reports the device as unregistered.
     */
    private fun fetchVolumes() {
        if (!isFetchingData) {
            if (prefsUtils.checkIfRegistered()) {
                isFetchingData = true
                // Subscriptions left from an earlier run are released before a new container
                // replaces the old one.
                compositeDisposable?.apply { this.disposeOff() }
                compositeDisposable = CompositeDisposable()
                // The volume notification is shown as soon as the listing is subscribed, before
                // any result arrives.
                compositeDisposable += DeviceAnalyzer.getUsbVolumes().onComputationBackground()
                        .doOnSubscribe { notify(FETCHING_VOLUMES) }
                        .subscribe { listVolumes: List<StorageSDKVolume>?, throwable: Throwable? ->
                            listVolumes?.apply {
                                // Only a non-empty list is registered with databaseStatus and
                                // passed on. For example, volumes A and B add both names and then
                                // start phase one.
                                if (!isEmpty()) {
                                    databaseStatus.addVolumes(map { it.name })
                                    handleVolumesResponse(listVolumes)
                                }
                            }
                            // An error or an empty or null list ends the run: the flag is cleared
                            // so a later start can retry, the notification is removed and the
                            // service stops.
                            if (throwable != null || listVolumes.isNullOrEmpty()) {
                                isFetchingData = false
                                notificationProvider.removeNotification(NOTIFICATION_ID_DATABASE, notificationManager)
                                stopSelf()
                            }
                        }
            }
        }
    }

    /**
     * Phase one keeps the list, then checks each volume in list order for an earlier database, one
     * at a time.
     */
    private fun handleVolumesResponse(listVolumes: List<StorageSDKVolume>?) {
        this.listVolumes = listVolumes
        listVolumes?.apply {
            if (volumeQueue == null) {
                // Filled in the order that volumes finish phase one; phase two pops it, so the
                // last volume checked is processed first.
                val volumeStatusMap = Stack<Pair<String, Boolean>>()
                var currentProcessingVolume: String? = null
                val volumeQueueSubject = PublishSubject.create<String>()
                var currentIndex = 0
                // Emits the next volume name, or completes the subject once currentIndex reaches
                // size. With three volumes it emits indices 0, 1 and 2, then completes on the
                // fourth call.
                val provideNextVolume = {
                    if (currentIndex == size) {
                        volumeQueueSubject.onComplete()
                    } else {
                        currentProcessingVolume = get(currentIndex++).name
                        volumeQueueSubject.onNext(currentProcessingVolume!!)
                    }
                }
                compositeDisposable += volumeQueueSubject.subscribe({
                    val currentVolumeName = it
                    notify(CHECKING_FOR_PREVIOUS_DB)
                    // Each volume is addressed through a source path made of two slashes followed
                    // by its name.
                    val sdkFileSourceForVolume = StorageSDKFileSource.storageSDKIOSource("//$it")
                    // Both copy sources are lazy: the primary one is built when subscribed below,
                    // and the fallback one is built only if onErrorResumeNext needs it after the
                    // primary copy fails.
                    val copyingFromOriginalSource by lazy { RoomConfig.copyToteDbFilesToInternalStorage(sdkFileSourceForVolume, prefsUtils.serialNumber, this@FoldersTreeService, RoomConfig.getToteExternalWorkingDir(sdkFileSourceForVolume)) }

                    //If copying from the original location fails, we move onto the SAFE MODE database
                    val copyingFromSafeSource by lazy { RoomConfig.copyToteDbFilesToInternalStorage(sdkFileSourceForVolume, prefsUtils.serialNumber, this@FoldersTreeService, RoomConfig.getToteExternalWorkingDirCopySafe(sdkFileSourceForVolume)) }


                    // The copy runs on the io scheduler. Success marks the volume true and records
                    // the old database, failure in both locations marks it false, and either way
                    // the next volume is requested, so one failing volume does not halt the queue.
                    compositeDisposable += copyingFromOriginalSource
                            .onErrorResumeNext {
                                Timber.e(it);
                                return@onErrorResumeNext copyingFromSafeSource
                            }.subscribeOn(Schedulers.io())
                            .subscribe({
                                //If Db is found, we store it's value as true else we ensure that its value is false
                                volumeStatusMap.add(Pair(currentVolumeName, true))
                                databaseStatus.oldDbFoundFor(currentVolumeName)
                                provideNextVolume()
                            }, {
                                Timber.e(it)
                                //Even in case of failure we provide the next volume for processing
                                volumeStatusMap.add(Pair(currentVolumeName, false))
                                provideNextVolume()
                            })
                }, {
                    // If the subject itself errors, the volume in progress is recorded as having
                    // no earlier database and the next volume is requested.
                    Timber.e(it)
                    currentProcessingVolume?.apply {
                        volumeStatusMap.add(Pair(this, false))
                    }
                    provideNextVolume()
                }, {
                    // Completion comes only after every volume has a stack entry, so phase two
                    // starts with the full set of results.
                    Timber.e("Processed first phase: ${volumeStatusMap.toList()}")
                    startProcessingDatabasesForVolumes(volumeStatusMap)
                })
                // The first volume is requested only after subscribing, because a PublishSubject
                // does not replay values emitted before a subscriber attaches.
                provideNextVolume()

            }
        }
    }

    /**
     * Drains the stack one volume at a time, and the next pop happens only when
     * updateStatusAndPushNextVolume or the error handler calls provideNextVolume. For example, if
     * volumes A, B and C finish phase one in that order, they are processed as C, B, A.
     */
    private fun startProcessingDatabasesForVolumes(volumeStatusMap: Stack<Pair<String, Boolean>>) {
        val volumeQueueSubject = PublishSubject.create<Pair<String, Boolean>>()
        val provideNextVolume = {
            if (volumeStatusMap.isEmpty()) {
                volumeQueueSubject.onComplete()
            } else {
                volumeQueueSubject.onNext(volumeStatusMap.pop())
            }
        }

        /**
         * Here when we pop from the stack, we first consider that LIFO i.e. LAST IN FIRST OUT
         */
        compositeDisposable += volumeQueueSubject.subscribe({ volumeNameAndIsNewDb ->
            val volumeName = volumeNameAndIsNewDb.first
            // The Boolean is true when phase one copied an earlier database for this volume, and
            // it is passed on as the rescan flag to the compare step.
            val isNewDb = volumeNameAndIsNewDb.second
            val sdkFileSourceForVolume = StorageSDKFileSource.storageSDKIOSource("//$volumeName")
            // The status moves to processing here and then to prepared in
            // updateStatusAndPushNextVolume.
            databaseStatus.updateStatus(volumeName, DatabaseStatus.DATABASE_PROCESSING)
            processRootFoldersForVolume(provideNextVolume, sdkFileSourceForVolume, isNewDb)
        }, {
            Timber.e(it)
            provideNextVolume()
        }, {
            // This runs once the stack is empty and ends the whole scan.
            onAllVolumesProcessed()
        })
        /**
         * Initially pop one to process
         */
        provideNextVolume()
    }

    /**
     * Clears the fetching flag so a later start can report or rescan, signals that data changed
     * and metadata work may resume, and removes the progress notification; the service itself
     * keeps running.
     */
    private fun onAllVolumesProcessed() {
        Timber.e("All the volumes are processed")
        eventBus.post(HomeActivity.EventUpdatedData())
        eventBus.post(MetadataService.EventResumeMetaOperations())
        isFetchingData = false
        notificationProvider.removeNotification(NOTIFICATION_ID_DATABASE, notificationManager)
        volumeQueue = null
    }

    /**
     * Prepares a tree manager for the volume's database, then starts the walk over its folders.
     */
    private fun processRootFoldersForVolume(provideNextVolume: () -> Unit, sdkFileSourceForVolume: StorageSDKFileSource, isRescanScan: Boolean) {
        val toteStorageTreeManager = getToteStorageTreeManager(sdkFileSourceForVolume)
        updateDatabaseFor(provideNextVolume, sdkFileSourceForVolume, isRescanScan, toteStorageTreeManager)
    }

    /**
     * Called when a volume's walk completes: it marks the volume prepared in the status and in
     * preferences, shows the write notification, then copies the database files back to the drive.
     */
    private fun updateStatusAndPushNextVolume(sdkFileSourceForVolume: StorageSDKFileSource, provideNextVolume: () -> Unit) {
        databaseStatus.newDbForVolume(sdkFileSourceForVolume.name)
        databaseStatus.updateStatus(sdkFileSourceForVolume.name, DatabaseStatus.DATABASE_PREPARED)
        prefsUtils.putDbFetchedForVolume(sdkFileSourceForVolume.name)
        notify(WRITE_DB)
        // onErrorReturn turns a failed copy into false, so the map below runs for a true or false
        // result alike and the prepared event is sent in both cases. provideNextVolume is then
        // called, so the queue always moves on.
        compositeDisposable += RoomConfig.copyDbFilesToDrive(sdkFileSourceForVolume, prefsUtils.serialNumber, this).onComputationBackground().onErrorReturn { Timber.e(it); false }.map {
            Timber.d("Notification remove requested")
            notificationProvider.removeNotification(NOTIFICATION_ID_DATABASE, notificationManager)
            sendEventDbPrepared(sdkFileSourceForVolume.name)
        }.subscribe { next, error ->
            /**
             * Regardless of success in copy we process the rest of the volumes in queue
             */
            provideNextVolume()
        }
    }

    /**
     * The manager is prepared for this volume before it is returned, ahead of any compare or
     * insert call.
     */
    private fun getToteStorageTreeManager(sdkFileSourceForVolume: StorageSDKFileSource): ToteStorageTreeManager {
        val toteStorageTreeManager = ToteStorageTreeManager(prefsUtils, databaseStatus)
        toteStorageTreeManager.prepareRoomConfigForVolume(sdkFileSourceForVolume, this)
        return toteStorageTreeManager
    }

    /**
     * The listener routes folder requests to the notification text, each folder's entries to the
     * compare-and-insert step, and completion of the walk to the next volume.
     */
    private fun updateDatabaseFor(provideNextVolume: () -> Unit, sdkFileSourceForVolume: StorageSDKFileSource, rescanScan: Boolean = FIRST_TIME_SCAN, toteStorageTreeManager: ToteStorageTreeManager) {
        val storageFileParser = StorageSDKFileWalker()
        storageFileParser.setOnItemTraversed(object : OnItemTraversedListener {
            override fun requestedForFolder(currentFolder: StorageSDKFileSource) {
                handleFolderPayLoad(currentFolder)
            }

            override fun onDatasetTraversalComplete() {
                updateStatusAndPushNextVolume(sdkFileSourceForVolume, provideNextVolume)
            }

            override fun onDatasetReceivedForFolder(currentFolder: StorageSDKFileSource, arrayMap: java.util.HashMap<String, StorageSDKFileMinimal>) {
                handleDatasetReceivedForFolder(arrayMap, toteStorageTreeManager, storageFileParser, rescanScan, currentFolder)
            }
        }, compositeDisposable!!)
        // The walk starts only after the listener and the shared disposable are attached, and the
        // non-null assertion above relies on fetchVolumes having created that container.
        storageFileParser.startDFSForStorageSDKFileSource(sdkFileSourceForVolume)
    }

    /**
     * Compares a folder's entries with the old ones as the rescan flag requires, then inserts
     * them, while the map passes the entries through unchanged.
     */
    private fun handleDatasetReceivedForFolder(arrayMap: java.util.HashMap<String, StorageSDKFileMinimal>, toteStorageTreeManager: ToteStorageTreeManager, storageFileParser: StorageSDKFileWalker, rescanScan: Boolean, currentFolder: StorageSDKFileSource) {
        compositeDisposable += toteStorageTreeManager.compareNewEntriesWithOldEntriesIfRequired(arrayMap, rescanScan, currentFolder).flatMap { entries ->
            toteStorageTreeManager.insertFilesIfRequired(entries).map { entries }
        }.onComputationBackground().subscribe({ entries, error ->
            if (error != null) {
                Timber.e(error, "Failed to compare or insert entries for ${currentFolder.path}")
            }
            // Called on success and on error alike, so a folder whose compare or insert failed is
            // only logged and the walker still goes on with its queued folders.
            storageFileParser.processQueuedFolders()
        })
    }


    /**
     * Sets the notification text to the localized fetching-tree string followed by the current
     * folder path.
     */
    private fun handleFolderPayLoad(currentFolder: StorageSDKFileSource) {
        var localizedResources: Resources = this.getLocalizedResources(prefsUtils.selectedLocale)
        // On Android N and later the language is read from the first configured locale, and on
        // older versions from the single locale field.
        val language = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            localizedResources.configuration.locales[0].language
        } else {
            localizedResources.configuration.locale.language
        }
        if (language != prefsUtils.selectedLocale.language) {
            localizedResources = this.getLocalizedResources(prefsUtils.selectedLocale)
        }
        // Nothing is updated until notify has created a builder.
        if (notificationBuilder != null) {
            notificationProvider.updateNotificationMessage(localizedResources.getString(R.string.task_fetching_tree) + " for ${currentFolder.path}", NOTIFICATION_ID_DATABASE, notificationBuilder!!, notificationManager)
        }
    }

    /**
     * Records the volume in preferences, announces it through EventUpdatedVolume and starts
     * metadata work for it.
     */
    private fun sendEventDbPrepared(name: String) {
        prefsUtils.putDbFetchedForVolume(name)
        eventBus.post(UpdateToteDbService.EventUpdatedVolume(name))
        MetadataService.startService(name, this)
    }

    /**
     * Delivered on the main thread. Only disconnect-list and eject events end the scan, and other
     * device events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecevingDeviceRelatedEvent(deviceRelatedEvents: BaseApplication.DeviceRelatedEvents) {
        if (deviceRelatedEvents is BaseApplication.DeviceRelatedEvents.DisconnectedDeviceList ||
                deviceRelatedEvents is BaseApplication.DeviceRelatedEvents.onDeviceEjected) {
            cleanupService()
        }
    }

    /**
     * Clears the fetching flag and the status, disposes all phase subscriptions, removes the
     * notification and stops the service. It also runs from onDestroy and onTaskRemoved.
     */
    private fun cleanupService() {
        isFetchingData = false
        volumeQueue = null
        databaseStatus.reset()
        compositeDisposable?.apply { this.disposeOff() }
        notificationProvider.removeNotification(NOTIFICATION_ID_DATABASE, notificationManager)
        stopSelf()
    }

    /**
     * Cleanup runs here too, so the work is disposed even when the service is destroyed without a
     * stop request; EventBus and the local receiver are then unregistered.
     */
    override fun onDestroy() {
        super.onDestroy()
        cleanupService()
        eventBus.unregister(this)
        isStarted = false
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(serviceStopRequestReceiver)
    }


    /**
     * Removing the app's task also ends the scan and stops the service.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        cleanupService()
    }

    /**
     * Every call first posts EventScanningDB, then replaces the builder with one whose text
     * matches the stage. It shows that builder under the same database notification ID used by
     * every stage.
     */
    private fun notify(scanningCondition: Int) {
        showScanningDb()
        when (scanningCondition) {
            FETCHING_VOLUMES -> {
                notificationBuilder = notificationProvider.getNotificationBuilder(getString(R.string.app_name), getString(R.string.task_fetching_volumes), NOTIFICATION_ID_DATABASE.toString(), notificationManager = notificationManager)
            }
            FETCHING_TREE -> {
                notificationBuilder = notificationProvider.getNotificationBuilder(getString(R.string.app_name), getString(R.string.task_fetching_tree), NOTIFICATION_ID_DATABASE.toString(), notificationManager = notificationManager)
            }
            SCAN_INSERT -> {
                notificationBuilder = notificationProvider.getNotificationBuilder(getString(R.string.app_name), getString(R.string.task_inserting_records), NOTIFICATION_ID_DATABASE.toString(), notificationManager = notificationManager)
            }
            SCAN_COMPARE -> {
                notificationBuilder = notificationProvider.getNotificationBuilder(getString(R.string.app_name), getString(R.string.task_comparing_records), NOTIFICATION_ID_DATABASE.toString(), notificationManager = notificationManager)
            }
            WRITE_DB -> {
                notificationBuilder = notificationProvider.getNotificationBuilder(getString(R.string.app_name), getString(R.string.task_writing_database), NOTIFICATION_ID_DATABASE.toString(), notificationManager = notificationManager)
            }
            CHECKING_FOR_PREVIOUS_DB -> {
                notificationBuilder = notificationProvider.getNotificationBuilder(getString(R.string.app_name), getString(R.string.task_checking_for_previous_database_files), NOTIFICATION_ID_DATABASE.toString(), notificationManager = notificationManager)
            }
        }
        notificationBuilder?.apply {
            notificationProvider.showNotification(NOTIFICATION_ID_DATABASE, this, notificationManager)
        }
    }

    /**
     * Lets bound clients reach this service instance directly.
     */
    inner class ServiceBinder : Binder() {
        fun getService(): FoldersTreeService {
            return this@FoldersTreeService
        }
    }
}

/**
 * Copies the list into a Stack in list order, so the last element ends up on top; for example, [a,
 * b, c] pops c first.
 */
fun <E> List<E>.toStack():Stack<E> {
    return Stack<E>().apply {
        this@toStack.forEach {
            add(it)
        }
    }
}
