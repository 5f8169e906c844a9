/*
 * A FrameLayout that shows the state of a file operation queue. It registers itself as the queue's
 * callback listener when created and when attached, and clears that listener on detach. Each queue
 * size change passes through onSizeChanged. With more than one operation it shows a count, with
 * one it attaches a progress view to the current operation, and at zero it asks that view to show
 * completion. A separate message panel is shown by showMessage and hidden by hideMessage, by its
 * OK button or by the count observer. Tapping the root opens NotificationActivity.
 */
package com.selnobex.tote.ui.customView

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.selnobex.tote.R
import com.selnobex.tote.databinding.ViewFileOperationBinding
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.ui.notification.NotificationActivity
import com.selnobex.tote.utils.file.FileOperationModel
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.fileOperations.getDecodedNotificationMessage
import com.selnobex.tote.utils.setVisible
import javax.inject.Inject
import kotlin.properties.Delegates
import timber.log.Timber

class FileOperationView : FrameLayout, FileOperationQueue.Callbacks {

    var binding: ViewFileOperationBinding? = null

    @Inject
    lateinit var fileOperationQueue: FileOperationQueue

    // Hides a shown message once there are operations in the queue
    private var count: Int by Delegates.observable(0) { _, _, newValue ->
        if (newValue > 0) {
            binding?.message?.apply {
                // The check is on the message text view's visibility, but only its container is
                // hidden; root visibility is left to onSizeChanged.
                if (this.visibility == View.VISIBLE) {
                    binding?.messageContainer?.setVisible(false)
                }
            }
        }
    }

    constructor(context: Context) : super(context) {
        initializeView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initializeView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle,
    ) {
        initializeView(context)
    }

    private fun initializeView(context: Context) {
        // This must run before fileOperationQueue is read below, because reading an unset lateinit
        // property throws.
        DaggerComponentManager.appComponent?.inject(this)

        // Passing true attaches the inflated layout as a child of this FrameLayout.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_file_operation,
            this,
            true,
        )
        binding?.root?.setOnClickListener {
            context.startActivity(
                Intent(context, NotificationActivity::class.java),
            )
        }

        fileOperationQueue.setCallbackListener(this)
        // This applies the size the queue already has, so a view created while operations are
        // queued shows them at once. An empty queue is skipped, so nothing is drawn on creation.
        val currentItemsInQueue = fileOperationQueue.currentItemsInQueue
        if (currentItemsInQueue.isNotEmpty()) {
            onSizeChanged(currentItemsInQueue.size)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener is registered again here because onDetachedFromWindow clears it, and a
        // reattached view would otherwise get no updates.
        fileOperationQueue.setCallbackListener(this)
    }

    override fun onDetachedFromWindow() {
        fileOperationQueue.setCallbackListener(null)
        super.onDetachedFromWindow()
    }

    fun hideMessage() {
        Timber.d("======Called to hide")
        binding?.root?.visibility = GONE
        binding?.messageContainer?.setVisible(false)
    }

    fun showMessage(message: String) {
        Timber.d("========Called for message: $message")
        binding?.root?.visibility = VISIBLE
        binding?.messageContainer?.setVisible(true)
        // If decoding throws, the raw message is shown instead.
        binding?.message?.text = try {
            getDecodedNotificationMessage(message, resources)
        } catch (ex: Exception) {
            message
        }

        // The click listener is replaced on each call, and OK hides the whole root, not just the
        // panel.
        binding?.btnOk?.setOnClickListener {
            hideMessage()
        }
    }

    override fun onSizeChanged(newSize: Int) {
        count = newSize

        // For example, newSize 3 shows the root and the counter and hides the single progress
        // view. The count goes to getQuantityString both as the plural quantity and as its format
        // argument.
        if (newSize > 1) {
            binding?.root?.visibility = VISIBLE
            binding?.moreOperationCounter?.visibility = VISIBLE
            binding?.fileOperationView?.visibility = GONE
            binding?.operationCountTextView?.text = resources.getQuantityString(
                R.plurals.operations,
                newSize,
                newSize,
            )
        } else if (newSize == 1) {
            binding?.moreOperationCounter?.visibility = GONE
            binding?.fileOperationView?.visibility = VISIBLE
            val currentOperation = fileOperationQueue.currentOperation
            if (currentOperation != null) {
                val operationId = currentOperation.operationId
                // An operation that is already completed, cancelled or failed hides the root and
                // returns before attaching, so a finished operation is not shown again.
                if (
                    fileOperationQueue.isOperationCompleted(operationId) ||
                    fileOperationQueue.isOperationCancelled(
                        operationId,
                    ) ||
                    fileOperationQueue.isOperationFailed(operationId)
                ) {
                    binding?.root?.visibility = GONE
                    return
                }
                binding?.root?.visibility = VISIBLE
                binding?.fileOperationView?.attachToOperation(currentOperation)
                // Auto-dismiss is turned off. The listener below hides the root once the progress
                // view reports it was dismissed.
                binding?.fileOperationView?.setAutoDismiss(false)
                binding?.fileOperationView?.setCallbackListener(object :
                    FileOperationProgressView.Callbacks {
                    override fun onProgressViewDismissed(operationModel: FileOperationModel) {
                        binding?.root?.visibility = GONE
                    }
                })
            }
        } else {
            // Root visibility is not changed at zero. Completion is shown by the progress view
            // that is already attached.
            binding?.fileOperationView?.showCompletion()
            Timber.d("No more operations in queue")
        }
    }

    /**
     * The root is hidden only when the queue is empty, there is no current operation, this id is
     * completed and the progress view is attached to the same id. In every other case nothing
     * changes.
     */
    fun dismissCurrentOperationIfRequired(operationId: String) {
        val currentItemsInQueue = fileOperationQueue.currentItemsInQueue
        if (currentItemsInQueue.isNotEmpty()) {
            return
        }
        val currentOperation = fileOperationQueue.currentOperation
        if (currentOperation != null) {
            return
        }
        if (fileOperationQueue.isOperationCompleted(operationId)) {
            val currentOperationId = binding?.fileOperationView?.getCurrentAttachedOperation()?.operationId
            if (currentOperationId == operationId) {
                binding?.root?.setVisible(false)
            }
        }
    }
}
