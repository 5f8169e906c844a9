/*
 * Base class for file-operation use cases, where each subclass implements perform() and usually
 * ends by passing a FileOperationModel to addToFileOperationQueue. That method first decides
 * whether the operation needs a Storage Access Framework DocumentFile for the external SD card and
 * attaches one. If SD card permission is missing, it asks HomeActivity to prompt for access and
 * queues nothing. Otherwise it subscribes to the queue on a background scheduler, turns errors
 * into dialogs or a toast, and keeps the subscription in a shared CompositeDisposable that
 * destroy() releases. It also offers checks for paths under restricted Android system folders.
 */
package com.selnobex.tote.utils.fileOperationUseCase.base

import android.accounts.OperationCanceledException
import android.content.Context
import android.content.DialogInterface
import android.widget.Toast
import androidx.annotation.CallSuper
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.AppConstants
import com.selnobex.tote.R
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.ui.home.HomeActivity
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.disposeOff
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.plusAssign
import com.selnobex.tote.utils.exceptions.SDCardException
import com.selnobex.tote.utils.file.FileClipBoard
import com.selnobex.tote.utils.file.FileOperationModel
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

abstract class IFileOperationUseCase(protected val operationType: OperationType,
                                     protected val context: Context,
                                     protected val fileClipBoard: FileClipBoard? = null,
                                     protected val fileOperationQueue: FileOperationQueue? = null,
                                     protected val folderNavigator: FolderNavigator,
                                     protected val prefsUtils: PrefsUtils) {
    /**
     * Lazily created holder for every queue subscription, so destroy() can cancel any that are
     * still pending.
     */
    protected val compositeDisposable by lazy { CompositeDisposable() }

    abstract fun perform()

    /**
     * Call when the owning screen goes away, so pending subscriptions stop calling back into its
     * context.
     */
    @CallSuper
    fun destroy() {
        compositeDisposable.disposeOff()
    }


    protected fun addToFileOperationQueue(fileOperation: FileOperationModel) {
        // Throws IllegalArgumentException if the subclass was built without a queue.
        require(fileOperationQueue != null)
        // Returns null only when an SD card DocumentFile is required and SAF permission on the SD
        // card root is missing.
        val fileOperationObservable = addSdCardDocumentIfRequired(fileOperation, context)
        // The context is cast to HomeActivity here, so any other context type throws
        // ClassCastException instead of showing the access prompt.
        if (fileOperationObservable == null) {
            (context as HomeActivity).dialogAccessSAF()
            return
        }

        // doFinally clears the clipboard, if there is one, after success, error or disposal.
        // SDCardException leads to the size-limit dialog, OperationCanceledException to the
        // low-battery dialog, and any other error to a toast with its message or a generic text.
        compositeDisposable += fileOperationQueue.addOperation(fileOperationObservable)
                .onBackground()
                .doFinally { fileClipBoard?.clearAllData() }
                .subscribe({ Timber.d("${operationType.actionName} Operation added") }, { throwable ->
                    if (throwable is SDCardException) {
                        showDialogForSdCardWarning(throwable, context)
                    } else if (throwable is OperationCanceledException) {
                        // The dialog text is filled with the connected device name stored in
                        // preferences.
                        showDialogForLowBatteryWhileAddingOperationToQueue(context, prefsUtils.connectedDeviceName)
                    } else {
                        UiUtils.showToast(context, throwable.message ?: context.getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT)
                    }
                })
    }


    private fun getSDCardWarningMessage(exception: SDCardException, context: Context): String {
        // For the single-large-file code the format string takes warningData.second and then
        // warningData.first. Every other code supplies only warningData.first.
        return if (exception.errorCode == AppConstants.SDCARD_SINGLE_LARGE_FILE_SIZE) {
            String.format(context.getString(exception.getWarningMessage()), exception.warningData.second, exception.warningData.first)
        } else {

            String.format(context.getString(exception.getWarningMessage()), exception.warningData.first)
        }
    }

    /**
     * Informational dialog whose only button dismisses it.
     */
    private fun showDialogForSdCardWarning(exception: SDCardException, context: Context) {
        val title = context.getString(R.string.title_file_size_limit)
        val message = getSDCardWarningMessage(exception, context)
        val buttonPositiveText = context.getString(R.string.action_ok)

        UiUtils.showConfirmDialog(context, title, message, buttonPositiveText, R.color.turtle_green, object : UiUtils.ConfirmDialogListener {
            override fun onConfirmClicked(dialog: DialogInterface) {
                dialog.dismiss()
            }
        })
    }

    /**
     * Also informational, with a single dismiss action and no retry.
     */
    private fun showDialogForLowBatteryWhileAddingOperationToQueue(context: Context, connectedDeviceName: String) {
        val title = context.getString(R.string.title_file_operation_cancelled_due_to_low_battery)
        val message = String.format(context.getString(R.string.message_file_operation_cancelled_due_to_low_battery), connectedDeviceName)
        val actionName = context.getString(R.string.label_dismiss)
        UiUtils.showSingleActionConfirmDialog(context, title, R.color.dialog_title_color, message, actionName, R.color.turtle_green, object : UiUtils.ConfirmDialogListener {
            override fun onConfirmClicked(dialog: DialogInterface) {
                dialog.dismiss()
            }
        })
    }

    /**
     * @param fileOperationModel the actual file operation to be carried out.
     * @return the same FileOperationModel, including the DocumentFile needed for SD card operations when required,
     * or null if we do not have permission to access the SD card.
     */
    private fun addSdCardDocumentIfRequired(fileOperationModel: FileOperationModel, context: Context): FileOperationModel? {

        // A null destination counts as being on the SD card, so a COPY with no destination still
        // requires a DocumentFile.
        val isDestinationInsideSdCard = if (fileOperationModel.destination != null) FileUtils.isSDCardPath(fileOperationModel.destination) else true
        val isOperationRelatedToSdCard = fileOperationModel.isOperationRelatedToSdCard

        // Decides per operation type whether a DocumentFile is required. For example, a
        // STORAGE_EXTENSION_DOWNLOAD into an SD card path gives true, and the same download into
        // an internal path gives false.
        val requireSdCardDocument = when (fileOperationModel.operationType) {
            OperationType.COPY -> isDestinationInsideSdCard
            OperationType.MOVE -> isOperationRelatedToSdCard || isDestinationInsideSdCard
            OperationType.DELETE -> isOperationRelatedToSdCard
            OperationType.CREATE_NEW_FOLDER -> isOperationRelatedToSdCard
            OperationType.DUPLICATE -> isOperationRelatedToSdCard
            OperationType.STORAGE_EXTENSION_DOWNLOAD -> isDestinationInsideSdCard
            else -> false
        }

        return if (requireSdCardDocument) {
            // Permission is checked once, against the SD card root, not against the specific
            // folder.
            if (!FileUtils.isSafPermissionProvided(context, FileUtils.EXTERNAL_SD_CARD_ROOT)) {
                return null
            }

            // DELETE uses the parent folder of the first selected file. The !! throws if
            // selectedFiles is null.
            val sdCardDocumentFile = if (fileOperationModel.operationType == OperationType.DELETE) {
                // Only the first selection's parent is used, so all deleted items are treated as
                // sharing that folder.
                FileUtils.getDocumentFile(context, fileOperationModel.selectedFiles!!.first().parent())
            } else if (fileOperationModel.operationType == OperationType.MOVE) {
                //If operation is Move and the destination is inside sdCard.
                when {
                    (isOperationRelatedToSdCard && isDestinationInsideSdCard) -> FileUtils.getDocumentFile(context, fileOperationModel.destination)
                    (isOperationRelatedToSdCard) -> FileUtils.getDocumentFile(context, fileOperationModel.selectedFiles!!.first().parent())
                    else -> FileUtils.getDocumentFile(context, fileOperationModel.destination)
                }

            } else {
                // COPY, CREATE_NEW_FOLDER, DUPLICATE and downloads resolve the DocumentFile from
                // the destination, which may be null for the types that are decided by
                // isOperationRelatedToSdCard.
                FileUtils.getDocumentFile(context, fileOperationModel.destination)
            }
            // Mutates the caller's model and returns that same instance.
            fileOperationModel.sdCardDocumentFile = sdCardDocumentFile
            fileOperationModel
        } else {
            fileOperationModel
        }
    }

    /**
     * Simple prefix match, so any path that starts with a restricted folder path counts, including
     * sibling names that share the prefix.
     */
    fun isAndroidSystemFile(selectedItem: StorageSDKFileSource) =
        AppConstants.RESTRICTED_ANRDOID_FOLDERS_PATH.any { selectedItem.path.startsWith(it) }


    /**
     * Only the first item's isJavaIO decides whether any checking happens. first() throws
     * NoSuchElementException on an empty list.
     */
    fun areThereAnyAndroidSystemFile(selectedItems: List<StorageSDKFileSource>) =
        if (selectedItems.first().isJavaIO) selectedItems.any { isAndroidSystemFile(it) } else false
}
