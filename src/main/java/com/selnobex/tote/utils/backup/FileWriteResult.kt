package com.selnobex.tote.utils.backup

import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import io.reactivex.SingleEmitter

internal class FileWriteResult(private val owner: FileWriteOnSubscribe, val emitter: SingleEmitter<Boolean>) : FileManager.IOResult {
    override fun onResult(error: StorageSDKError, result: Int) {
        // Flushes after the write. The emitter is settled only when the flush reports back.
        FileManager.file_flush(owner.confFile,
                FileFlushStatus(this)
        )
    }
}
