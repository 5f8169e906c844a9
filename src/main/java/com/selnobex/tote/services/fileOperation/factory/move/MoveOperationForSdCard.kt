/*
 * Picks how to move the selected files to a DocumentFile destination, based on whether any of them
 * clash at the destination and whether clashes should be overwritten. With no clashes, or with
 * overwriting on, one batchMove observable is returned. Otherwise the clashing files are
 * duplicated first, and only when that finishes does a batchMove of the remaining files start,
 * with both stages reporting through one Observable.
 */
package com.selnobex.tote.services.fileOperation.factory.move

import android.content.Context

import androidx.documentfile.provider.DocumentFile

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.FileOperationUtilitySaf
import com.selnobex.tote.services.fileOperation.model.FileOperationProgress
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.utils.safeOnComplete
import com.selnobex.tote.utils.safeOnError
import com.selnobex.tote.utils.safeOnNext

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import java.util.ArrayList

object MoveOperationForSdCard {
    /**
     * sizeOfSelectedFiles goes unchanged to every stage, so each stage reports progress against
     * the same total.
     */
    fun startMoveOperationSaf(
        filesToDuplicateOrReplace: List<StorageSDKFileSource>,
        filesToMove: List<StorageSDKFileSource>,
        destination: DocumentFile,
        sizeOfSelectedFiles: Long,
        context: Context,
        overWriteDestination: Boolean,
    ): Observable<FileOperationStatus> {
        return when {
            filesToDuplicateOrReplace.isEmpty() -> {
                FileOperationUtilitySaf.batchMove(
                    filesToMove,
                    destination,
                    sizeOfSelectedFiles,
                    context,
                    overWriteDestination
                )
            }
            // Reached only when clashing files exist: they are placed ahead of the others so that
            // one overwriting batchMove handles them all, e.g. clashing [a] plus [b, c] becomes
            // [a, b, c].
            overWriteDestination -> {
                val filesDuplicateMove = ArrayList<StorageSDKFileSource>()
                filesDuplicateMove.addAll(filesToDuplicateOrReplace)
                filesDuplicateMove.addAll(filesToMove)
                FileOperationUtilitySaf.batchMove(
                    filesDuplicateMove,
                    destination,
                    sizeOfSelectedFiles,
                    context,
                    overWriteDestination
                )
            }
            // This duplicate files, then move remaining files that don't have duplicates
            else -> {
                // Declared outside Observable.create, so every subscription to the returned
                // Observable shares this one variable.
                var dataCopied = 0L
                Observable.create<FileOperationStatus> { emitter ->
                    val disposables = CompositeDisposable()
                    // The composite is registered before any subscription, so disposing the
                    // returned Observable cancels whichever stage is running, including the move
                    // added later.
                    emitter.setDisposable(disposables)
                    disposables.add(FileOperationUtilitySaf.batchDuplicate(
                        filesToDuplicateOrReplace.toMutableList(),
                        destination,
                        context,
                        sizeOfSelectedFiles,
                        true
                    ).subscribe(
                        { fileOperationProgress: FileOperationStatus ->
                            if (fileOperationProgress is FileOperationProgress)
                                // Only progress items update the counter, but every status is
                                // forwarded downstream.
                                dataCopied = fileOperationProgress.progress
                            emitter.safeOnNext(fileOperationProgress)
                        },
                        { error: Throwable -> emitter.safeOnError(error) },
                        {
                            // The move starts only from the duplicate stage's completion callback,
                            // so the two stages never overlap, and a duplication error ends the
                            // stream before anything is moved.
                            disposables.add(FileOperationUtilitySaf.batchMove(
                                filesToMove,
                                destination,
                                sizeOfSelectedFiles,
                                context,
                                overWriteDestination,
                                dataCopied
                            ).subscribe(
                                { fileOperationProgress: FileOperationStatus ->
                                    emitter.safeOnNext(fileOperationProgress)
                                },
                                { error: Throwable -> emitter.safeOnError(error) },
                                { emitter.safeOnComplete() }
                            ))
                        }
                    ))
                }
            }
        }
    }
}
