/*
 * Copies the selected files to a destination and reports progress as an RxJava stream of
 * FileOperationStatus. performOperation first validates the model, then sums the size of the
 * selection, checks the destination for space warnings, and splits the files into those already
 * present at the destination and those that are not. The first selected file and the destination
 * then choose the copy path: CopyOperationTotePhone for the pairs accepted by
 * shouldHandleUsingParagon, otherwise the Storage Access Framework path through CopyOperationSaf.
 */
package com.selnobex.tote.services.fileOperation.factory.copy

import android.content.Context
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.DuplicateUtility
import com.selnobex.tote.services.fileOperation.SizeUtility
import com.selnobex.tote.services.fileOperation.interfaces.IFileOperationFactory
import com.selnobex.tote.services.fileOperation.model.FileOperationFailure
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.utils.file.FileOperationModel
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.isPhonePath
import com.selnobex.tote.utils.isSdCardPath
import com.selnobex.tote.utils.isTotePath
import io.reactivex.Observable
import io.reactivex.Single

class ConcreteCopyOperationFactory(private val context: Context) : IFileOperationFactory {

    override fun performOperation(fileOperationModel: FileOperationModel): Observable<FileOperationStatus> {
        // Each failed check throws IllegalStateException, and the catch returns it as a single
        // FileOperationFailure emission instead of an error. An empty selection fails here, which
        // keeps the later first() call from throwing.
        try {
            check(fileOperationModel.selectedFiles != null)
            check(!fileOperationModel.selectedFiles.isNullOrEmpty())
            check(fileOperationModel.destination != null)
        } catch (e: Exception) {
            return Observable.just(FileOperationFailure(error = e))
        }

        val selectedFiles = fileOperationModel.selectedFiles!!
        val destination = fileOperationModel.destination!!
        // Errors from the space check are rewrapped as FileOperationFailure and end the chain
        // before the duplicate split runs.
        return SizeUtility.getTotalSizeOfSelectedFiles(selectedFiles)
                .flatMap { totalNeededSpaceForThisOperation ->
                    // Check for any space warnings
                    SizeUtility.checkForSpaceWarnings(totalNeededSpaceForThisOperation, destination)
                            .map { it }
                            .onErrorResumeNext { Single.error(FileOperationFailure(error = it)) }
                }
                .flatMap { DuplicateUtility.separateFilesWhichAreAlreadyPresentAtDestination(selectedFiles, destination) }
                .flatMapObservable { (filesToDuplicate, filesToCopy) ->
                    val sampleFile = fileOperationModel.selectedFiles!!.first()
                    // Only the first selected file's location is tested, so every file in the
                    // selection goes down the path chosen for that file.
                    if (shouldHandleUsingParagon(sampleFile, fileOperationModel.destination!!)) {
                        // Perform copy operation using Paragon
                        CopyOperationTotePhone.startCopyOperation(
                                filesToDuplicate,
                                filesToCopy,
                                destination,
                                fileOperationModel.overwriteDestination)
                    } else {
                        // This check sits outside the try block, so a missing sdCardDocumentFile
                        // reaches the subscriber as an onError rather than as a FailureStatus
                        // emission.
                        check(fileOperationModel.sdCardDocumentFile != null)
                        // The SAF path works out the total size again with FileUtils and hands it
                        // to startCopyOperationSAF.
                        FileUtils.getTotalSizeOfSelectedFilesAndFolders(fileOperationModel.selectedFiles!!).flatMapObservable { totalSizeOfSelectedFiles ->
                            // Perform copy operation using Storage Access Framework
                            CopyOperationSaf.startCopyOperationSAF(
                                    filesToDuplicate,
                                    filesToCopy,
                                    fileOperationModel.sdCardDocumentFile!!,
                                    context,
                                    fileOperationModel.overwriteDestination,
                                    totalSizeOfSelectedFiles)
                        }
                    }
                }
    }

    /**
     * Returns true for the six source and destination pairs listed. Any pair with an SD card
     * destination falls through to the SAF path; for example, SD card to Tote gives true, while
     * Phone to SD card gives false.
     */
    internal fun shouldHandleUsingParagon(selectedFile: StorageSDKFileSource, destination: StorageSDKFileSource): Boolean {
        return (selectedFile.isTotePath && destination.isTotePath /* ToteToTote */
                || selectedFile.isTotePath && destination.isPhonePath /* ToteToPhone */
                || selectedFile.isPhonePath && destination.isPhonePath /* PhoneToPhone */
                || selectedFile.isPhonePath && destination.isTotePath /* PhoneToTote */
                || selectedFile.isSdCardPath && destination.isPhonePath /* McardToPhone */
                || selectedFile.isSdCardPath && destination.isTotePath)
    }

}
