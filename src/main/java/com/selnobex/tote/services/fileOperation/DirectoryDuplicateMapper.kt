/*
 * Takes a directory's total size and its child sources, and returns a progress stream that copies
 * those children into the new destination directory. When there are no children, the stream
 * finishes at once, deleting the source first if this is a move.
 */
package com.selnobex.tote.services.fileOperation

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.safeOnComplete
import io.reactivex.Observable
import io.reactivex.functions.Function

class DirectoryDuplicateMapper(
    val shouldDeleteSource: Boolean,
    val fileToDuplicate: StorageSDKFileSource,
    val destination: DocumentFile,
    val context: Context,
    val destinationDirectory: DocumentFile
) : Function<Pair<Long, List<StorageSDKFileSource>>, Observable<FileOperationUtilitySaf.Progress>> {

    override fun apply(sizeAndFiles: Pair<Long, List<StorageSDKFileSource>>): Observable<FileOperationUtilitySaf.Progress> {
        // The pair comes from SizeAndFilesMapper: the byte total of the children (0L when there
        // are none) and the children themselves; the total is handed on to the batch copy.
        val (totalSize, listOfFilesInside) = sizeAndFiles
        // Nothing runs until the returned Observable is subscribed, and the work runs again for
        // each subscriber.
        return Observable.create { emitter ->
            if (listOfFilesInside.isEmpty()) {
                if (shouldDeleteSource) {
                    FileOperationUtilitySaf.deleteFileToduplicate(fileToDuplicate, destination, context, emitter)
                } else {
                    emitter.safeOnComplete()
                }
            } else {
                FileOperationUtilitySaf.doBatchCopyIntoDestination(
                    emitter, listOfFilesInside,
                    destinationDirectory, context, totalSize,
                    shouldDeleteSource, fileToDuplicate, destination
                )
            }
        }
    }
}
