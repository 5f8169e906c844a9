/*
 * Drives the home screen. It turns EventBus device events, file and backup operation events,
 * permission results and repository streams into calls on the attached view, and it picks the
 * storage root that the shared FolderNavigator shows. Each load method resets the navigator, sets
 * its storage type and then pushes or navigates to one root, so later navigation starts from that
 * root. Background work is subscribed with onBackground and mostly added to compositeDisposable.
 * Results reach the view through mvvmView, which may be null at any point, so every view call is
 * null-safe. initializeDeviceListener must run before any @Subscribe method here can receive
 * events.
 */
package com.selnobex.tote.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKVolume
import com.selnobex.tote.AppConstants
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.ExternalDriveManager
import com.selnobex.tote.R
import com.selnobex.tote.database.RoomConfig
import com.selnobex.tote.database.getVolumeNameFromDatabaseName
import com.selnobex.tote.database.history.HistoryModel
import com.selnobex.tote.dbinterface.AppDatabase
import com.selnobex.tote.injection.qualifiers.ApplicationContext
import com.selnobex.tote.repository.AppUpdateRepository
import com.selnobex.tote.repository.PreviewIndexRepository
import com.selnobex.tote.repository.StorageSDKVolumeRepository
import com.selnobex.tote.totecontentprovider.ToteFilesRepository
import com.selnobex.tote.ui.base.BaseViewModel
import com.selnobex.tote.ui.home.fragments.folders.FolderFragment
import com.selnobex.tote.utils.Constant
import com.selnobex.tote.utils.DeviceAnalyzer
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.events.OperationEvents
import com.selnobex.tote.utils.file.FileHandler
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.fileOperations.FileOperationMultiLanguageString
import com.selnobex.tote.utils.file.getFileInfo
import com.selnobex.tote.utils.getLocalizedResources
import com.selnobex.tote.utils.getPathWithoutVolume
import com.selnobex.tote.utils.getVolumeDirForPath
import com.selnobex.tote.utils.history.HistoryManager
import com.selnobex.tote.utils.history.IconProvider
import com.selnobex.tote.utils.musicutil.Audio
import com.selnobex.tote.utils.musicutil.AudioQueueHelper
import com.selnobex.tote.utils.musicutil.AudioQueueItem
import com.selnobex.tote.utils.musicutil.PLAYPOS
import com.selnobex.tote.utils.musicutil.REFRESH_LIST
import com.selnobex.tote.utils.musicutil.SongUtils
import com.selnobex.tote.utils.musicutil.getRealPathFromURI
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import com.selnobex.tote.utils.musicutil.sendMusicServiceIntent
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.plusAssign
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import java.util.Date
import java.util.EmptyStackException
import java.util.Locale
import java.util.UUID
import javax.inject.Inject

