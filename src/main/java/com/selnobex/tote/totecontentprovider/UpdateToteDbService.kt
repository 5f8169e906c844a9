/*
 * Keeps a per-volume file database in step with file operations done elsewhere: move, copy,
 * delete, duplicate, backup, rename and new folder. Callers build an Intent with one of the
 * prepareIntent overloads, and onHandleIntent pauses metadata work, checks that every USB volume
 * has a database, dispatches on the operation type to a process method returning Single<Boolean>,
 * and blocks on it. Folder walks use StorageSDKFileWalker with a listener that compares and
 * inserts each folder's entries and then lets the walker continue. Most paths end in
 * writeDbExternalTote, which marks the volume as processing, calls RoomConfig.copyDbFilesToDrive,
 * marks it prepared and pushes the next queued operation. The shared compositeDisposable holds
 * walk subscriptions and stop hooks, so disposing it in onDestroy fails any walk still pending.
 */
package com.selnobex.tote.totecontentprovider

import android.app.IntentService
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.AppConstants.NOTIFICATION_ID_DATABASE
import com.selnobex.tote.R
import com.selnobex.tote.database.RoomConfig
import com.selnobex.tote.database.StorageSDKFileWalker
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.model.StorageSDKFileMinimal
import com.selnobex.tote.services.MetadataService
import com.selnobex.tote.services.NotificationProvider
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.utils.DeviceAnalyzer
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.dbUpdateOperations.DbUpdateOperationQueue
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import com.selnobex.tote.utils.file.getFileInfo
import com.selnobex.tote.utils.getLocalizedResources
import com.selnobex.tote.utils.getVolumeDirForPath
import com.selnobex.tote.utils.onComputationBackground
import com.selnobex.tote.utils.plusAssign
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import javax.inject.Inject

/**
 * As an IntentService it handles one Intent at a time on a worker thread, which is why
 * onHandleIntent can block on the whole Rx chain.
 */
class UpdateToteDbService : IntentService(UpdateToteDbService::class.java.name) {

    /**
     * Holds the walker subscriptions, the per-folder insert subscriptions and one stop hook per
     * walk; disposing it runs every Disposables.fromAction hook, so a walk Single still waiting
     * fails with "Database update stopped".
     */
    var compositeDisposable = CompositeDisposable()

    /**
     * Lazy, so the system service is looked up on first use in a notification call, after the
     * service has a context.
     */
    private val notificationManager by lazy {
        this.getSystemService(
            Context
                .NOTIFICATION_SERVICE
        ) as NotificationManager
    }

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var databaseStatus: DatabaseStatus

    @Inject
    lateinit var notificationProvider: NotificationProvider

    @Inject
    lateinit var prefsUtils: PrefsUtils

    /**
     * Null until showNotificationForProcessingFolders or writeDbExternalTote replaces it;
     * onFolderTraverse updates whichever builder is current, so the walk message and the write
     * message share NOTIFICATION_ID_DATABASE.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null


    @Inject
    lateinit var folderNavigator: FolderNavigator

    @Inject
    lateinit var dbUpdateOperationQueue: DbUpdateOperationQueue

    companion object {
        /**
         * Extra keys written by prepareIntent and read back by the process methods; SELECTED_FILES
         * and DUPLICATED_FILES carry parcelable lists, DESTINATION_DIR a single
         * StorageSDKFileSource.
         */
        const val DUPLICATED_FILES = "DUPLICATED_FILES"
        const val OPERATION_TYPE = "OPERATION_TYPE"
        const val SELECTED_FILES = "SELECTED_FILES"
        const val DESTINATION_DIR = "DESTINATION_DIR"
        const val ACTION_UPDATE_DB_FOR_FILE_OPERATION =
            "ACTION_UPDATE_DB_FOR_FILE_OPERATION"
        const val OLD_VOLUME_NAME = "OLD_VOLUME_NAME"
        const val NEW_VOLUME_NAME = "NEW_VOLUME_NAME"
        /**
         * Local broadcast action that makes serviceStopRequestReceiver call stopSelf.
         */
        const val ACTION_STOP_DB_UPDATE_SERVICE = "STOP_DB_UPDATE_SERVICE"

