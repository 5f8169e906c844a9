/*
 * Handles an error in one file's pipeline. A cancelled SAF operation first deletes its document,
 * then every error goes to the shared filePublisher, which ends the file stream.
 */
package com.selnobex.tote.utils.file.fileOperations.forSdCard

import com.selnobex.tote.utils.exceptions.FileOperationCancelledExceptionSaf
import io.reactivex.functions.Consumer

internal class FileErrorConsumer(private val parent: FileInfoConsumer) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        if (throwable is FileOperationCancelledExceptionSaf) {
            throwable.documentFile.delete()
        }
        parent.parent.filePublisher.onError(throwable)
    }
}