/** ViewModel backing [HomeView] */
class HomeViewModel @Inject constructor(
    private val prefsUtils: PrefsUtils,
    private var rxPermissions: RxPermissions,
    private var resources: Resources,
    var folderNavigator: FolderNavigator,
    private var eventBus: EventBus,
    private val fileHandler: FileHandler,
    private val appUpdateRepository: AppUpdateRepository,
    private val historyManager: HistoryManager,
    private val audioQueueHelper: AudioQueueHelper,
    private val toteFilesRepository: ToteFilesRepository,
    private val volumeRepository: StorageSDKVolumeRepository,
    private val previewIndexRepository: PreviewIndexRepository,
    private val externalDriveManager: ExternalDriveManager,
    @ApplicationContext private val context: Context
) : BaseViewModel<HomeView>() {

    /**
     * Read only by loadFrom, which refreshes the header left icon only while this is null. It
     * holds the local CUT or COPY values, not the file-operation OperationType that
     * shouldUpdateStorage takes.
     */
    var operationType: OperationType? = null

    /**
     * This is also held as its own reference, besides compositeDisposable, so initializePreviewIndex
     * can tell whether an initialization is still running.
     */
    private var previewIndexDisposable: Disposable? = null

    /**
     * # checkIfAppUpdateIsRequired - Function to check if app update is available
     */
    fun checkIfAppUpdateIsRequired() {
        // The try covers only building and subscribing the update check. Errors emitted by the
        // Single go to the subscriber's error branch instead. A NullPointerException thrown while
        // subscribing is swallowed, so the check is skipped without notice.
        try {
            compositeDisposable += appUpdateRepository.isAppUpdateAvailable()
                .onBackground()
                .subscribe { isUpdateAvailable, error ->
                    if (error == null) {
                        // A false result does nothing, so the view hears about updates only when
                        // one exists.
                        if (isUpdateAvailable) {
                            mvvmView?.showUpdateAvailable()
                        }
                    } else {
                        Timber.d("app_update", "appUpdateCheckFailed: ", error)
                    }
                }
        } catch (np: NullPointerException) {
            // Ignored
        }
    }

    /**
     * # downloadUpdateFile - Function to download update file
     */
    fun downloadUpdateFile() {
        appUpdateRepository.downloadUpdate()
    }

    /**
     * This method gets called using EventBus, for a particular device when it is connected or disconnected
     *
     * @param event This is fired by [BaseApplication].
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecevingDeviceRelatedEvent(event: BaseApplication.DeviceRelatedEvents) {
        // Events are matched by type in this order, and any other event type is ignored.
        // NoExternalDeviceFound and a disconnect reported through OnConnectionChanged call
        // removeToteFromNavigation with its default argument, while onDeviceEjected passes false.
        if (event is BaseApplication.DeviceRelatedEvents.NoExternalDeviceFound) {
            // if no external device is found, switch to phone storage view.
            mvvmView?.removeToteFromNavigation()
            Timber.d("No External Devices found")
        } else if (event is BaseApplication.DeviceRelatedEvents.onDeviceEjected) {
            mvvmView?.removeToteFromNavigation(false)
        } else if (event is BaseApplication.DeviceRelatedEvents.ConnectedDeviceError) {
            // if error occured while trying to retrieve volume info from externalDriveManager.
            if (event.exception.message?.isNotEmpty() == true) {
                mvvmView?.showToast(event.exception.message, Toast.LENGTH_LONG)
                mvvmView?.removeToteFromNavigation()
            }
        } else if (event is BaseApplication.DeviceRelatedEvents.ConnectedDeviceList) {
            Timber.d("Connected Device list received")
            mvvmView?.devicesList(event.list)
        } else if (event is BaseApplication.DeviceRelatedEvents.DisconnectedDeviceList) {
            mvvmView?.disconnectedDevicesList(event.disconnectedList)

        } else if (event is BaseApplication.DeviceRelatedEvents.OnConnectionChanged) {
            // A connection coming up only shows the connecting state, and the device list arrives
            // separately as ConnectedDeviceList.
            if (event.isConnected)
                mvvmView?.setIsConnecting()
            else
                mvvmView?.removeToteFromNavigation()
        }
    }

    /**
     * #handleNavigationOnDeviceDisconnected - Method to navigate to proper location on tote disconnected
     */
    fun handleNavigationOnDeviceDisconnected() {
        try {
            // Phone storage is loaded only when the current top of the navigation stack is on the
            // storage SDK, so a phone location the user is browsing is kept.
            if (folderNavigator.peekOfStack().isStorageSDK) {
                loadLocalStorage()
            }
        } catch (e: EmptyStackException) {
            // An empty stack has no location to keep, so the phone storage root is loaded here as
            // well.
            loadLocalStorage()
        }
    }

    /**
     * # shouldUpdateStorage - function to determine if source or destination is tote path
     * and whether the storage stats should be refreshed for it
     */
    private fun shouldUpdateStorage(
        operationType: com.selnobex.tote.utils.file.OperationType,
        source: StorageSDKFileSource,
        destination: StorageSDKFileSource?
    ): Boolean {
        // The event handlers pass only the first selected file, so its path stands for the whole
        // selection.
        val isSourceTote = FileUtils.isTotePath(source.path)
        // A null destination counts as not on the external volume.
        val isDestinationTote = destination?.let { FileUtils.isTotePath(it.path) } ?: false
        return shouldUpdateStorage(operationType, isSourceTote, isDestinationTote)
    }

    /**
     * # shouldUpdateStorage - function to determine should storage get updated on file operation
     */
    private fun shouldUpdateStorage(
        operationType: com.selnobex.tote.utils.file.OperationType,
        isSourceTote: Boolean,
        isDestinationTote: Boolean
    ): Boolean {
        // A MOVE refreshes only when exactly one side is on the external volume. For example,
        // source true and destination true gives false, because used space there does not change.
        // A COPY counts only the destination, since the source is untouched. DUPLICATE refreshes
        // when either side is on the volume, DELETE when the source is, and any other type always
        // refreshes.
        return when {
            operationType == com.selnobex.tote.utils.file.OperationType.DELETE -> isSourceTote
            operationType == com.selnobex.tote.utils.file.OperationType.MOVE -> isSourceTote xor isDestinationTote
            operationType == com.selnobex.tote.utils.file.OperationType.DUPLICATE -> isSourceTote or isDestinationTote
            operationType == com.selnobex.tote.utils.file.OperationType.COPY -> isDestinationTote
            else -> true
        }
    }


    ////////////////////////////////////
    ////    BACKUP OP EVENTS    /////
    ////////////////////////////////////

    /**
     * # onRecevingBackupCompletionEvent This method gets called when a backup operation is completed
     *
     * @param operationEvent the backup completion event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecevingBackupCompletionEvent(operationEvent: OperationEvents.EventsForBackupOperation.CompletionEvent) {
        // Backup completion and failure both refresh stats unconditionally, without the source and
        // destination test used for file operations.
        processStorageStats()
    }

    /**
     * This method gets called when a backup operation has failed
     *
     * @param operationEvent the backup failed event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecevingBackupFailedEvent(operationEvent: OperationEvents.EventsForBackupOperation.FailedEvent) {
        processStorageStats()
    }

    /**
     * # Update tote storage on file operation completion event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecevingFileOperationCompletionEvent(operationEvent: OperationEvents.EventsForFileOperation.CompletionEvent) {
        // With no selected files there is no source path to test, so nothing is refreshed.
        if (operationEvent.selectedFiles.isEmpty()) {
            return
        }
        val shouldUpdate = shouldUpdateStorage(
            operationEvent.operationType,
            operationEvent.selectedFiles.first(),
            operationEvent.destination
        )
        if (shouldUpdate) {
            processStorageStats()
        }
    }

    /**
     * # Update tote storage on file operation failed event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecevingFileOperationFailedEvent(operationEvent: OperationEvents.EventsForFileOperation.FailedEvent) {
        // A failed operation is tested the same way as a completed one, using the first selected
        // file and the destination.
        if (operationEvent.selectedFiles.isEmpty()) {
            return
        }
        val shouldUpdate = shouldUpdateStorage(
            operationEvent.operationType,
            operationEvent.selectedFiles.first(),
            operationEvent.destination
        )
        if (shouldUpdate) {
            processStorageStats()
        }
    }

    /** Request Permission WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE  */
    fun requestPermissions() {
        // notifyChange runs on every result, granted or not. RxPermissions emits a single true
        // here only when both storage permissions are granted, so one denial takes the denied
        // branch.
        compositeDisposable += rxPermissions
            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .onBackground()
            .subscribe { granted ->
                notifyChange()
                if (!granted) {
                    // The denial text fills its format placeholder with the connected device name
                    // stored in preferences.
                    val message = String.format(resources.getString(R.string.read_storage_denied),
                        prefsUtils.connectedDeviceName)
                    mvvmView?.showToast(message, Toast.LENGTH_LONG)
                } else {
                    mvvmView?.grantedPermissions()
                }
            }
    }

    /**
     * Registers this view model to the EventBus.
     */
    fun initializeDeviceListener() {
        // greenrobot EventBus throws if the same subscriber is registered twice, so this should
        // run once per instance.
        eventBus.register(this)
    }

    fun loadFrom(storageSDKFileSource: StorageSDKFileSource) {
        // The header icon is refreshed only while operationType is null. Navigation itself is left
        // to FolderNavigator.popTillFolder.
        if (operationType == null) mvvmView?.updateHeaderLeftIcon()
        folderNavigator.popTillFolder(storageSDKFileSource)
    }

    fun openMediaFile(
        storageSDKFile: StorageSDKFile,
        file: StorageSDKFileSource,
        clearDefaultFlag: Boolean,
        context: Context, fragmentManager: FragmentManager) {
        fileHandler.openMediaFile(storageSDKFile, file, clearDefaultFlag, context, fragmentManager)
    }
    fun loadLocalStorage() {
        // Resetting before the push leaves the local root as the only stack entry, which is what
        // peekOfStack in handleNavigationOnDeviceDisconnected then sees.
        folderNavigator.reset()
        folderNavigator.selectedStorageType = FolderNavigator.PHONE_STORAGE
        val fileSource = StorageSDKFileSource.javaIOSource(Constant.LOCAL_ROOT_PATH)
        folderNavigator.pushToStack(fileSource)
    }

    fun loadToteVolume(volume: StorageSDKVolume) {
        folderNavigator.reset()
        folderNavigator.selectedStorageType = FolderNavigator.TOTE_STORAGE
        // The path is two slashes and the volume name, so a volume named "A" gives "//A". It is
        // read through the storage SDK source, not java.io.
        val fileSource =
            StorageSDKFileSource.storageSDKIOSource("//${volume.name}")
        folderNavigator.pushToStack(fileSource)
    }

    fun loadSaveToStorage(storageSDKFileSource: StorageSDKFileSource) {
        folderNavigator.reset()
        folderNavigator.selectedStorageType = FolderNavigator.SAVED_TO_STORAGE
        folderNavigator.pushToStack(storageSDKFileSource)
    }

    fun loadExternalStorage(safPath: String) {
        folderNavigator.reset()
        // A SAF path is filed under TOTE_STORAGE but read through a java.io source, unlike
        // loadToteVolume.
        folderNavigator.selectedStorageType = FolderNavigator.TOTE_STORAGE
        val fileSource = StorageSDKFileSource.javaIOSource(safPath)
        folderNavigator.pushToStack(fileSource)
    }

    /**
     * Used only by the home screen's operationType, and distinct from the file-operation
     * OperationType used in shouldUpdateStorage.
     */
    enum class OperationType {
        CUT, COPY
    }

    fun loadIndexForVolume(appDatabase: AppDatabase) {
        folderNavigator.reset()
        folderNavigator.selectedStorageType = FolderNavigator.INDEX_VOLUMES
        // The repository's current database is set before navigating, so the index views that
        // follow read from it.
        previewIndexRepository.setCurrentDatabase(appDatabase)
        // The volume name comes from the database file name. If the database has no name, or no
        // volume name comes back, the navigator stays reset with nothing pushed.
        val volumeName = appDatabase.openHelper.databaseName?.getVolumeNameFromDatabaseName()
        volumeName?.let {
            folderNavigator.navigateToVolume(it)
        }
    }
    /**
     * #processStorageStats - Method to calculate total, free space, and used space & show device stats
     */
    fun processStorageStats() {
        // Volumes come from the repository cache when it holds any. An empty cache always triggers
        // a fetch on the io scheduler.
        compositeDisposable += Single.just(Unit)
            .flatMap { if (volumeRepository.cachedVolumes.isEmpty()) volumeRepository.fetchVolumes().subscribeOn(Schedulers.io()) else Single.just(volumeRepository.cachedVolumes) }
            .onBackground()
            .subscribe({ volumes ->
                var totalSize = 0L
                var sizeFree = 0L
                var sizeUsed = 0L
                // The totals start at zero on each call and are summed across every volume that
                // getStorageSpacesTotal emits. They are shown only on completion, so for example
                // volumes of 32 and 64 total size are reported as 96. An error ends the stream
                // after logging, without showing stats.
                DeviceAnalyzer.getStorageSpacesTotal(volumes)
                    .onBackground()
                    .subscribe({ v ->
                        totalSize += v.sizeTotal
                        sizeFree += v.sizeFree
                        sizeUsed += v.sizeUsed
                    }, {
                        Timber.e(it)
                    }, {
                        try {
                            // The view may have been detached while the work ran, so the stats are
                            // then only logged as not shown.
                            if (mvvmView != null) {
                                mvvmView?.showStats(totalSize, sizeFree, sizeUsed)
                            } else {
                                Timber.e("View not attached")
                            }
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    })
            }, {
                Timber.e(it)
            })
    }

    /**
     * Function to handle if user open audio file from external app
     */
    fun startExternalAppMusic(uri: Uri, contentIntent: Intent) {
        // The phone media store is tried first. The URI is treated as a path on the external
        // volume only when that lookup reports no song.
        compositeDisposable += getExternalAudioPhoneObject(uri)
            .flatMap { dataPair ->
                if (dataPair.second) {
                    Single.just(dataPair.first)
                } else {
                    getExternalAudioToteObject(
                        uri
                    )
                }
            }
            .onBackground()
            .subscribe({ audio ->
                val songs = ArrayList<AudioQueueItem>()
                // A phone Audio without a storageSDKFile is not queued, which leaves the list
                // empty and shows the no-music toast. Any other AudioQueueItem, such as a
                // FileEntry, is queued.
                if (audio is Audio) {
                    if (audio.storageSDKFile != null) {
                        songs.add(audio)
                    }
                } else {
                    songs.add(audio)
                }
                if (songs.isEmpty()) {
                    mvvmView?.showToast(resources.getString(R.string.no_music), Toast.LENGTH_SHORT)
                } else {
                    // The current audio and the one-item queue are set before the two service
                    // intents. REFRESH_LIST is sent before PLAYPOS, so the service reloads the
                    // queue before playing from its position.
                    audioQueueHelper.currentAudio = audio
                    audioQueueHelper.songQueue = songs
                    sendMusicServiceIntent(context, REFRESH_LIST)
                    sendMusicServiceIntent(context, PLAYPOS)
                    // CLEAR_TOP together with SINGLE_TOP brings an existing instance of the target
                    // activity forward instead of stacking a new one.
                    contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    contentIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    mvvmView?.startActivityFromViewModel(contentIntent)
                }
            }, {
                // Any error from either lookup path ends here with the same failure toast.
                mvvmView?.showToast(
                    resources.getString(R.string.message_failed_tp_play_music),
                    Toast.LENGTH_SHORT
                )
            })
    }

    /**
     * Returns an instance of Audio if uri is from phone storage
     */
    private fun getExternalAudioPhoneObject(uri: Uri): Single<Pair<Audio, Boolean>> {
        return Single.create { emitter: SingleEmitter<Pair<Audio, Boolean>> ->
            val path = getRealPathFromURI(context, uri) ?: ""
            val audio = SongUtils.getSongByPath(context, path)
            // A miss emits a placeholder Audio with false rather than an error. That lets the
            // caller's flatMap fall through to the external-volume lookup.
            if (audio == null) {
                emitter.safeOnSuccess(Pair(Audio(), false))
            } else {
                emitter.safeOnSuccess(Pair(audio, true))
            }
        }
    }

    /**
     * Returns an instance of Audio if uri is from usb
     */
    private fun getExternalAudioToteObject(uri: Uri?): Single<AudioQueueItem> {
        return if (uri != null) {
            // The URI's path is used directly as a storage SDK path. File info is fetched first,
            // and the file is then matched against that volume's index.
            val fileSource = StorageSDKFileSource.storageSDKIOSource(uri.path)
            getFileInfo(fileSource)
                .flatMap { file ->
                    getToteAudio(fileSource, file)
                }
        } else {
            Single.just(null)
        }
    }

    private fun getToteAudio(
        storageSdkFileSource: StorageSDKFileSource,
        storageSDKFile: StorageSDKFile
    ): Single<AudioQueueItem> {
        return Single.just(Unit)
            .flatMap {
                // A Room database for the volume holding this path is opened, keyed with the
                // serial number from preferences. It is set on toteFilesRepository before the
                // audio lookup, which reads from it. The map step exists only to order these
                // calls.
                RoomConfig.localRoomConfigForVolume(
                    storageSdkFileSource.getVolumeDirForPath(),
                    prefsUtils.serialNumber,
                    context
                )
            }
            .map { appDatabase ->
                toteFilesRepository.setAppDatabase(appDatabase)
            }
            .flatMap {
                // A lookup failure is treated like a missing index entry, so the file still plays
                // as a plain FileEntry and the whole chain does not fail.
                val usbAudio = try {
                    toteFilesRepository.getAudio(storageSdkFileSource.getPathWithoutVolume())
                } catch (e: Exception) {
                    null
                }
                val audio: AudioQueueItem =
                    when (usbAudio) {
                        null -> {
                            FileUtils.FileEntry(storageSdkFileSource, storageSDKFile)
                        }
                        else -> {
                            SongUtils.convertUsbAudioToAudio(
                                usbAudio,
                                storageSdkFileSource,
                                storageSDKFile
                            )
                        }
                    }
                Timber.d("HomeActivity.getToteAudio audio=$audio")
                Single.just(audio)
            }
    }

    ///////////////////////////////
    //////  BATTERY ALERTS  //////
    ///////////////////////////////

    /**
     *   adds a battery history entry, then configures and returns dialog for battery level popups
     */
    fun getDialogAttributesForBattery(): DialogAttributes {
        val dialogAttributes = DialogAttributes()
        prefsUtils.didBatteryLowLevelPushed = false
        // A raw status below 5 picks the critical icon and code STATUS_CRITICAL; otherwise the low icon and
        // code STATUS_LOW.
        val icon = when (externalDriveManager.currentBatteryStatus < 5) {
            true -> IconProvider.batteryCritical
            false -> IconProvider.batteryLow
        }
        val batteryStatusId = when (externalDriveManager.currentBatteryStatus < 5) {
            true -> FileOperationMultiLanguageString.STATUS_CRITICAL
            false -> FileOperationMultiLanguageString.STATUS_LOW
        }
        // Format of the history message: "$6 $<code> | <battery level>%"
        val message = "\$6 \$" + batteryStatusId + " | " + externalDriveManager.currentBatteryStatus + resources.getString(
            R.string.char_percentage
        )

        // Each call adds a new entry with a random UUID and the current time, so repeated calls
        // create repeated entries. The write runs in the background while the dialog is built and
        // returned right away.
        val historyModel = HistoryModel(UUID.randomUUID().toString(), message, Date().time, icon)
        historyManager.addToHistory(historyModel)
            .onBackground()
            .subscribe({
                Timber.d("BaseActivity.update historyModel=${historyModel.message} $it")
            }, {
                Timber.e(it)
            })
        val localeLanguage = prefsUtils.localeLanguage
        val localeCountryCode = prefsUtils.localeCountryCode
        // Dialog strings come from resources for the locale saved in preferences. The history
        // message instead takes its percent sign from the default resources.
        val locale = Locale(localeLanguage, localeCountryCode)
        // The title formats currentBatteryStatusInt, while the icon, status code and history
        // message use currentBatteryStatus.
        dialogAttributes.title = String.format(context.getLocalizedResources(locale).getString(R.string.label_battery), externalDriveManager.currentBatteryStatusInt).plus(
            context.getLocalizedResources(locale).getString(R.string.char_percentage))
        val dialogString = String.format( context.getLocalizedResources(locale).getString(externalDriveManager.getDialogDataForBatteryStatus()),prefsUtils.connectedDeviceName)
        dialogAttributes.message=dialogString
        // The title is red when the integer level is below BATTERY_CRITICAL_PERCENTAGE_VALUE, a
        // separate threshold from the raw status under 5 that picks the icon.
        dialogAttributes.titleColor =
            when (externalDriveManager.currentBatteryStatusInt < AppConstants.BATTERY_CRITICAL_PERCENTAGE_VALUE) {
                true -> R.color.dialog_title_color_red
                false -> R.color.dialog_title_color
            }
        Timber.d("BaseActivity.update historyModel=${historyModel.toString()} title=${dialogAttributes.title} message=${dialogAttributes.message}")
        return dialogAttributes
    }

    fun initializePreviewIndex() {
        // The check passes when no disposable exists yet or the previous one is disposed. A Single
        // subscriber is disposed once it has received its result, so a new initialization starts
        // only after the previous run has finished or been cancelled.
        if (previewIndexDisposable?.isDisposed != false) {
            previewIndexDisposable = previewIndexRepository.initializeWithVolumes()
                .onBackground()
                .subscribe { appDatabases, t ->
                    if (appDatabases != null) {
                        // A null map and an empty map both remove the index preview from
                        // navigation.
                        if (appDatabases.isNotEmpty()) {
                            updatePreviewOfDatabasesInSideNavigation(appDatabases)
                        } else {
                            Timber.d("appDatabases empty")
                            noDatabasesAvailable()
                        }
                    } else {
                        Timber.d("appDatabases null")
                        noDatabasesAvailable()
                    }
                }.also { compositeDisposable += it }
        }
    }

    private fun updatePreviewOfDatabasesInSideNavigation(appDatabases: Map<String, ArrayList<AppDatabase>>?) {
        // A null map removes the index preview, the same as the empty and null cases in
        // initializePreviewIndex.
        appDatabases?.let {
            mvvmView?.addDatabaseVolumesToNavigation(it)
        } ?: run {
            Timber.d("updatePreviewOfDatabasesInSideNavigation")
            noDatabasesAvailable()
        }
    }

    private fun noDatabasesAvailable() {
        mvvmView?.navigationBarRemoveIndexPreview()
    }

    fun requestForPhoneState(): Observable<Boolean> {
        // The Observable is returned unsubscribed. The permission request is made only when the
        // caller subscribes, and disposing it is the caller's job.
        return rxPermissions
            .request(Manifest.permission.READ_PHONE_STATE)
    }

    fun handleInitializedDrive() {
        // On success, the connection progress is hidden through EventBus and the list is passed to
        // the view with true. Any error goes to onErrorInitDrive.
        compositeDisposable += externalDriveManager.availableDevices
            .onBackground()
            .subscribe({
                eventBus.post(FolderFragment.ShowToteConnectionProgress(false))
                mvvmView?.devicesList(it, true)
            }, {
                mvvmView?.onErrorInitDrive()
            })
    }

    /**
     *  Deinitializes the device manager, then stops the db services and initializes the usb device again
     */
    @SuppressLint("CheckResult")
    fun handleDeviceConnected() {
        // The toast appears at subscription, before deinitialization starts. Db services are
        // stopped and the USB device is initialized only after deinitializeDeviceManager succeeds;
        // on failure the error is only logged and neither step runs.
        Single.just(Unit).flatMap {
            externalDriveManager.deinitializeDeviceManager()
        }.onBackground().doOnSubscribe {
            mvvmView?.showToast(resources.getString(R.string.restart_tote_after_permission_change), 1)
        }.subscribe({
            mvvmView?.stopDbServices()
            externalDriveManager.initializeUsbDevice()
        }, {
            Timber.e(it)
        })
    }
}
