/*
 * When the file info arrives, allocates a buffer of the file's size and starts an SDK read from
 * offset 0 into it, handing the buffer to FileDataResultCallback. An empty file still gets a
 * one-byte buffer, so no read of zero bytes is ever requested.
 */
package com.selnobex.tote.utils.backup

import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKFile
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

internal class FileInfoConsumer(private val owner: FileDataOnSubscribe, val emitter: SingleEmitter<String>) : Consumer<StorageSDKFile> {
    override fun accept(fileInfo: StorageSDKFile) {
        val size = fileInfo.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE).toInt()
        val fileData = ByteArray(if (size == 0) 1 else size)
        FileManager.file_read(owner.confFile, 0L, fileData,
                0, fileData.size, FileDataResultCallback(this, fileData)
        )
    }
}
