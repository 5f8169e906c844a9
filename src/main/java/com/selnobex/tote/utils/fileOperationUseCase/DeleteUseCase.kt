/*
 * Asks the user to confirm deleting the clipboard items marked for deletion, and queues a delete
 * job only after confirmation. perform marks the items, picks the dialog text and shows the
 * dialog. The confirm listener hands the same selection to performFileOperation, which copies it
 * into a FileOperationModel and adds it to the queue. One local flag is shared by the three dialog
 * listeners so that the selection is released only when the dialog closes without confirming.
 */
package com.selnobex.tote.utils.fileOperationUseCase

import android.content.Context
import android.content.DialogInterface

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.R
import com.selnobex.tote.injection.qualifiers.ActivityContext
import com.selnobex.tote.injection.scope.ActivityScope
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.file.FileClipBoard
import com.selnobex.tote.utils.file.FileOperationModel
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.OperationType
import com.selnobex.tote.utils.fileOperationUseCase.base.IFileOperationUseCase

import java.util.UUID

import javax.inject.Inject

import timber.log.Timber

@ActivityScope
class DeleteUseCase @Inject constructor(
    fileOperationQueue: FileOperationQueue,
    @ActivityContext context: Context,
    fileClipBoard: FileClipBoard,
    folderNavigator: FolderNavigator,
    prefsUtils: PrefsUtils
)  :
    IFileOperationUseCase(
        OperationType.DELETE,
        context,
        fileClipBoard,
        fileOperationQueue,
        folderNavigator,
        prefsUtils
    ) {

    override fun perform() {
        // A null clipboard throws IllegalArgumentException here, before any item is marked; the
        // non-null assertions below rely on this check.
        require(fileClipBoard != null)
        fileClipBoard!!.selectClipBoardItemsForOperation(OperationType.DELETE)

        val selectedItems = fileClipBoard!!.itemsSelectedForFileOperation
        // first holds the message and second the title, and they are passed in that order.
        val messageForDeleteTitlePair = getConfirmationMessageForDeleteOperation(selectedItems)
        askForUserConfirmationBeforeDeleting(
            selectedItems,
            messageForDeleteTitlePair.first,
            messageForDeleteTitlePair.second
        )
    }

    private fun askForUserConfirmationBeforeDeleting(
        selectedItems: MutableList<StorageSDKFileSource>,
        confirmationMessageForDeleteOperation: String,
        title: String
        ) {

        // Set when the dialog is closed through one of its buttons, so the dismiss listener leaves the selection alone
        var isDismissedFromCancelOrConfirmationButton = false

        // Confirming sets the flag so that a later dismiss callback leaves the selection in place
        // rather than deselecting it.
        val dialogConfirmDeleteListener = object : UiUtils.ConfirmDialogListener {
            override fun onConfirmClicked(dialog: DialogInterface) {

                isDismissedFromCancelOrConfirmationButton = true
                Timber.d("Delete confirm clicked")
                // Passes the list captured when perform ran; performFileOperation copies it before
                // queuing.
                performFileOperation(OperationType.DELETE, selectedItems)
            }

        }

        val onPositiveButtonText = context.getString(R.string.action_delete)
        val onNegativeButtonText = context.getString(R.string.action_cancel)
        // The negative button releases the selection itself and sets the flag so the dismiss
        // listener does not release it again.
        val onDialogCancelledListener = object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                isDismissedFromCancelOrConfirmationButton = true
                fileClipBoard?.deSelectClipBoardItemsForOperation()
            }
        }

        val onDialogDismissedListener = object : UiUtils.DialogDismissListener {

            override fun onDialogDismissed() {
                // Deselects only when the dialog closed without either button, so a confirmed or
                // cancelled dialog is not handled twice.
                if (!isDismissedFromCancelOrConfirmationButton) {
                    fileClipBoard?.deSelectClipBoardItemsForOperation()
                }

            }
        }

        UiUtils.showConfirmDialog(
            context,
            title,
            confirmationMessageForDeleteOperation,
            onPositiveButtonText,
            R.color.dialog_confirm_delete_color,
            onNegativeButtonText,
            dialogConfirmDeleteListener,
            onDialogDismissedListener,
            onDialogCancelledListener
        )
    }

    private fun performFileOperation(
        operationType: OperationType,
        selectedItems: MutableList<StorageSDKFileSource>
    ) {
        // Copies the selection so that later changes to the clipboard's list do not change the
        // items of the queued job.
        val fileOperationSelectedItems = mutableListOf<StorageSDKFileSource>()
        fileOperationSelectedItems.addAll(selectedItems)

        // The folder on top of the navigator's stack is stored with the job.
        val deepestFolderInStack = folderNavigator.peekOfStack()
        // A random UUID string gives each queued job its own id, even when the same items are
        // deleted twice.
        val jobId = UUID.randomUUID().toString()
        addToFileOperationQueue(
            FileOperationModel(
                operationType,
                fileOperationSelectedItems,
                deepestFolderInStack,
                jobId,
                null
            )
        )
    }

    private fun getConfirmationMessageForDeleteOperation(selectedItems: MutableList<StorageSDKFileSource>): Pair<String, String> {
        // The system-file warning wins over the count check, whatever the number of items
        // selected.
        val areThereAnyAndroidSystemFile = areThereAnyAndroidSystemFile(selectedItems)

        return if (areThereAnyAndroidSystemFile) {
            Pair(
                context.getString(R.string.message_your_selection_contains_system_file_for_delete),
                context.getString(R.string.title_system_files)
            )
        } else {
            // With one item named "a.txt", "a.txt" is put into the format string; two or more
            // items, or an empty list, use the generic selected-items text, so first() is called
            // only when size is 1.
            val formattedFolderName =
                if (selectedItems.size == 1) selectedItems.first().name else context.getString(R.string.selected_items)
            val confirmationMessage = String.format(
                context.getString(R.string.msg_are_you_sure_you_want_to_delete),
                formattedFolderName
            )
            val confirmationTitle = context.getString(R.string.title_delete_items)
            Pair(confirmationMessage, confirmationTitle)
        }
    }
}
