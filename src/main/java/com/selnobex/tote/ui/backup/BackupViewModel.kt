/*
 * Runs the backup screen. It queues at most one backup in the shared FileOperationQueue and can
 * cancel it. It also turns EventBus backup and device events into view callbacks and analytics
 * summary events. Events reach it only between attachView and detachView, because bus registration
 * follows the view lifecycle. The start time recorded on StartEvent is reused by the later success
 * and failure summaries. A summary posted before any StartEvent in this instance therefore carries
 * a start time of 0. View calls go through mvvmView?. so they are skipped whenever no view is set.
 */
package com.selnobex.tote.ui.backup

import android.content.res.Resources

import com.selnobex.tote.BaseApplication
import com.selnobex.tote.R
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.analytics.telemetry.events.ToteBackupSummaryEvent
import com.selnobex.tote.services.backup.BackupFailedException
import com.selnobex.tote.services.backup.HardDiskDisconnected
import com.selnobex.tote.ui.base.BaseViewModel
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.events.OperationEvents
import com.selnobex.tote.utils.exceptions.SpaceWarningException
import com.selnobex.tote.utils.exceptions.StorageSdkException
import com.selnobex.tote.utils.file.FileOperationModel
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.OperationType
import com.selnobex.tote.utils.plusAssign

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class BackupViewModel @Inject constructor(private val eventBus: EventBus, private var resources: Resources, private val fileOperationQueue: FileOperationQueue) : BaseViewModel<BackupMvvmView>() {

    @Inject
    lateinit var prefsUtils: PrefsUtils

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Epoch millis set on StartEvent. It stays 0 until then and is sent as the start time in every
     * later summary.
     */
    var backUpStartTime = 0L

    /**
     * Yields the queued backup's operation id, or null when none is queued; callers in this class
     * test it against null or use it as the id.
     */
    fun isBackupAlreadyAddedToOperationQueue() = fileOperationQueue.containsBackupOperation()


    fun cancelBackupOperation() {
        Timber.e("cancel button pressed ${fileOperationQueue.containsBackupOperation() == null}")
        // Cancelling needs the operation id, so with nothing queued the call only logs.
        fileOperationQueue.containsBackupOperation()?.let {
            // The view is updated only after the queue accepts the cancel request; an error is
            // just logged.
            fileOperationQueue.cancelOperation(it).subscribe({
                Timber.d("Backup Operation cancel requested")
                mvvmView?.cancelOperationUiUpdate()
            }, {
                Timber.e(it)
            })
        } ?: run {
            Timber.d("No Backup Operation is attached")

        }
    }

    /**
     * Delivered on the main thread. Any of the three device-loss events closes the screen, and
     * other device events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivingDeviceRelatedEvents(deviceRelatedEvents: BaseApplication.DeviceRelatedEvents) {
        when (deviceRelatedEvents) {
            is BaseApplication.DeviceRelatedEvents.ConnectedDeviceError -> {
                mvvmView?.finishActivity()
            }
            is BaseApplication.DeviceRelatedEvents.onDeviceEjected -> {
                mvvmView?.finishActivity()
            }
            is BaseApplication.DeviceRelatedEvents.DisconnectedDeviceList -> {
                mvvmView?.finishActivity()

            }
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivingBackupEvents(backupEvent: OperationEvents.EventsForBackupOperation) {
        when (backupEvent) {
            is OperationEvents.EventsForBackupOperation.StartEvent -> {
                mvvmView?.showBackupIsPresentInQueue()
                // The start time is stored before the "Started" summary, which sends 0L as its end
                // time.
                backUpStartTime = System.currentTimeMillis()
                analyticsManager.postToteBackupSummaryEvent(ToteBackupSummaryEvent(prefsUtils.clientId,
                        prefsUtils.serialNumber, prefsUtils.backupIdForAnalysis, "Started", prefsUtils.totlBackupFIleSize, backUpStartTime, 0L, prefsUtils.totlBackupByteSize))
            }
            is OperationEvents.EventsForBackupOperation.ContentCompletionEvent -> {
                // A per-content completion closes out the screen only when the whole operation was
                // cancelled or has failed; otherwise CompletionEvent ends it later.
                if (fileOperationQueue.isOperationCancelled(backupEvent.operationId) || fileOperationQueue.isOperationFailed(backupEvent.operationId)) {
                    mvvmView?.backupCompleted()
                }
            }
            is OperationEvents.EventsForBackupOperation.StatusChange -> {
                Timber.e(backupEvent.hashMap.toString())
                mvvmView?.onBackupContentTypeChanged(backupEvent.hashMap)
            }
            is OperationEvents.EventsForBackupOperation.ProgressEvent -> {
            }
            is OperationEvents.EventsForBackupOperation.CompletionEvent -> {
                mvvmView?.backupCompleted()
                analyticsManager.postToteBackupSummaryEvent(ToteBackupSummaryEvent(prefsUtils.clientId,
                        prefsUtils.serialNumber, prefsUtils.backupIdForAnalysis, "Success", prefsUtils.totlBackupFIleSize, backUpStartTime, System.currentTimeMillis(), prefsUtils.totlBackupByteSize))
            }
            is OperationEvents.EventsForBackupOperation.FailedEvent -> {
                // Branches are checked in order and the first match picks the toast. A storage
                // write error asks to reconnect, a space warning shows nothing, and a disconnected
                // disk shows the backup-failed text. Anything else shows the error's own message,
                // or the generic one when that is null.
                when {
                    // A StorageSdkException that is not a write error fails this test, matches no
                    // later type check and ends in else.
                    backupEvent.error is StorageSdkException && backupEvent.error.storageSDKError.isWriteError -> {
                        mvvmView?.showToast(resources.getString(R.string.message_reconnect_device))
                    }
                    backupEvent.error is SpaceWarningException -> {
                    }
                    backupEvent.error is HardDiskDisconnected -> {
                        mvvmView?.showToast(resources.getString(R.string.message_backup_failed))
                    }
                    // A BackupFailedException for SD_CARD_EJECTED shows no toast. Any other reason falls
                    // through to the generic message.
                    backupEvent.error is BackupFailedException && backupEvent.error.reason == BackupFailedException.SD_CARD_EJECTED -> {
                    }
                    else -> {
                        mvvmView?.showToast(backupEvent.error.message ?: resources.getString(R.string.error_something_went_wrong))
                    }
                }
                // A cancelled backup is reported as "interrupted" and any other failure as
                // "failed". In both cases the view is told the backup finished, after analytics is
                // posted.
                val backupStatus = if (backupEvent.isCancelled) "interrupted" else "failed"
                analyticsManager.postToteBackupSummaryEvent(ToteBackupSummaryEvent(prefsUtils.clientId,
                        prefsUtils.serialNumber, prefsUtils.backupIdForAnalysis, backupStatus, prefsUtils.totlBackupFIleSize, backUpStartTime, System.currentTimeMillis(), prefsUtils.totlBackupByteSize))
                mvvmView?.backupCompleted()
            }
        }
    }

    /**
     * Each register must be paired with the unregister in detachView, because EventBus throws if
     * the same subscriber is registered twice.
     */
    override fun attachView(view: BackupMvvmView) {
        super.attachView(view)
        // Start receiving backup and device events
        eventBus.register(this)
    }

    override fun detachView() {
        super.detachView()
        // Stop receiving backup and device events
        eventBus.unregister(this)
    }

    fun addBackupOperation() {
        // A call while a backup is already queued does nothing, so no second backup is added.
        if (fileOperationQueue.containsBackupOperation() == null) {
            val disposable = fileOperationQueue.addOperation(FileOperationModel(OperationType.BACKUP))
                    .subscribe({
                        mvvmView?.showBackupIsPresentInQueue()
                    }, {
                        Timber.e(it)
                        mvvmView?.failedToAddBackupInOperationQueue(it)
                    })
            compositeDisposable += disposable
        }
    }


    fun updateBackupStatus() {
        // Reads the current status straight from the queue, in the same map form that StatusChange
        // delivers. It does nothing when no backup is queued.
        fileOperationQueue.containsBackupOperation()?.let { operationId ->
            mvvmView?.onBackupContentTypeChanged(fileOperationQueue.getCurrentBackupStatus(operationId))
        }
    }
}
