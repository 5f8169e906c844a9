/*
 * Runs a copy of the files chosen on the clipboard into the folder currently open in the
 * navigator. prepare marks the clipboard items for a copy, and perform turns those items into a
 * FileOperationModel with the top folder of the navigator stack as its destination and a random
 * UUID. A background check then compares names with the destination's contents. With no clash the
 * model is queued with overwrite set. With clashes a three-option dialog lets the user replace or
 * duplicate, and dismissing it without a choice clears the clipboard.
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
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.plusAssign
import com.selnobex.tote.utils.file.FileClipBoard
import com.selnobex.tote.utils.file.FileOperationModel
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.OperationType
import com.selnobex.tote.utils.file.getFileList
import com.selnobex.tote.utils.fileOperationUseCase.base.IFileOperationUseCase

import io.reactivex.Single

import java.util.UUID

import javax.inject.Inject

import timber.log.Timber

@ActivityScope
open class CopyUseCase @Inject constructor(
    fileOperationQueue: FileOperationQueue,
    fileClipBoard: FileClipBoard,
    folderNavigator: FolderNavigator,
    prefsUtils: PrefsUtils,
    @ActivityContext context: Context) :
        IFileOperationUseCase(OperationType.COPY,
                context, fileClipBoard, fileOperationQueue, folderNavigator, prefsUtils) {

    /**
     * perform reads itemsSelectedForFileOperation, so those items must have been selected, as this
     * does, before perform is called.
     */
    fun prepare() {
        require(fileClipBoard != null)
        fileClipBoard!!.selectClipBoardItemsForOperation(OperationType.COPY)
    }

    override fun perform() {
        require(fileClipBoard != null)
        // addAll fills a fresh list, so later changes to the clipboard's selection do not change
        // the model's file list.
        val selectedFiles = mutableListOf<StorageSDKFileSource>()
        selectedFiles.addAll(fileClipBoard!!.itemsSelectedForFileOperation)
        // This folder may be null, and then checkForDuplicateFiles logs an error and queues
        // nothing.
        val currentFolder = folderNavigator.peekOfStack()

        val fileOperationModel = FileOperationModel(
                operationType,
                selectedFiles,
                currentFolder,
                UUID.randomUUID().toString()
        )

        checkForDuplicateFiles(fileOperationModel)
    }

    /**
     * Nothing is queued until the name check finishes, and the subscription is held in
     * compositeDisposable.
     */
    protected fun checkForDuplicateFiles(fileOperation: FileOperationModel) {
        if (fileOperation.destination == null) {
            Timber.e("Destination is not specified")
            return
        }

        val sourceForCurrent = fileOperation.selectedFiles!!
        val destination = fileOperation.destination!!
        compositeDisposable +=
                getListOfFilesAtDestinationWithSameName(sourceForCurrent, destination)
                        .onBackground()
                        .subscribe({
                            // An empty result means no source name exists at the destination, so
                            // overwrite is set although nothing is replaced.
                            if (it.isEmpty()) {
                                fileOperation.overwriteDestination = true
                                addToFileOperationQueue(fileOperation)
                            } else {
                                askUserForDuplicateOrReplaceOptionForAlreadyExistingfiles(it, fileOperation)
                            }
                        }, {
                            // On a failed listing the error is only logged: no dialog appears,
                            // nothing is queued and the clipboard is kept.
                            Timber.e(it)
                        })
    }

    private fun askUserForDuplicateOrReplaceOptionForAlreadyExistingfiles(existingFiles: List<StorageSDKFileSource>, fileOperation: FileOperationModel) {
        val title = context.getString(R.string.action_required)
        // The count both picks the plural form and fills the text, e.g. 3 clashes gives the plural
        // wording with "3".
        val description = context.resources.getQuantityString(R.plurals.older_item_at_location, existingFiles.size, existingFiles.size)
        // One clash offers "replace", while two or more offer "replace all".
        val leftOption = if (existingFiles.size == 1) context.getString(R.string.label_replace) else context.getString(R.string.label_replace_all)
        // Stays true unless one of the options was chosen; then the clipboard is kept
        var dismissedByTappingOutsdie = true
        UiUtils.showThreeOptionsDialog(context, title, description,
                leftOption,
                DialogInterface.OnClickListener { dialog, _ ->
                    fileOperation.overwriteDestination = true
                    addToFileOperationQueue(fileOperation)
                    // This must be cleared before dismiss(), because dismissing fires the dismiss
                    // listener below, which would otherwise clear the clipboard.
                    dismissedByTappingOutsdie = false
                    dialog.dismiss()
                },
                context.getString(R.string.action_duplicate),
                DialogInterface.OnClickListener { dialog, _ ->
                    fileOperation.overwriteDestination = false
                    addToFileOperationQueue(fileOperation)
                    dismissedByTappingOutsdie = false
                    dialog.dismiss()
                },
                DialogInterface.OnDismissListener {
                    if (dismissedByTappingOutsdie) {
                        fileClipBoard?.clearAllData()
                    }
                })
    }

    private fun getListOfFilesAtDestinationWithSameName(
            sourceForCurrent: List<StorageSDKFileSource>,
            destination: StorageSDKFileSource
    ): Single<List<StorageSDKFileSource>> {
        return getFileList(destination)
                .map { list ->
                    val namesAtDestination = list.map { it.name.toLowerCase() }
                    // Only source items with a clash are returned, in selection order, and their
                    // count drives the dialog wording.
                    sourceForCurrent.filter {
                        it.name.toLowerCase() in namesAtDestination
                    }
                }
    }
}
