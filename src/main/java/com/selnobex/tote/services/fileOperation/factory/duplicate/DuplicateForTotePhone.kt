package com.selnobex.tote.services.fileOperation.factory.duplicate

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.FileOperationUtility
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.utils.file.FileOperationModel

import io.reactivex.Observable

/**
 * Holds the regular duplicate path used for every selected file that is not on the SD card.
 */
object DuplicateForTotePhone {
    /**
     * This function is used to start duplicate operation for files on tote phone
     * @param fileToDuplicate represents file to be duplicated
     * @param fileOperationModel holds data model which contains information about operation type and selected files
     * @return Observable<FileOperationStatus> which contains info necessary to show progress on UI
     */
    fun startDuplicateOperation(
            fileToDuplicate: StorageSDKFileSource,
            fileOperationModel: FileOperationModel
    ): Observable<FileOperationStatus> {
        // The destination is the source's own parent, so the duplicate is created beside the
        // original. isMoveOperation is false, and the model is forwarded as-is.
        return FileOperationUtility.batchDuplicate(
                filesToDuplicate = mutableListOf(fileToDuplicate),
                destination = fileToDuplicate.parent(),
                isMoveOperation = false,
                fileOperationModel = fileOperationModel
        )
    }
}
