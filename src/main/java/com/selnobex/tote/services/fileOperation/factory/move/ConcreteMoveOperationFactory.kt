/*
 * Builds the reactive pipeline that moves the selected files between phone, Tote and SD card
 * storage. performOperation validates the model and gets the total size, checking free space only
 * for some source and destination pairs. DuplicateUtility then splits the selection into two
 * groups, and both groups plus the size go to one of three routes, picked by the destination path
 * and then the first source path. When the destination is on the SD card, the move goes through
 * its document file; moves off the SD card are a copy followed by a SAF delete of the sources.
 */
package com.selnobex.tote.services.fileOperation.factory.move

import android.content.Context
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.DuplicateUtility
import com.selnobex.tote.services.fileOperation.FileOperationUtilitySaf
import com.selnobex.tote.services.fileOperation.SizeUtility
import com.selnobex.tote.services.fileOperation.factory.copy.CopyOperationTotePhone
import com.selnobex.tote.services.fileOperation.interfaces.IFileOperationFactory
import com.selnobex.tote.services.fileOperation.model.FileOperationFailure
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.services.fileOperation.model.FileOperationSuccess
import com.selnobex.tote.utils.file.FileOperationModel
import com.selnobex.tote.utils.file.OperationType
import com.selnobex.tote.utils.file.fileOperations.forSdCard.handleDeleteSAF
import com.selnobex.tote.utils.getVolumeDirForPath
import com.selnobex.tote.utils.isPhonePath
import com.selnobex.tote.utils.isSdCardPath
import com.selnobex.tote.utils.isTotePath
import io.reactivex.Observable
import io.reactivex.Single

class ConcreteMoveOperationFactory(private val context: Context) : IFileOperationFactory {
    override fun performOperation(fileOperationModel: FileOperationModel): Observable<FileOperationStatus> {
        // check throws IllegalStateException, and the catch turns it into an Observable error
        // carrying FileOperationFailure, so a bad model never throws to the caller.
        try {
            //Sanity checks
            check(fileOperationModel.selectedFiles != null)
            check(fileOperationModel.selectedFiles!!.isNotEmpty())
            check(fileOperationModel.operationType == OperationType.MOVE)
            check(fileOperationModel.destination != null)
        } catch (exception: Exception) {
            return Observable.error(
                FileOperationFailure(
                    error = exception
                )
            )
        }
        // The size is computed before the split; the Triple carries both groups and the size into
        // the routing step.
        return getSizeOfSelectedFilesIfRequired(fileOperationModel)
            .flatMap { size ->
                DuplicateUtility
                    .separateFilesWhichAreAlreadyPresentAtDestination(
                        fileOperationModel.selectedFiles!!, fileOperationModel.destination!!
                    )
                    .map { Triple(it.first, it.second, size) }
            }
            .flatMapObservable {
                // Destination is tested first, so an SD card destination takes the SAF route even
                // when the sources are on the SD card too; for the second branch only the first
                // selected file's path is checked.
                if (fileOperationModel.destination!!.isSdCardPath) {
                    // A failing check inside this lambda is emitted by RxJava as an onError with
                    // the bare IllegalStateException, not wrapped in FileOperationFailure as
                    // above.
                    check(fileOperationModel.sdCardDocumentFile != null)
                    MoveOperationForSdCard.startMoveOperationSaf(
                        it.first,
                        it.second,
                        fileOperationModel.sdCardDocumentFile!!,
                        it.third,
                        context,
                        fileOperationModel.overwriteDestination
                    )
                } else if (fileOperationModel.selectedFiles!!.first().isSdCardPath) {
                    check(fileOperationModel.sdCardDocumentFile != null)
                    // Here a move is a copy followed by deletion; the computed size (it.third) is
                    // not passed on.
                    CopyOperationTotePhone.startCopyOperation(
                        it.first,
                        it.second,
                        fileOperationModel.destination!!,
                        fileOperationModel.overwriteDestination
                    ).doAfterNext { status ->
                        if (status is FileOperationSuccess) {
                            // doAfterNext runs after each status has been delivered downstream.
                            // With no failures every originally selected file is deleted;
                            // otherwise only the entries in successList are, so sources whose copy
                            // failed stay on the card.
                            if (status.failedList.isEmpty()) {
                                handleDeleteSAF(
                                    fileOperationModel.selectedFiles!!,
                                    fileOperationModel.sdCardDocumentFile!!,
                                    context,
                                    null
                                )
                            } else {
                                // Only the files that were copied successfully are removed from the SD card
                                FileOperationUtilitySaf.deleteFilesFromSdCardAfterMoveOperation(
                                    status.selectedList,
                                    fileOperationModel.destination!!,
                                    status.successList,
                                    fileOperationModel.sdCardDocumentFile!!,
                                    context
                                )
                            }
                        }
                    }
                } else {
                    // Remaining cases cover moves where neither the destination nor the first
                    // source is an SD card path; no document file is needed.
                    MoveOperationForTotePhone.startMoveOperation(
                        it.first,
                        it.second,
                        fileOperationModel.destination!!,
                        it.third,
                        fileOperationModel.overwriteDestination
                    )
                }
            }
    }

    /**
     * The total size is always computed; only the free-space check is conditional. Errors from
     * that check are wrapped in FileOperationFailure, while errors from
     * getTotalSizeOfSelectedFiles pass through unwrapped.
     */
    private fun getSizeOfSelectedFilesIfRequired(fileOperationModel: FileOperationModel): Single<Long> {
        return SizeUtility
            .getTotalSizeOfSelectedFiles(fileOperationModel.selectedFiles!!)
            .flatMap { size ->
                val sourceFile = fileOperationModel.selectedFiles!!.first()
                val destinationFile = fileOperationModel.destination!!
                if (shouldCheckForFileSize(sourceFile, destinationFile)) {
                    SizeUtility.checkForSpaceWarnings(size, fileOperationModel.destination!!)
                        .map { size }
                        .onErrorResumeNext { error ->
                            Single.error(FileOperationFailure(error = error))
                        }
                } else {
                    Single.just(size)
                }
            }
    }


    /**
     * Decides from the first selected file only. Phone to phone gives false, Tote to Tote on the
     * same volume gives false, and every other pair gives true, including paths matching none of
     * the three kinds.
     */
    private fun shouldCheckForFileSize(selectedFile: StorageSDKFileSource, destination: StorageSDKFileSource): Boolean {
        return when {
            (selectedFile.isPhonePath) && (destination.isPhonePath) -> false
            (selectedFile.isPhonePath) && (destination.isTotePath || destination.isSdCardPath) -> true
            selectedFile.isSdCardPath -> true
            (selectedFile.isTotePath) -> {
                when {
                    (destination.isSdCardPath || destination.isPhonePath) -> true
                    (destination.isTotePath) -> selectedFile.getVolumeDirForPath() != destination.getVolumeDirForPath()
                    else -> true
                }
            }
            else -> true
        }
    }
}
