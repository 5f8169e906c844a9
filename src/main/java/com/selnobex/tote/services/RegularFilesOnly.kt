/*
 * Keeps only entries typed as regular files, dropping every other type and preserving the original
 * order.
 */
package com.selnobex.tote.services

import com.galmefen.storage_sdk.StorageSDKFile
import io.reactivex.functions.Function

object RegularFilesOnly : Function<List<StorageSDKFile>, List<StorageSDKFile>> {
    override fun apply(allFiles: List<StorageSDKFile>): List<StorageSDKFile> {
        return allFiles.filter { it.type == StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE }
    }
}
