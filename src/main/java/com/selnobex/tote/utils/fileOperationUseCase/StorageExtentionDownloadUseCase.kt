/*
 * Queues a storage-extension download of user-picked content URIs into the folder currently on top
 * of the navigator stack. Callers pass the URIs to prepare() and then call perform(). perform()
 * builds a single FileOperationModel and hands it to the base class's queueing step, which handles
 * SD card access checks and error dialogs. No clipboard is supplied to the base class, so its
 * clipboard clearing does nothing here.
 */
package com.selnobex.tote.utils.fileOperationUseCase

import android.content.Context
import android.net.Uri
import com.selnobex.tote.injection.qualifiers.ActivityContext
import com.selnobex.tote.injection.scope.ActivityScope
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.file.FileOperationModel
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import com.selnobex.tote.utils.fileOperationUseCase.base.IFileOperationUseCase
import java.util.UUID
import javax.inject.Inject

@ActivityScope
class StorageExtentionDownloadUseCase @Inject constructor(fileOperationQueue: FileOperationQueue,
                                                           folderNavigator: FolderNavigator,
                                                           @ActivityContext context: Context,
                                                           prefsUtils: PrefsUtils) : IFileOperationUseCase(OperationType.STORAGE_EXTENSION_DOWNLOAD, context, null, fileOperationQueue, folderNavigator, prefsUtils) {
    /**
     * Set only by prepare(). Reading it before prepare() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listOfSelectedUri: List<Uri>


    /**
     * Must run before perform(). A later call replaces the list, and the list is passed to the
     * model as given.
     */
    fun prepare(listOfSelectedUri: List<Uri>) {
        this.listOfSelectedUri = listOfSelectedUri
    }


    override fun perform() {
        //If the destination is on the external SD Card, obtain its DocumentFile and send it through FileOperationModel so the operation can work with the Android Storage Access Framework
        val destinationDocumentFile = if (FileUtils.isSDCardPath(folderNavigator.peekOfStack())) FileUtils.getDocumentFile(context, folderNavigator.peekOfStack()) else null
        // Each call builds the model with a new random UUID string, so two perform() calls queue
        // two separate operations.
        addToFileOperationQueue(FileOperationModel(operationType, null, folderNavigator.peekOfStack(), UUID.randomUUID().toString(), destinationDocumentFile, uriList = listOfSelectedUri))
    }
}
