/*
 * Runs a whole copy as a Single of the done count. Subscribing attaches FileInfoConsumer to
 * filePublisher and then asks for the first file, and per-file work uses the functions and state
 * held here. Errors reach the Single through EmitterErrorConsumer. When filePublisher completes,
 * the listener gets successList, an empty error list and destination.
 */
package com.selnobex.tote.utils.file.fileOperations.forSdCard

import androidx.documentfile.provider.DocumentFile
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.FileOperationListener
import com.selnobex.tote.services.backup.onSuccessIfNotDisposed
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.processors.PublishProcessor
import kotlin.jvm.internal.Ref

internal class SelectedFilesSubscriber(
    val filePublisher: PublishProcessor<CompleteFileInfo>,
    val destinationDocument: DocumentFile,
    val copyDirectory: (completeFileInfo: CompleteFileInfo) -> Single<CompleteFileInfo>,
    val copyFile: (completeFileInfo: CompleteFileInfo) -> Single<CompleteFileInfo>,
    val shouldOverWrite:Boolean,
    val duplicateDirectory: (completeFileInfo: CompleteFileInfo) -> Single<CompleteFileInfo>,
    val duplicateFile: (completeFileInfo: CompleteFileInfo) -> Single<CompleteFileInfo>,
    val replaceDirectory:(completeFileInfo: CompleteFileInfo)->Single<CompleteFileInfo>,
    val replaceFile:(completeFileInfo: CompleteFileInfo)->Single<CompleteFileInfo>,
    val deleteOperation:(completeFileInfo: CompleteFileInfo)->Single<Boolean>,
    val addNextFile:()->Unit,
    val fileOperationListener: FileOperationListener,
    val successList:ArrayList<StorageSDKFileSource>,
    val destination:StorageSDKFileSource,
    val tempDone: Ref.LongRef
) : SingleOnSubscribe<Long> {
    override fun subscribe(emitter: SingleEmitter<Long>) {
        filePublisher.subscribe(
            FileInfoConsumer(this@SelectedFilesSubscriber),
            EmitterErrorConsumer(emitter), {
                fileOperationListener.onOperationComplete(successList, ArrayList(), destination)
                // tempDone is a shared mutable holder, so its value is read only at completion.
                emitter.onSuccessIfNotDisposed(tempDone.element)
            })
        // Must follow the subscribe call because a PublishProcessor keeps no items, so a file
        // published earlier would be lost.
        addNextFile()
    }
}
