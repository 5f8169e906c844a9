/*
 * Runs as an Android service that extracts metadata for music, image and video files on a storage
 * volume into a per-volume Room database, then copies that database back to the drive. Work starts
 * from an intent carrying a "volume" extra, which may come from requestMetaForData, and goes to
 * startProcessingVolumes. That method builds a VolumeQueueManager with this service as its
 * VolumeListener, so fetchNext handles one volume and calls resume on the manager when its chain
 * ends. fetchNext runs audio, then images, then videos, and iterateThroughFiles feeds files to the
 * retriever one at a time. EventBus events, a local broadcast and device disconnects all end the
 * work through stopDisposables.
 */
package com.selnobex.tote.services

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.AppConstants
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.ExternalDriveManager
import com.selnobex.tote.R
import com.selnobex.tote.database.RoomConfig
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.metadataprocess.MetaDataRetriverManager
import com.selnobex.tote.metadataprocess.ToteMetadataRetriever
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.totecontentprovider.ToteFilesRepository
import com.selnobex.tote.totecontentprovider.VolumeListener
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.clearCacheDirForTempFiles
import com.selnobex.tote.utils.disposeOff
import com.selnobex.tote.utils.getLocalizedResources
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.plusAssign
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import javax.inject.Inject

/**
 * Also implements VolumeListener, so the queue manager and other callers reach it through
 * fetchNext and deInit.
 */
class MetadataService : Service(), VolumeListener {

    @Inject
    lateinit var externalDriveManager: ExternalDriveManager

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var metaDataRetrieverManager: MetaDataRetriverManager

    @Inject
    lateinit var databaseStatus: DatabaseStatus

    @Inject
    lateinit var prefsUtils: PrefsUtils

    @Inject
    lateinit var notificationProvider: NotificationProvider

    /**
     * Null means no queue is active; onStartCommand and requestMetaForData use this, together with
     * currentVolume, to decide whether a request is new work.
     */
    private var volumeQueueManager: VolumeQueueManager? = null
    /**
     * Holds the fetchNext chain, the per-file processor subscription and each per-file task, so
     * one dispose cancels all of them; fetchNext and startProcessingVolumes replace it with a
     * fresh instance.
     */
    internal var compositeDisposable: CompositeDisposable? = null
    /**
     * Only startProcessingVolumes checks this flag, so clearing it blocks new queues while later
     * start requests are ignored until EventResumeMetaOperations arrives.
     */
    private var canFetchMetadata = true
    /**
     * Set at the start of fetchNext; copyDbToDrive dereferences it with !!, so it must stay
     * non-null while a volume's chain is running.
     */
    internal var currentVolume: StorageSDKFileSource? = null
    internal var notificationBuilder: NotificationCompat.Builder? = null
    internal val notificationManager: NotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onBind(intent: Intent): IBinder {
        return ServiceBinder()
    }

