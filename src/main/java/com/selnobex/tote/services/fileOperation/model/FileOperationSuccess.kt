/*
 * Success status that keeps the selected files alongside separate succeeded and failed lists, so a
 * partly failed run still reports success. All three lists default to empty and are mutable vars.
 */
package com.selnobex.tote.services.fileOperation.model

import androidx.documentfile.provider.DocumentFile

data class FileOperationSuccess(
    var successList: List<com.galmefen.storage_sdk.StorageSDKFileSource> = ArrayList(),
    var failedList: List<com.galmefen.storage_sdk.StorageSDKFileSource> = ArrayList(),
    var selectedList: List<com.galmefen.storage_sdk.StorageSDKFileSource> = ArrayList(),
    var partialFile: com.galmefen.storage_sdk.StorageSDKFileSource? = null,
    val currentFileSaf: DocumentFile? = null
) : FileOperationStatus {

    /**
     * partialFile is a var, so it can be set after construction, and the returned pair reflects
     * its value at call time.
     */
    override fun getPairOfPartialFiles(): Pair<com.galmefen.storage_sdk.StorageSDKFileSource?, DocumentFile?> {
        return Pair(partialFile, currentFileSaf)
    }
}
