package com.selnobex.tote.utils.backup

import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.selnobex.tote.utils.exceptions.StorageSdkException
import com.selnobex.tote.utils.musicutil.safeOnError
import io.reactivex.SingleEmitter

internal class FileWriteResult(private val owner: FileWriteOnSubscribe, val emitter: SingleEmitter<Boolean>) : FileManager.IOResult {
    override fun onResult(error: StorageSDKError, result: Int) {
        // A write error becomes a StorageSdkException. Otherwise it flushes after the write, and
        // the emitter is settled only when the flush reports back.
        if (!error.isNoError) {
            emitter.safeOnError(StorageSdkException(error))
            return
        }
        FileManager.file_flush(owner.confFile,
                FileFlushStatus(this)
        )
    }
}
