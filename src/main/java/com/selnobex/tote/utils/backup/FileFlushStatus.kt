/*
 * Settles the write's emitter once the flush started by FileWriteResult reports back. No error
 * emits true; any other result emits a StorageSdkException wrapping the SDK error.
 */
package com.selnobex.tote.utils.backup

import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKOperationStatus
import com.selnobex.tote.utils.exceptions.StorageSdkException
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess

internal class FileFlushStatus(private val owner: FileWriteResult) : StorageSDKOperationStatus {
    override fun onResult(error: StorageSDKError) {
        if (error.isNoError) {
            owner.emitter.safeOnSuccess(true)
        } else {
            owner.emitter.safeOnError(StorageSdkException(error))
        }
    }
}
