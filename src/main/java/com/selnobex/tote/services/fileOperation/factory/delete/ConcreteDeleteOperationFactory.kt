/*
 * Checks that a FileOperationModel has a non-empty file selection, then picks a delete path for
 * it. If the first selected file is on the SD card, it sizes every selected file, pairs each file
 * with its size, and passes the pairs and the SD card DocumentFile to DeleteOperationSaf. Any
 * other selection goes to DeleteOperationTotePhone. If the selection is missing or empty, it
 * returns one FileOperationFailure instead of throwing.
 */
package com.selnobex.tote.services.fileOperation.factory.delete

import com.selnobex.tote.services.fileOperation.interfaces.IFileOperationFactory
import com.selnobex.tote.services.fileOperation.model.FileOperationFailure
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.utils.file.FileOperationModel
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.isSdCardPath

import io.reactivex.Observable

/**
 * Concrete File Operation factory that will be used to delete the files in tote, phone or even sd card
 */
class ConcreteDeleteOperationFactory : IFileOperationFactory {

    override fun performOperation(fileOperationModel: FileOperationModel): Observable<FileOperationStatus> {
        try {
            check(fileOperationModel.selectedFiles != null)
            // This repeats the null check and adds an emptiness check, so an empty list also
            // becomes a failure instead of failing later at first().
            check(fileOperationModel.selectedFiles != null && fileOperationModel.selectedFiles!!.isNotEmpty())
        } catch (exception: Exception) {
            // check throws IllegalStateException, and this catch turns it into a single emitted
            // failure.
            return Observable.just(FileOperationFailure(error = exception))
        }
        // Only the first file's location decides the path, so the rest of the selection follows
        // that file's path.
        return if (fileOperationModel.selectedFiles!!.first().isSdCardPath) {
            // This check is outside the try, so a missing sdCardDocumentFile throws from
            // performOperation instead of returning a FileOperationFailure.
            check(fileOperationModel.sdCardDocumentFile != null)
            // Sizes are paired with files by index, which relies on the size list matching
            // selectedFiles in order and length; for example, files [a, b] with sizes [10, 20]
            // give [(a, 10), (b, 20)].
            FileUtils.getSizeOfSelectedFilesAndFolders(fileOperationModel.selectedFiles!!)
                .map { sizeList ->
                    sizeList.mapIndexed { index, size ->
                        Pair(
                            fileOperationModel.selectedFiles!![index],
                            size
                        )
                    }
                }
                .flatMapObservable { selectedFiles ->
                    DeleteOperationSaf.deleteFilesFromSdCard(
                        selectedFiles = selectedFiles.toMutableList(),
                        sdCardDocumentFile = fileOperationModel.sdCardDocumentFile!!
                    )
                }
        } else DeleteOperationTotePhone.deleteToteOrPhoneFiles(
            selectedFiles = fileOperationModel.selectedFiles!!
        )
    }
}
