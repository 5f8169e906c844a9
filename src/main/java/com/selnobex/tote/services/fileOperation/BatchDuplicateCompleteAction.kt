/*
 * Runs only when a duplicate completes successfully: it records the entry as duplicated, clears
 * its progress baseline and asks for the next pending file.
 */
package com.selnobex.tote.services.fileOperation

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Action
import kotlin.jvm.internal.Ref

internal class BatchDuplicateCompleteAction(
    private val outer: BatchDuplicateFileConsumer,
    private val fileSource: StorageSDKFileSource,
    private val previousProgress: Ref.LongRef
) : Action {
    override fun run() {
        outer.listOFDuplicatedFiles.add(fileSource)
        previousProgress.element = 0L
        outer.pushNextFile()
    }
}
