/*
 * Deletes selected entries from a SAF directory by looking up each selected source by name among
 * the picked directory's children and removing it through DocumentsContract. Each file gets one
 * Single, and the Singles are merged into one Observable. handleDeleteSAF collects the sources
 * whose Single succeeded and reports to the listener once the stream completes or fails.
 */
package com.selnobex.tote.utils.file.fileOperations.forSdCard

import android.content.Context
import android.provider.DocumentsContract
import androidx.documentfile.provider.DocumentFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.FileOperationListener
import com.selnobex.tote.services.fileOperation.NullDocumentException
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.Observable
import io.reactivex.Single
import timber.log.Timber

/**
 * Deleting file in the SAF storage.
 */
fun handleDeleteSAF(
    selectedFiles: List<StorageSDKFileSource>,
    destinationSAFDocumentFile: DocumentFile,
    context: Context,
    fileOperationListener: FileOperationListener?
) {
    // Filled only by onNext, so on error this partial list is dropped and the listener receives
    // the full selection instead.
    val deletedFiles = ArrayList<StorageSDKFileSource>()
    deleteSAFDirectoryInternal(destinationSAFDocumentFile, selectedFiles, context)
        .subscribe(
            { deletedFile ->
                deletedFiles.add(deletedFile)
            },
            { throwable ->
                Timber.e(throwable)
                // One failing file ends the whole stream, so onComplete never runs and deletions
                // already done stay done; a throwable that is not an IllegalStateException is
                // wrapped in a new one.
                fileOperationListener?.onOperationComplete(
                    selectedFiles, null, null, null,
                    throwable as? IllegalStateException ?: IllegalStateException(throwable)
                )
            },
            {
                // Reached only when every selected file was found and deleted.
                fileOperationListener?.onOperationComplete(deletedFiles, null, null)
            })
}

/** Iterating each file from the list of selected files and deleting each one.*/
private fun deleteSAFDirectoryInternal(
    pickedSAFDocumentFile: DocumentFile,
    selectedFiles: List<StorageSDKFileSource>,
    context: Context
): Observable<StorageSDKFileSource> = Observable.fromIterable(selectedFiles)
    .flatMapSingle { storageSDkFile -> deleteSAFFile(storageSDkFile, pickedSAFDocumentFile, context) }

/** Deleting individual file item.*/
fun deleteSAFFile(
    storageSDkFile: StorageSDKFileSource,
    pickedDir: DocumentFile,
    context: Context
): Single<out StorageSDKFileSource> = Single.create<StorageSDKFileSource> { emitter ->
    try {
        // findFile matches by name among direct children, so a missing name fails the Single with
        // NullDocumentException instead of being skipped.
        pickedDir.findFile(storageSDkFile.name)?.let { file ->
            val fileDeleted = DocumentsContract.deleteDocument(context.contentResolver, file.uri)
            // A false result from deleteDocument fails this Single, so the file is not counted as
            // deleted.
            Timber.d("Deleted  uri ${file.uri}   deletion stauts:$fileDeleted")
            if (fileDeleted) {
                emitter.safeOnSuccess(storageSDkFile)
            } else {
                emitter.safeOnError(IllegalStateException("Could not delete ${file.uri}"))
            }
        } ?: run {
            emitter.safeOnError(NullDocumentException())
        }
    } catch (exception: IllegalStateException) {
        // Only IllegalStateException is caught here; it is logged and sent to the emitter like the
        // other failures.
        Timber.e(exception)
        emitter.safeOnError(exception)
    }
}