        /**
         * Set by each prepareIntent call, so it is the most recently prepared Intent, which may
         * not be the one currently being handled when several are queued.
         */
        var startingIntent: Intent? = null
            private set

        /**
         * Stores only the action and two volume names; onHandleIntent only dispatches
         * ACTION_UPDATE_DB_FOR_FILE_OPERATION, so an Intent built here with any other action ends
         * as Single.just(false) once the volume check passes.
         */
        fun prepareIntent(
            context: Context, action: String, oldVolumeName: String,
            newVolumeName: String
        ): Intent {
            val startIntent = Intent(context, UpdateToteDbService::class.java).apply {
                setAction(action)
                putExtra(OLD_VOLUME_NAME, oldVolumeName)
                putExtra(NEW_VOLUME_NAME, newVolumeName)
            }
            startingIntent = startIntent
            return startIntent
        }

        /**
         * operationType must equal one of the OperationType values checked in onHandleIntent,
         * otherwise nothing is updated; duplicatedFiles defaults to null and is only read by
         * processDuplicateIntent.
         */
        fun prepareIntent(
            context: Context,
            action: String,
            operationType: Int,
            selectedFiles: ArrayList<StorageSDKFileSource>,
            destinationDir: StorageSDKFileSource?,
            duplicatedFiles: kotlin.collections.ArrayList<StorageSDKFileSource>? = null
        ): Intent {
            val startIntent = Intent(context, UpdateToteDbService::class.java).apply {
                setAction(action)
                putExtra(OPERATION_TYPE, operationType)
                putParcelableArrayListExtra(SELECTED_FILES, selectedFiles)
                putParcelableArrayListExtra(DUPLICATED_FILES, duplicatedFiles)
                putExtra(DESTINATION_DIR, destinationDir)
            }
            startingIntent = startIntent
            return startIntent
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Injection must come before any Intent is handled, because onHandleIntent and the process
        // methods touch the lateinit fields; onCreate always runs first.
        DaggerComponentManager.getAppComponent()!!.inject(this)
        LocalBroadcastManager.getInstance(this).registerReceiver(
            serviceStopRequestReceiver, IntentFilter().apply {
                addAction(ACTION_STOP_DB_UPDATE_SERVICE)
            })
    }

