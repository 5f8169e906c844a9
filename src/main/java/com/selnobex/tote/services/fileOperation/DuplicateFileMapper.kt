/*
 * Creates a destination entry for one source entry, under a name that does not clash with existing
 * ones, and returns the progress stream that fills it. A directory goes through
 * handleDuplicatingDirectory and a file goes through copyFile. If creating the entry returns null,
 * NullDocumentException is thrown instead of a stream being returned.
 */
package com.selnobex.tote.services.fileOperation

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.getNextAvailableFileName
import com.selnobex.tote.utils.musicutil.size
import com.selnobex.tote.utils.separateNameAndExtention
import io.reactivex.Observable
import io.reactivex.functions.Function

class DuplicateFileMapper(
    val destination: DocumentFile,
    val fileToDuplicate: StorageSDKFileSource,
    val context: Context,
    val shouldDeleteSource: Boolean
) : Function<StorageSDKFile, Observable<FileOperationUtilitySaf.Progress>> {

    override fun apply(file: StorageSDKFile): Observable<FileOperationUtilitySaf.Progress> {
        // blockingGet holds the calling thread until the free name is resolved, and rethrows any
        // error from that lookup.
        val fileName = getNextAvailableFileName(destination, file.name, file.isDirectory).blockingGet()
        if (file.isDirectory) {
            val newDirectory = destination.createDirectory(fileName)
            return newDirectory?.let {
                FileOperationUtilitySaf.handleDuplicatingDirectory(
                    destination, fileToDuplicate, context, shouldDeleteSource, newDirectory
                )
            } ?: throw NullDocumentException()
        } else {
            // The extension picks the MIME type passed to createFile, and the file's byte size is
            // handed to copyFile.
            val extension = file.separateNameAndExtention().second
            val newFile = destination.createFile(FileOperationUtilitySaf.getMimeTypeFromExtention(extension), fileName)
            return newFile?.let {
                FileOperationUtilitySaf.copyFile(
                    fileToDuplicate, newFile, context,
                    file.size(), shouldDeleteSource, null
                )
            } ?: throw NullDocumentException()
        }
    }
}
