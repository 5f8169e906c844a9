/*
 * Declares a variant that runs a FileOperationModel without a Context and returns an Observable of
 * FileOperationStatus values.
 */
package com.selnobex.tote.services.fileOperation.interfaces

import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.utils.file.FileOperationModel

import io.reactivex.Observable

interface IFileOperationFactory {
    fun performOperation(
        fileOperationModel: FileOperationModel): Observable<FileOperationStatus>

}
