/*
 * Maps a looked-up source entry to the observable that copies it into the batch destination
 * folder. A plain file gets a new destination document, typed by its extension, and goes through
 * copyFile with the entry's size. A directory goes through copyDirectory into the destination
 * folder itself.
 */
package com.selnobex.tote.services.fileOperation

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.musicutil.size
import com.selnobex.tote.utils.separateNameAndExtention
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class BatchCopyFileFlatMap(
    private val outer: BatchCopyFileConsumer,
    private val sourceFile: StorageSDKFileSource
) : Function<StorageSDKFile, Observable<FileOperationUtilitySaf.Progress>> {
    override fun apply(t: StorageSDKFile): Observable<FileOperationUtilitySaf.Progress> {
        // With overwrite on, any entry in the destination that has the source's name is deleted
        // before anything is created.
        if (outer.outer.shouldOverWrite) {
            outer.outer.destinationDocumentFile.findFile(sourceFile.name)?.delete()
        }
        if (!t.isDirectory) {
            val extension = t.separateNameAndExtention().second
            val destinationFile = outer.outer.destinationDocumentFile.createFile(
                FileOperationUtilitySaf.getMimeTypeFromExtention(extension),
                t.name
            )
            // If the created document is null, or copyFile returns a null stream,
            // NullDocumentException is thrown; it reaches the error consumer and ends the batch.
            return if (destinationFile != null) {
                FileOperationUtilitySaf.copyFile(
                    sourceFile,
                    destinationFile,
                    outer.outer.context,
                    t.size(),
                    outer.outer.deleteSourceAfterCopy,
                    outer.filePublishDisposable.element
                ) ?: throw NullDocumentException()
            } else {
                throw NullDocumentException()
            }
        } else {
            return FileOperationUtilitySaf.copyDirectory(
                sourceFile,
                outer.outer.destinationDocumentFile,
                outer.outer.context,
                outer.outer.deleteSourceAfterCopy
            )
        }
    }
}
