package com.selnobex.tote.services.fileOperation.factory.duplicate

import android.content.Context

import androidx.documentfile.provider.DocumentFile

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.FileOperationUtilitySaf
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus

import io.reactivex.Observable

/**
 * Keeps the SAF-specific duplicate call apart from the regular path, so the factory only has to
 * choose between the two.
 */
object DuplicateForSdCard {
    /**
     * This function is used to start duplicate operation for files on SD Card
     * @param first represents file to be duplicated
     * @param sdCardDocumentFile SAF document file of the SD card
     * @param sizeOfFileToDuplicate contains size of file to duplicate
     * @param context passed on to the SAF duplicate operation
     * @return Observable<FileOperationStatus> which contains info necessary to show progress on UI
     */
    fun startDuplicateOperationSaf(
            first: StorageSDKFileSource,
            sdCardDocumentFile: DocumentFile,
            sizeOfFileToDuplicate: Long,
            context: Context
    ): Observable<FileOperationStatus> {
        // Destination is the SD card's DocumentFile rather than the file's parent. The single file
        // is wrapped in a one-element list for the batch API.
        return FileOperationUtilitySaf.batchDuplicate(
                filesToDuplicate = mutableListOf(first),
                sdCardDocumentFile = sdCardDocumentFile,
                totalSize = sizeOfFileToDuplicate,
                context = context
        )
    }
}
