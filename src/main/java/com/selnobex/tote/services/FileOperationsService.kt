/*
 * Runs one file operation per intent on the service's worker thread and reports its lifecycle to a
 * callback listener, which is initialized to the injected file operation manager. The intent
 * carries no data: the model comes from the helper, is validated, logged to analytics, then handed
 * to the operation factory, whose status stream is subscribed while the thread spins until the
 * stream terminates or the disposables are dropped. Progress, success and failure statuses go to
 * the listener; success may also queue a database update, and failure may record or delete partial
 * files. Cancellation, by local broadcast or by the manager's flag checked on progress, assigns
 * false to an observable flag whose handler reports the last status and disposes the stream, which
 * ends the spin.
 */
package com.selnobex.tote.services

import android.app.IntentService
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.analytics.telemetry.events.FileOperationEvent
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.services.fileOperation.FileOperationAbstractFactoryImpl
import com.selnobex.tote.services.fileOperation.model.FileOperationFailure
import com.selnobex.tote.services.fileOperation.model.FileOperationProgress
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.services.fileOperation.model.FileOperationSuccess
import com.selnobex.tote.totecontentprovider.ToteFilesRepository
import com.selnobex.tote.utils.disposeOff
import com.selnobex.tote.utils.plusAssign
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.dbUpdateOperations.DbUpdateOperation
import com.selnobex.tote.utils.dbUpdateOperations.DbUpdateOperationQueue
import com.selnobex.tote.utils.exceptions.FileOperationCancelledException
import com.selnobex.tote.utils.exceptions.FileOperationException
import com.selnobex.tote.utils.exceptions.FileOperationFailedExceptionSaf
import com.selnobex.tote.utils.exceptions.SpaceWarningException
import com.selnobex.tote.utils.exceptions.StorageSdkException
import com.selnobex.tote.utils.file.FileOperationManager
import com.selnobex.tote.utils.file.FileOperationManagerHelper
import com.selnobex.tote.utils.file.FileOperationModel
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import com.selnobex.tote.utils.file.PartialFileHandler

