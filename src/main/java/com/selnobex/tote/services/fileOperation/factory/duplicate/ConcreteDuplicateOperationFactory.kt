package com.selnobex.tote.services.fileOperation.factory.duplicate

import android.content.Context

import com.selnobex.tote.services.fileOperation.SizeUtility
import com.selnobex.tote.services.fileOperation.interfaces.IFileOperationFactory
import com.selnobex.tote.services.fileOperation.model.FileOperationFailure
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.utils.file.FileOperationModel
import com.selnobex.tote.utils.file.OperationType
import com.selnobex.tote.utils.isSdCardPath

import io.reactivex.Observable
import io.reactivex.Single

/**
 * ConcreteDuplicateOperationFactory is responsible for starting the actual duplicate process.
 * It performs various checks like if only one file is selected, if there is enough space
 * on device etc. Once these requirements are fulfilled duplicate operation is started
 */
class ConcreteDuplicateOperationFactory(private val context: Context): IFileOperationFactory {
    /**
     * This function performs some checks e.g. if only one item is selected
     * If one item is selected it checks the size of that file
     * Once that's done it checks for warnings like is there enough space etc.
     * If these requirements are met then duplicate operation is started.
     * @param fileOperationModel basically holds info about operation type and selected files
     * @return Observable<FileOperationStatus> which contains info necessary to show progress on UI
     */

    override fun performOperation(fileOperationModel: FileOperationModel): Observable<FileOperationStatus> {
        // A failed precondition is returned as an error stream wrapped in FileOperationFailure
        // rather than thrown, so callers see it through the Observable.
        try {
            check(fileOperationModel.operationType == OperationType.DUPLICATE)
            // A null list gives null here, which is not 1 and so fails too. Past this point
            // selectedFiles is non-null with exactly one entry, which the later !! and first()
            // calls rely on.
            check(fileOperationModel.selectedFiles?.size == 1)
        } catch (exception: Exception) {
            return Observable.error(FileOperationFailure(error = exception))
        }
        /** Handle file size related checks */
        return SizeUtility
                .getTotalSizeOfSelectedFiles(fileOperationModel.selectedFiles!!)
                .flatMap { sizeOfFileToDuplicate ->
                    SizeUtility
                            .checkForSpaceWarnings(
                                    sizeOfFileToDuplicate,
                                    fileOperationModel.selectedFiles!!.first()
                                            .parent()
                            )
                            .map { sizeOfFileToDuplicate }
                            .onErrorResumeNext { e -> Single.error(FileOperationFailure(error = e)) }
                }
                .flatMapObservable { sizeOfFileToDuplicate ->
                    if(fileOperationModel.selectedFiles!!.first().isSdCardPath) {
                        // Thrown inside the flatMapObservable lambda, so RxJava delivers it as
                        // onError with a plain IllegalStateException, not wrapped in
                        // FileOperationFailure.
                        check(fileOperationModel.sdCardDocumentFile != null)
                        // SD card files go through SAF, so the card's DocumentFile and a Context
                        // are needed here.
                        return@flatMapObservable DuplicateForSdCard.startDuplicateOperationSaf(
                                fileOperationModel.selectedFiles!!.first(),
                                fileOperationModel.sdCardDocumentFile!!,
                                sizeOfFileToDuplicate,
                                context
                        )
                    } else {
                        // All other paths go through the regular file utility, which places the
                        // copy in the file's own parent folder.
                        return@flatMapObservable DuplicateForTotePhone.startDuplicateOperation(
                                fileOperationModel.selectedFiles!!.first(),
                                fileOperationModel
                        )
                    }
                }
    }
}
