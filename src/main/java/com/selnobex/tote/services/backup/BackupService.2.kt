/*
 * Runs a phone backup as a foreground IntentService. onHandleIntent gathers entities from phone
 * storage, contacts, messages and, if allowed, the SD card, and queues them by content type. It
 * checks space at the destination, then copies the queue through an Rx chain while its worker
 * thread waits for the shared CompositeDisposable to be disposed. startBackupProcess feeds one
 * content type at a time into prepareBackupObserver, which calls backupOneByOne to copy that
 * type's files in turn, updating contentStatusMap, the progress callbacks and the notification as
 * it goes. Cancellation, SD card unmount, drive disconnection and errors all lead into
 * stopBackupService, which disposes the chain, cleans up and stops the service.
 */
package com.selnobex.tote.services.backup

import android.app.IntentService
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Environment
import androidx.core.app.NotificationCompat
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.AppConstants
import com.selnobex.tote.AppConstants.NOTIFICATION_ID_BACKUP
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.ExternalDriveManager
import com.selnobex.tote.R
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.analytics.telemetry.events.ToteBackupFileSummaryEvent
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.services.NotificationProvider
import com.selnobex.tote.ui.backup.BackupDataCrawler
import com.selnobex.tote.ui.backup.ContentEntity
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.SdCardMountStatusObserver
import com.selnobex.tote.utils.backup.BackupStatusForContent
import com.selnobex.tote.utils.backup.ContentTypes
import com.selnobex.tote.utils.backup.ContentTypes.CONTACTS
import com.selnobex.tote.utils.backup.ContentTypes.DOCUMENT
import com.selnobex.tote.utils.backup.ContentTypes.MESSAGE
import com.selnobex.tote.utils.backup.ContentTypes.MUSIC
import com.selnobex.tote.utils.backup.ContentTypes.PHOTOS
import com.selnobex.tote.utils.backup.ContentTypes.VIDEOS
import com.selnobex.tote.utils.disposeOff
import com.selnobex.tote.utils.exceptions.NothingToBackup
import com.selnobex.tote.utils.exceptions.SpaceWarningException
import com.selnobex.tote.utils.file.FileOperationManager
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.createFolderIfNotExist
import com.selnobex.tote.utils.file.getSizeRepresentationDouble
import com.selnobex.tote.utils.getVolumeDirForPath
import com.selnobex.tote.utils.plusAssign
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import java.io.File
import java.util.Date
import java.util.Observable
import java.util.Observer
import javax.inject.Inject

/**
 * Implements BackupProcessController so fileOperationManager can ask for a stop, and java.util
 * Observer so it hears SD card mount changes.
 */
class BackupService : IntentService(BackupService::class.java.name), BackupProcessController, Observer {

    @Inject
    lateinit var backupDataCrawler: BackupDataCrawler

    @Inject
    lateinit var fileOperationManager: FileOperationManager

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var prefUtils: PrefsUtils

    @Inject
    lateinit var notificationProvider: NotificationProvider

    @Inject
    lateinit var externalDriveManager: ExternalDriveManager

    /**
     * Both callbacks point at fileOperationManager after onCreate. They are null before that, so
     * every call goes through a safe call.
     */
    private var callbackListener: BackupCallbacks? = null
    private var progressCallbacks: BackupProgressCallbacks? = null
    /**
     * Lazy, so the system service is looked up only on first use, once the service has a context.
     */
    private val notificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    private var notificationBuilder: NotificationCompat.Builder? = null

    @Inject
    lateinit var sdCardMountStatusObserver: SdCardMountStatusObserver

    /**
     * Starts at 1 and is reset for each batch in backupOneByOne. calculateProgress divides by it.
     */
    private var totalFilesToBackupForCurrentBatch = 1
    /**
     * Counts the files handled in the current content type's batch, including files skipped
     * because they already existed.
     */
    internal var filesBackedUpFromCurrentBatch = 0

    /**
     * Holds entries only for content types that got a non-empty list in addToQueue. The status
     * changers ignore other types, so those types never report progress.
     */
    private var contentStatusMap = HashMap<ContentTypes, BackupStatusForContent>()

    private var currentOperationId = ""
    private var currentContentType: ContentTypes = ContentTypes.NONE
    /**
     * Set to true at the end of the first stopBackupService call, so later stop paths skip the
     * cleanup. updateStatus reads it to silence status callbacks. It is reset at the start of each
     * intent.
     */
    internal var isServiceStoppedRequested = false
    private var backupDestinationFolder = ""
    /**
     * Point at the sandbox files for contacts and messages. stopBackupService deletes them when
     * the backup fails.
     */
    private var contactsFilePath = ""
    private var messageFilePath = ""

