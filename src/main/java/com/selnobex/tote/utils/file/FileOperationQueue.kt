/*
 * Runs file operations such as copy, move, delete, backup and restore one at a time, after
 * checking that each one may be queued. addOperation checks the request and appends it to
 * operationList, marks its files busy, and starts it if nothing is running. pushNextOperationItem
 * takes the head of the list and emits it through operationPublisher, whose subscriber makes it
 * currentOperation and hands it to FileOperationManager. The manager reports back through the
 * provider callbacks, which record the outcome, free the busy files, write history and push the
 * next item. Count changes reach java.util.Observable observers and the Callbacks listener.
 */
package com.selnobex.tote.utils.file

import android.accounts.OperationCanceledException
import android.content.Context

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.AppConstants
import com.selnobex.tote.ExternalDriveManager
import com.selnobex.tote.R
import com.selnobex.tote.database.history.HistoryModel
import com.selnobex.tote.injection.qualifiers.ApplicationContext
import com.selnobex.tote.services.MetadataService
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.totecontentprovider.ToteStorageTreeManager
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.backup.BackupStatusForContent
import com.selnobex.tote.utils.backup.ContentTypes
import com.selnobex.tote.utils.events.OperationEvents
import com.selnobex.tote.utils.exceptions.SDCardException
import com.selnobex.tote.utils.file.fileOperations.getOperationIdForOperationType
import com.selnobex.tote.utils.getLocalizedResources
import com.selnobex.tote.utils.history.HistoryManager
import com.selnobex.tote.utils.history.IconProvider
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import com.selnobex.tote.utils.musicutil.size
import com.selnobex.tote.utils.onBackground

import io.reactivex.Single
import io.reactivex.processors.PublishProcessor

import java.util.Date
import java.util.Observable

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * Registers itself as the manager's FileOperationProvider on construction, so the manager polls it
 * for proceed and cancel state and reports outcomes back to it.
 */
