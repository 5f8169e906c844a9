/*
 * Completes a restore's Single once a file-operation result arrives. It emits the location where
 * the restored item is expected, and clears the service's record of the file in progress.
 */
package com.selnobex.tote.services

import android.util.Pair
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.FileOperationResult
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

internal class RestoreFileSuccessConsumer(
    private val service: RestoreService,
    private val from: StorageSDKFileSource,
    private val to: StorageSDKFileSource,
    private val emitter: SingleEmitter<StorageSDKFileSource>
) : Consumer<FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>> {

    override fun accept(result: FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>) {
        // The in-progress marker is cleared before emitting, so it is already null when
        // subscribers react.
        service.currentFileBeingRestore = null
        // The emitted value is the child of `to` named after `from`. The result's data is not read
        // here.
        emitter.safeOnSuccess(to.children(from.name))
    }
}