    /**
     * Non-empty only while a file copy is running, so a stop during that window records the target
     * as partially copied.
     */
    internal var currentBackingUpFilePath = ""
    /**
     * Refreshed from the progress callback after each file. A false value makes the next file fail
     * the batch with BackupCancelledException.
     */
    internal var shouldProceedWithBackup = true
    /**
     * Collects every subscription of the run. Disposing it cancels the chain and also ends the
     * wait loop in onHandleIntent.
     */
    internal var backupProcessDisposable: CompositeDisposable? = CompositeDisposable()

    override fun onCreate() {
        super.onCreate()
        // Injection must happen before eventBus and the other lateinit fields are used below.
        DaggerComponentManager.getAppComponent()?.inject(this)
        eventBus.register(this)
        // fileOperationManager receives both the overall backup callbacks and the per-type
        // progress callbacks. It also gets this service as its controller, so it can ask for a
        // stop.
        callbackListener = fileOperationManager
        progressCallbacks = fileOperationManager

        callbackListener?.setBackupProcessController(this)
        sdCardMountStatusObserver.addObserver(this)

        // Listens for ACTION_STOP_BACKUP_SERVICE, which is the broadcast sent by the
        // notification's cancel button.
        val intentFilter = IntentFilter()
        intentFilter.addAction(ACTION_STOP_BACKUP_SERVICE)
        registerReceiver(backupStopRequestBroadcastReceiver, intentFilter)
    }

