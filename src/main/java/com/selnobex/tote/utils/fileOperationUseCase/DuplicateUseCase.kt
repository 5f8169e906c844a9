/*
 * Queues a duplicate job right away for the clipboard items, with no confirmation step. It marks
 * the items for DUPLICATE, copies the selection, and builds a FileOperationModel with the folder
 * on top of the navigator stack and a random job id.
 */
package com.selnobex.tote.utils.fileOperationUseCase

import android.content.Context

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.injection.qualifiers.ActivityContext
import com.selnobex.tote.injection.scope.ActivityScope
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.file.FileClipBoard
import com.selnobex.tote.utils.file.FileOperationModel
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.OperationType
import com.selnobex.tote.utils.fileOperationUseCase.base.IFileOperationUseCase

import java.util.UUID

import javax.inject.Inject

@ActivityScope
class DuplicateUseCase @Inject constructor(
    fileOperationQueue: FileOperationQueue,
    fileClipBoard : FileClipBoard,
    @ActivityContext context: Context,
    folderNavigator: FolderNavigator,
    prefsUtils: PrefsUtils
) :
    IFileOperationUseCase(OperationType.DUPLICATE,context, fileClipBoard, fileOperationQueue, folderNavigator, prefsUtils) {

    override fun perform() {
        // A null clipboard throws IllegalArgumentException here before anything is marked or
        // queued.
        require(fileClipBoard != null)
        fileClipBoard!!.selectClipBoardItemsForOperation(OperationType.DUPLICATE)
        val selectedItems = fileClipBoard!!.itemsSelectedForFileOperation

        // Copies the selection so that later changes to the clipboard's list do not alter the
        // queued job.
        val fileOperationSelectedItems = mutableListOf<StorageSDKFileSource>()
        fileOperationSelectedItems.addAll(selectedItems)

        val deepestFolderInStack = folderNavigator.peekOfStack()
        // Each call gets a new random id, so repeated duplicates of the same items are queued as
        // separate jobs.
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
}
