/*
 * Routes a file operation request to the concrete factory for its operation type and returns that
 * factory's stream of status updates. A new factory is built on every call. The copy, move,
 * storage extension download and duplicate factories get the caller's Context, and the delete
 * factory is built without one.
 */
package com.selnobex.tote.services.fileOperation

import android.content.Context

import com.selnobex.tote.services.fileOperation.factory.copy.ConcreteCopyOperationFactory
import com.selnobex.tote.services.fileOperation.factory.delete.ConcreteDeleteOperationFactory
import com.selnobex.tote.services.fileOperation.factory.download.ConcreteStorageExtentionDownloadOperationFactory
import com.selnobex.tote.services.fileOperation.factory.duplicate.ConcreteDuplicateOperationFactory
import com.selnobex.tote.services.fileOperation.factory.move.ConcreteMoveOperationFactory
import com.selnobex.tote.services.fileOperation.interfaces.IFileOperationAbstractFactory
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.utils.file.FileOperationModel
import com.selnobex.tote.utils.file.OperationType

import io.reactivex.Observable

class FileOperationAbstractFactoryImpl : IFileOperationAbstractFactory {
    override fun performOperationOn(
        fileOperationModel: FileOperationModel,
        context: Context
    ): Observable<FileOperationStatus> {
        // The choice rests only on operationType, and the whole model goes to performOperation.
        // Any unlisted type throws UnsupportedOperationException from this call itself, not as an
        // error inside the returned Observable.
        return when (fileOperationModel.operationType) {
            OperationType.COPY ->
                ConcreteCopyOperationFactory(context).performOperation(fileOperationModel)
            OperationType.MOVE ->
                ConcreteMoveOperationFactory(context).performOperation(fileOperationModel)
            OperationType.STORAGE_EXTENSION_DOWNLOAD ->
                ConcreteStorageExtentionDownloadOperationFactory(context).performOperation(
                    fileOperationModel
                )
            OperationType.DUPLICATE ->
                ConcreteDuplicateOperationFactory(context).performOperation(fileOperationModel)
            OperationType.DELETE -> ConcreteDeleteOperationFactory().performOperation(
                fileOperationModel
            )
            else -> throw UnsupportedOperationException("Operation is not supported")
        }

    }
}
