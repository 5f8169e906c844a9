/*
 * Picks how to move the selected files to a StorageSDKFileSource destination through
 * FileOperationUtility, based on the overwrite flag and on whether any files clash. Overwriting,
 * or having no clashes, gives a single batchMoveOperation. Otherwise the clashing files are
 * duplicated first and the remaining files are moved once duplication completes, all through one
 * Observable.
 */
package com.selnobex.tote.services.fileOperation.factory.move

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.FileOperationUtility
import com.selnobex.tote.services.fileOperation.model.FileOperationProgress
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.utils.safeOnComplete
import com.selnobex.tote.utils.safeOnError
import com.selnobex.tote.utils.safeOnNext

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import java.util.ArrayList

object MoveOperationForTotePhone {
    fun startMoveOperation(
        filesToDuplicateOrReplace: List<StorageSDKFileSource>,
        filesToMove: List<StorageSDKFileSource>,
        destination: StorageSDKFileSource,
        sizeOfSelectedFiles: Long,
        overWriteDestination: Boolean,
    ): Observable<FileOperationStatus> {
        // Overwrite is checked before emptiness, but the result matches the SD card ordering,
        // because with no clashing files the merged list equals filesToMove.
        return when {
            // Duplicate and move by replacing files
            overWriteDestination -> {
                val filesDuplicateMove = ArrayList<StorageSDKFileSource>()
                filesDuplicateMove.addAll(filesToDuplicateOrReplace)
                filesDuplicateMove.addAll(filesToMove)
                FileOperationUtility.batchMoveOperation(
                    filesDuplicateMove,
                    destination,
                    sizeOfSelectedFiles,
                    shouldOverWriteFilesAtDestination = overWriteDestination
                )
            }
            // Move operation
            filesToDuplicateOrReplace.isEmpty() -> {
                FileOperationUtility.batchMoveOperation(
                    filesToMove.toMutableList(),
                    destination,
                    sizeOfSelectedFiles,
                    shouldOverWriteFilesAtDestination = overWriteDestination
                )
            }
            // This duplicates the files and keeps both duplicate and selected files
            else -> {
                Observable.create<FileOperationStatus> { emitter ->
                    var dataCopied = 0L
                    val disposables = CompositeDisposable()
                    // Registering the composite first means that disposing the returned Observable
                    // cancels the running stage, including the move added later.
                    emitter.setDisposable(disposables)
                    disposables.add(FileOperationUtility.batchDuplicate(
                        filesToDuplicateOrReplace.toMutableList(),
                        destination,
                        true
                    ).subscribe(
                            {
                                // Only FileOperationProgress items are relayed from the duplicate
                                // stage; any other status it emits is not passed downstream.
                                if (it is FileOperationProgress) {
                                    dataCopied = it.progress
                                    emitter.safeOnNext(it)
                                }
                            },
                            { error: Throwable -> emitter.safeOnError(error) },
                            {
                                // This runs only after duplication completes. The last duplicate
                                // progress value is passed as dataCopied together with the
                                // overwrite flag, and completion of this move completes the
                                // returned Observable.
                                disposables.add(FileOperationUtility.batchMoveOperation(
                                        filesToMove.toMutableList(),
                                        destination,
                                        sizeOfSelectedFiles,
                                        dataCopied, overWriteDestination
                                    ).subscribe({ emitter.safeOnNext(it) },
                                { error: Throwable -> emitter.safeOnError(error) },
                                { emitter.safeOnComplete() }))
                            }
                    ))
                }
            }
        }
    }
}
