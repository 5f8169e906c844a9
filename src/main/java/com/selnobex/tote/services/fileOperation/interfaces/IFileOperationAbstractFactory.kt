/*
 * Declares one operation that runs the file operation described by a FileOperationModel, using an
 * Android Context, and streams its FileOperationStatus values.
 */
package com.selnobex.tote.services.fileOperation.interfaces

import android.content.Context

import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.utils.file.FileOperationModel

import io.reactivex.Observable

interface IFileOperationAbstractFactory {
    fun performOperationOn(fileOperationModel: FileOperationModel, context: Context): Observable<FileOperationStatus>
}