    /**
     * Initialised when the object is constructed, so it already exists when onCreate registers it
     * and when onDestroy unregisters it.
     */
    var serviceStopRequestReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            stopSelf()
        }
    }

    override fun onHandleIntent(intent: Intent) {
        // Pauses metadata work for the whole update; the matching resume event is posted after the
        // try block, so it is sent whether the update succeeded or threw.
        eventBus.post(MetadataService.EventStopMetaOperations())
        try {
            // Any USB volume without a database aborts the update with an exception that the catch
            // below only logs, so no process method runs.
            DeviceAnalyzer.getUsbVolumes().map { volumes ->
                if (!prefsUtils.hasDbForVolumes(volumes)) {
                    throw IllegalStateException("Volumes not yet prepared not updating database")
                }
                return@map true
            }.flatMap {
                // Only ACTION_UPDATE_DB_FOR_FILE_OPERATION does work; an Intent from the
                // volume-name prepareIntent, for example, falls to the else branch and yields
                // false.
                when (intent?.action) {
                    ACTION_UPDATE_DB_FOR_FILE_OPERATION -> {
                        // -1 is the default when OPERATION_TYPE is missing, which matches no case
                        // below and so yields false.
                        val operationType = intent.getIntExtra(OPERATION_TYPE, -1)
                        when (operationType) {
                            OperationType.MOVE.value -> {
                                processMoveIntent(intent)
                            }
                            OperationType.COPY.value -> {
                                processCopyIntent(intent)
                            }
                            OperationType.DELETE.value -> {
                                processDeleteIntent(intent)
                            }
                            OperationType.DUPLICATE.value -> {
                                processDuplicateIntent(intent)
                            }
                            OperationType.BACKUP.value -> {
                                processBackupIntent(intent)
                            }

                            OperationType.RENAME.value -> {
                                processRenameIntent(intent)
                            }

                            OperationType.CREATE_NEW_FOLDER.value -> {
                                processCreateNewFolder(intent)
                            }
                            else -> {
                                Single.just(false)
                            }
                        }
                    }
                    else -> {
                        Single.just(false)
                    }
                }
            }.blockingGet()
        } catch (exception: Exception) {
            Timber.e(exception)
        }
        notificationProvider.removeNotification(NOTIFICATION_ID_DATABASE, notificationManager)
        eventBus.post(MetadataService.EventResumeMetaOperations())
    }

    /**
     * The first SELECTED_FILES entry is the new folder; its file info is inserted under
     * DESTINATION_DIR, and the database written is the one for DESTINATION_DIR's volume.
     */
    private fun processCreateNewFolder(intent: Intent): Single<Boolean> {
        var selectedFiles = intent.getParcelableArrayListExtra<StorageSDKFileSource>(SELECTED_FILES)
        // An empty list ends the operation with false and writes nothing.
        val newFolderFile = selectedFiles.firstOrNull()
        if (newFolderFile == null) {
            Timber.e("Nothing to update on folder creation")
            return Single.just(false)
        }
        val destDir = intent.getParcelableExtra<StorageSDKFileSource>(DESTINATION_DIR)
        val volumeDirForPath = newFolderFile.getVolumeDirForPath()

        val toteStorageTreeManager = ToteStorageTreeManager(prefsUtils, databaseStatus)
        toteStorageTreeManager.prepareRoomConfigForVolume(volumeDirForPath, this)
        return getFileInfo(newFolderFile).flatMap { fileInfo ->
            toteStorageTreeManager.toteFilesRepository.processUsbFile(
                destDir, fileInfo
            )
        }.writeDbExternalTote(destDir.getVolumeDirForPath())
    }

    /**
     * Rescans the parent of DESTINATION_DIR with comparison against old entries turned on, then
     * writes that volume's database.
     */
    private fun processBackupIntent(
        intent: Intent,
    ): Single<Boolean> {
        val destinationDir = intent.getParcelableExtra<StorageSDKFileSource>(DESTINATION_DIR)
        return destinationDir.parent().processAndCompareRecords(true)
    }

    /**
     * Here SELECTED_FILES' first entry is the old path and DESTINATION_DIR is the renamed file
     * itself, not a folder; only paths FileUtils.isTotePath accepts are updated.
     */
    private fun processRenameIntent(
        intent: Intent,
    ): Single<Boolean> {
        val selectedFiles =
            intent.getParcelableArrayListExtra<StorageSDKFileSource>(SELECTED_FILES)
        val newFilePath = intent.getParcelableExtra<StorageSDKFileSource>(DESTINATION_DIR)
        val volumeDirForPath = selectedFiles.first().getVolumeDirForPath()
        return if (FileUtils.isTotePath(selectedFiles.first().path)) {
            // The blockingGet calls inside fromCallable are allowed because writeDbExternalTote
            // subscribes this Single on the io scheduler, off the main thread.
            Single.fromCallable {
                val toteStorageTreeManager = ToteStorageTreeManager(prefsUtils, databaseStatus)
                toteStorageTreeManager.prepareRoomConfigForVolume(volumeDirForPath, this)
                // The old entry is deleted first, then the new path is walked with its parent as
                // destination, so the database never holds both names after success.
                toteStorageTreeManager.deleteFileEntries(listOf(selectedFiles.first())).blockingGet()
                processEntriesFileWalker(
                    listOf(newFilePath),
                    volumeDirForPath,
                    doCompareWithOldEntries = false,
                    destinationDir = newFilePath.parent()
                ).blockingGet()
            }.writeDbExternalTote(volumeDirForPath)
        } else {
            Single.just(false)
        }
    }

    /**
     * Walks the given files into destinationDir on destinationVolume and succeeds when the walker
     * reports the whole set traversed. Single.create runs its body on each subscription, so config
     * preparation, notification and walk start again every time it is subscribed.
     */
    private fun processEntriesFileWalker(
        selectedFiles: List<StorageSDKFileSource>,
        destinationVolume: StorageSDKFileSource,
        doCompareWithOldEntries: Boolean,
        destinationDir: StorageSDKFileSource
    ) = Single.create<Boolean> { emitter ->
        val toteStorageTreeManager = ToteStorageTreeManager(prefsUtils, databaseStatus)
        toteStorageTreeManager.prepareRoomConfigForVolume(destinationVolume, this)
        showNotificationForProcessingFolders()
        val fileWalker = StorageSDKFileWalker()
        // The listener forms a loop: the walker reports a folder's entries, handleDataSetReceived
        // stores them and calls processQueuedFolders, and the walker moves on until
        // onDatasetTraversalComplete.
        fileWalker.setOnItemTraversed(object : OnItemTraversedListener {
            override fun requestedForFolder(currentFolder: StorageSDKFileSource) {
                onFolderTraverse(currentFolder)
            }

            override fun onDatasetTraversalComplete() {
                // The only success path; if the walker never reports completion, the Single waits
                // until the stop hook below fails it.
                emitter.onSuccess(true)
            }

            override fun onDatasetReceivedForFolder(
                currentFolder: StorageSDKFileSource,
                arrayMap: HashMap<String, StorageSDKFileMinimal>
            ) {
                handleDataSetReceived(
                    toteStorageTreeManager,
                    arrayMap,
                    currentFolder,
                    fileWalker,
                    doCompareWithOldEntries
                )
            }
        }, compositeDisposable)
        // Registered per walk, so disposing compositeDisposable in onDestroy turns a walk still
        // pending into an error; tryOnError does nothing if the Single has already finished.
        compositeDisposable += Disposables.fromAction {
            emitter.tryOnError(IllegalStateException("Database update stopped"))
        }
        // Started last, after the listener and stop hook are in place, so no callback can arrive
        // before they exist.
        fileWalker.startDFSForRecords(selectedFiles, destinationVolume, destinationDir)
    }

    /**
     * Same flow as processEntriesFileWalker, but it walks the whole destinationDir tree and takes
     * the volume from destinationDir itself.
     */
    private fun processDestination(
        destinationDir: StorageSDKFileSource,
        doCompareWithOldEntries: Boolean
    ): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            val volumeDirForPath = destinationDir.getVolumeDirForPath()
            val toteStorageTreeManager = ToteStorageTreeManager(prefsUtils, databaseStatus)
            toteStorageTreeManager.prepareRoomConfigForVolume(volumeDirForPath, this)
            showNotificationForProcessingFolders()
            val fileWalker = StorageSDKFileWalker()
            fileWalker.setOnItemTraversed(object : OnItemTraversedListener {
                override fun requestedForFolder(currentFolder: StorageSDKFileSource) {
                    onFolderTraverse(currentFolder)
                }

                override fun onDatasetTraversalComplete() {
                    emitter.onSuccess(true)
                }

                override fun onDatasetReceivedForFolder(
                    currentFolder: StorageSDKFileSource,
                    arrayMap: HashMap<String, StorageSDKFileMinimal>
                ) {
                    handleDataSetReceived(
                        toteStorageTreeManager,
                        arrayMap,
                        currentFolder,
                        fileWalker,
                        doCompareWithOldEntries
                    )
                }
            }, compositeDisposable)
            compositeDisposable += Disposables.fromAction {
                emitter.tryOnError(IllegalStateException("Database update stopped"))
            }
            fileWalker.startDFSForStorageSDKFileSource(destinationDir)
        }
    }

    /**
     * Creates a fresh builder with the comparing-records message and shows it; later folder
     * updates in onFolderTraverse reuse this builder.
     */
    internal fun showNotificationForProcessingFolders() {
        val title = getString(R.string.app_name)
        val message = getString(R.string.task_comparing_records)

        notificationBuilder =
            notificationProvider.getNotificationBuilder(
                title, message,
                NOTIFICATION_ID_DATABASE.toString(), notificationManager = notificationManager
            )
        notificationBuilder?.let {
            notificationProvider.showNotification(
                NOTIFICATION_ID_DATABASE, it,
                notificationManager
            )
        }
    }

    /**
     * Called once per folder the walker requests, replacing the notification text with the
     * fetching-tree string followed by " for " and the folder path.
     */
    internal fun onFolderTraverse(currentFolder: StorageSDKFileSource) {
        var context = this.getLocalizedResources(prefsUtils.selectedLocale)
        // From Android N on, configuration holds a locale list and the first entry's language is
        // read; older versions use the single locale field.
        val language = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.configuration.locales[0].language
        } else {
            context.configuration.locale.language
        }
        // Fetches the localized resources again when the language read back differs from the
        // selected locale's language.
        if (language != prefsUtils.selectedLocale.language) {
            context = this.getLocalizedResources(prefsUtils.selectedLocale)
        }

        // Skipped while no builder exists, so a folder callback before any notification was built
        // changes nothing.
        if (notificationBuilder != null)
            notificationProvider.updateNotificationMessage(
                "${context.getString(R.string.task_fetching_tree)} for ${currentFolder.path}",
                NOTIFICATION_ID_DATABASE, notificationBuilder, notificationManager
            )
        notificationBuilder?.let {
            notificationProvider.showNotification(
                NOTIFICATION_ID_DATABASE, it, notificationManager
            )
        }
    }

    /**
     * Stores one folder's entries: the old-entry comparison runs only when doCompareWithOldEntries
     * is true, then the resulting list is inserted, on a computation-background thread.
     */
    internal fun handleDataSetReceived(
        toteStorageTreeManager: ToteStorageTreeManager,
        arrayMap: HashMap<String, StorageSDKFileMinimal>,
        currentFolder: StorageSDKFileSource,
        fileWalker: StorageSDKFileWalker,
        doCompareWithOldEntries: Boolean
    ) {
        toteStorageTreeManager.compareNewEntriesWithOldEntriesIfRequired(
            arrayMap, doCompareWithOldEntries, currentFolder
        ).flatMap { listOfFiles ->
            toteStorageTreeManager.insertFilesIfRequired(listOfFiles)
        }.onComputationBackground().subscribe { response, error ->
            fileWalker.processQueuedFolders()
        }.let { disposable ->
            compositeDisposable += disposable
        }
    }

    /**
     * Receiver is the folder to rescan; the database written is the one for that folder's volume.
     */
    private fun StorageSDKFileSource.processAndCompareRecords(doCompareWithOldEntries: Boolean = false): Single<Boolean> {
        val destDir: StorageSDKFileSource = this
        return processDestination(destDir, doCompareWithOldEntries).writeDbExternalTote(
            destDir.getVolumeDirForPath()
        )
    }


    /**
     * Wraps a database-changing Single: it sets the volume status to processing, runs the Single
     * on io, copies the database files, sets the status to prepared and pushes the next queued
     * operation. The final value is always true when this tail completes, whatever the Single
     * emitted.
     */
    private fun Single<Boolean>.writeDbExternalTote(volumeToUpdate: StorageSDKFileSource): Single<Boolean> {
        return subscribeOn(Schedulers.io())
            .onErrorResumeNext(Function<Throwable, SingleSource<out Boolean>> { exception ->
                Timber.e(exception)
                Single.just(false)
            })
            .doOnSubscribe {
                databaseStatus.updateStatus(volumeToUpdate.name, DatabaseStatus.DATABASE_PROCESSING)
                notificationBuilder = notificationProvider.getNotificationBuilder(
                    getString(R.string.app_name),
                    getString(R.string.task_writing_database),
                    NOTIFICATION_ID_DATABASE.toString(),
                    notificationManager = notificationManager
                )
                notificationBuilder?.let {
                    notificationProvider.showNotification(
                        NOTIFICATION_ID_DATABASE, it,
                        notificationManager
                    )
                }
            }
            .flatMap {
                // Copies this volume's database files using the stored serial number; a failed
                // copy is turned into true, so the status is still set to prepared afterwards.
                RoomConfig.copyDbFilesToDrive(
                    volumeToUpdate, prefsUtils.serialNumber, this@UpdateToteDbService
                ).subscribeOn(Schedulers.io())
                    .onErrorReturn {
                        true
                    }
            }
            .map {
                databaseStatus.updateStatus(volumeToUpdate.name, DatabaseStatus.DATABASE_PREPARED)
                // Each call of this wrapper pushes the queue once; the pushed result is discarded
                // by the next map, which emits true.
                dbUpdateOperationQueue.pushNextOperation()
            }.map {
                true
            }
    }


    /**
     * Removes the selected files' entries from the volume of the first selected file and writes
     * that volume's database; when the first file is not on a Storage SDK volume, nothing is
     * changed and the result is false.
     */
    private fun processDeleteIntent(
        intent: Intent,
    ): Single<Boolean> {
        val selectedFiles =
            intent.getParcelableArrayListExtra<StorageSDKFileSource>(SELECTED_FILES)
        val volumeDirForPath = selectedFiles.first().getVolumeDirForPath()
        val toteStorageTreeManager = ToteStorageTreeManager(prefsUtils, databaseStatus)
        toteStorageTreeManager.prepareRoomConfigForVolume(volumeDirForPath, this)
        return if (selectedFiles.first().isStorageSDK) {
            toteStorageTreeManager.deleteFileEntries(selectedFiles)
                .writeDbExternalTote(volumeDirForPath)
        } else {
            Single.just(false)
        }
    }

    /**
     * Requires a Storage SDK destination and a non-empty selection whose first entry is on a
     * Storage SDK volume; any failed check ends with false.
     */
    private fun processDuplicateIntent(
        intent: Intent,
    ): Single<Boolean> {
        val destDir: StorageSDKFileSource? = intent.getParcelableExtra(DESTINATION_DIR)
        val selectedFiles =
            intent.getParcelableArrayListExtra<StorageSDKFileSource>(SELECTED_FILES)
        val duplicateFiles =
            intent.getParcelableArrayListExtra<StorageSDKFileSource>(DUPLICATED_FILES)

        if (!destDir!!.isStorageSDK) {
            return Single.just(false)
        } else if (selectedFiles.isEmpty()) {
            return Single.just(false)
        } else if (!selectedFiles.first().isStorageSDK) {
            return Single.just(false)
        }
        // The volume comes from the first original file, but the walk inserts the DUPLICATED_FILES
        // entries, meaning the new copies, into destDir.
        val volumeDirForPath = selectedFiles.first().getVolumeDirForPath()
        return processEntriesFileWalker(
            duplicateFiles, volumeDirForPath, false, destDir
        ).writeDbExternalTote(volumeDirForPath)
    }

    /**
     * Cases: both sides on Storage SDK walks the copies into the destination folder; source on
     * Storage SDK and destination outside returns true with no database work; source outside and
     * destination on Storage SDK walks into the destination volume; both outside returns true.
     */
    private fun processCopyIntent(
        intent: Intent,
    ): Single<Boolean> {
        val selectedFiles =
            intent.getParcelableArrayListExtra<StorageSDKFileSource>(SELECTED_FILES)
        val destinationFolder: StorageSDKFileSource? =
            intent.getParcelableExtra(DESTINATION_DIR)
        if (selectedFiles.first().isStorageSDK && destinationFolder!!.isStorageSDK) {
            val sourceVolumeDir = selectedFiles.first().getVolumeDirForPath()
            val destinationVolumeDir = destinationFolder.getVolumeDirForPath()
            // Volumes are matched by name. When the names match, the source volume is the one
            // updated; otherwise it is the destination volume.
            return if (sourceVolumeDir.name == destinationVolumeDir.name) {
                handleCopyWithinSameVolume(
                    sourceVolumeDir, selectedFiles, destinationFolder
                )
            } else {
                handleCopyWithinDifferentVolumes(
                    destinationVolumeDir, selectedFiles, destinationFolder
                )
            }
        } else if (selectedFiles.first().isStorageSDK) {
            if (!destinationFolder!!.isStorageSDK) {
                return Single.just(true)
            }
        }
        if (!selectedFiles.first().isStorageSDK) {
            if (destinationFolder!!.isStorageSDK) {
                return handleCopyWithinDifferentVolumes(
                    destinationFolder.getVolumeDirForPath(),
                    selectedFiles, destinationFolder
                )
            }
        }
        return Single.just(true)
    }

    /**
     * Cases mirror processCopyIntent, except that a Storage SDK source with an outside destination
     * deletes the source entries, and a move with both sides outside returns false.
     */
    private fun processMoveIntent(
        intent: Intent,
    ): Single<Boolean> {
        // Posted before any checks, so listeners get the scanning event even when the move needs
        // no database change.
        eventBus.post(FoldersTreeService.EventScanningDB())
        val destDir: StorageSDKFileSource? = intent.getParcelableExtra(DESTINATION_DIR)
        val selectedFiles =
            intent.getParcelableArrayListExtra<StorageSDKFileSource>(SELECTED_FILES)
        val destinationVolume = destDir!!.getVolumeDirForPath()
        if (selectedFiles.first().isStorageSDK && destDir.isStorageSDK) {
            val sourceVolume = selectedFiles.first()?.getVolumeDirForPath() ?: return Single.just(
                false
            )
            return if (sourceVolume.name == destinationVolume.name) {
                handleMoveOperationWithinSameVolume(
                    selectedFiles, destDir, destinationVolume
                )
            } else {
                handleMoveOperationWithinDifferentVolumes(
                    selectedFiles,
                    destDir,
                    sourceVolume,
                    destinationVolume
                )
            }
        } else if (selectedFiles.first().isStorageSDK) {
            if (!destDir.isStorageSDK) {
                return handleMoveOperationFromToteToPhoneOrSdCard(selectedFiles)
            }
        } else if (!selectedFiles.first().isStorageSDK) {
            if (destDir.isStorageSDK) {
                return handleMoveOperationFromPhonetoDifferentVolumes(
                    selectedFiles,
                    destDir,
                    destinationVolume
                )
            }
        }
        return Single.just(false)
    }

    /**
     * Walks the copied files into destinationFolder and writes only the destination volume's
     * database; the source volume is unchanged by a copy.
     */
    private fun handleCopyWithinDifferentVolumes(
        destinationVolume: StorageSDKFileSource,
        selectedFiles: ArrayList<StorageSDKFileSource>,
        destinationFolder: StorageSDKFileSource
    ) = Single.just(Unit).flatMap {
        processEntriesFileWalker(
            selectedFiles, destinationVolume, false, destinationFolder
        ).writeDbExternalTote(destinationVolume)
    }

    /**
     * Source and destination share a volume, so a single walk and a single write of that volume
     * cover the copy.
     */
    private fun handleCopyWithinSameVolume(
        sourceVolumeDir: StorageSDKFileSource,
        selectedFiles: ArrayList<StorageSDKFileSource>,
        destinationFolder: StorageSDKFileSource
    ) = Single.just(Unit).flatMap {
        processEntriesFileWalker(
            selectedFiles, sourceVolumeDir, false, destinationFolder
        ).writeDbExternalTote(sourceVolumeDir)
    }

    /**
     * Files left the Storage SDK volume, so only their entries are deleted from the source volume
     * and that database is written.
     */
    private fun handleMoveOperationFromToteToPhoneOrSdCard(
        selectedFiles: ArrayList<StorageSDKFileSource>
    ): Single<Boolean> {
        val selectedVolumeDir = selectedFiles.first().getVolumeDirForPath()
        val toteStorageTreeManager = ToteStorageTreeManager(prefsUtils, databaseStatus)
        toteStorageTreeManager.prepareRoomConfigForVolume(selectedVolumeDir, this)
        return toteStorageTreeManager.deleteFileEntries(selectedFiles)
            .writeDbExternalTote(selectedVolumeDir)

    }

    /**
     * Runs three steps in order: walk the moved files into the destination volume, delete the old
     * entries from the source volume and write it, then rescan the destination folder with
     * comparison and write the destination volume. Both writes call pushNextOperation.
     */
    private fun handleMoveOperationWithinDifferentVolumes(
        selectedFiles: ArrayList<StorageSDKFileSource>,
        destinationFolder: StorageSDKFileSource,
        sourceVolume: StorageSDKFileSource,
        destinationVolume: StorageSDKFileSource
    ) = Single.just(Unit).flatMap {
        return@flatMap processEntriesFileWalker(
            selectedFiles,
            destinationVolume, false, destinationFolder
        )
    }.flatMap {
        val toteStorageTreeManager = ToteStorageTreeManager(prefsUtils, databaseStatus)
        toteStorageTreeManager.prepareRoomConfigForVolume(sourceVolume, this)
        return@flatMap toteStorageTreeManager.deleteFileEntries(selectedFiles)
            .writeDbExternalTote(sourceVolume)
    }.flatMap {
        return@flatMap ToteStorageTreeManager(prefsUtils, databaseStatus).apply {
            prepareRoomConfigForVolume(destinationVolume, this@UpdateToteDbService)
        }.let {
            // The rescan runs with doCompareWithOldEntries true, so folder entries inserted by the
            // first step are compared with what is now on the drive before this volume is written.
            processDestination(
                destinationFolder,
                true
            ).writeDbExternalTote(destinationVolume)
        }
    }

    /**
     * The source is outside the Storage SDK volumes, so nothing is deleted; the moved files are
     * walked into the destination volume and only that database is written.
     */
    private fun handleMoveOperationFromPhonetoDifferentVolumes(
        selectedFiles: ArrayList<StorageSDKFileSource>,
        destinationFolder: StorageSDKFileSource,
        destinationVolume: StorageSDKFileSource
    ): Single<Boolean> {
        val toteStorageTreeManager = ToteStorageTreeManager(prefsUtils, databaseStatus)
        toteStorageTreeManager.prepareRoomConfigForVolume(destinationVolume, this)
        return processEntriesFileWalker(
            selectedFiles, destinationVolume, false, destinationFolder
        ).writeDbExternalTote(destinationVolume)
    }

    /**
     * Inserts the new locations first and deletes the old entries afterwards, with one write of
     * the shared volume at the end.
     */
    private fun handleMoveOperationWithinSameVolume(
        selectedFiles: ArrayList<StorageSDKFileSource>,
        destinationFolder: StorageSDKFileSource,
        destinationVolume: StorageSDKFileSource
    ) = Single.just(Unit).flatMap {
        return@flatMap processEntriesFileWalker(
            selectedFiles, destinationVolume, false, destinationFolder
        )
    }.flatMap {
        val toteStorageTreeManager = ToteStorageTreeManager(prefsUtils, databaseStatus)
        toteStorageTreeManager.prepareRoomConfigForVolume(destinationVolume, this)
        return@flatMap toteStorageTreeManager.deleteFileEntries(selectedFiles)
            .writeDbExternalTote(destinationVolume)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing runs each walk's stop hook, so a Single that blockingGet is still waiting on
        // fails, becomes false in writeDbExternalTote, and lets onHandleIntent return.
        compositeDisposable.dispose()
        compositeDisposable.clear()
        Timber.e("DbUpdateOperationQueue ==== Update Tote dbService Destroyed")
        // Pairs with the registration in onCreate, so stop broadcasts are no longer delivered
        // after the service ends.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(serviceStopRequestReceiver)
    }

    data class EventUpdatedVolume(val name: String)
}