    override fun onCreate() {
        super.onCreate()
        // Injection must come before eventBus.register, because the lateinit fields throw if read
        // before they are set.
        DaggerComponentManager.getAppComponent()!!.inject(this)
        eventBus.register(this)

        // Lets other components in the app stop this service by broadcasting
        // ACTION_STOP_METADATA_SERVICE.
        LocalBroadcastManager.getInstance(this).let {
            val intentFilter = IntentFilter()
            intentFilter.addAction(ACTION_STOP_METADATA_SERVICE)
            it.registerReceiver(stopServiceRequestReceiver, intentFilter)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The intent is null when the system restarts the service, and then nothing is started.
        if (intent?.extras?.containsKey("volume") == true) {
            val volName = intent.extras?.getString("volume")
            // The volume already being processed is not queued again
            if (volumeQueueManager == null || currentVolume == null || currentVolume?.name != volName) {
                // For a volume named "USB1" this builds the path "//USB1".
                val mountPath = "//$volName"
                val volume = StorageSDKFileSource.storageSDKIOSource(mountPath)
                // Processing one volume replaces any current queue, because startProcessingVolumes
                // stops existing work first.
                startProcessingVolumes(arrayListOf(volume))
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecevingDeviceRelatedEvent(event: BaseApplication.DeviceRelatedEvents) {
        // Disconnects and ejects stop the running work but leave canFetchMetadata unchanged, so a
        // later request for a volume can still start.
        if (event is BaseApplication.DeviceRelatedEvents.DisconnectedDeviceList
                || event is BaseApplication.DeviceRelatedEvents.onDeviceEjected
        ) {
            stopDisposables()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stopMetaService(event: EventStopMetaOperations) {
        // Nulling currentVolume makes the next request for the same volume count as new work,
        // rather than as a duplicate of the one just stopped.
        canFetchMetadata = false
        currentVolume = null
        stopDisposables()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resumeMetaService(event: EventResumeMetaOperations) {
        canFetchMetadata = true
    }

    /**
     * Disposing the composite also triggers the chain's doOnDispose, which sets the volume's
     * database status back to idle.
     */
    private fun stopDisposables() {
        this.clearCacheDirForTempFiles("tempFile")
        volumeQueueManager = null
        stopForeground(true)
        notificationProvider.removeNotification(AppConstants.NOTIFICATION_ID_METADATA, notificationManager)
        compositeDisposable?.run {
            this.disposeOff()
        }
    }

    /**
     * Same teardown as stopDisposables, except that subscriptions stay alive and temp files are
     * not cleared.
     */
    override fun deInit() {
        Timber.w("MetadataService.deInit")
        volumeQueueManager = null
        stopForeground(true)
        notificationProvider.removeNotification(AppConstants.NOTIFICATION_ID_METADATA, notificationManager)
    }

    /**
     * The builder is created on the first fetchNext and then reused for later volumes; fetchNext
     * overwrites its message for each volume.
     */
    private fun initializeNotificationBuilder(rootFolder: StorageSDKFileSource) {
        val title = getString(R.string.app_name)
        val message = "${getString(R.string.task_generating_metadata)} ~ ${rootFolder.name}"
        val notificationId = AppConstants.NOTIFICATION_ID_METADATA.toString()
        notificationBuilder = notificationProvider.getNotificationBuilder(
            title,
            message,
            notificationId,
            notificationManager = notificationManager
        )
    }

    /**
     * Wrapping the call in Single.just(Unit).flatMap delays the Room setup until subscription, so
     * it runs on the chain's scheduler and not on the caller's thread.
     */
    private fun initializeToteFileRepository(rootFolder: StorageSDKFileSource): Single<ToteFilesRepository> {
        return Single.just(Unit)
            .flatMap {
                RoomConfig.localRoomConfigForVolume(
                    rootFolder,
                    prefsUtils.serialNumber,
                    applicationContext
                )
            }
            .map {
                val toteFilesRepository = ToteFilesRepository(databaseStatus)
                toteFilesRepository.setAppDatabase(it)
                it.openHelper.setWriteAheadLoggingEnabled(true)
                toteFilesRepository
            }
    }

    /**
     * Emits the repository with the number of audio files found; an empty list skips both the
     * per-file work and the database copy.
     */
    private fun fetchMetadataForAudioFiles(toteFilesRepository: ToteFilesRepository): Single<Pair<ToteFilesRepository, Int>> {
        notificationProvider.updateNotificationMessage(
            "Getting metadata for music files",
            AppConstants.NOTIFICATION_ID_METADATA,
            notificationBuilder,
            notificationManager
        )

        return metaDataRetrieverManager.fetchAudioMetadata(toteFilesRepository)
            .subscribeOn(Schedulers.io())
            .flatMap {
                // The size is read first, because iterateThroughFiles removes entries from this
                // list as it goes; with 12 files the pair still carries 12.
                val size = it.size
                when {
                    it.isEmpty() -> Single.just(Pair(toteFilesRepository, size))
                    else -> iterateThroughFiles(it as MutableList<StorageSDKFileSource>, toteFilesRepository, "Music")
                        .flatMap { copyDbToDrive().subscribeOn(Schedulers.io()) }
                        .map { Pair(toteFilesRepository, size) }
                }
            }
    }

    private fun fetchMetadataForImageFiles(toteFilesRepository: ToteFilesRepository): Single<Pair<ToteFilesRepository, Int>> {
        notificationProvider.updateNotificationMessage(
            "Getting metadata for images files",
            AppConstants.NOTIFICATION_ID_METADATA,
            notificationBuilder,
            notificationManager
        )

        return metaDataRetrieverManager.fetchImageMetadata(toteFilesRepository)
            .subscribeOn(Schedulers.io())
            .flatMap {
                val size = it.size
                when {
                    it.isEmpty() -> Single.just(Pair(toteFilesRepository, size))
                    else -> iterateThroughFiles(it as MutableList<StorageSDKFileSource>, toteFilesRepository, "Images")
                        .flatMap { copyDbToDrive().subscribeOn(Schedulers.io()) }
                        .map { Pair(toteFilesRepository, size) }
                }
            }
    }

    private fun fetchMetadataForVideosFiles(toteFilesRepository: ToteFilesRepository): Single<Pair<ToteFilesRepository, Int>> {
        notificationProvider.updateNotificationMessage(
            "Getting metadata for video files",
            AppConstants.NOTIFICATION_ID_METADATA,
            notificationBuilder,
            notificationManager
        )

        return metaDataRetrieverManager.fetchVideoMetadata(toteFilesRepository)
            .subscribeOn(Schedulers.io())
            .flatMap {
                val size = it.size
                when {
                    it.isEmpty() -> Single.just(Pair(toteFilesRepository, size))
                    else -> iterateThroughFiles(it as MutableList<StorageSDKFileSource>, toteFilesRepository, "Video")
                        .subscribeOn(Schedulers.io())
                        .flatMap { copyDbToDrive().subscribeOn(Schedulers.io()) }
                        .map { Pair(toteFilesRepository, size) }
                }
            }
    }

    /**
     * Registers the volume as current, puts the service in the foreground, then runs audio, image
     * and video extraction one after another against one repository.
     */
    @SuppressLint("CheckResult")
    override fun fetchNext(rootFolder: StorageSDKFileSource) {

        // With no device connected, resume is never called here, so the queue does not advance
        // past this volume.
        if (!externalDriveManager.isDeviceConnected()) {
            notificationProvider.removeNotification(AppConstants.NOTIFICATION_ID_METADATA, notificationManager)
            return
        }

        currentVolume = rootFolder
        if (notificationBuilder == null) initializeNotificationBuilder(rootFolder)
        require(notificationBuilder != null)
        notificationProvider.updateNotificationMessage(
            "${getString(R.string.task_generating_metadata)} for volume ${rootFolder.name}",
            AppConstants.NOTIFICATION_ID_METADATA,
            notificationBuilder,
            notificationManager
        )
        // The service stays in the foreground, showing the metadata notification, while the volume
        // is processed.
        startForeground(AppConstants.NOTIFICATION_ID_METADATA, notificationBuilder?.build())

        var updatedFilesCount = 0

        // Disposing the old composite also cancels leftover per-file tasks, including the empty
        // composite created by startProcessingVolumes.
        compositeDisposable?.dispose()
        compositeDisposable = CompositeDisposable()
        compositeDisposable?.apply {
            // Each stage takes the repository from the pair's first value; the pair shape lets the
            // three fetch stages chain through flatMap.
            val disposable = initializeToteFileRepository(rootFolder)
                .map { toteFilesRepository ->
                    Pair(toteFilesRepository, 0)
                }
                .onBackground()
                .flatMap {
                    val toteFilesRepository = it.first
                    Timber.d("==== Fetching Metadata for audios")
                    fetchMetadataForAudioFiles(toteFilesRepository).doOnSuccess { pair ->
                        updatedFilesCount += pair.second
                    }
                }
                .onBackground()
                .flatMap {
                    val toteFilesRepository = it.first
                    Timber.d("==== Fetching Metadata for images")
                    fetchMetadataForImageFiles(toteFilesRepository).doOnSuccess { pair ->
                        updatedFilesCount += pair.second
                    }
                }
                .onBackground()
                .flatMap {
                    val toteFilesRepository = it.first
                    Timber.d("==== Fetching Metadata for videos")
                    fetchMetadataForVideosFiles(toteFilesRepository).doOnSuccess { pair ->
                        updatedFilesCount += pair.second
                    }
                }
                .map {
                    // A success becomes true and any failure at any stage becomes false through
                    // onErrorReturnItem, so later stages are skipped but the subscriber still runs
                    // and resumes the queue.
                    true
                }
                .onErrorReturnItem(false)
                .onBackground()
                .doOnSubscribe {
                    // Marks this volume as being processed while the chain runs.
                    databaseStatus.updateStatus(rootFolder.name, DatabaseStatus.DATABASE_METADATA_FETCHING)
                    // The volume stays in DATABASE_METADATA_FETCHING until doAfterSuccess or
                    // doOnDispose sets it back to idle.
                    Timber.d("MetadataService.fetchNext doOnSubscribe ${databaseStatus.getStatusFor(rootFolder.name)} ${rootFolder.name}")
                }
                .doAfterSuccess {
                    // Because errors were already turned into false, this also runs after a failed
                    // volume, so the status never stays at fetching after a failure.
                    databaseStatus.updateStatus(rootFolder.name, DatabaseStatus.DATABASE_PROCESS_IDLE)
                    Timber.d("MetadataService.fetchNext doAfterSuccess ${databaseStatus.getStatusFor(rootFolder.name)} ${rootFolder.name}")
                }
                .doOnDispose {
                    // This covers the cancel path: stopDisposables or a newer fetchNext disposes
                    // the chain before it succeeds.
                    databaseStatus.updateStatus(rootFolder.name, DatabaseStatus.DATABASE_PROCESS_IDLE)
                    Timber.d("MetadataService.fetchNext doOnDispose ${databaseStatus.getStatusFor(rootFolder.name)} ${rootFolder.name}")
                }
                .subscribe { result, error ->
                    error?.run { Timber.e(this) }
                    Timber.w("MetadataService.fetchNext $result")
                    notificationProvider.removeNotification(
                        AppConstants.NOTIFICATION_ID_METADATA,
                        notificationManager
                    )
                    // This moves the queue to its next volume; once stopDisposables has nulled the
                    // manager, nothing more is processed.
                    volumeQueueManager?.resume()
                }

            plusAssign(disposable)
        }
    }

    /**
     * This needs currentVolume set, so it must only run while fetchNext's chain is active.
     */
    internal fun copyDbToDrive(): Single<Boolean> {
        return RoomConfig.copyDbFilesToDrive(
            currentVolume!!,
            prefsUtils.serialNumber,
            applicationContext
        )
    }

    internal fun iterateThroughFiles(
        files: MutableList<StorageSDKFileSource>,
        toteFilesRepository: ToteFilesRepository,
        fileType: String
    ): Single<Boolean> {
        // Succeeds with true once every file has been handled; a failed file is logged and
        // skipped, and false comes only from an error in the processor itself.
        return Single.create<Boolean> { emitter ->
            when {
                files.isEmpty() -> emitter.safeOnSuccess(true)
                else -> {
                    val totalCount = files.size
                    // The next file is pushed only from a task's success or error callback, so
                    // tasks run strictly one after another.
                    val publishProcessor = PublishProcessor.create<StorageSDKFileSource>()
                    // Emits the next file, or completes once all files are taken
                    val continueProcess = {
                        when {
                            files.isNotEmpty() -> publishProcessor.onNext(files.removeAt(0))
                            else -> publishProcessor.onComplete()
                        }
                    }
                    // One retriever is shared by all files in this call.
                    val toteMetadataRetriever = ToteMetadataRetriever(toteFilesRepository, this)
                    val disposable = publishProcessor
                        .subscribe({
                            // Each task is added to the composite so that stopDisposables can
                            // cancel a task already in flight.
                            compositeDisposable?.plusAssign(
                                metaDataRetrieverManager.metaDataTask(
                                    it,
                                    toteMetadataRetriever
                                )
                                    .onBackground()
                                    .subscribe({
                                        // The notification text uses the language and country
                                        // saved in prefs and does not depend on the device locale.
                                        val localizedContext =
                                            this@MetadataService.getLocalizedResources(Locale(
                                                    prefsUtils.localeLanguage,
                                                    prefsUtils.localeCountryCode
                                                )
                                            )

                                        // The count shown is what remains, not what is done: with
                                        // 3 files, after the first task it passes 2 remaining out
                                        // of 3.
                                        val message =
                                            localizedContext.getString(
                                                R.string.notification_metadata_message,
                                                fileType,
                                                files.size,
                                                totalCount,
                                                currentVolume?.name
                                            )

                                        notificationProvider.updateNotificationMessage(
                                            message,
                                            AppConstants.NOTIFICATION_ID_METADATA,
                                            notificationBuilder,
                                            notificationManager
                                        )
                                        continueProcess.invoke()
                                    }, { error ->
                                        Timber.e(error)
                                        // The chain moves on after a failed file, so one bad file
                                        // cannot stall the rest.
                                        continueProcess.invoke()
                                    })
                            )
                        }, {
                            Timber.e(it)
                            emitter.safeOnSuccess(false)
                        }, {
                            // Reached when continueProcess finds the list empty and completes the
                            // processor.
                            emitter.safeOnSuccess(true)
                        })

                    // The subscription must exist before the first push below, because a
                    // PublishProcessor drops items that arrive with no subscriber.
                    compositeDisposable?.plusAssign(disposable)

                    continueProcess.invoke()
                }
            }
        }
    }

    override fun onDestroy() {
        stopDisposables()
        eventBus.unregister(this)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stopServiceRequestReceiver)
        super.onDestroy()
    }

    /**
     * Swiping the app away cancels the work and removes the notification but does not call
     * stopSelf.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        stopDisposables()
        super.onTaskRemoved(rootIntent)
    }

    /**
     * A local binder that gives bound clients this service instance directly.
     */
    inner class ServiceBinder : Binder() {
        val service: MetadataService
            get() = this@MetadataService
    }

    /**
     * Goes through startService so the work arrives by way of onStartCommand; the same volume is
     * restarted only if its earlier work was already disposed.
     */
    fun requestMetaForData(volume: StorageSDKFileSource) {
        if (volumeQueueManager == null || currentVolume == null || currentVolume?.name != volume.name) {
            startService(volume.name, this@MetadataService)
        } else compositeDisposable?.run {
            // Restart the same volume only when its work was already disposed
            if (isDisposed) {
                // Without this, onStartCommand would see the same current volume and skip the
                // request.
                currentVolume = null
                startService(volume.name, this@MetadataService)
            }
        }
    }

    /**
     * Any running work is stopped first, even when canFetchMetadata is false, in which case
     * nothing new starts.
     */
    private fun startProcessingVolumes(volumes: ArrayList<StorageSDKFileSource>) {
        stopDisposables()
        if (canFetchMetadata) {
            compositeDisposable = CompositeDisposable()
            volumeQueueManager = VolumeQueueManager(volumes, this)
            volumeQueueManager?.startProcessingVolume()
        }
    }

    class EventStopMetaOperations
    class EventResumeMetaOperations

    companion object {

        /**
         * Holds the last intent sent by startService, so other code can read it but only this
         * object can change it.
         */
        var startingIntent: Intent? = null
            private set

        fun startService(
            name: String?,
            context: Context
        ) {
            val serviceIntent = Intent(context, MetadataService::class.java).apply {
                // With a null name the intent has no "volume" extra, so onStartCommand starts
                // nothing.
                name?.let {
                    putExtra("volume", name)
                }
            }
            startingIntent = serviceIntent
            context.startService(serviceIntent)
        }

        const val ACTION_STOP_METADATA_SERVICE = "stop_metadata_service"
    }

    /**
     * Cancels the work, stops the service, then clears the queue and notification again through
     * deInit.
     */
    private val stopServiceRequestReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            stopDisposables()
            stopSelf()
            deInit()
        }
    }

}
