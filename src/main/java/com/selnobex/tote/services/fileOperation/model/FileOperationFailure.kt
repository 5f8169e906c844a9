/*
 * Failure status that is also a Throwable, so it can travel as an RxJava error signal while still
 * carrying the selected and succeeded file lists and the wrapped error.
 */
package com.selnobex.tote.services.fileOperation.model

import androidx.documentfile.provider.DocumentFile

data class FileOperationFailure(
    var selectedList: List<com.galmefen.storage_sdk.StorageSDKFileSource> = ArrayList(),
    var successList: List<com.galmefen.storage_sdk.StorageSDKFileSource> = ArrayList(),
    val partialFile: com.galmefen.storage_sdk.StorageSDKFileSource? = null,
    val currentFileSaf: DocumentFile? = null,
    val error: Throwable? = null
) : Throwable(), FileOperationStatus {

    /**
     * Pairs partialFile with currentFileSaf, and both default to null, so either half of the pair
     * may be empty.
     */
    override fun getPairOfPartialFiles(): Pair<com.galmefen.storage_sdk.StorageSDKFileSource?, DocumentFile?> {
        return Pair(partialFile, currentFileSaf)
    }
}
