/*
 * Validates a FileOperationModel and hands the download to an SD-card or phone helper, returning
 * that helper's Observable.
 */
package com.selnobex.tote.services.fileOperation.factory.download

import android.content.Context

import com.selnobex.tote.services.fileOperation.interfaces.IFileOperationFactory
import com.selnobex.tote.services.fileOperation.model.FileOperationFailure
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.utils.file.FileOperationModel
import com.selnobex.tote.utils.file.FileUtils

import io.reactivex.Observable

class ConcreteStorageExtentionDownloadOperationFactory(
    private val context: Context
) : IFileOperationFactory {

    override fun performOperation(fileOperationModel: FileOperationModel): Observable<FileOperationStatus> {
        // Failed checks raise IllegalStateException, which is caught here and returned as an error
        // Observable rather than thrown to the caller.
        try {
            check(fileOperationModel.uriList != null)
            // An empty list is rejected as well as a null one.
            check(fileOperationModel.uriList.isNullOrEmpty().not())
            check(fileOperationModel.destination != null)
        } catch (exception: Exception) {
            return Observable.error(
                FileOperationFailure(
                    error = exception
                )
            )
        }
        // This check sits outside the try, so a missing document file for an SD-card path throws
        // directly from performOperation.
        if (FileUtils.isSDCardPath(fileOperationModel.destination!!)) {
            check(fileOperationModel.sdCardDocumentFile != null)
        }

        // The branch depends only on whether a document file is present, not on the destination
        // path.
        return if (fileOperationModel.sdCardDocumentFile != null) {
            DownloadToSdCard.downloadFilesAtDestination(
                fileOperationModel.uriList!!.toMutableList(),
                fileOperationModel.sdCardDocumentFile!!,
                context
            )
        } else {
            DownloadToTotePhone.downloadFilesAtDestination(
                fileOperationModel.uriList!!.toMutableList(),
                fileOperationModel.destination!!,
                context
            )
        }
    }

}
