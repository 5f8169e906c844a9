/*
 * Copies one file by pulling data: on subscription it listens on a byte-array publisher, hands
 * each requested buffer to the read/write callback, and then asks for the first buffer. Buffers
 * keep flowing only while CopyFileProgressPredicate allows it, and the read/write step either
 * requests the next buffer or ends the publisher. An error closes both output streams and is
 * reported as a FileOperationFailure for the destination file, while completion goes to
 * CopyFileCompleteAction.
 */
package com.selnobex.tote.services.fileOperation

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.model.FileOperationFailure
import com.selnobex.tote.utils.disposeOff
import com.selnobex.tote.utils.plusAssign
import com.selnobex.tote.utils.safeOnError
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor
import java.io.BufferedOutputStream
import java.io.OutputStream
import timber.log.Timber

internal class CopyFileOnSubscribe(
    val compositeDisposable: CompositeDisposable?,
    private val inputStreamPublisher: PublishProcessor<ByteArray>,
    private val performReadWrite: (ByteArray, ObservableEmitter<FileOperationUtilitySaf.Progress>) -> Unit,
    val destinationFile: DocumentFile,
    val bufferedOutputStream: BufferedOutputStream,
    val outputStream: OutputStream?,
    val deleteSourceAfterCopy: Boolean,
    val sourceFile: StorageSDKFileSource,
    val context: Context,
    private val readNextBytes: () -> Unit
) : ObservableOnSubscribe<FileOperationUtilitySaf.Progress> {
    override fun subscribe(progressEmitter: ObservableEmitter<FileOperationUtilitySaf.Progress>) {
        // The subscription must exist before readNextBytes pushes the first buffer, because a
        // PublishProcessor does not replay items to subscribers that arrive later.
        compositeDisposable += this.inputStreamPublisher
            .takeWhile(CopyFileProgressPredicate(progressEmitter))
            .subscribe(
                Consumer<ByteArray> { byteArray ->
                    if (!progressEmitter.isDisposed) {
                        //read
                        performReadWrite.invoke(byteArray, progressEmitter)
                    } else {
                        //stop receiving data, let's clear all subscriptions
                        compositeDisposable?.disposeOff()
                    }
                },
                Consumer<Throwable> {
                    Timber.e(it)
                    // Each close is wrapped separately, so a failing close on one stream neither
                    // skips the other close nor stops the error from reaching the emitter.
                    runCatching { bufferedOutputStream.close() }
                    runCatching { outputStream?.close() }
                    progressEmitter.safeOnError(FileOperationFailure(
                            currentFileSaf = this.destinationFile,
                            error = it
                        )
                    )
                },
                CopyFileCompleteAction(this, progressEmitter)
            )
        // Starts the loop; every later request is chained from the read/write callback after each
        // chunk lands.
        readNextBytes.invoke()
    }
}
