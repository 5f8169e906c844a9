/*
 * Shows the progress of one operation from FileOperationQueue (backup, restore, copy, move, delete
 * or storage extension download) inside a FrameLayout. attachToOperation picks the operation to
 * follow and either replays its latest event or shows a preparing label. After that, EventBus
 * delivers OperationEvents on the main thread to onReceivingFileOperationEvent, which sends each
 * event by family to an update method that ends in startEventUi, progressEventUi or
 * completionEventUi. These share currentOperation, autoDismiss and binding, and every way of
 * hiding the view goes through dismissFileOperationView, which resets the bar and notifies
 * Callbacks. The view registers with EventBus when built and again on attach, and unregisters on
 * detach.
 */
package com.selnobex.tote.ui.customView

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.selnobex.tote.R
import com.selnobex.tote.databinding.ViewFileOperationProgressBinding
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.services.RestoreCancelException
import com.selnobex.tote.utils.formatSize
import com.selnobex.tote.utils.setVisible
import com.selnobex.tote.utils.backup.BackupStatusForContent
import com.selnobex.tote.utils.backup.ContentTypes
import com.selnobex.tote.utils.events.OperationEvents
import com.selnobex.tote.utils.file.FileOperationModel
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.getSizeRepresentation
import com.selnobex.tote.utils.file.OperationType
import com.selnobex.tote.utils.file.fileOperations.getmultiLanguageOperationString
import com.selnobex.tote.utils.firmwareupdateutil.OperationCancelDialog
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class FileOperationProgressView : FrameLayout {
    /**
     * Event type wrapping a model; no code in this class posts it or subscribes to it.
     */
    data class EventDismissOperationProgressView(val fileOperationModel: FileOperationModel)

    /**
     * Filled by the Dagger injection in initializeView. The view reads completed, cancelled and
     * failed status from here rather than trusting the event alone, so it must not be used before
     * injection.
     */
    @Inject
    protected lateinit var fileOperationQueue: FileOperationQueue

    /**
     * Injected before it is registered in initializeView; re-registered in onAttachedToWindow and
     * unregistered in onDetachedFromWindow.
     */
    @Inject
    protected lateinit var eventBus: EventBus

    /**
     * Holds at most one confirmation dialog. It is replaced on each showCancelDialog call and
     * dismissed on every dismissal, failure or completion, so it does not outlive the operation.
     */
    private var cancelDialog: OperationCancelDialog? = null

    /**
     * The operation this view follows; events with any other id are not drawn. Only
     * attachToOperation sets it and nothing clears it, so after dismissal it still points to the
     * last operation.
     */
    private var currentOperation: FileOperationModel? = null

    /**
     * Set true by the completion display and reset to false by startEventUi; nothing in this class
     * reads it.
     */
    private var completionEventCalled: Boolean = false

    /**
     * Nullable, so every UI write below goes through safe calls and does nothing before inflation.
     */
    private var binding: ViewFileOperationProgressBinding? = null

    /**
     * True by default. When true, finishing states hide the view; when false the view stays and
     * shows the OK button. It is read at each finishing event, so a change affects only later
     * events.
     */
    private var autoDismiss: Boolean = true

    /**
     * Every constructor runs initializeView, so inflation, injection and EventBus registration
     * happen whichever constructor the layout inflater or code uses.
     */
    constructor(context: Context) : super(context) {
        initializeView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initializeView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initializeView(context)
    }


    /**
     * Attached to operationAction, the OK button shown after completion or failure, and closes the
     * view.
     */
    private val okClickListener = View.OnClickListener {
        dismissFileOperationView()
    }

    /**
     * The cancel button only opens the confirmation dialog; the queue is asked to cancel only
     * after the user confirms.
     */
    private val onCancelClickListener = View.OnClickListener {
        showCancelDialog()
    }

    /**
     * For showing cancel dialog on front end
     */
    private fun showCancelDialog() {
        // An earlier dialog is closed first so two never stack. With no attached operation the
        // method stops here and no dialog is shown.
        cancelDialog?.dismiss()
        val operation = currentOperation ?: return
        // The action name is the third element of the triple from getStringBasedOnAction, the same
        // element used for the preparing labels.
        val message = context.getString(
            R.string.cancel_task_message,
            OperationType.getStringBasedOnAction(operation.operationType, resources).third,
            resources.getString(R.string.operation)
        )
        cancelDialog = OperationCancelDialog.newInstance(
            context.getString(R.string.cancel_task_label),
            message,
            context.getString(R.string.action_yes),
            context.getString(R.string.action_no)
        )

        // The dialog's buttons drive the queue through this contract; dismissing the dialog by
        // other means does nothing.
        val interaction = object : OperationCancelDialog.CancelDialogContract {
            override fun onPositiveClick() {
                val fileOperationModel = currentOperation!!
                // If the queue already reports the operation as completed, cancelled or failed,
                // there is nothing to cancel and the view closes at once. Otherwise
                // cancelOperation is subscribed and the view closes whether cancellation succeeds
                // or errors.
                if (fileOperationQueue.isOperationCompleted(fileOperationModel.operationId) or
                    fileOperationQueue.isOperationCancelled(fileOperationModel.operationId) or
                    fileOperationQueue.isOperationFailed(fileOperationModel.operationId)
                ) {
                    dismissFileOperationView()
                } else {
                    fileOperationQueue.cancelOperation(fileOperationModel.operationId)
                        .subscribe({ dismissFileOperationView() }, { dismissFileOperationView() })
                }
            }

            // "No" only closes the dialog; the operation keeps running and the view stays.
            override fun onNegativeClick() {
                cancelDialog?.dismiss()
            }

            override fun onDialogDissmiss() {

            }

        }
        // The contract is set before show so the first click is already routed.
        cancelDialog?.setCancelDialogContractListener(interaction)
        // Requires the view's context to be an AppCompatActivity, because its support fragment
        // manager hosts the dialog.
        cancelDialog?.show(
            (context as AppCompatActivity).supportFragmentManager,
            "cancel_dialog"
        )
    }


    /**
     * For setting callbacks
     */
    private var callbacks: Callbacks? = null

    /**
     * Passing null stops dismissal notifications.
     */
    fun setCallbackListener(callbacks: Callbacks?) {
        this.callbacks = callbacks
    }

    /**
     * Implemented by the host to learn which operation's view was closed.
     */
    interface Callbacks {
        fun onProgressViewDismissed(operationModel: FileOperationModel)
    }


    /**
     * For dismissing the progress view
     */
    private fun dismissFileOperationView() {
        // Order: the dialog is closed, the root hidden and the bar reset to 0 so a later attach
        // starts empty. The callback runs last and only when an operation is attached.
        cancelDialog?.dismiss()
        binding?.root?.visibility = View.GONE
        binding?.operationProgressBar?.progress = 0
        currentOperation?.let { callbacks?.onProgressViewDismissed(it) }

    }

    private fun initializeView(context: Context) {
        val layoutInflater = LayoutInflater.from(context)
        // attachToRoot is true, so the inflated layout becomes this FrameLayout's child and
        // binding.root is that child.
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.view_file_operation_progress,
            this,
            true
        )

        // The app component must exist. If getAppComponent returns null, the lateinit fields stay
        // unset and the next line throws UninitializedPropertyAccessException.
        DaggerComponentManager.getAppComponent()?.inject(this)
        eventBus.register(this)

        // Starting state is in-progress: OK hidden, Cancel shown.
        binding?.operationAction?.visibility = View.GONE
        binding?.operationCancelButton?.visibility = View.VISIBLE

        binding?.operationAction?.setOnClickListener(okClickListener)
        binding?.operationCancelButton?.setOnClickListener(onCancelClickListener)
    }

    /**
     * For cancelling current running operation
     */
    fun cancelCurrentOperation() {
        // Takes the same path as tapping Cancel: it opens the confirmation dialog and does not
        // cancel by itself.
        binding?.operationCancelButton?.callOnClick()
    }


    /**
     * For attaching progress view with an already running operation
     */
    fun attachToOperation(operation: FileOperationModel) {
        // The operation is stored and the view shown before any check, so even an operation that
        // has already completed is passed to Callbacks when it is hidden on the next lines.
        this.currentOperation = operation
        binding?.root?.visibility = View.VISIBLE
        if (fileOperationQueue.isOperationCompleted(operation.operationId)) {
            dismissFileOperationView()
            return
        }
        // Exposes the id to the layout's data binding.
        binding?.operationId = currentOperation?.operationId
        // If the model carries a latest event, it is replayed through the live event handler so
        // the UI matches the current stage. The return skips the bar reset at the end.
        val eventFromQueue = operation.latestEvent
        if (eventFromQueue != null) {
            onReceivingFileOperationEvent(eventFromQueue)
            return
        } else {
            // With no event, BACKUP and RESTORE show their plain label. They switch to a preparing
            // label with Cancel only when the queue's running operation is this one; otherwise the
            // operation is still waiting.
            if (operation.operationType == OperationType.BACKUP) {
                binding?.operationType?.text = context.getString(R.string.label_backup)
                if (fileOperationQueue.currentOperation?.operationId ==
                    operation.operationId
                ) {
                    binding?.operationType?.text =
                        context.getString(R.string.label_preparing_for_backup)
                    binding?.isOperationInProgress = true
                    binding?.operationAction?.visibility = View.GONE
                    binding?.operationCancelButton?.visibility = View.VISIBLE
                }

            } else if (operation.operationType == OperationType.RESTORE) {
                binding?.operationType?.text = context.getString(R.string.label_restore)
                if (fileOperationQueue.currentOperation?.operationId ==
                    operation.operationId
                ) {
                    binding?.operationType?.text =
                        context.getString(R.string.label_preparing_for_restore)
                    binding?.isOperationInProgress = true
                    binding?.operationAction?.visibility = View.GONE
                    binding?.operationCancelButton?.visibility = View.VISIBLE
                }

            } else if (operation.operationType == OperationType.STORAGE_EXTENSION_DOWNLOAD) {

                // Download label: the first action string plus a plural of the uriList size, 0
                // when the list is null. Cancel is shown whether or not the download is running.
                binding?.operationType?.text =
                    getActionMessage(
                        OperationType.getStringBasedOnAction(
                            operation.operationType,
                            resources
                        ).first,
                        operation.uriList?.size ?: 0
                    )
                binding?.operationAction?.visibility = View.GONE
                binding?.operationCancelButton?.visibility = View.VISIBLE

            } else {
                // For other types the label is the preparing prefix plus the action, then a plural
                // of the selected file count, for example three files giving the prefix, action
                // and the plural form for 3.
                var operationType =
                    context.getString(R.string.label_prepareing_to) + " " + OperationType.getStringBasedOnAction(
                        operation.operationType,
                        resources
                    ).third
                binding?.operationType?.text =
                    getActionMessage(operationType, operation.selectedFiles?.size ?: 0)
                if (fileOperationQueue.currentOperation?.operationId ==
                    operation.operationId
                ) {
                    binding?.operationAction?.visibility = View.GONE
                    binding?.operationCancelButton?.visibility = View.VISIBLE
                }
            }
        }
        // Reached only when no event was replayed; clears the bar and the size text.
        binding?.operationProgressBar?.progress = 0
        binding?.operationProgressText?.text = ""
    }

    fun setAutoDismiss(autoDismiss: Boolean) {
        this.autoDismiss = autoDismiss
    }

    /**
     * Any failure while unregistering is logged and swallowed so the detach still reaches super.
     */
    override fun onDetachedFromWindow() {
        try {
            eventBus.unregister(this)
        } catch (t: Throwable) {
            Timber.e(t)
        }
        super.onDetachedFromWindow()
    }

    /**
     * Registration is checked first because EventBus throws when the same subscriber registers
     * twice, and the constructor has already registered.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!eventBus.isRegistered(this))
            eventBus.register(this)
    }

    /**
     * For receiving events for an running operation
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivingFileOperationEvent(event: OperationEvents) {
        // An event whose id matches is drawn. An event for any other operation marks this one as
        // not in progress and prompts a queue check: if the attached operation is completed or
        // cancelled and autoDismiss is on, the view closes. Failed status is not checked on this
        // path.
        if (currentOperation?.operationId == event.id) {
            binding?.isOperationInProgress = true
            showOperationUpdate(event)
        } else {
            binding?.isOperationInProgress = false
            currentOperation?.let {
                if (fileOperationQueue.isOperationCompleted(it.operationId) ||
                    fileOperationQueue.isOperationCancelled(it.operationId)
                ) {
                    if (autoDismiss) {
                        dismissFileOperationView()
                    }
                }
            }
        }
    }

    /**
     * Events are sent by family; subclasses outside these three families are ignored.
     */
    private fun showOperationUpdate(event: OperationEvents) {
        when (event) {
            is OperationEvents.EventsForFileOperation -> updateUiForFileOperations(event)
            is OperationEvents.EventsForBackupOperation -> updateUiForBackupOperations(event)
            is OperationEvents.EventsForRestoreOperation -> updateUiForRestoreOperations(event)
            else -> {
                // DoNothing
            }
        }
    }

    private fun updateUiForFileOperations(event: OperationEvents.EventsForFileOperation) {
        when (event) {
            is OperationEvents.EventsForFileOperation.StartEvent -> {
                val message: String
                // A start event with a positive file count adds a plural item count to the label;
                // with 0 or fewer, the preparing label is shown alone.
                if (event.totalFilesCount > 0) {
                    message = getActionMessage(
                        context.getString(R.string.label_prepareing_to) + " " + OperationType.getStringBasedOnAction(
                            event.operationType,
                            resources
                        ).third, event.totalFilesCount
                    )
                } else {
                    message =
                        context.getString(R.string.label_prepareing_to) + " " + OperationType.getStringBasedOnAction(
                            event.operationType,
                            resources
                        ).third
                }
                startEventUi(message)
            }

            is OperationEvents.EventsForFileOperation.ProgressEvent -> {
                // Download of unknown total size: progress -1 marks the saving stage and shows a
                // start label. Any other value sets an indeterminate bar (-1) with the bytes so
                // far as text, for example 2048 passed to formatSize.
                if (event.totalSize == 0L && event.operationType == OperationType.STORAGE_EXTENSION_DOWNLOAD) {
                    if (event.progress == -1L) {
                        startEventUi(context.getString(R.string.label_saving))
                    } else {
                        val message =
                            OperationType.getStringBasedOnAction(OperationType.STORAGE_EXTENSION_DOWNLOAD, resources).first +
                                    " ${event.totalFilesCount} " + if (event.totalFilesCount > 1) context.getString(R.string.label_items) else context.getString(
                                R.string.label_item
                            )
                        progressEventUi(-1, formatSize(event.progress), message)
                    }
                } else if (event.progress >= -1 && event.totalSize > 0) {
                    val message = getActionMessage(
                        OperationType.getStringBasedOnAction(
                            event.operationType,
                            resources
                        ).first, event.totalFilesCount
                    )
                    val progress = calculateProgress(event.progress, event.totalSize)
                    val progressMessage = getProgressString(event.progress, event.totalSize)
                    Timber.d("FileOperationProgressView.updateUiForFileOperations $message $progress $progressMessage ")
                    // Delete, copy and move share one layout: -1 shows that type's stage label,
                    // and any other value shows the percent with "<action> selected item(s)". The
                    // plural is used only above one, so a count of 0 reads "item".
                    if (event.operationType == OperationType.DELETE) {
                        if (event.progress == -1L) {
                            startEventUi(context.getString(R.string.label_file_operation_deleting))

                        } else {
                            progressEventUi(
                                progress,
                                progressMessage,
                                OperationType.getStringBasedOnAction(
                                    OperationType.DELETE,
                                    resources
                                ).first + " ${context.getString(R.string.label_selected)} ${
                                    if (event.totalFilesCount > 1) context.getString(
                                        R.string.label_items
                                    ) else context.getString(R.string.label_item)
                                }"
                            )

                        }
                    } else if (event.operationType == OperationType.COPY) {
                        if (event.progress == -1L) {
                            startEventUi(context.getString(R.string.label_copying))
                        } else {
                            progressEventUi(
                                progress,
                                progressMessage,
                                OperationType.getStringBasedOnAction(
                                    OperationType.COPY,
                                    resources
                                ).first + " ${context.getString(R.string.label_selected)} ${
                                    if (event.totalFilesCount > 1) context.getString(
                                        R.string.label_items
                                    ) else context.getString(R.string.label_item)
                                }"
                            )
                        }
                    } else if (event.operationType == OperationType.MOVE) {
                        if (event.progress == -1L) {
                            startEventUi(context.getString(R.string.label_moving))
                        } else {
                            progressEventUi(
                                progress,
                                progressMessage,
                                OperationType.getStringBasedOnAction(
                                    OperationType.MOVE,
                                    resources
                                ).first + " ${context.getString(R.string.label_selected)} ${
                                    if (event.totalFilesCount > 1) context.getString(
                                        R.string.label_items
                                    ) else context.getString(R.string.label_item)
                                }"
                            )
                        }

                    } else if (event.operationType == OperationType.STORAGE_EXTENSION_DOWNLOAD) {
                        // A download with known size uses the file count in the label where the
                        // other types use the "selected" word.
                        if (event.progress == -1L) {
                            startEventUi(context.getString(R.string.label_saving))
                        } else {
                            progressEventUi(
                                progress,
                                progressMessage,
                                OperationType.getStringBasedOnAction(
                                    OperationType.STORAGE_EXTENSION_DOWNLOAD,
                                    resources
                                ).first +
                                        " ${event.totalFilesCount} " + if (event.totalFilesCount > 1) context.getString(
                                    R.string.label_items
                                ) else context.getString(
                                    R.string.label_item
                                )
                            )
                        }

                    } else if (event.progress >= 0) {
                        // Other operation types have no -1 stage label.
                        progressEventUi(progress, progressMessage, message)
                    }
                }
            }

            is OperationEvents.EventsForFileOperation.CompletionEvent -> {
                // Shows "<action> completed", although completionEventUi may hide the view at once
                // instead.
                val message = OperationType.getStringBasedOnAction(
                    event.operationType,
                    resources
                ).first + " ${context.getString(R.string.label_completed)}"
                completionEventUi(message)
            }
            is OperationEvents.EventsForFileOperation.FailedEvent -> {
                // A failure flagged as cancelled draws nothing here. Other failures pass "<action>
                // finished" to completionEventUi, which checks the queue for failed status and can
                // override this text.
                if (!event.isCancelled) {
                    val message = OperationType.getStringBasedOnAction(
                        event.operationType,
                        resources
                    ).first + " ${context.getString(R.string.label_finished)}"
                    completionEventUi(message)
                }
            }
        }
    }

    /**
     * The count picks the plural form and also fills its format argument, so ("Copying", 1) gives
     * the action, a space and the singular form.
     */
    private fun getActionMessage(operationType: String, totalFilesToBackup: Int): String {
        return operationType + " " + resources.getQuantityString(
            R.plurals.items, totalFilesToBackup, totalFilesToBackup
        )
    }

    private fun updateUiForRestoreOperations(event: OperationEvents.EventsForRestoreOperation) {
        when (event) {
            is OperationEvents.EventsForRestoreOperation.ProgressEvent -> {
                // Restore text goes through the Int overload of getProgressString, so counts
                // appear as plain numbers: done 3 of max 12 gives "3 / 12 ( 25% )".
                val progress = calculateProgress(event.done, event.max)
                val progressMessage = getProgressString(event.done.toInt(), event.max.toInt())
                // This message begins with a space, unlike the backup labels.
                val message =
                    " ${context.getString(R.string.label_restoring)} ${
                        ContentTypes.getStringBasedOnContentType(
                            event.contentType,
                            resources
                        )
                    }"
                progressEventUi(progress, progressMessage, message)
            }
            is OperationEvents.EventsForRestoreOperation.CompletionEvent -> {
                val message = context.getString(R.string.message_restore_complete)
                completionEventUi(message)
            }
            is OperationEvents.EventsForRestoreOperation.FailedEvent -> {
                // A failure caused by RestoreCancelException reads as cancelled and any other
                // cause as failed; both go through completionEventUi.
                val message =
                    if (event.error.cause is RestoreCancelException) context.getString(R.string.message_restore_cancelled)
                    else
                        context.getString(R.string.message_restore_failed)
                completionEventUi(message)

            }
            else -> {
                // DoNothing
            }
        }
    }

    private fun updateUiForBackupOperations(event: OperationEvents.EventsForBackupOperation) {
        when (event) {
            is OperationEvents.EventsForBackupOperation.ContentStartEvent -> {
                val message =
                    context.getString(R.string.label_backing_up) + " " + ContentTypes.getStringBasedOnContentType(
                        event.contentType,
                        resources
                    )
                startEventUi(message)
            }
            is OperationEvents.EventsForBackupOperation.ProgressEvent -> {
                // For 5 of 20 files the bar gets 25 from either calculateProgress overload.
                val progress = calculateProgress(event.filesBackedUp, event.totalFilesToBackup)
                val progressMessage = getProgressString(event.filesBackedUp, event.totalFilesToBackup)


                val message = context.getString(R.string.label_backing_up) + " " + ContentTypes.getStringBasedOnContentType(
                    event.contentType,
                    resources
                )
                progressEventUi(progress, progressMessage, message)
            }

            is OperationEvents.EventsForBackupOperation.StartEvent -> {
                startEventUi(context.getString(R.string.label_preparing_for_backup))
            }
            is OperationEvents.EventsForBackupOperation.CompletionEvent -> {
                val message = context.getString(R.string.message_backup_completed)
                completionEventUi(message)
            }
            is OperationEvents.EventsForBackupOperation.FailedEvent -> {
                // A backup failure passes the failed message to completionEventUi, which may still
                // hide the view, depending on queue status and autoDismiss.
                val message = context.getString(R.string.message_backup_failed)
                completionEventUi(message)
            }
            is OperationEvents.EventsForBackupOperation.StatusChange -> {
                // The label returns to preparing only when every content status is still IN_QUEUE,
                // or the map is empty. Once any content has moved on, status changes are ignored.
                val startedStatuses = event.hashMap.values.filterNot { x -> x == BackupStatusForContent.IN_QUEUE }
                if (startedStatuses.isEmpty()) {
                    startEventUi(context.getString(R.string.label_preparing_for_backup))
                }
            }
            else -> {
                // DoNothing
            }
        }
    }

    /**
     * Starts a fresh stage: new label, visible bar at 0, empty size text, and Cancel or OK shown
     * but never both. No caller in this class passes false. isIndeterminate is left as it was.
     */
    private fun startEventUi(operationType: String, showCancel: Boolean = true) {
        binding?.operationType?.text = operationType
        binding?.progressStatusView?.visibility = View.VISIBLE
        binding?.operationProgressText?.visibility = View.VISIBLE
        binding?.operationProgressText?.text = ""
        binding?.operationProgressBar?.visibility = View.VISIBLE
        binding?.operationProgressBar?.progress = 0
        binding?.operationAction?.setVisible(!showCancel)
        binding?.operationCancelButton?.setVisible(showCancel)
        completionEventCalled = false
    }

    private fun progressEventUi(progress: Int, progressMessage: String, message: String) {
        // -1 means the total is unknown and makes the bar indeterminate; any other value is shown
        // as a determinate percent.
        if (progress == -1) {
            binding?.operationProgressBar?.isIndeterminate = true
        } else {
            binding?.operationProgressBar?.isIndeterminate = false
            binding?.operationProgressBar?.progress = progress
        }

        binding?.operationType?.text = message
        if (binding?.operationProgressText?.visibility != View.VISIBLE) {
            binding?.operationProgressText?.visibility = View.VISIBLE
        }
        binding?.progressStatusView?.visibility = View.VISIBLE
        binding?.isOperationInProgress = true

        binding?.operationProgressText?.text = progressMessage
        // While progress is shown, only Cancel is offered.
        binding?.operationAction?.visibility = View.GONE
        binding?.operationCancelButton?.visibility = View.VISIBLE
    }

    /**
     * Checks run in order. A cancelled operation with autoDismiss hides at once. A failed
     * operation without autoDismiss switches to a failed state with only the OK button. A failed
     * operation with autoDismiss posts a dismissal 500 ms later and returns. A
     * completed operation with autoDismiss hides at once. Without an operation or an id, only the
     * completion display below runs.
     */
    private fun completionEventUi(completeMessage: String) {
        // Queue status decides first. The dismiss paths return before the completion display, so
        // the message passed in is shown only when none of these checks fires.
        currentOperation?.let {
            it.operationId?.let { operationId ->
                if (fileOperationQueue.isOperationCancelled(operationId) && autoDismiss) {
                    dismissFileOperationView()
                    return
                }
                if (fileOperationQueue.isOperationFailed(operationId)) {
                    if (!autoDismiss) {
                        cancelDialog?.dismiss()
                        val message = OperationType.getStringBasedOnAction(
                            currentOperation!!.operationType,
                            resources
                        ).first + " ${context.getString(R.string.label_failed)}"
                        startEventUi(message)
                        binding?.isOperationInProgress = true
                        binding?.operationCancelButton?.visibility = View.GONE
                        binding?.operationAction?.visibility = View.VISIBLE
                        return
                    }
                    // The delayed dismissal checks that the same model object is still attached
                    // after 500 ms, so a different operation attached in the meantime stays
                    // visible. Handler() binds to the calling thread's looper; the callers here
                    // run on the main thread.
                    Handler().postDelayed({
                        if (currentOperation === it) dismissFileOperationView()
                    }, 500)
                    return
                }
                if (autoDismiss) {
                    if (fileOperationQueue.isOperationCompleted(operationId)) {
                        dismissFileOperationView()
                        return
                    }
                }
            }
        }
        // Final display: message, full bar, determinate mode, status row invisible but still
        // taking space, and the size text cleared. The view then hides under autoDismiss, or
        // otherwise swaps Cancel for OK.
        completionEventCalled = true
        binding?.operationType?.text = completeMessage
        binding?.operationProgressBar?.progress = 100
        binding?.operationProgressBar?.isIndeterminate = false
        binding?.progressStatusView?.visibility = View.INVISIBLE
        binding?.operationProgressText?.text = ""
        if (autoDismiss) {
            dismissFileOperationView()
        } else {
            cancelDialog?.dismiss()
            binding?.operationAction?.visibility = View.VISIBLE
            binding?.operationCancelButton?.visibility = View.GONE
        }
    }


    /**
     * For getting the current attached operation to this view
     */
    fun getCurrentAttachedOperation(): FileOperationModel? {
        // After dismissal this still returns the last attached operation, because nothing clears
        // it.
        return currentOperation
    }


    /**
     * For showing completion after operation is completed
     */
    fun showCompletion() {
        // Posting to the main looper lets any thread call this. The status comes from the queue in
        // order: failed, then cancelled, then completed.
        Handler(Looper.getMainLooper()).post {
            currentOperation?.let {
                val message =
                    if (fileOperationQueue.isOperationFailed(it.operationId))
                        context.getString(R.string.label_failed)
                    else if (fileOperationQueue.isOperationCancelled(it.operationId))
                        context.getString(R.string.label_cancelled)
                    else
                        context.getString(R.string.label_completed)

                val completeMessage =
                    OperationType.getStringBasedOnAction(it.operationType, resources).third + " $message"
                completionEventUi(completeMessage)
            }
        }
    }


    /**
     * Each value is split by getSizeRepresentation into a number and a unit key, and the unit is
     * looked up as a localized string. The result reads "<n> <unit> / <n> <unit> ( p% )", with p
     * from the Long calculateProgress.
     */
    private fun getProgressString(progress: Long, totalSize: Long): String {
        val sizeRep = getSizeRepresentation(progress)
        val totalSizeRep = getSizeRepresentation(totalSize)
        return sizeRep.first + " " +
                    context.getString(getmultiLanguageOperationString(sizeRep.second)) +
                    " / " + totalSizeRep.first + " " +
                    context.getString(getmultiLanguageOperationString(totalSizeRep.second)) +
                    " ( ${calculateProgress(progress, totalSize)}% )"
    }

    /**
     * Plain counts with integer percent that truncates: 1 of 3 gives "1 / 3 ( 33% )".
     */
    private fun getProgressString(progress: Int, totalSize: Int): String {


        return progress.toString() + " / " + totalSize.toString() +
                    " ( ${progress * 100 / totalSize}% )"
    }


    private fun calculateProgress(progress: Int, totalSize: Int): Int {
        // Multiplying before dividing keeps small ratios from becoming 0 in integer arithmetic: 2
        // of 3 gives 200 / 3 = 66.
        return progress * 100 / totalSize
    }

    private fun calculateProgress(progress: Long, totalSize: Long): Int {
        // Zero progress returns 0 without dividing. Otherwise a float ratio is truncated: 1 of 3
        // gives 33.33, then 33.
        if (progress == 0L) {
            return 0
        }
        return ((progress.toFloat() / totalSize) * 100).toInt()
    }

}
