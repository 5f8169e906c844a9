/*
 * Runs a list copy as an Observable of Progress. On each subscription it builds a PublishProcessor
 * of file and source pairs and subscribes a pair consumer, an error consumer and a complete action
 * to it. It then calls a push-next-file step to start the flow. The step and the pair consumer
 * both get this object as listener, the same emitter, the same processor and the same holder of
 * the CompositeDisposable, so they share that state.
 */
package com.selnobex.tote.services.fileOperation

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.FileOperationUtilitySaf.Progress
import com.selnobex.tote.utils.plusAssign
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import kotlin.jvm.internal.Ref

class CopyListOfFilesObservable(
        val listOfFiles: MutableList<Pair<StorageSDKFile, StorageSDKFileSource>>,
        val root: StorageSDKFileSource,
        val destination: DocumentFile,
        val context: Context,
        val deleteSourceAfterCopy: Boolean,
        val doneProgress: Ref.LongRef
) : ObservableOnSubscribe<Progress> {

    /**
     * Builds a fresh processor and disposable holder on every call, so this state belongs to one
     * subscription.
     */
    override fun subscribe(emitter: ObservableEmitter<Progress>) {
        // Shared holder, so the steps can swap in a new CompositeDisposable
        val compositeDisposable = Ref.ObjectRef<CompositeDisposable?>()
        compositeDisposable.element = CompositeDisposable()

        val backPressureStrategy = PublishProcessor.create<Pair<StorageSDKFile, StorageSDKFileSource>>()

        val step = CopyListOfFilesPushNextFile(
                listener = this,
                emitter = emitter,
                filePublisherDisposable = compositeDisposable,
                filePublisher = backPressureStrategy
        )

        // Subscribes before step() runs, because a PublishProcessor hands items only to
        // subscribers already present, so pairs pushed earlier would be lost.
        compositeDisposable.element += backPressureStrategy.subscribe(
                CopyListOfFilesPairConsumer(
                        listener = this,
                        pushNextFile = step,
                        filePublisherDisposable = compositeDisposable,
                        emitter = emitter,
                        filePublisher = backPressureStrategy
                ),
                CopyListOfFilesErrorConsumer(emitter),
                CopyListOfFilesCompleteAction(emitter)
        )

        step()
    }

}
