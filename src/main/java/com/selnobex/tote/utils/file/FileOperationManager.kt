/*
 * Runs one file operation at a time. startFileOperation stores the model, rejects hard-disk jobs
 * while the device is flagged disconnected, and otherwise starts the backup service, the restore
 * service or the generic file-operations service. Those services report back through the four
 * callback interfaces implemented here. Each callback turns its report into an OperationEvents
 * value, posts it on the EventBus and passes the same event to the FileOperationProvider, which
 * keeps track of completion, cancellation and errors. Every provider call is null-safe, so nothing
 * is tracked until setFileOperationProvider has been called; the cancel methods work only after
 * the services have handed over their controllers.
 */
package com.selnobex.tote.utils.file

import android.content.Context
import android.content.Intent
import android.content.res.Resources

import com.galmefen.storage_sdk.DeviceManager
import com.galmefen.storage_sdk.StorageSDKDevice
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.R
import com.selnobex.tote.database.history.HistoryModel
import com.selnobex.tote.injection.qualifiers.ApplicationContext
import com.selnobex.tote.services.FileOperationsService
import com.selnobex.tote.services.RestoreCancelException
import com.selnobex.tote.services.RestoreService
import com.selnobex.tote.services.RestoreServiceControl
import com.selnobex.tote.services.backup.BackupCallbacks
import com.selnobex.tote.services.backup.BackupCancelledException
import com.selnobex.tote.services.backup.BackupProcessController
import com.selnobex.tote.services.backup.BackupProgressCallbacks
import com.selnobex.tote.services.backup.BackupService
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.backup.BackupStatusForContent
import com.selnobex.tote.utils.backup.ContentTypes
import com.selnobex.tote.utils.dbUpdateOperations.DbUpdateOperation
import com.selnobex.tote.utils.dbUpdateOperations.DbUpdateOperationQueue
import com.selnobex.tote.utils.events.OperationEvents
import com.selnobex.tote.utils.exceptions.SpaceWarningException
import com.selnobex.tote.utils.history.HistoryManager
import com.selnobex.tote.utils.history.IconProvider

import java.util.Date
import java.util.UUID

import javax.inject.Inject
import javax.inject.Singleton

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * A single shared instance, so currentFileOperationModel, latestStatus and both controllers are
 * seen by every caller and every service callback.
 */
