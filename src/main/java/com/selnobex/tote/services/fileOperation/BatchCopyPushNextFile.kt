/*
 * Drives the copy queue. Each call hands the publisher at most one file, and it is called once at
 * start and again after each file completes.
 */
package com.selnobex.tote.services.fileOperation

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import kotlin.jvm.internal.Ref

// Feeds the next pending file to the publisher, or completes it when none are left
internal class BatchCopyPushNextFile(
    private val outer: BatchCopyOnSubscribe,
    private val emitter: ObservableEmitter<FileOperationStatus>,
    private val filePublishDisposable: Ref.ObjectRef<CompositeDisposable>,
    private val filePublisher: PublishProcessor<StorageSDKFileSource>
) : () -> Unit {
    override fun invoke() {
        // Once downstream has disposed, all copy subscriptions are stopped and nothing more is
        // pushed.
        if (emitter.isDisposed) {
            filePublishDisposable.element?.dispose()
            return
        }
        if (outer.filesToCopy.isEmpty()) {
            filePublisher.onComplete()
        } else {
            // Files are taken from the front, so they are copied in list order and the shared list
            // shrinks with each one.
            filePublisher.onNext(outer.filesToCopy.removeAt(0))
        }
    }

}
