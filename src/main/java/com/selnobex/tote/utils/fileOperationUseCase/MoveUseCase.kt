/*
 * Moves the clipboard items into the folder on top of the navigator stack. prepare marks the
 * clipboard items for MOVE. If the base check finds Android system files among them, it first asks
 * the user to confirm. perform then takes the marked items and wraps them, with the destination
 * and a random id, in a FileOperationModel. It looks up same-named files at the destination on a
 * background thread. With no clashes the model is queued to overwrite; otherwise a dialog lets the
 * user replace, duplicate or abandon.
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
import com.selnobex.tote.utils.file.getFileList
import com.selnobex.tote.utils.fileOperationUseCase.base.IFileOperationUseCase
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.plusAssign
import io.reactivex.Single
import java.util.UUID
import javax.inject.Inject
import timber.log.Timber

/**
 * Scoped to the activity. The state it uses, such as compositeDisposable, fileClipBoard and
 * folderNavigator, comes from IFileOperationUseCase.
 */
@ActivityScope
class MoveUseCase @Inject constructor(
    fileOperationQueue: FileOperationQueue,
    fileClipBoard: FileClipBoard,
    folderNavigator: FolderNavigator,
    prefsUtils: PrefsUtils,
    @ActivityContext context: Context
) : IFileOperationUseCase(OperationType.MOVE, context, fileClipBoard, fileOperationQueue, folderNavigator, prefsUtils) {

    /**
     * Nothing happens when the clipboard returns a null list. When system files are present, the
     * selection runs only if the user confirms the dialog.
     */
    fun prepare() {
        require(fileClipBoard != null)
        fileClipBoard?.getClipBoardItems()?.let { list ->
            if (areThereAnyAndroidSystemFile(list)) {
                askForUserConsentIfTheyWantToMoveSystemFiles { fileClipBoard?.selectClipBoardItemsForOperation(OperationType.MOVE) }
            } else {
                fileClipBoard?.selectClipBoardItemsForOperation(OperationType.MOVE)
            }
        }
    }

    /**
     * Copies the selected items into a new list, so later changes to the clipboard's collection do
     * not alter the model. This relies on an earlier selectClipBoardItemsForOperation call, such
     * as the one prepare makes, having filled itemsSelectedForFileOperation.
     */
    override fun perform() {
        require(fileClipBoard != null)
        val listOnWhichOperationShouldBePerformed = ArrayList<StorageSDKFileSource>()
        listOnWhichOperationShouldBePerformed.addAll(fileClipBoard!!.itemsSelectedForFileOperation)
        createFileOpsModelAndCheckForDuplicate(listOnWhichOperationShouldBePerformed)
    }

    /**
     * The dialog uses the delete colour. runnable runs only from onConfirmClicked, because the
     * dismiss and cancel handlers are empty, so cancelling leaves nothing selected.
     */
    private fun askForUserConsentIfTheyWantToMoveSystemFiles(runnable: Runnable) {

        val message = context.getString(R.string.message_your_selection_contains_system_file_for_move)
        val confirmationListener = object : UiUtils.ConfirmDialogListener {
            override fun onConfirmClicked(dialog: DialogInterface) {
                Timber.d("Move confirm clicked")
                runnable.run()
            }
        }

        UiUtils.showConfirmDialog(context,
            context.getString(R.string.title_system_files),
            message,
            context.getString(R.string.action_move),
            R.color.dialog_confirm_delete_color,
            context.getString(R.string.action_cancel),
            confirmationListener,
            object : UiUtils.DialogDismissListener {
                override fun onDialogDismissed() {
                }

            },
            DialogInterface.OnClickListener { dialog, _ ->
            })
    }

    private fun createFileOpsModelAndCheckForDuplicate(listOnWhichOperationShouldBePerformed: List<StorageSDKFileSource>) {
        // The destination is whichever folder is on top of the navigator stack when perform runs,
        // not when prepare ran.
        val destinationFolder = folderNavigator.peekOfStack()
        val id = UUID.randomUUID().toString()
        val fileOperation = FileOperationModel(
            operationType,
            listOnWhichOperationShouldBePerformed,
            destinationFolder,
            id,
            null
        )
        checkForDuplicateFiles(fileOperation)
    }

    /**
     * A null destination ends the operation here with only a log line, so nothing is queued.
     */
    private fun checkForDuplicateFiles(fileOperation: FileOperationModel) {
        if (fileOperation.destination == null) {
            Timber.e("Destination is not specified")
            return
        }
        // The lookup runs through onBackground and is tracked in compositeDisposable. A lookup
        // error is only logged and leaves the model unqueued.
        compositeDisposable += getListOfFilesAtDestinationWithSameName(
            fileOperation.selectedFiles!!,
            fileOperation.destination!!
        )
            .onBackground()
            .subscribe({ commonFiles ->
                if (commonFiles.isEmpty()) {
                    // no duplicate files found
                    fileOperation.overwriteDestination = true
                    // With no name clash at the destination, overwriteDestination is set to true
                    // and the model is queued without asking.
                    addToFileOperationQueue(fileOperation)
                } else {
                    // For example, moving a.txt and b.txt into a folder that already holds A.TXT
                    // passes a one-item list here.
                    askUserForDuplicateOrReplaceOptionForAlreadyExistingfiles(
                        commonFiles,
                        fileOperation
                    )
                }
            }, { throwable -> Timber.e(throwable) })
    }

    private fun askUserForDuplicateOrReplaceOptionForAlreadyExistingfiles(
        commonFiles: List<StorageSDKFileSource>,
        fileOperation: FileOperationModel
    ) {
        val title = context.getString(R.string.action_required)
        val message = context.resources.getQuantityString(
            R.plurals.older_item_at_location,
            commonFiles.size,
            commonFiles.size
        )
        // One clash labels the button label_replace; three clashes label it label_replace_all. The
        // same count selects the plural form of the message.
        val replaceOption = if (commonFiles.size == 1) {
            context.getString(R.string.label_replace)
        } else {
            context.getString(R.string.label_replace_all)
        }
        // This second option is labelled as duplicate. It still queues the whole move, only with
        // overwriteDestination false.
        val skipOption = context.getString(R.string.action_duplicate)
        // Both button handlers set this to false before calling dismiss. A dismiss listener
        // reached after a button click therefore leaves the clipboard alone, while any other
        // dismissal clears it.
        var isDismissedByClickingOnOutside = true
        val replaceOptionListener = DialogInterface.OnClickListener { dialog, _ ->
            fileOperation.overwriteDestination = true
            addToFileOperationQueue(fileOperation)
            isDismissedByClickingOnOutside = false
            dialog.dismiss()
        }
        val duplicateOptionListener = DialogInterface.OnClickListener { dialog, _ ->
            fileOperation.overwriteDestination = false
            addToFileOperationQueue(fileOperation)
            isDismissedByClickingOnOutside = false
            dialog.dismiss()
        }
        val onDismissListener = DialogInterface.OnDismissListener {
            if (isDismissedByClickingOnOutside) {
                fileClipBoard?.clearAllData()
            }
        }
        UiUtils.showThreeOptionsDialog(
            context,
            title,
            message,
            replaceOption,
            replaceOptionListener,
            skipOption,
            duplicateOptionListener,
            onDismissListener
        )
    }

    /**
     * Lists the destination and keeps the selected files whose names match an existing entry,
     * ignoring case. For example, "Report.PDF" clashes with an existing "report.pdf", but
     * "notes.txt" does not. toLowerCase here uses the default locale.
     */
    private fun getListOfFilesAtDestinationWithSameName(
        selectedFiles: List<StorageSDKFileSource>,
        destination: StorageSDKFileSource
    ): Single<List<StorageSDKFileSource>> {
        return getFileList(destination)
            .map { destinationFileList ->
                val destinationFileNameList = destinationFileList.map { file -> file.name.toLowerCase() }
                selectedFiles.filter { fileSource -> destinationFileNameList.contains(fileSource.name.toLowerCase()) }
            }
    }
}
