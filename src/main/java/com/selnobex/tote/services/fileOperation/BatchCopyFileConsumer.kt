/*
 * Handles each file the publisher emits. It looks the file up, turns it into a copy progress
 * stream through BatchCopyFileFlatMap, and routes progress, error and completion to the matching
 * batch handlers. Its fields are the state that BatchCopyOnSubscribe creates once per subscription
 * and shares with those handlers, so every file in a batch adds to the same totalProgress,
 * currentFile and disposable.
 */
package com.selnobex.tote.services.fileOperation

import androidx.documentfile.provider.DocumentFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.utils.file.getFileInfo
import com.selnobex.tote.utils.plusAssign
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor
import kotlin.jvm.internal.Ref

internal class BatchCopyFileConsumer(
    internal val outer: BatchCopyOnSubscribe,
    internal val filePublishDisposable: Ref.ObjectRef<CompositeDisposable>,
    internal val emitter: ObservableEmitter<FileOperationStatus>,
    internal val totalProgress: Ref.LongRef,
    internal val currentFile: Ref.ObjectRef<DocumentFile?>,
    internal val filePublisher: PublishProcessor<StorageSDKFileSource>,
    internal val pushNextFile: BatchCopyPushNextFile
) : Consumer<StorageSDKFileSource> {
    override fun accept(sourceFile: StorageSDKFileSource) {
        // Each file gets a fresh baseline, shared by its progress consumer and its complete
        // action, so this file's progress deltas start from zero.
        val previousProgress = Ref.LongRef()
        previousProgress.element = 0L

        filePublishDisposable.element += getFileInfo(sourceFile)
            .flatMapObservable(
                BatchCopyFileFlatMap(
                    this,
                    sourceFile
                )
            )
            .subscribe(
                BatchCopyProgressConsumer(
                    this,
                    previousProgress
                ),
                BatchCopyErrorConsumer(
                    this
                ),
                BatchCopyCompleteAction(
                    this,
                    previousProgress
                )
            )
    }
}
