/*
 * Handles completion of a file copy. It closes the buffered and the raw output stream held by its
 * CopyFileOnSubscribe. For a move, it deletes the source file and completes the progress emitter
 * whether the delete succeeds or fails; otherwise it completes at once.
 */
package com.selnobex.tote.services.fileOperation

import com.selnobex.tote.services.fileOperation.FileOperationUtilitySaf.delete
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Action
import timber.log.Timber

internal class CopyFileCompleteAction(
    private val copyFile: CopyFileOnSubscribe,
    private val progressEmitter: ObservableEmitter<*>


) : Action {

    override fun run() {

        copyFile.bufferedOutputStream.close()
        copyFile.outputStream?.close()
        Timber.e("Operation Completed")

        //Move Operation - Delete the source file after Successful Completion
        if (copyFile.deleteSourceAfterCopy)
            copyFile.sourceFile.delete(
                copyFile.destinationFile.uri,
                copyFile.context
            )
                .subscribe({
                    progressEmitter.onComplete()
                }, {
                    Timber.e(it)
                    progressEmitter.onComplete()
                })
        else
            progressEmitter.onComplete()
    }
}
