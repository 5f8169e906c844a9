/*
 * Moves the file sequence forward by taking the first entry from listener.listOfFiles and
 * publishing it, or by completing the publisher once the list is empty. If the outer emitter was
 * disposed, it first disposes the file publisher's subscriptions.
 */
package com.selnobex.tote.services.fileOperation

import io.reactivex.ObservableEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import kotlin.jvm.internal.Ref
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource

internal class CopyListOfFilesPushNextFile(
    private val listener: CopyListOfFilesObservable,
    private val emitter: ObservableEmitter<FileOperationUtilitySaf.Progress>,
    private val filePublisherDisposable: Ref.ObjectRef<CompositeDisposable?>,
    private val filePublisher: PublishProcessor<Pair<StorageSDKFile, StorageSDKFileSource>>
) : Function0<Unit> {
    override fun invoke() {
        if (emitter.isDisposed) {
            filePublisherDisposable.element?.dispose()
        }
        if (listener.listOfFiles.isEmpty()) {
            filePublisher.onComplete()
            return
        }
        // Removing from the front both keeps list order and shrinks the shared list, so each entry
        // is published only once.
        filePublisher.onNext(listener.listOfFiles.removeAt(0))
    }
}
