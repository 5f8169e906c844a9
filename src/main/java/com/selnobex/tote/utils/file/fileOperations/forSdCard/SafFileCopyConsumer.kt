/*
 * Handles each (file, source) pair the directory's publisher emits by running
 * processSAFDirectoryWithCreation into the picked directory, with the directory's source as root.
 * Progress from that copy goes to a SafProgressConsumer, errors go to SafFileErrorConsumer, and
 * completion goes to SafFileCompleteAction, which requests the next file. Those helpers reach the
 * shared total, the queue callback and the error handler through this object's fields.
 */
package com.selnobex.tote.utils.file.fileOperations.forSdCard

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

internal class SafFileCopyConsumer(
        val owner: SafDirectoryOnSubscribe,
        val currentProgress: Ref.LongRef,
        val processNextFile: () -> Unit,
        val errorHandler: Consumer<Throwable>
) : Consumer<Pair<StorageSDKFile, StorageSDKFileSource>> {

    override fun accept(pair: Pair<StorageSDKFile, StorageSDKFileSource>) {
        // A fresh previousProgress of 0 for each file lets SafProgressConsumer turn this copy's
        // running count into increments on the shared total.
        processSAFDirectoryWithCreation(
                rootSource = owner.fileInfo.source,
                storageSdkFileSource = pair.second,
                storageSdkFile = pair.first,
                pickedDirectory = owner.pickedDirectory,
                context = owner.context
        )
                .subscribe(
                        SafProgressConsumer(
                                owner = this@SafFileCopyConsumer,
                                previousProgress = Ref.LongRef().apply { element = 0 }
                        ),
                        SafFileErrorConsumer(owner = this@SafFileCopyConsumer),
                        SafFileCompleteAction(owner = this@SafFileCopyConsumer)
                )
    }

}
