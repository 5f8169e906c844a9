/*
 * Copies a source folder's contents into a SAF destination once the Single listing its files with
 * their sources resolves, forwarding progress values to the emitter. An empty listing only creates
 * a directory named after the source folder under the destination. Otherwise
 * FileOperationUtilitySaf.copyListOfFiles does the copy. With deleteSourceAfterCopy set, the
 * source folder is deleted only after the copy finishes. A failing delete is logged but still
 * completes the stream, so a move never reports an error for its cleanup.
 */
package com.selnobex.tote.services.fileOperation

import com.selnobex.tote.services.fileOperation.FileOperationUtilitySaf.delete
import android.content.Context
import androidx.documentfile.provider.DocumentFile
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.safeOnComplete
import com.selnobex.tote.utils.safeOnError
import com.selnobex.tote.utils.safeOnNext
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import kotlin.Pair
import timber.log.Timber

class CopyDirectorySubscribe(

    private val listOfFilesInsideSourceFolder: Single<MutableList<Pair<StorageSDKFile, StorageSDKFileSource>>>,
    private val destination: DocumentFile,
    private val sourceFolder: StorageSDKFileSource,
    private val context: Context,
    private val deleteSourceAfterCopy: Boolean

) : ObservableOnSubscribe<FileOperationUtilitySaf.Progress> {

    override fun subscribe(emitter: ObservableEmitter<FileOperationUtilitySaf.Progress>) {

        // Subscribing here starts the listing; nothing is created, copied or deleted until it
        // succeeds.
        listOfFilesInsideSourceFolder.subscribe({ listOfFilesAndFileSource ->

            if (listOfFilesAndFileSource.isEmpty()) {
                destination.createDirectory(sourceFolder.getName())
                if (deleteSourceAfterCopy) {
                    // The delete is given the destination uri, and both of its outcomes end in
                    // completion, the error only being logged.
                    sourceFolder.delete(destination.uri, context)
                        .subscribe({ emitter.safeOnComplete() }, {
                            Timber.e(it)
                            emitter.safeOnComplete()
                        })
                } else {
                    emitter.safeOnComplete()
                }
            } else {
                FileOperationUtilitySaf.copyListOfFiles(
                    sourceFolder,
                    listOfFilesAndFileSource,
                    context,
                    destination,
                    deleteSourceAfterCopy
                )
                    .subscribe({ emitter.safeOnNext(it) },
                        { emitter.safeOnError(it) },
                        {
                            //Move Operation - Delete All the source Files and Folders after Successful Completion
                            if (deleteSourceAfterCopy) {
                                // This runs in the completion callback, not on error, so a copy
                                // that fails partway never deletes the source.
                                sourceFolder.delete(
                                    destination.uri,
                                    context
                                )
                                    .subscribe({
                                        emitter.safeOnComplete()
                                    }, {
                                        Timber.e(it)
                                        emitter.safeOnComplete()
                                    })
                            } else {
                                emitter.safeOnComplete()
                            }
                        })
            }

        }, {
            Timber.e(it)
            // If listing the folder's files fails, the error is logged and passed on as the
            // stream's error, and nothing is copied or deleted.
            emitter.safeOnError(it)
        })

    }
}
