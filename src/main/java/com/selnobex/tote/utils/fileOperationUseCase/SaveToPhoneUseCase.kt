/*
 * Copies the clipboard items into a folder under AppConstants.PATH_TO_SAVE_TO_FOLDER that mirrors
 * the first item's parent path, reusing CopyUseCase's duplicate check. perform selects the items
 * for COPY itself, so no separate prepare step is needed. It then works out and creates the
 * mirrored folder. On a background thread it makes sure the folder exists, then builds a
 * FileOperationModel with a random id and passes it to checkForDuplicateFiles.
 */
package com.selnobex.tote.utils.fileOperationUseCase

import android.content.Context
import android.widget.Toast
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.AppConstants
import com.selnobex.tote.R
import com.selnobex.tote.injection.qualifiers.ActivityContext
import com.selnobex.tote.injection.scope.ActivityScope
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.file.FileClipBoard
import com.selnobex.tote.utils.file.FileOperationModel
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.createFolderIfNotExist
import com.selnobex.tote.utils.getPathWithoutVolume
import com.selnobex.tote.utils.isSdCardPath
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.plusAssign
import java.io.File
import java.util.UUID
import javax.inject.Inject
import timber.log.Timber

@ActivityScope
class SaveToPhoneUseCase @Inject constructor(
    fileOperationQueue: FileOperationQueue,
    fileClipBoard: FileClipBoard,
    folderNavigator: FolderNavigator,
    prefsUtils: PrefsUtils,
    @ActivityContext context: Context
) : CopyUseCase(fileOperationQueue, fileClipBoard, folderNavigator, prefsUtils, context) {

    override fun perform() {
        require(fileClipBoard != null)
        fileClipBoard!!.selectClipBoardItemsForOperation(OperationType.COPY)
        val listOnWhichOperationShouldBePerformed = ArrayList<StorageSDKFileSource>()
        listOnWhichOperationShouldBePerformed.addAll(fileClipBoard!!.itemsSelectedForFileOperation)
        val saveToFolder = File(AppConstants.PATH_TO_SAVE_TO_FOLDER)
        // The destination comes from the first item alone, so every selected item lands in that
        // item's mirrored folder. An empty selection makes first() throw NoSuchElementException.
        val destination = when {
            listOnWhichOperationShouldBePerformed.first().isStorageSDK -> {
                // For example, if getPathWithoutVolume returns "/Docs/Work" for the parent,
                // substringAfter("/") drops the leading slash, giving <save folder>/Docs/Work.
                val newDestinationPath = saveToFolder.absolutePath + File.separator +
                        listOnWhichOperationShouldBePerformed.first().parent().getPathWithoutVolume().substringAfter("/")
                val newFolder = File(newDestinationPath)
                newFolder.mkdirs()
                StorageSDKFileSource.javaIOSource(newFolder.path)
            }
            listOnWhichOperationShouldBePerformed.first().isSdCardPath -> {
                // Removes every occurrence of EXTERNAL_SD_CARD_ROOT from the item's path. It then
                // uses the parent of the remaining path beneath the save folder.
                val pathStripped = listOnWhichOperationShouldBePerformed.first().path.replace(FileUtils.EXTERNAL_SD_CARD_ROOT, "")
                val newDestinationPath = saveToFolder.absolutePath + File.separator +
                        StorageSDKFileSource.javaIOSource(pathStripped).parent().path
                val newFolder = File(newDestinationPath)
                newFolder.mkdirs()
                StorageSDKFileSource.javaIOSource(newFolder.path)
            }
            else -> null
        }
        // If folder creation fails, the error is logged and shown as a long toast, and no model is
        // built.
        compositeDisposable += createFolderIfNotExist(destination!!).onBackground().subscribe({
            val fileOpsModel = FileOperationModel(
                OperationType.COPY,
                listOnWhichOperationShouldBePerformed,
                destination,
                UUID.randomUUID().toString(),
                null
            )
            checkForDuplicateFiles(fileOpsModel)
        }, {
            Timber.e(it)
            UiUtils.showToast(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG)
        })
    }
}