import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import kotlin.properties.Delegates

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class FileOperationsService : IntentService(FileOperationsService::class.java.name) {

    /**
     * Volatile because it is nulled by the cancel handler, which can run on the main thread from
     * the broadcast receiver, while the worker thread reads it in the wait loop of onHandleIntent.
     */
    @Volatile
    private var compositeDisposable: CompositeDisposable? = CompositeDisposable()

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var fileOperationManager: FileOperationManager

    @Inject
    lateinit var partialFileHandler: PartialFileHandler

    @Inject
    lateinit var prefUtils: PrefsUtils

    @Inject
    lateinit var toteFilesRepository: ToteFilesRepository

    @Inject
    lateinit var fileOperationManagerHelper: FileOperationManagerHelper

    @Inject
    lateinit var dbUpdateOperationQueue: DbUpdateOperationQueue

    @Inject
    lateinit var analyticsManager: AnalyticsManager


    /**
     * To keep track of current operation progressStatus
     * This will be required to perform any action like adding to partial individual file while cancel is pressed
     * etc
     */
    private var lastReceivedFileOperationStatus: FileOperationStatus? = null

    /**
     * Both are overwritten at the start of each intent and stay empty and 0 until the first one
     * arrives.
     */
    private var currentOperationId: String = ""
    private var currentOperation: Int = 0

    /**
     * The handler runs on every assignment, so each assignment of false reports the last status
     * and disposes again; assigning true does nothing beyond storing the value.
     */
    private var shouldContinueWithCurrentOperation: Boolean by Delegates.observable(true) { _, _, newValue ->
        // On cancellation, report the last status and stop the running operation
        if (newValue.not()) {
            Timber.d("Operation cancelled by user")
            handleLastReceivedFileOperationStatus(lastReceivedFileOperationStatus)

            compositeDisposable?.disposeOff()
            compositeDisposable = null
        }
    }

    /**
     * Lazy so the same receiver instance is registered in onCreate and unregistered in onDestroy.
     */
    private val mServiceStopRequestReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.action == ACTION_SERVICE_STOP) {
                    shouldContinueWithCurrentOperation = false
                }
            }
        }
    }


    companion object {
        /**
         * The intent has no extras, so the model must already be set in FileOperationManagerHelper
         * before the service is started, or onHandleIntent throws.
         */
        fun buildIntentFor(context: Context): Intent {
            return Intent(context, FileOperationsService::class.java)
        }

        /**
         * Local broadcast action that assigns false to shouldContinueWithCurrentOperation and so
         * cancels the running operation.
         */
        const val ACTION_SERVICE_STOP = "stop"
    }


    /**
     * Injection must happen here at construction: the callbackListener initializer further down
     * reads fileOperationManager, and Kotlin runs init blocks and initializers top to bottom.
     */
    init {
        DaggerComponentManager.getAppComponent()?.inject(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Registered via LocalBroadcastManager, so only broadcasts sent inside this app's process
        // reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            mServiceStopRequestReceiver,
            IntentFilter()
                .apply {
                    addAction(ACTION_SERVICE_STOP)
                }
        )
    }

    /**
     * Service will not be triggered in parallel :)
     */
    override fun onHandleIntent(intent: Intent?) {
        // A null intent is ignored without touching any state.
        intent ?: return

        val fileOperationModel: FileOperationModel =
            fileOperationManagerHelper.getFileOperationModel() ?: throw IllegalArgumentException("No File Operation")
        // Accepted type values are 0 through 13 inclusive; for example, 14 or -1 throws, and the
        // exception leaves onHandleIntent before any callback is sent.
        if (fileOperationModel.operationType.value < 0 || fileOperationModel.operationType.value > 13) {
            //operation type not provided / invalid
            throw IllegalArgumentException("Operation type not provided")
        }
        currentOperation = fileOperationModel.operationType.value
        currentOperationId = fileOperationModel.operationId
        // Reset so a cancel arriving before the first status takes the null branch of
        // handleLastReceivedFileOperationStatus and reports a plain cancellation.
        lastReceivedFileOperationStatus = null
        // A cancel during the previous operation nulls the container, so a new one is needed
        // before this operation's subscription can be tracked.
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }

        recordTelemetryEvent(fileOperationModel)

        // Atomic because it is set from the stream's thread by doAfterTerminate while the worker
        // thread polls it.
        val isOperationCompletedOrFailed = AtomicBoolean(false)
        Timber.e("File operation started === ")
        val disposable = FileOperationAbstractFactoryImpl()
            .performOperationOn(fileOperationModel, this)
            .doOnNext {
                // This runs before the subscriber handles the item. A cancel raised while handling
                // a progress event therefore reports that event's status.
                lastReceivedFileOperationStatus = it
            }
            .doAfterTerminate {
                // doAfterTerminate fires only after completion or error, not on disposal, so a
                // cancelled stream ends the wait loop through the nulled compositeDisposable
                // instead.
                isOperationCompletedOrFailed.set(true)
            }
            .doOnSubscribe {
                // The started callback counts selectedFiles, treating null as 0, even for storage
                // extension downloads, whose progress callbacks count uriList instead.
                callbackListener?.onOperationStarted(fileOperationModel.operationType,
                    fileOperationModel.selectedFiles?.size ?: 0, currentOperationId)
            }
            .subscribe(
                {
                    // Status types other than these three are ignored.
                    when (it) {
                        is FileOperationProgress -> {

                            // If operation cancelled
                            if (fileOperationManager.shouldContinueWithCurrentFileOperation().not()) {
                                // The handler then reports this same progress status as cancelled
                                // and disposes, yet the next line still reports this event as
                                // progress.
                                shouldContinueWithCurrentOperation = false
                            }

                            handleOperationProgress(it, fileOperationModel)
                        }

                        is FileOperationSuccess -> {
                            handleOperationCompletion(it, fileOperationModel)
                        }

                        is FileOperationFailure -> {
                            handleOperationFailure(it, fileOperationModel)
                        }
                    }
                },
                { error: Throwable ->
                    when (error) {
                        is FileOperationFailure -> handleOperationFailure(error, fileOperationModel)
                        else -> {
                            // Errors that are not FileOperationFailure are reported as failures
                            // that were not cancelled, with no partial file handling.
                            Timber.e(error)
                            callbackListener?.onOperationFailed(currentOperationId, error, false)
                        }
                    }
                },
                {
                    Timber.e("${fileOperationModel.operationType.actionName} Done")
                }
            )


        // The loop that follows exits once the stream has terminated, or once compositeDisposable
        // is disposed or null, since null == false is false. The loop body is empty, so the thread
        // spins rather than sleeps.
        compositeDisposable?.plusAssign(disposable)

        // Let's stop this thread till the operation is not completed
        //handling get into infinite loop when service destroyed by system when app in background
        while (compositeDisposable?.isDisposed == false && !isOperationCompletedOrFailed.get()) {
        }
        Timber.e("onHandle intent completed === ")
    }

    /**
     * Posts one analytics event per selected file with that file's storage label and the
     * destination's label, or null with no destination; no event is posted when selectedFiles is
     * null.
     */
    private fun recordTelemetryEvent(fileOperationModel: FileOperationModel) {
        fileOperationModel.selectedFiles?.forEach { source ->
            val operationType = OperationType.getStringBasedOnValueId(this.currentOperation)
            val sourceType = getStorageType(source)
            val destinationType = fileOperationModel.destination?.let { getStorageType(it) }
            analyticsManager.postFileOperationEvent(FileOperationEvent(operationType, sourceType, destinationType))
        }
    }

    private fun handleOperationCompletion(
        operationSuccess: FileOperationSuccess,
        fileOperationModel: FileOperationModel
    ) {
        // The database update is queued before the listener hears of completion; rescanning is not
        // requested on this path.
        if (isDatabaseUpdateRequired(fileOperationModel)) {
            updateToteDatabase(fileOperationModel, false)
        }

        callbackListener?.onOperationCompleted(
            fileOperationModel.operationType,
            fileOperationModel.operationId,
            fileOperationModel.selectedFiles ?: emptyList(),
            fileOperationModel.destination,
            operationSuccess.successList
        )
    }

    /**
     * The file count for storage extension downloads comes from uriList, for all other types from
     * selectedFiles, with null counting as 0.
     */
    private fun handleOperationProgress(
        operationProgress: FileOperationProgress,
        fileOperationModel: FileOperationModel
    ) {
        callbackListener?.onOperationProgress(
            fileOperationModel.operationType,
            currentOperationId,
            operationProgress.progress,
            operationProgress.totalSize,
            if (fileOperationModel.operationType == OperationType.STORAGE_EXTENSION_DOWNLOAD) {
                fileOperationModel.uriList?.size ?: 0
            } else {
                fileOperationModel.selectedFiles?.size ?: 0
            }
        )
    }

    private fun handleOperationFailure(
        fileOperationFailure: FileOperationFailure,
        fileOperationModel: FileOperationModel
    ) {

        when {
            // A low-space warning skips every deletion and partial file step and is reported as
            // not cancelled.
            fileOperationFailure.error is SpaceWarningException -> {
                // If warning of less space on the device, do not delete any file, continue
                callbackListener?.onOperationFailed(currentOperationId, fileOperationFailure.error, false)
            }
            else -> {
                //delete the current partial file into consideration if the error handle above is not done
                try {
                    // Deletion failures are logged and swallowed so the listener below is still
                    // notified.
                    fileOperationFailure.currentFileSaf?.delete()
                } catch (e: Exception) {
                    Timber.e(e)
                }

                // Branches are tested in order, so an error matching an earlier type never reaches
                // a later branch; a null error falls to the last branch and is reported as
                // UnknownError.
                when (fileOperationFailure.error) {
                    is FileOperationFailedExceptionSaf -> {
                        try {
                            fileOperationFailure.error.documentFile.delete()
                        } catch (e: Exception) {
                            Timber.e(e)
                        }

                        // SAF failures are the only error type here reported with isCancelled set
                        // to true.
                        callbackListener?.onOperationFailed(currentOperationId, fileOperationFailure.error, true)
                    }
                    is StorageSdkException -> {
                        // Only no-free-space, write and read SDK errors record the partial file;
                        // all SDK errors are reported the same way afterwards.
                        if (fileOperationFailure.error.storageSDKError.isNoFreeSpace
                            || fileOperationFailure.error.storageSDKError.isWriteError
                            || fileOperationFailure.error.storageSDKError.isReadError
                        ) {
                            fileOperationFailure.partialFile?.let {
                                partialFileHandler.addToPartialFile(it)
                            }
                        }
                        //general on error
                        callbackListener?.onOperationFailed(
                            currentOperationId, fileOperationFailure.error,
                            false
                        )
                    }
                    is FileOperationException -> {

                        fileOperationFailure.partialFile?.let { partialFileHandler.addToPartialFile(it) }

                        callbackListener?.onOperationFailed(currentOperationId, fileOperationFailure.error, false)
                    }
                    else -> callbackListener?.onOperationFailed(
                        currentOperationId,
                        fileOperationFailure.error ?: UnknownError(), false
                    )
                }
            }
        }

    }


    /**
     * Decides whether a success changes tote data. Only the first selected file's path is checked,
     * so a DELETE of [tote file, phone file] returns true; COPY, DUPLICATE and downloads need a
     * storage SDK destination; MOVE needs either; all other types return false.
     */
    private fun isDatabaseUpdateRequired(fileOperationModel: FileOperationModel): Boolean {
        return when (fileOperationModel.operationType) {

            OperationType.DELETE -> {
                val selectedFiles = fileOperationModel.selectedFiles ?: emptyList()
                if (selectedFiles.isNotEmpty()) {
                    FileUtils.isTotePath(selectedFiles.first().path)
                } else {
                    false
                }
            }

            OperationType.COPY, OperationType.DUPLICATE,
            OperationType.STORAGE_EXTENSION_DOWNLOAD -> {
                // The null check runs first, so the non-null assertion cannot throw here.
                fileOperationModel.destination != null && fileOperationModel.destination!!.isStorageSDK
            }

            OperationType.MOVE -> {
                //If destination is a TOTE -> true
                val newLocationWithinTote = fileOperationModel.destination?.isStorageSDK == true

                //move from a tote location
                val fromToteLocationWithinTote = fileOperationModel.selectedFiles?.isNotEmpty() == true &&
                        FileUtils.isTotePath(fileOperationModel.selectedFiles!!.first().path)

                newLocationWithinTote || fromToteLocationWithinTote
            }
            else ->
                false
        }
    }


    /**
     * Called from the cancel handler. With no status yet, it only reports a cancellation.
     * Otherwise the first element of the status's partial file pair is recorded as partial, or if
     * it is null the second is deleted. Every report from here has isCancelled set to true; a
     * failure status passes its own error when present.
     */
    internal fun handleLastReceivedFileOperationStatus(lastReceivedFileOperationStatus: FileOperationStatus?) {

        if (lastReceivedFileOperationStatus == null) {
            callbackListener?.onOperationFailed(currentOperationId, FileOperationCancelledException(), true)
            return
        }
        // Add the partial source file to the partial list, otherwise delete the partial document
        lastReceivedFileOperationStatus.getPairOfPartialFiles().run {

            first?.let {
                partialFileHandler.addToPartialFile(it)
            } ?: second?.delete()

        }

        if (lastReceivedFileOperationStatus is FileOperationFailure) {
            callbackListener?.onOperationFailed(
                currentOperationId,
                lastReceivedFileOperationStatus.error ?: FileOperationCancelledException(),
                true
            )
        } else {
            callbackListener?.onOperationFailed(currentOperationId, FileOperationCancelledException(), true)
        }
    }

    private fun updateToteDatabase(fileOperationModel: FileOperationModel, isRescanNeeded: Boolean) {
        // A DELETE whose selectedFiles is null queues nothing and posts an event to resume
        // metadata work instead; other types always queue, passing destination and duplicatedFiles
        // too.
        if (fileOperationModel.operationType == OperationType.DELETE) {
            val file = fileOperationModel.selectedFiles
            if (file != null) {
                val dbChangeQueueModel = DbUpdateOperation.DbUpdateAfterFileOperation(
                    this.currentOperation,
                    file,
                    null,
                    currentOperationId
                )
                dbUpdateOperationQueue.addOperation(dbChangeQueueModel)
            } else {
                eventBus.post(MetadataService.EventResumeMetaOperations())
            }
        } else {
            val dbChangeQueueModel = DbUpdateOperation.DbUpdateAfterFileOperation(
                this.currentOperation,
                fileOperationModel.selectedFiles,
                fileOperationModel.destination,
                currentOperationId,
                fileOperationModel.duplicatedFiles
            )
            dbUpdateOperationQueue.addOperation(dbChangeQueueModel)
        }
    }

    /**
     * This depends on the init block having injected fileOperationManager first. Init blocks and
     * property initializers run top to bottom, so this declaration must stay below it.
     */
    private var callbackListener: Callback? = fileOperationManager

    /**
     * Implemented by whatever is assigned to callbackListener; every method is called on the
     * stream's callback thread, or on the cancelling thread for cancellation reports.
     */
    interface Callback {
        fun onOperationStarted(operationType: OperationType, totalFilesCount: Int, currentOperationId: String)

        fun onOperationProgress(
            operationType: OperationType, currentOperationId: String, progress: Long,
            totalSize: Long, totalFilesCount: Int
        )

        fun onOperationCompleted(
            operationType: OperationType,
            currentOperationId: String,
            selectedFiles: List<StorageSDKFileSource>,
            destination: StorageSDKFileSource?,
            successFiles: List<StorageSDKFileSource>? = null
        )

        /**
         * isCancelled is true for cancellation reports and SAF failures, and false for every other
         * failure path in this service.
         */
        fun onOperationFailed(operationId: String, error: Throwable, isCancelled: Boolean = false)
    }


    /**
     * Checks run in order, so a source flagged both JavaIO and storage SDK is labelled Phone;
     * anything that is neither becomes SD card.
     */
    private fun getStorageType(storageSDKFileSource: StorageSDKFileSource): String =
        when {
            storageSDKFileSource.isJavaIO -> "Phone"
            storageSDKFileSource.isStorageSDK -> "TOTE"
            else -> "SD card"
        }

    /**
     * Disposing and nulling the container also lets a still-spinning onHandleIntent leave its wait
     * loop.
     */
    override fun onDestroy() {
        compositeDisposable?.run {
            dispose()
            clear()
        }
        compositeDisposable = null
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mServiceStopRequestReceiver)
        super.onDestroy()
    }

    /**
     * Only five type values are mapped; every other value, including valid ones in 0 to 13,
     * becomes NONE.
     */
    private fun mapToOperationType(operation: Int): OperationType =
        when (operation) {
            OperationType.COPY.value -> OperationType.COPY
            OperationType.MOVE.value -> OperationType.MOVE
            OperationType.DELETE.value -> OperationType.DELETE
            OperationType.DUPLICATE.value -> OperationType.DUPLICATE
            OperationType.STORAGE_EXTENSION_DOWNLOAD.value -> OperationType.STORAGE_EXTENSION_DOWNLOAD
            else -> OperationType.NONE
        }
}