    /**
     * Builds a fresh notification builder on each call. The variant without the button is used for
     * the final message when there was nothing to back up.
     */
    private fun initializeNotificationBuilder(addCancelBtn: Boolean = true) {
        notificationBuilder = notificationProvider.getNotificationBuilder(
            getString(R.string.app_name),
            getString(R.string.msg_backup_initialised),
            NOTIFICATION_ID_BACKUP.toString(), notificationManager = notificationManager
        )
        if (addCancelBtn) {
            notificationBuilder?.addAction(
                R.drawable.ic_cancel,
                getString(R.string.action_cancel),
                PendingIntent.getBroadcast(
                    this, 1000, Intent().apply {
                        action = ACTION_STOP_BACKUP_SERVICE
                    }, PendingIntent.FLAG_CANCEL_CURRENT
                )
            )
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        // Reset so a new intent can report status even if an earlier run ended with a stop.
        isServiceStoppedRequested = false

        // These checks sit before the try block, so their exceptions leave onHandleIntent instead
        // of reaching the stop-and-cleanup path below.
        if (null == intent) {
            throw IllegalStateException("Backup service started without any intent")
        }

        if (!intent.hasExtra("BACKUP_DEST_FOLDER")) {
            throw IllegalStateException("Backup service started without any destination")
        }

        currentOperationId = intent.getStringExtra("intent_operation_id")

        initializeNotificationBuilder()
        // startForeground is called only if the builder was created.
        notificationBuilder?.let { startForeground(NOTIFICATION_ID_BACKUP, it.build()) }

        var totalSizeOfItemsToBackUp = 0L
        var totalNumberOfFilesToBackup = 0

        // Items are processed in this fixed order (photos, videos, music, documents, contacts,
        // messages), whatever order the gatherers return them in.
        val thingsToBackup = ArrayList<Pair<ContentTypes, MutableList<ContentEntity>>>()

        //Splitting by content type
        thingsToBackup.add(Pair(ContentTypes.PHOTOS, ArrayList()))
        thingsToBackup.add(Pair(ContentTypes.VIDEOS, ArrayList()))
        thingsToBackup.add(Pair(ContentTypes.MUSIC, ArrayList()))
        thingsToBackup.add(Pair(ContentTypes.DOCUMENT, ArrayList()))
        thingsToBackup.add(Pair(ContentTypes.CONTACTS, ArrayList()))
        thingsToBackup.add(Pair(ContentTypes.MESSAGE, ArrayList()))

        // Merges one gathered batch into its type's slot. For contacts or messages, the temp file
        // path is replaced by the entity's own path, so a later failure deletes the right file.
        // The first non-empty batch for a type marks it IN_QUEUE. Each batch, even an empty one,
        // adds to the running file count and byte total and posts one analytics summary event.
        val addToQueue: (ContentTypes, List<ContentEntity>) -> Unit = { contentType, listOfEntities ->
            if (contentType == CONTACTS && listOfEntities.isNotEmpty()) {
                contactsFilePath = listOfEntities.first().path
            } else if (contentType == ContentTypes.MESSAGE && listOfEntities.isNotEmpty()) {
                messageFilePath = listOfEntities.first().path
            }

            val pair = thingsToBackup.first { it.first == contentType }

            if (pair.second.isEmpty() && listOfEntities.isNotEmpty()) {
                contentStatusMap[contentType] = BackupStatusForContent.IN_QUEUE
            }
            pair.second.addAll(listOfEntities)

            //Increase the total number of files to backup
            totalNumberOfFilesToBackup += listOfEntities.size
            totalSizeOfItemsToBackUp += getTotalSizeForTheBackUpEntity(listOfEntities)
            setAnalysisData(contentType.name, listOfEntities.size)
        }

        // Reports the initial, still empty status map before anything is queued.
        updateStatus()

        try {
            // Each blockingGet here runs synchronously on the IntentService worker thread.
            val backupDir = getBackupFolder(this).blockingGet()
            backupDestinationFolder = backupDir.path

            // Both names carry the current date stamp and start with a slash. The sandbox paths
            // are recorded before gathering, so any failure from here on can delete those files.
            val contactsFileName =
                "/ContactsBackup_" + FileUtils.getCurrentDateForFileName() + ".vcf"
            val messagesFileName =
                "/messages_" + FileUtils.getCurrentDateForFileName() + ".xml"
            contactsFilePath =
                FileUtils.getSandboxFile(contactsFileName, this).path
            messageFilePath = FileUtils.getSandboxFile(messagesFileName, this).path

            // gatherPhoneData turns its own errors into the list gathered so far, so a partial
            // list can reach the queue.
            val phoneData = gatherPhoneData(contactsFileName, messagesFileName).blockingGet()
            // The Phone folder becomes the root passed to startBackupProcess. SD card files go to
            // the SdCard folder beside it.
            val phoneFolder = createFolderIfNotExist(backupDir.children("Phone")).blockingGet()
            phoneData.forEach { addToQueue(it.first, it.second) }


            //Adding SD card data if applicable
            if (prefUtils.isSdCardAllowedForBackup) {
                // Any SD card failure, such as no removable storage, becomes an empty list, so the
                // phone backup goes on without it.
                val sdCardData =
                    gatherSdCardData().onErrorReturn {
                        listOf()
                    }.blockingGet()
                val sdCardFolder =
                    createFolderIfNotExist(backupDir.children("SdCard")).blockingGet()
                sdCardData.forEach { addToQueue(it.first, it.second) }
            }

            // Stores the file count and the byte total of everything queued.
            prefUtils.totlBackupFIleSize = totalNumberOfFilesToBackup
            prefUtils.totlBackupByteSize = totalSizeOfItemsToBackUp

            // When no type has any entity, NothingToBackup is thrown, and the catch treats it as a
            // finished run.
            if (thingsToBackup.all { it.second.isEmpty() }) {
                throw NothingToBackup()
            } else {

                // Check if there is enough space at backup destination
                val backupDestvolume =
                    StorageSDKFileSource.storageSDKIOSource(backupDestinationFolder).getVolumeDirForPath().name
                // The comparison is strict. With 5 GB queued, the destination volume needs more
                // than 5 GB free; otherwise the space-warning branch runs.
                if (totalSizeOfItemsToBackUp < FileUtils.getToteAvailableSize(backupDestvolume)) {
                    // If fileOperationManager declines, the run fails with IllegalAccessException,
                    // which the catch sends into stopBackupService.
                    if (fileOperationManager.shouldContinueWithCurrentFileOperation()) {
                        backupProcessDisposable?.plusAssign(
                            startBackupProcess(thingsToBackup, phoneFolder)
                                .subscribe(
                                    {
                                        // On success, reports the final status, completion with
                                        // the destination path and the completion notification. It
                                        // then disposes, which releases the wait loop below.
                                        updateStatus()
                                        callbackListener?.onBackupComplete(
                                            currentOperationId,
                                            backupDestinationFolder
                                        )
                                        notificationProvider.showProcessCompletionMessage(
                                            getString(R.string.msg_backup_completed), NOTIFICATION_ID_BACKUP,
                                            notificationBuilder = notificationBuilder,
                                            notificationManager = notificationManager
                                        )
                                        backupProcessDisposable?.disposeOff()
                                    },
                                    {
                                        // Any error in the chain, cancellation included, goes
                                        // through stopBackupService, whose dispose also ends the
                                        // wait loop.
                                        stopBackupService(it, backupDestinationFolder)
                                    }
                                )
                        )

                        //Loop until the backup complete
                        while (backupProcessDisposable?.isDisposed == false) {

                        }
                    } else {
                        throw IllegalAccessException(getString(R.string.message_backup_peration_cancelled))
                    }

                } else {
                    val backupDestvolume =
                        StorageSDKFileSource.storageSDKIOSource(backupDestinationFolder).getVolumeDirForPath().name
                    // The volume's total capacity picks the warning code. If the volume is larger
                    // than the queued bytes, the code is SPACE_WARNING_TOTE; otherwise it is
                    // OVER_SPACE_WARNING_TOTE. For example, 8 GB queued on a 32 GB volume gives
                    // SPACE_WARNING_TOTE, while 40 GB or even exactly 32 GB gives
                    // OVER_SPACE_WARNING_TOTE.
                    val totalSizeInTote = FileUtils.getTotalToteSize(backupDestvolume)

                    val spaceWarningCode: Int

                    if (totalSizeInTote > totalSizeOfItemsToBackUp)
                        spaceWarningCode = AppConstants.SPACE_WARNING_TOTE
                    else
                        spaceWarningCode = AppConstants.OVER_SPACE_WARNING_TOTE

                    // The exception message carries the volume's total size in readable form.
                    val availableSizePair = getSizeRepresentationDouble(totalSizeInTote)

                    throw SpaceWarningException(
                        spaceWarningCode,
                        "${availableSizePair.first} $${availableSizePair.second}"
                    )
                }
            }

        } catch (e: Exception) {
            // Nothing to back up is reported as completion with an empty destination. A
            // notification without a cancel button then shows the completed message. Every other
            // exception stops the service as a failure. In both cases the exception is logged.
            if (e is NothingToBackup) {
                callbackListener?.onBackupComplete(currentOperationId, "")
                initializeNotificationBuilder(false)
                notificationProvider.showProcessCompletionMessage(
                    getString(R.string.msg_backup_completed),
                    NOTIFICATION_ID_BACKUP,
                    notificationBuilder = notificationBuilder!!,
                    notificationManager = notificationManager
                )
            } else {
                stopBackupService(e, backupDestinationFolder)
            }
            Timber.e(e)
        }

    }

    /**
     * Collects SD card entities for the allowed media and document types. Each entity is flagged
     * as coming from the SD card, so backupOneByOne writes it under the SdCard folder. The work
     * runs inside map, so nothing happens until subscription.
     */
    private fun gatherSdCardData(): Single<List<Pair<ContentTypes, List<ContentEntity>>>> {
        val thingsToBackupFromSdCard = ArrayList<Pair<ContentTypes, List<ContentEntity>>>()
        return Single.just(Unit).map {
            // The app's directory on removable storage is used to locate the SD card root
            val sdCardAppDir = getExternalFilesDirs(null).drop(1).firstOrNull { dir -> dir != null }
                ?: throw IllegalStateException("SD card is not available")
            // Cuts the path at the app-specific part: for example,
            // "/storage/XXXX/Android/data/app/files" becomes "/storage/XXXX", and that root is
            // crawled.
            val sdCardRoot = sdCardAppDir.absolutePath.substringBefore("/Android/")
            getDataToBackup(
                backupDataCrawler,
                sdCardRoot,
                prefUtils.isPhotosAndVideosAllowedForBackup,
                prefUtils.isMusicAllowedForBackup,
                prefUtils.isDocumentAllowedForBackup
            ).forEach { data ->
                data.second.forEach { entity -> entity.isFromSdCard = true }
                thingsToBackupFromSdCard.add(Pair(data.first, data.second))
            }
        }.map<List<Pair<ContentTypes, List<ContentEntity>>>> { thingsToBackupFromSdCard }
    }

    /**
     * Collects phone entities in steps. First come media and documents from primary external
     * storage, if any of those types is allowed, then contacts, then messages, each gated by its
     * own preference. Contacts and messages each become a one-entity list built from the given
     * file name. onErrorReturn returns the list as filled so far, so a failure in a later step
     * keeps the earlier types.
     */
    private fun gatherPhoneData(
        contactsFilePathName: String,
        messagesFilePathName: String
    ): Single<List<Pair<ContentTypes, List<ContentEntity>>>> {
        val thingsToBackupFromPhone = ArrayList<Pair<ContentTypes, List<ContentEntity>>>()

        return Single.just(Unit)
            .map {
                if (prefUtils.isPhotosAndVideosAllowedForBackup || prefUtils.isMusicAllowedForBackup || prefUtils.isDocumentAllowedForBackup) {
                    getDataToBackup(
                        backupDataCrawler,
                        Environment.getExternalStorageDirectory().absolutePath,
                        prefUtils.isPhotosAndVideosAllowedForBackup,
                        prefUtils.isMusicAllowedForBackup,
                        prefUtils.isDocumentAllowedForBackup
                    ).apply {
                        // Only these four types are taken from the crawler result. A type missing
                        // from the result is skipped.
                        this.firstOrNull { it.first == PHOTOS }?.also {
                            thingsToBackupFromPhone.add(Pair(it.first, it.second))
                        }
                        this.firstOrNull { it.first == VIDEOS }?.also {
                            thingsToBackupFromPhone.add(Pair(it.first, it.second))
                        }
                        this.firstOrNull { it.first == MUSIC }?.also {
                            thingsToBackupFromPhone.add(Pair(it.first, it.second))
                        }
                        this.firstOrNull { it.first == DOCUMENT }?.also {
                            thingsToBackupFromPhone.add(Pair(it.first, it.second))
                        }
                    }

                }
            }.map {
                if (prefUtils.isContactsAllowedForBackup) {
                    val contactsData = backupDataCrawler.getContactsData(contactsFilePathName)
                    thingsToBackupFromPhone.add(Pair(CONTACTS, mutableListOf(contactsData)))
                }
            }.map {
                if (prefUtils.isTextMessagesAllowedForBackup) {
                    val messageData = backupDataCrawler.getMessageData(messagesFilePathName)
                    thingsToBackupFromPhone.add(Pair(MESSAGE, mutableListOf(messageData)))
                }
            }
            .map<List<Pair<ContentTypes, List<ContentEntity>>>> { thingsToBackupFromPhone }
            .onErrorReturn { thingsToBackupFromPhone }
    }

    /**
     * Sums File.length over every entity path. A path that does not exist adds 0, so a missing
     * file lowers the total instead of failing.
     */
    private fun getTotalSizeForTheBackUpEntity(listOfEntities: List<ContentEntity>): Long {
        var totalSize: Long = 0
        for (item in listOfEntities) {
            val file = File(item.path)
            totalSize += file.length()
        }
        Timber.d("BackupService.getTotalSizeForTheBackUpEntity total size for ${getSizeRepresentationDouble(totalSize).first} ${listOfEntities.size}")
        return totalSize
    }

    /**
     * Posts one summary event tagged with the stored analysis id, the type name and the batch
     * size.
     */
    private fun setAnalysisData(fileType: String, fileCount: Int) {
        val id = prefUtils.backupIdForAnalysis

        analyticsManager.postToteBackupFileSummaryEvent(
            ToteBackupFileSummaryEvent(id, fileCount, fileType)
        )
    }

    /**
     * Backs up content types strictly one after another. Each type's Single must succeed before
     * the next type is pushed, and the first error fails the whole Single. Items are removed from
     * the given list as it goes, so the caller's list is empty after a full run.
     */
    private fun startBackupProcess(
        thingsToBackupFromPhone: MutableList<Pair<ContentTypes, MutableList<ContentEntity>>>,
        backupFolder: StorageSDKFileSource
    ): Single<Boolean> {
        // Each type's folder is named after its enum constant: PHOTOS goes to a folder named
        // PHOTOS under backupFolder.
        val categoryDestinationFolder: (ContentTypes) -> String = { contentType -> contentType.name }

        // Carries one content type and its entities per emission. Completion means the list has
        // run out.
        val pushNextContentSubject = PublishProcessor.create<Pair<ContentTypes, MutableList<ContentEntity>>>()

        // Emits the next content type to back up, or completes when nothing is left
        val pushNextContent: () -> Unit = {
            if (thingsToBackupFromPhone.isNotEmpty()) {
                pushNextContentSubject.onNext(thingsToBackupFromPhone.removeAt(0))
            } else {
                pushNextContentSubject.onComplete()
            }
        }

        // Contacts and messages run with deleteSource true, so their sandbox files are removed
        // after copying. Media sources are not deleted.
        return Single.create<Boolean> { emitter ->
            backupProcessDisposable?.plusAssign(
                pushNextContentSubject.subscribe(
                    { (contentType, listOfEntities) ->
                        backupProcessDisposable?.plusAssign(
                            prepareBackupObserver(
                                categoryDestinationFolder(contentType),
                                listOfEntities,
                                contentType,
                                contentType == CONTACTS || contentType == MESSAGE,
                                backupFolder
                            ).subscribe({ pushNextContent() }, { emitter.onError(it) })
                        )
                    },
                    { emitter.onError(it) },
                    { emitter.onSuccess(true) }
                )
            )
            // The first push comes only after subscribing, because PublishProcessor does not
            // replay and an earlier push would be lost.
            pushNextContent()
        }

    }

    /**
     * Photos and videos share one timestamp preference. NONE and any other type record nothing.
     */
    private fun updateBackupTime(contentType: ContentTypes) {
        when (contentType) {
            PHOTOS -> {
                prefUtils.lastBackupDateForPhotosAndVideos = System.currentTimeMillis()
            }
            VIDEOS -> {
                prefUtils.lastBackupDateForPhotosAndVideos = System.currentTimeMillis()
            }
            MUSIC -> {
                prefUtils.lastBackupDateForMusic = System.currentTimeMillis()
            }
            DOCUMENT -> {
                prefUtils.lastBackupDateForDocuments = System.currentTimeMillis()
            }
            CONTACTS -> {
                prefUtils.lastBackupDateForContacts = System.currentTimeMillis()
            }
            MESSAGE -> {
                prefUtils.lastBackupDateForMessages = System.currentTimeMillis()
            }
            ContentTypes.NONE -> {
            }
            else -> {
            }
        }

    }

    /**
     * Wraps one content type's backup. When subscribed, it marks the type IN_PROGRESS. It then
     * turns entity paths into storage sources paired with their SD card flag and copies them
     * through backupOneByOne. On success it records the backup time (only for a non-empty list),
     * marks the type COMPLETED, deletes the sources if asked and pushes the status. The Boolean
     * passed on is whatever backupOneByOne emitted.
     */
    internal fun prepareBackupObserver(
        destinationFolderName: String,
        listOfEntities: List<ContentEntity>,
        contentType: ContentTypes,
        deleteSource: Boolean,
        backupRoot: StorageSDKFileSource
    ): Single<Boolean> = Single.just(listOfEntities)
        .doOnSubscribe { changeStatusToInProgress(contentType) }
        .map { entities ->
            entities.map { Pair<StorageSDKFileSource, Boolean>(StorageSDKFileSource.javaIOSource(it.path), it.isFromSdCard) }
        }
        .flatMap {
            backupOneByOne(
                it.toMutableList(), destinationFolderName,
                backupRoot = backupRoot
            )
        }
        .map {
            if (listOfEntities.isNotEmpty()) {
                updateBackupTime(contentType)
            }
            changeStatusToCompleted(contentType)

            if (deleteSource) {
                listOfEntities.forEach {
                    // The result of delete is ignored, so a file that cannot be removed stays in
                    // place without an error.
                    File(it.path).delete()
                }
            }
            updateStatus()
            return@map it
        }

    /**
     * Status is suppressed once a stop has been processed, so no updates follow the error
     * callback.
     */
    private fun updateStatus() {
        if (!isServiceStoppedRequested) {
            callbackListener?.onStatusChanged(contentStatusMap, currentOperationId)
        }
    }

    /**
     * Acts only for types in the map, meaning types queued with entities. When SD card backup is
     * enabled, every completed type refreshes the SD card backup date, whether or not that type
     * had SD card files.
     */
    private fun changeStatusToCompleted(contentType: ContentTypes) {
        if (contentStatusMap.containsKey(contentType)) {
            contentStatusMap.remove(contentType)
            contentStatusMap[contentType] = BackupStatusForContent.COMPLETED

            if (prefUtils.isSdCardAllowedForBackup) {
                prefUtils.lastBackupDateForSdCard = Date().time
            }

            updateStatus()
            progressCallbacks?.onBackupComplete(contentType, currentOperationId)
        }
    }

    /**
     * Also acts only for queued types. currentContentType is set here, and backupOneByOne's
     * progress text and callbacks read it. For an unqueued type the previous value stays.
     */
    private fun changeStatusToInProgress(contentType: ContentTypes) {
        if (contentStatusMap.containsKey(contentType)) {
            contentStatusMap.remove(contentType)
            contentStatusMap[contentType] = BackupStatusForContent.IN_PROGRESS
            updateStatus()
            progressCallbacks?.onBackupStarted(contentType, currentOperationId)

            currentContentType = contentType
            notificationProvider.updateNotificationMessage(
                getString(R.string.msg_backing_up, ContentTypes.getStringBasedOnContentType(contentType, resources)),
                NOTIFICATION_ID_BACKUP, notificationBuilder, notificationManager
            )
        }
    }

    /**
     * Copies a batch one file at a time through a PublishProcessor. Each emission copies a file,
     * counts it, reports progress and then emits the next file, and completion makes the Single
     * succeed. The list is consumed from the front.
     */
    private fun backupOneByOne(
        list: MutableList<Pair<StorageSDKFileSource, Boolean>>,
        destinationFolderName: String,
        shouldOverwriteDestination: Boolean = false,
        backupRoot: StorageSDKFileSource
    ): Single<Boolean> {

        // The counters are per batch, so progress restarts at 0 for each content type.
        filesBackedUpFromCurrentBatch = 0
        totalFilesToBackupForCurrentBatch = list.size

        val pushNextFile = PublishProcessor.create<Pair<StorageSDKFileSource, Boolean>>()

        // Emits the next file to copy, or completes when the batch is done
        val processNextFile: () -> Unit = {
            if (list.isNotEmpty()) {
                pushNextFile.onNext(list.removeAt(0))
            } else {
                pushNextFile.onComplete()
            }
        }

        // Refreshes the notification's progress bar with the current type's label.
        val newProgress: () -> Unit = {
            val msgBackingup =
                getString(R.string.msg_backing_up, ContentTypes.getStringBasedOnContentType(currentContentType, resources))
            notificationProvider.updateProgress(
                calculateProgress(),
                NOTIFICATION_ID_BACKUP, msgBackingup, notificationBuilder, notificationManager
            )
        }

        // The callback's return value decides whether to continue. With no callback, the backup
        // proceeds.
        val updateUserInterface: () -> Unit = {
            shouldProceedWithBackup = progressCallbacks?.onBackupProgress(
                currentContentType,
                currentOperationId,
                filesBackedUpFromCurrentBatch,
                totalFilesToBackupForCurrentBatch
            ) ?: true
        }

        // Folder creation runs when the Single is subscribed and blocks the subscribing thread.
        return Single.create<Boolean> { emitter ->
            val destinationFolder =
                createFolderIfNotExist(backupRoot.children(destinationFolderName)).blockingGet()
            // SD card files go to the same type's folder under the SdCard folder beside backupRoot
            val sdCardDestinationFolder by lazy {
                // Lazy, so the SdCard folder is created only when the batch contains an SD card
                // file.
                createFolderIfNotExist(backupRoot.parent().children("SdCard").children(destinationFolderName)).blockingGet()
            }
            backupProcessDisposable?.plusAssign(
                pushNextFile.subscribe(
                    { (sourceFile, isFromSdCard) ->
                        if (!shouldProceedWithBackup) {
                            // Cancellation is checked before each file, so a file already being
                            // copied finishes and the stop takes effect at the next file. The
                            // return skips the rest of the handler.
                            emitter.onError(BackupCancelledException(getString(R.string.message_backup_peration_cancelled)))
                            return@subscribe
                        }
                        val fileDestinationFolder = if (isFromSdCard) sdCardDestinationFolder else destinationFolder
                        val target = fileDestinationFolder.children(getInodeName(sourceFile))
                        currentBackingUpFilePath = target.path
                        // A file whose name (with its inode, as restore expects) already exists in
                        // the destination folder is skipped, not recopied, because the default is
                        // no overwrite. It still counts toward progress. The copy goes through the
                        // storage SDK onto the drive.
                        if (!target.exist().blockingGet() || shouldOverwriteDestination) {
                            backupFileAtDestination(sourceFile, fileDestinationFolder, true).blockingGet()
                        }
                        // Cleared once the copy returns, so only an interrupted copy is recorded
                        // as partial.
                        currentBackingUpFilePath = ""
                        filesBackedUpFromCurrentBatch++
                        updateUserInterface()
                        newProgress()
                        processNextFile()
                    },
                    { emitter.onError(it) },
                    { emitter.onSuccess(true) }
                )
            )
            // An empty list completes at once, before any progress is computed, so
            // calculateProgress never sees a zero total.
            processNextFile()
        }
    }

    /**
     * Integer percent of the batch, rounded down: 3 of 8 files gives 300 / 8 = 37.
     */
    private fun calculateProgress(): Int {
        return (filesBackedUpFromCurrentBatch * 100) / totalFilesToBackupForCurrentBatch
    }

    /**
     * Called by the stop broadcast and through BackupProcessController. It ends the run as a
     * BackupCancelledException failure.
     */
    override fun stopBackupServiceIsRequested() {
        stopBackupService(
            BackupCancelledException(getString(R.string.message_backup_peration_cancelled)),
            backupDestinationFolder
        )
    }

    /**
     * Disposal and notification removal happen on every call, but the rest runs only until the
     * first call sets isServiceStoppedRequested. That part deletes the contacts and messages temp
     * files, reports the error with the destination and records an interrupted file as partially
     * copied. It then leaves the foreground and stops the service.
     */
    private fun stopBackupService(th: Throwable, backupDestinationFolder: String) {
        // Disposing first halts further emissions and ends the wait loop in onHandleIntent, which
        // may be running on another thread.
        backupProcessDisposable?.dispose()
        notificationProvider.removeNotification(NOTIFICATION_ID_BACKUP, notificationManager)
        if (isServiceStoppedRequested) {
            return
        }
        try {
            if (contactsFilePath.isNotEmpty())
                File(contactsFilePath).delete()
            if (messageFilePath.isNotEmpty())
                File(messageFilePath).delete()
        } catch (e: Exception) {
            Timber.e(e)
        }
        callbackListener?.onBackupError(th, currentOperationId, backupDestinationFolder)

        //This is to save the file which have incomplete copying
        if (currentBackingUpFilePath.isNotEmpty()) {
            prefUtils.addToPartiallyCopiedToteFiles(currentBackingUpFilePath)
        }
        Timber.d("Backup Service stopped")
        notificationProvider.removeNotification(NOTIFICATION_ID_BACKUP, notificationManager)
        stopForeground(true)
        stopSelf()
        // Set last, so all the cleanup above runs only on the first call for an intent.
        isServiceStoppedRequested = true
    }

    /**
     * Undoes onCreate's registrations (event bus, stop receiver, SD card observer) and disposes
     * any remaining subscriptions.
     */
    override fun onDestroy() {
        eventBus.unregister(this)
        unregisterReceiver(backupStopRequestBroadcastReceiver)
        backupProcessDisposable?.disposeOff()
        sdCardMountStatusObserver.deleteObserver(this)
        Timber.d("Backup stopped")
        super.onDestroy()
    }

    /**
     * Called by SdCardMountStatusObserver with its latest status. Other observables are ignored.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (o is SdCardMountStatusObserver) {
            o.newStatus?.apply {
                // An unmount stops the backup only when SD card backup is enabled. SD_CARD_EJECTED marks
                // this cause, and the failure is also posted on the event bus.
                if (!isMounted && prefUtils.isSdCardAllowedForBackup) {
                    stopBackupService(BackupFailedException(BackupFailedException.SD_CARD_EJECTED, this@BackupService), backupDestinationFolder)
                    eventBus.post(BackupFailedException(BackupFailedException.SD_CARD_EJECTED, this@BackupService))
                }
            }
        }
    }

    /**
     * Runs on the main thread, so the stop can happen while the worker thread is still inside
     * onHandleIntent. The disposal there ends its wait loop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecevingDeviceRelatedEvent(event: BaseApplication.DeviceRelatedEvents) {
        // A disconnected or ejected drive stops the backup as HARD_DISK_DISCONNECTED.
        if (event is BaseApplication.DeviceRelatedEvents.DisconnectedDeviceList || event is BaseApplication.DeviceRelatedEvents.onDeviceEjected) {
            stopBackupService(BackupFailedException(BackupFailedException.HARD_DISK_DISCONNECTED, this), backupDestinationFolder)
        }
    }

    companion object {
        /**
         * Action string for the cancel broadcast, used by both the receiver's filter and the
         * notification's pending intent.
         */
        const val ACTION_STOP_BACKUP_SERVICE = "ACTION_STOP_BACKUP_SERVICE"
    }

    /**
     * Lazy, so the receiver is created when onCreate first registers it. Any broadcast it receives
     * cancels the backup.
     */
    private val backupStopRequestBroadcastReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                stopBackupServiceIsRequested()
            }
        }
    }
}
