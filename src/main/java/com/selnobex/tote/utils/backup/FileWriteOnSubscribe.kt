/*
 * Writes data followed by "%" as UTF-8 bytes at the given offset, and FileWriteResult settles the
 * emitter. "Phone:H1" at offset 0 writes the nine bytes of "Phone:H1%". The data is logged before
 * the write.
 */
package com.selnobex.tote.utils.backup

import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import timber.log.Timber

internal class FileWriteOnSubscribe(private val data: String, val confFile: StorageSDKFileSource, private val offset: Int) : SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {

        Timber.d("data to write: $data")

        val backupMapping = "$data$DEVICE_MAPPING_SEPARATER".toByteArray()
        FileManager.file_write(confFile, offset.toLong(), backupMapping,
                0, backupMapping.size, FileWriteResult(this, emitter)
        )
    }
}