class FileOperationQueue constructor(
    @ApplicationContext private val context: Context,
    private val fileOperationManager: FileOperationManager,
    private val historyManager: HistoryManager,
    private val busyFilesSet: BusyFilesSet,
    private val dbStatus: DatabaseStatus,
    private val eventBus: EventBus,
    private val toteStorageTreeManager: ToteStorageTreeManager,
    private val prefsUtils: PrefsUtils,
    private val externalDriveManager: ExternalDriveManager
) : Observable(), FileOperationManager.FileOperationProvider {

    /**
     * Gets the total count from updateSize: queued operations plus the running one.
     */
    private var callbackListener: Callbacks? = null
    /**
     * Set only by the publisher subscriber and cleared only when the queue drains. After an
     * operation ends it still points at that operation until the next one starts, which
     * getOperationWith and writeOperationToHistory rely on to find it.
     */
    var currentOperation: FileOperationModel? = null
        private set
    /**
     * Pending operations in FIFO order; the head is removed when it is handed to the publisher, so
     * the running operation is never in this list.
     */
    private var operationList: MutableList<FileOperationModel> = ArrayList()
    /**
     * Ids still allowed to run; the manager checks it through shouldProceedWithOperation. Cancel,
     * completion and error remove an id, and the whole set is cleared when the queue drains.
     */
    private val operationIdQueue: HashSet<String> = HashSet()
    /**
     * Handoff point that starts each operation; emissions are delivered to the init subscriber on
     * the calling thread.
     */
    private val operationPublisher: PublishProcessor<FileOperationModel> = PublishProcessor.create()
    /**
     * Together with the error and cancelled sets, ids stay here after the queue drains, so status
     * queries keep answering for earlier operations.
     */
    private val completedOperationsId: HashSet<String> = HashSet()
    private var bulkCancelCallbackListener: onBulkCancelCallback? = null
    private val errorOperationsId: HashSet<String> = HashSet()
    private val cancelledOperationsId: HashSet<String> = HashSet()

    /**
     * Per-file byte ceiling applied to SD-card copies and moves when the card's file system is not
     * exfat.
     */
    private val MAX_FILE_SIZE_ALLOWED_FOR_SD_CARD: Long = 4294967290

    init {
        fileOperationManager.setFileOperationProvider(this)
        // A publisher error pushes the next item; completion does nothing.
        operationPublisher.subscribe({ fileOperationModel ->
            try {
                currentOperation = fileOperationModel
                // The stored record marks the running operation as failed from the start; it is
                // set back to null only when the queue empties.
                prefsUtils.currentFileOperationModel = createFromFileOperation(fileOperationModel, isCancelled = false, isFailed = true)
                fileOperationManager.startFileOperation(fileOperationModel)
                updateSize()
            } catch (e: Exception) {
                Timber.e(e)
                onErrorForOperation(fileOperationModel.operationId)
            }
        }, { pushNextOperationItem() }, { })
    }

    /**
     * Tries to add the passed operation to queue.
     * Emits true if it was added and false if the operation is not valid; emits an error if it cannot be queued.
     */
    fun addOperation(operationModel: FileOperationModel): Single<Boolean> {

        // Operations on the hard disk are refused outright when the external drive manager reports
        // it cannot run file operations; the message names low battery.
        if (!externalDriveManager.canPerformFileOperation() && operationModel.isRelatedToHardDisk) {
            return Single.error<Boolean>(
                OperationCanceledException(
                    context.getLocalizedResources(prefsUtils.selectedLocale).getString(R.string.file_operation_cancelled_due_to_low_battery)
                )
            )
        }

        if (operationModel.isRelatedToHardDisk) {

            // Refuses the operation if the destination volume, or the first selected file's
            // volume, is being renamed. Only the first selected file is checked.
            val isDepedentVolumesBeingRenamed = if (operationModel.destination?.isStorageSDK == true) {

                dbStatus.getStatusFor(operationModel.destination.name) == DatabaseStatus.DATABASE_VOLUME_RENAME

            } else {
                false
            }

            val isSourceVolumesBeingRenamed = if (operationModel.selectedFiles?.isNotEmpty() == true && operationModel.selectedFiles.first().isStorageSDK) {

                dbStatus.getStatusFor(operationModel.selectedFiles.first().name) == DatabaseStatus.DATABASE_VOLUME_RENAME

            } else {
                false
            }

            if (isDepedentVolumesBeingRenamed || isSourceVolumesBeingRenamed) {
                return Single.error<Boolean>(
                    IllegalStateException(context.getLocalizedResources(prefsUtils.selectedLocale).getString(R.string.error_message_volume_rename_is_going_on))
                )
            }

        }

        // An unsupported operation type makes the Single fail, not emit false; only
        // isOperationValid returning false yields false.
        return operationModel.isOperationValid().flatMap { isValid ->
            if (isValid) isOperationSupportedByOperationQueue(operationModel.operationType) else Single.just(false)
        }.flatMap { isValid: Boolean ->
            if (operationModel.isOperationRelatedToSdCard && operationModel.operationType != OperationType.DELETE) {
                // all terms are evaluated, the destination is required here
                if (operationModel.isOperationRelatedToSdCard and isValid and FileUtils.isSDCardPath(operationModel.destination!!) and
                    ((operationModel.operationType == OperationType.COPY) or (operationModel.operationType == OperationType.MOVE))
                ) {
                    val selectedFilesForSize = operationModel.selectedFiles!!
                    // The pair's second value is the file system type; its first value is carried
                    // into any SDCardException.
                    Single.just(Unit).map { FileUtils.getSDCardFileSystem() }
                        .flatMap { pair ->
                            if (pair.second == "exfat") {
                                Single.just(isValid)
                            } else {
                                // Each selected item is expanded into a map of files. Any entry
                                // above the ceiling throws; the error code depends on how many
                                // entries that item produced. For example, a folder with three
                                // files, one too large, gives the multiple-files code, and a
                                // single large file gives the single-file code. lastOrError emits
                                // isValid once every item passes, and fails if nothing was
                                // emitted.
                                io.reactivex.Observable.fromIterable(selectedFilesForSize)
                                    .flatMapSingle { getFilesTree(it).flatMap { list -> toteStorageTreeManager.prepareToteContent(list, it) } }
                                    .map { listOfFiles ->
                                        listOfFiles.entries.forEach {
                                            if (it.value.get().size() > MAX_FILE_SIZE_ALLOWED_FOR_SD_CARD) {
                                                if (listOfFiles.size == 1) {
                                                    throw SDCardException(AppConstants.SDCARD_SINGLE_LARGE_FILE_SIZE, Pair(pair.first, it.value.get().name))
                                                } else {
                                                    throw SDCardException(AppConstants.SDCARD_MULTIPLE_LARGE_FILE_SIZE, Pair(pair.first, it.value.get().name))
                                                }
                                            }
                                        }
                                        isValid
                                    }
                                    .lastOrError()
                            }
                        }.onBackground()
                } else Single.just(isValid)
            } else {
                Single.just(isValid)
            }
        }.onBackground().map { supported ->
            if (supported) {
                // Files are marked busy as soon as the operation is queued, not when it starts. A
                // new operation starts at once only if nothing is running.
                operationList.add(operationModel)
                operationIdQueue.add(operationModel.operationId)
                Timber.w("FileOperationQueue.addOperation $busyFilesSet ${operationModel.selectedFiles}")
                operationModel.selectedFiles?.let { busyFilesSet.addFiles(it) }
                updateSize()
                if (currentOperation == null) pushNextOperationItem()
                true
            } else {
                false
            }
        }
    }

    private fun isOperationSupportedByOperationQueue(operationType: OperationType): Single<Boolean> {
        // Only the seven listed types can be queued.
        return Single.create { emitter ->
            val permittedOperations = arrayListOf(
                OperationType.MOVE,
                OperationType.COPY,
                OperationType.DELETE,
                OperationType.BACKUP,
                OperationType.DUPLICATE,
                OperationType.RESTORE,
                OperationType.STORAGE_EXTENSION_DOWNLOAD
            )
            if (permittedOperations.contains(operationType)) {
                emitter.safeOnSuccess(true)
            } else {
                emitter.safeOnError(IllegalStateException("Operation not supported by File Operation Queue"))
            }
        }
    }

    private fun pushNextOperationItem() {
        Timber.d("Push Next operation called")
        // Empty queue: reset the running state and persisted record, clear the proceed set, and
        // let metadata work resume.
        if (operationList.size == 0) {
            Timber.d("On complete called")
            assert(operationList.isEmpty())
            currentOperation = null
            prefsUtils.currentFileOperationModel = null
            operationIdQueue.clear()
            notifyOperationsCountChanged()
            updateSize()
            eventBus.post(MetadataService.EventResumeMetaOperations())
        } else {
            // Metadata work is stopped before each operation starts. Emitting the head runs the
            // subscriber right away, which sets currentOperation.
            eventBus.post(MetadataService.EventStopMetaOperations())
            operationPublisher.onNext(operationList.removeAt(0))
        }
    }

    /**
     * The three callbacks differ only in which outcome set gets the id and in the flags written to
     * history.
     */
    override fun onOperationCancelled(operationId: String) {
        operationIdQueue.remove(operationId)
        cancelledOperationsId.add(operationId)
        updateHistoryAndPushNext(operationId = operationId, isCancelled = true, isFailed = false)
    }

    override fun onOperationCompleted(operationId: String) {
        operationIdQueue.remove(operationId)
        completedOperationsId.add(operationId)
        updateHistoryAndPushNext(operationId = operationId, isCancelled = false, isFailed = false)
    }

    override fun onErrorForOperation(operationId: String) {
        operationIdQueue.remove(operationId)
        errorOperationsId.add(operationId)
        updateHistoryAndPushNext(operationId = operationId, isCancelled = false, isFailed = true)
    }

    private fun updateHistoryAndPushNext(operationId: String, isCancelled: Boolean, isFailed: Boolean) {
        // An id that is neither running nor queued is ignored, so nothing is pushed next.
        val fileOperation = getOperationWith(operationId) ?: return
        fileOperation.selectedFiles?.let {
            busyFilesSet.removeFiles(it)
        }
        // The next item is pushed whether or not the history write succeeds.
        writeOperationToHistory(operationId = operationId, isCancelled = isCancelled, isFailed = isFailed)
            .onBackground()
            .subscribe({ pushNextOperationItem() }) {
                Timber.e(it)
                pushNextOperationItem()
            }
    }

    /**
     * Maps and writes the operation to the History table in DB.
     */
    private fun writeOperationToHistory(operationId: String, isCancelled: Boolean, isFailed: Boolean): Single<List<StorageSDKFileSource>> {
        fun getHistoryModel(fileOperationModel: FileOperationModel): HistoryModel =
            createFromFileOperation(fileOperationModel, isCancelled, isFailed)

        // A cancelled or failed id that cannot be found writes nothing and yields an empty list.
        if (isCancelled || isFailed) {
            val operationInList = getOperationWith(operationId)
            return operationInList?.let {
                historyManager.addToHistory(getHistoryModel(it)).map { historyItem ->
                    it.selectedFiles ?: emptyList()
                }
            } ?: Single.just(emptyList())
        }

        return currentOperation?.let {
            historyManager.addToHistory(getHistoryModel(it)).map { historyItem ->
                currentOperation?.selectedFiles ?: emptyList()
            }
        } ?: Single.just(emptyList())
    }

    /**
     * Builds operationDetails from $-prefixed tokens: the operation-type id, an outcome token,
     * then the file count with a singular or plural token. For example, a completed three-file
     * operation gives "$<id> $9 | 3 $15", where <id> is the operation-type id. A count of 0 or 1
     * takes the singular token. Restores never show a count.
     */
    fun createFromFileOperation(fileOperationModel: FileOperationModel, isCancelled: Boolean, isFailed: Boolean): HistoryModel {
        val selectedFiles = fileOperationModel.selectedFiles
        val selectedFilesSize = selectedFiles?.size

        var operationDetails = "$" + getOperationIdForOperationType(fileOperationModel.operationType)

        operationDetails += if (isCancelled || isFailed) {
            //operation and not completed success
            if (isCancelled) " $10 " else " $11 " //cancelled or failed
        } else {
            //operation completed success
            " $9"
        }

        if (selectedFilesSize != null && fileOperationModel.operationType != OperationType.RESTORE) {
            operationDetails += " | $selectedFilesSize ${if (selectedFilesSize > 1) "$15" else "$14"}"
        }

        return HistoryModel(
            fileOperationModel.operationId, //operationId
            operationDetails,  //operationDetails
            Date().time,  //date
            IconProvider.getIconNameForOperation(fileOperationModel.operationType) // iconName
        )
    }

    /**
     * The running operation is checked first, then the pending list.
     */
    private fun getOperationWith(operationId: String): FileOperationModel? {
        return if (currentOperation?.operationId != operationId) {
            operationList.firstOrNull { it.operationId == operationId }
        } else {
            currentOperation
        }
    }

    /**
     * Emits true if a matching operation was cancelled and false if no operation matched.
     */
    fun cancelOperation(operationId: String): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            val operationInList = operationList.firstOrNull { it.operationId == operationId }
            Timber.w("FileOperationQueue.cancelOperation operationInList $operationInList")
            // A queued operation gets its history written as cancelled before it is removed. If
            // that write fails, it is still removed and its files freed, but the Single emits
            // false.
            if (operationInList != null) {
                writeOperationToHistory(operationInList.operationId, true, false).onBackground().subscribe({ files ->
                    busyFilesSet.removeFiles(files)
                    operationIdQueue.remove(operationId) //cancelling the operation
                    cancelledOperationsId.add(operationId)
                    operationList.remove(operationInList)
                    updateSize()
                    emitter.safeOnSuccess(true)
                }) { _ ->
                    operationInList.selectedFiles?.let { busyFilesSet.removeFiles(it) }
                    operationIdQueue.remove(operationId) //cancelling the operation
                    cancelledOperationsId.add(operationId)
                    operationList.remove(operationInList)
                    updateSize()
                    emitter.safeOnSuccess(false)
                }
            } else if (currentOperation?.operationId == operationId) {
                currentOperation?.let {
                    operationIdQueue.remove(operationId) //cancelling the operation
                    cancelledOperationsId.add(operationId)
                    operationList.remove(it)
                    if (currentOperation?.operationType == OperationType.BACKUP) {
                        fileOperationManager.cancelBackupOperation()
                    }
                    else if (currentOperation?.operationType == OperationType.RESTORE) {
                        Timber.w("FileOperationQueue.cancelOperation Restore canceled")
                        fileOperationManager.cancelRestore()
                    }
                }
                updateSize()
                emitter.safeOnSuccess(true)
            } else {
                emitter.safeOnSuccess(false)
            }
        }
    }

    /**
     * Returns the id of the running backup if there is one, otherwise the first queued backup,
     * otherwise null.
     */
    fun containsBackupOperation(): String? {

        return if (this.currentOperation?.operationType == OperationType.BACKUP) {
            currentOperation?.operationId
        } else operationList.firstOrNull { it.operationType == OperationType.BACKUP }?.operationId
    }

    /**
     * Live status exists only for the running backup; a queued or unknown id gets an empty map.
     */
    fun getCurrentBackupStatus(backupOperationId: String): HashMap<ContentTypes, BackupStatusForContent> {

        return if (backupOperationId == currentOperation?.operationId) {
            fileOperationManager.getCurrentBackupStatus()
        } else {
            HashMap()
        }
    }

    /**
     * Also true briefly after an operation ends, because currentOperation is cleared only when the
     * queue drains.
     */
    fun isOperationInProgress() = operationList.isNotEmpty() || currentOperation != null

    fun setCallbackListener(listener: Callbacks?) {
        this.callbackListener = listener
    }

    fun setBulkCancelCallbackListener(bulkCancelCallback: onBulkCancelCallback) {
        this.bulkCancelCallbackListener = bulkCancelCallback
    }

    /**
     * Example: two queued plus one running reports 3. Observers are notified before the listener.
     */
    private fun updateSize() {
        var newSize = operationList.size
        notifyOperationsCountChanged()
        if (currentOperation != null) newSize++
        callbackListener?.onSizeChanged(newSize)
    }

    /**
     * Polled by the manager during an operation; false once the id is cancelled, completed or
     * errored, or the queue has drained.
     */
    override fun shouldProceedWithOperation(operationId: String): Boolean {
        return operationIdQueue.contains(operationId)
    }

    override fun isOperationCancelled(operationId: String): Boolean {
        return cancelledOperationsId.contains(operationId)
    }

    override fun updateEventInCurrentFileOperationModel(event: OperationEvents?) {
        currentOperation?.updateLatestEvent(event)
    }

    override fun isOperationCompleted(operationId: String): Boolean {
        return completedOperationsId.contains(operationId)
    }

    /**
     * Returns an empty list whenever nothing is running. The running operation is left out once it
     * is marked cancelled or completed, while the pending items still follow.
     */
    val currentItemsInQueue: List<FileOperationModel> get() {
        val list: MutableList<FileOperationModel> = ArrayList()
        if (currentOperation != null) {
            if (!list.contains(currentOperation) && !isOperationCancelled(currentOperation!!.operationId) && !isOperationCompleted(currentOperation!!.operationId)) {
                list.add(currentOperation!!)
            }
            list.addAll(operationList)
        }
        return list
    }

    fun isOperationFailed(operationId: String): Boolean {
        return errorOperationsId.contains(operationId)
    }

    /**
     * java.util.Observable sends notifications only after setChanged, so both calls are needed.
     */
    private fun notifyOperationsCountChanged() {
        setChanged()
        notifyObservers()
    }

    /**
     * Receives the combined count of queued and running operations.
     */
    interface Callbacks {
        fun onSizeChanged(newSize: Int)
    }

    interface onBulkCancelCallback {
        fun onCancelComplete()
    }

    /**
     * Returns the current operation if it is a restore, else the first queued restore operation, if any.
     */
    fun getRestoreOperationIfPresent(): FileOperationModel? {
        return if (currentOperation?.operationType != OperationType.RESTORE) operationList.firstOrNull { it.operationType == OperationType.RESTORE } else currentOperation
    }
}