@Singleton
class FileOperationManager @Inject constructor(
        @ApplicationContext private val context: Context,
        private val resources: Resources,
        private val eventBus: EventBus,
        private val historyManager: HistoryManager,
        private val dbUpdateOperationQueue: DbUpdateOperationQueue,
        private val fileOperationManagerHelper: FileOperationManagerHelper
) : FileOperationsService.Callback, BackupCallbacks, BackupProgressCallbacks, RestoreService.RestoreOperationCallbacks {

    /**
     * The manager keeps no per-operation bookkeeping of its own; it asks and notifies this
     * provider by operation id.
     */
    interface FileOperationProvider {
        fun onOperationCompleted(operationId: String)
        fun onErrorForOperation(operationId: String)
        fun isOperationCompleted(operationId: String): Boolean
        fun isOperationCancelled(operationId: String): Boolean
        fun onOperationCancelled(operationId: String)
        /**
         * Polled through shouldContinueWithCurrentFileOperation, whose answer onBackupProgress
         * returns to the backup service and onBackupError uses to decide between cancellation and
         * error.
         */
        fun shouldProceedWithOperation(operationId: String): Boolean
        /**
         * Receives every event posted on the bus, so the provider's copy of the current operation
         * mirrors what bus subscribers see.
         */
        fun updateEventInCurrentFileOperationModel(event: OperationEvents?)
    }

    /**
     * Overwritten by each startFileOperation and read by the completion and failure callbacks for
     * type, files and destination; only onBackupComplete sets it back to null.
     */
    var currentFileOperationModel: FileOperationModel? = null
        private set
    private var fileOperationProvider: FileOperationProvider? = null
    /**
     * Replaced on each status change, cleared in place on backup completion and swapped for a new
     * empty map on backup error.
     */
    private var latestStatus: HashMap<ContentTypes, BackupStatusForContent> = HashMap()
    /**
     * Supplied by the backup service through setBackupProcessController; null until then, which
     * makes cancelBackupOperation do nothing.
     */
    private var backupProcessController: BackupProcessController? = null
    /**
     * Supplied by the restore service through provideControlOfRestoreService; until then
     * cancelRestore does nothing.
     */
    private var restoreProcessController: RestoreServiceControl? = null

    fun setFileOperationProvider(fileOperationProvider: FileOperationProvider) {
        this.fileOperationProvider = fileOperationProvider
    }

    /**
     * The model becomes current before the disconnect check, so a hard-disk job that is rejected
     * at once still stays the current operation.
     */
    fun startFileOperation(fileOperation: FileOperationModel) {
        Timber.d("File Operation added" + fileOperation.operationId)
        currentFileOperationModel = fileOperation
        if (fileOperation.isRelatedToHardDisk) {
            // Reads the application-wide disconnect flag; in that case no service is started and
            // the provider is told of an error instead.
            if ((context.applicationContext as BaseApplication).isDeviceDisconnected) {
                fileOperationProvider?.onErrorForOperation(fileOperation.operationId)
            } else {
                startFileOperationService(fileOperation)
            }
        } else {
            startFileOperationService(fileOperation)
        }
    }

    private fun startFileOperationService(fileOperationModel: FileOperationModel) {
        // Backup and restore receive the operation id as an intent extra, while every other type
        // gets its model through the helper.
        when (fileOperationModel.operationType) {
            OperationType.BACKUP -> {
                eventBus.post(OperationEvents.EventsForBackupOperation.StartEvent(fileOperationModel.operationId))
                val backupIntent = Intent(context, BackupService::class.java)
                // The destination may be null, in which case the extra is stored as a null string.
                backupIntent.putExtra("BACKUP_DEST_FOLDER", fileOperationModel.destination?.path)
                backupIntent.putExtra("intent_operation_id", fileOperationModel.operationId)
                backupIntent.putExtra("intent_overwrite", fileOperationModel.overwriteDestination)
                context.startService(backupIntent)
                Timber.d("Backup Started")
            }
            OperationType.RESTORE -> {
                // Restore uses only the first selected file; a null or empty selection reports an
                // error and starts no service.
                if (fileOperationModel.selectedFiles?.isNotEmpty() == true) {
                    val restoreServiceIntent =
                            RestoreService.getStartIntent(context,
                                    fileOperationModel.selectedFiles!!.first(),
                                    intArrayOf(0, 1))
                    restoreServiceIntent.putExtra("intent_operation_id", fileOperationModel.operationId)
                    context.startService(restoreServiceIntent)
                } else {
                    Timber.d("Restore failed")
                    fileOperationProvider?.onErrorForOperation(fileOperationModel.operationId)
                }
            }
            else -> {
                // The model is stored in the helper before the service is started, because the
                // intent built here carries no operation data.
                fileOperationManagerHelper.setFileOperationModel(fileOperationModel)
                context.startService(FileOperationsService.buildIntentFor(context))
            }
        }
    }

    /**
     * False when there is no current model, no provider, or the provider declines. For example,
     * once onBackupComplete has cleared the model, this returns false for any later call.
     */
    fun shouldContinueWithCurrentFileOperation(): Boolean {
        return currentFileOperationModel?.operationId?.let { fileOperationProvider?.shouldProceedWithOperation(it) }
                ?: false
    }

    /**
     * The event is built once and the same object goes to both the bus and the provider.
     */
    override fun onOperationProgress(operationType: OperationType, currentOperationId: String,
                                     progress: Long, totalSize: Long, totalFilesCount: Int) {
        val operationEvent: OperationEvents = OperationEvents.EventsForFileOperation.ProgressEvent(
                operationType, currentOperationId, progress, totalSize, totalFilesCount)
        eventBus.post(operationEvent)
        fileOperationProvider?.updateEventInCurrentFileOperationModel(operationEvent)
    }

    /**
     * Three outcomes: cancelled, completed without a device check, or completed only after a USB
     * device lookup.
     */
    override fun onOperationCompleted(operationType: OperationType, currentOperationId: String,
                                      selectedFiles: List<StorageSDKFileSource>, destination: StorageSDKFileSource?,
                                      successFiles: List<StorageSDKFileSource>?) {
        Timber.d("Operation Completed $currentOperationId")
        // Cancellation is checked first, so an operation the service finished after a cancel
        // request is reported as a cancelled failure, with the localized cancel message wrapped in
        // an IllegalArgumentException.
        if (fileOperationProvider?.isOperationCancelled(currentOperationId) == true) {
            val event = OperationEvents.EventsForFileOperation.FailedEvent(
                    currentOperationId, IllegalArgumentException(resources.getString(R.string.operation_cancelled)),
                    operationType, true, selectedFiles, destination)
            Timber.d("Posted failed/cancelled operation")
            eventBus.post(event)
            fileOperationProvider?.updateEventInCurrentFileOperationModel(event)
            fileOperationProvider?.onOperationCancelled(currentOperationId)
        } else if (currentFileOperationModel?.isRelatedToHardDisk == false) {
            val operationEvent: OperationEvents = OperationEvents.EventsForFileOperation.CompletionEvent(
                    operationType, currentOperationId, selectedFiles, destination)
            eventBus.post(operationEvent)
            fileOperationProvider?.updateEventInCurrentFileOperationModel(operationEvent)
            fileOperationProvider?.onOperationCompleted(currentOperationId)
        } else {
            // A hard disk operation only counts as completed while an attached volume is still present
            DeviceManager.device_list(StorageSDKDevice.DEVICE_TYPE.USB_DEVICE, object : DeviceManager.StorageSDKDeviceListResult {
                // The error argument is not read. volume is the first attached volume of the first
                // logical unit of the first USB device, and it is null if the list is null or
                // empty, there are no logical units, or no volume is attached.
                override fun onList(error: StorageSDKError?, devices: Array<StorageSDKDevice>?) {
                    val volume =
                            devices?.takeIf { it.isNotEmpty() }?.let {
                                it[0].logicalUnits?.firstOrNull()?.volumes?.filter {
                                    it.isAttached
                                }?.takeIf { it.isNotEmpty() }?.get(0)
                            }
                    if (volume == null) {
                        fileOperationProvider?.onErrorForOperation(currentOperationId)
                        Timber.d("Device Disconnected")
                    } else {
                        val operationEvent: OperationEvents = OperationEvents.EventsForFileOperation.CompletionEvent(
                                operationType, currentOperationId, selectedFiles, destination)
                        eventBus.post(operationEvent)
                        fileOperationProvider?.updateEventInCurrentFileOperationModel(operationEvent)
                        fileOperationProvider?.onOperationCompleted(currentOperationId)
                    }
                }
            })
        }
    }

    override fun onOperationStarted(operationType: OperationType, totalFilesCount: Int, currentOperationId: String) {
        Timber.d("Operation Started $currentOperationId")
        val operationStartEvent: OperationEvents = OperationEvents.EventsForFileOperation.StartEvent(
                operationType, currentOperationId, totalFilesCount)
        eventBus.post(operationStartEvent)
        fileOperationProvider?.updateEventInCurrentFileOperationModel(operationStartEvent)
    }

    /**
     * The event needs the current model for its type, files (an empty list when null) and
     * destination, so nothing is posted without a model; the provider is still notified either
     * way.
     */
    override fun onOperationFailed(operationId: String, error: Throwable, isCancelled: Boolean) {
        if (currentFileOperationModel != null) {
            val event = OperationEvents.EventsForFileOperation.FailedEvent(
                    operationId,
                    error, currentFileOperationModel!!.operationType,
                    isCancelled, currentFileOperationModel!!.selectedFiles
                    ?: emptyList(), currentFileOperationModel!!.destination)
            Timber.d("Posted failed/cancelled operation")
            eventBus.post(event)
            fileOperationProvider?.updateEventInCurrentFileOperationModel(event)
        }
        if (isCancelled) fileOperationProvider?.onOperationCancelled(operationId)
        else fileOperationProvider?.onErrorForOperation(operationId)

    }

    /**
     * Restore events carry the content type and a done/max pair rather than file counts.
     */
    override fun onRestoreProgress(done: Long, max: Long, type: ContentTypes, operationId: String) {
        val restoreEvent: OperationEvents = OperationEvents.EventsForRestoreOperation.ProgressEvent(
                type, operationId, done, max)
        eventBus.post(restoreEvent)
        fileOperationProvider?.updateEventInCurrentFileOperationModel(restoreEvent)
    }

    /**
     * Unlike file-operation completion, restore completion does no device check and does not look
     * at cancellation.
     */
    override fun onRestoreCompletion(operationId: String) {
        val restoreEvent: OperationEvents = OperationEvents.EventsForRestoreOperation.CompletionEvent(
                operationId)
        eventBus.post(restoreEvent)
        fileOperationProvider?.updateEventInCurrentFileOperationModel(restoreEvent)
        fileOperationProvider?.onOperationCompleted(operationId)
    }

    override fun onRestoreError(operationId: String, error: Throwable) {
        val restoreEvent: OperationEvents = OperationEvents.EventsForRestoreOperation.FailedEvent(
                operationId, error)
        eventBus.post(restoreEvent)
        fileOperationProvider?.updateEventInCurrentFileOperationModel(restoreEvent)
        // A space warning also adds a history entry with a random UUID id, the current time and
        // the error icon. It runs on a background thread with empty handlers, so both its result
        // and its errors are ignored.
        if (error is SpaceWarningException) {
            val historyString = "$7 | ${error.getSpaceString()} $16"
            val historyModel = HistoryModel(UUID.randomUUID().toString(), historyString, Date().time, IconProvider.error)
            historyManager.addToHistory(historyModel).onBackground()
                    .subscribe({}, {})
        }
        // The exception type alone decides between cancellation and error for restores.
        if (error is RestoreCancelException) fileOperationProvider?.onOperationCancelled(operationId)
        else fileOperationProvider?.onErrorForOperation(operationId)
    }

    override fun provideControlOfRestoreService(restoreController: RestoreServiceControl) {
        restoreProcessController = restoreController
    }

    fun cancelRestore() {
        restoreProcessController?.cancelRestore()
    }

    /**
     * Keeps the caller's map itself rather than a copy, so later changes the service makes to it
     * show up in getCurrentBackupStatus.
     */
    override fun onStatusChanged(hashMap: HashMap<ContentTypes, BackupStatusForContent>, operationId: String) {
        latestStatus = hashMap
        val operationEvent: OperationEvents = OperationEvents.EventsForBackupOperation.StatusChange(
                hashMap, operationId)
        eventBus.post(operationEvent)
        fileOperationProvider?.updateEventInCurrentFileOperationModel(operationEvent)
    }

    /**
     * Nothing happens if there is no current model. The provider and the completion event use the
     * current model's id, while the database update uses the operationId argument. The model is
     * cleared right after the provider is notified.
     */
    override fun onBackupComplete(operationId: String, backupDestinationFolder: String) {
        currentFileOperationModel?.operationId?.let { id ->
            currentFileOperationModel?.operationId?.let {
                fileOperationProvider?.onOperationCompleted(it)
                currentFileOperationModel = null
            }
            val operationEvent: OperationEvents = OperationEvents.EventsForBackupOperation.CompletionEvent(id)
            eventBus.post(operationEvent)
            fileOperationProvider?.updateEventInCurrentFileOperationModel(operationEvent)
            // The database update is queued after the event is posted, and latestStatus is cleared
            // last.
            updateDb(backupDestinationFolder, operationId)
            latestStatus.clear()
        }
    }

    /**
     * Queues a post-operation database update tagged with the BACKUP type value and a source built
     * from the destination folder path; the queue decides when it runs.
     */
    private fun updateDb(backupDestination: String, operationId: String) {
        val dbUpdateOperation = DbUpdateOperation.DbUpdateAfterFileOperation(
                OperationType.BACKUP.value, null,
                StorageSDKFileSource.storageSDKIOSource(backupDestination),
                operationId)
        dbUpdateOperationQueue.addOperation(dbUpdateOperation)
    }

    override fun onBackupError(error: Throwable, operationId: String, backupDestinationFolder: String) {
        // Treated as cancelled when the provider says stop, when there is no current model, or
        // when the error is a BackupCancelledException; anything else counts as an error.
        if (!shouldContinueWithCurrentFileOperation() || error is BackupCancelledException) fileOperationProvider?.onOperationCancelled(operationId)
        else fileOperationProvider?.onErrorForOperation(operationId)
        latestStatus = hashMapOf()
        // The cancelled flag comes only from the provider check, so a BackupCancelledException
        // while the provider still says proceed produces an event whose flag is false.
        val backUpEndValidErrorEvent: OperationEvents = OperationEvents.EventsForBackupOperation.FailedEvent(
                operationId, error, !shouldContinueWithCurrentFileOperation())
        eventBus.post(backUpEndValidErrorEvent)
        fileOperationProvider?.updateEventInCurrentFileOperationModel(backUpEndValidErrorEvent)
        // The database update is skipped when no destination folder string was given.
        if (backupDestinationFolder.isNotEmpty()) updateDb(backupDestinationFolder, operationId)
    }

    /**
     * Returns the live map. Callers holding it see it emptied by onBackupComplete, but not
     * replaced by a later status change or backup error.
     */
    fun getCurrentBackupStatus(): HashMap<ContentTypes, BackupStatusForContent> {
        return latestStatus
    }

    override fun onBackupStarted(contentType: ContentTypes, operationId: String) {
        val contentStartStatus: OperationEvents = OperationEvents.EventsForBackupOperation.ContentStartEvent(
                contentType, operationId)
        eventBus.post(contentStartStatus)
        fileOperationProvider?.updateEventInCurrentFileOperationModel(contentStartStatus)
    }

    /**
     * The return value tells the backup service whether to keep going; it is false whenever no
     * current model is set.
     */
    override fun onBackupProgress(contentType: ContentTypes, operationId: String, filesBackedUp: Int, totalFilesToBackup: Int): Boolean {
        val contentProgressStatus: OperationEvents = OperationEvents.EventsForBackupOperation.ProgressEvent(
                contentType, operationId, filesBackedUp, totalFilesToBackup)
        eventBus.post(contentProgressStatus)
        fileOperationProvider?.updateEventInCurrentFileOperationModel(contentProgressStatus)
        return shouldContinueWithCurrentFileOperation()
    }

    /**
     * Reports one content type finishing; the whole-backup completion is the two-string overload
     * above.
     */
    override fun onBackupComplete(contentType: ContentTypes, operationId: String) {
        val contentCompletionStatus: OperationEvents = OperationEvents.EventsForBackupOperation.ContentCompletionEvent(
                contentType, operationId)
        eventBus.post(contentCompletionStatus)
        fileOperationProvider?.updateEventInCurrentFileOperationModel(contentCompletionStatus)
    }

    /**
     * Stored so that cancelBackupOperation can forward a stop request to the running backup.
     */
    override fun setBackupProcessController(controller: BackupProcessController) {
        backupProcessController = controller
    }

    /**
     * Only asks the service to stop; the outcome comes back later through onBackupError.
     */
    fun cancelBackupOperation() {
        backupProcessController?.stopBackupServiceIsRequested()
    }

}
