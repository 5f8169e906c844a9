/*
 * Drives the duplicate queue the same way as the copy queue. Each call emits at most one file,
 * taken in list order.
 */
package com.selnobex.tote.services.fileOperation

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import kotlin.jvm.internal.Ref

// Feeds the next pending file to the publisher, or completes it when none are left
internal class BatchDuplicatePushNextFile(
    private val outer: BatchDuplicateSubscribe,
    private val emitter: ObservableEmitter<FileOperationStatus>,
    private val filePublishDisposable: Ref.ObjectRef<Disposable>,
    private val filePublisher: PublishProcessor<StorageSDKFileSource>
) : () -> Unit {
    override fun invoke() {
        // After downstream disposes, the publisher subscription is disposed and feeding stops.
        if (emitter.isDisposed) {
            filePublishDisposable.element?.dispose()
            return
        }
        if (outer.filesToDuplicate.isEmpty()) {
            filePublisher.onComplete()
        } else {
            // removeAt(0) shrinks the shared filesToDuplicate list, so each entry is emitted only
            // once.
            filePublisher.onNext(outer.filesToDuplicate.removeAt(0))
        }
    }

}
