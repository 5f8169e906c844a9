/*
 * Progress status reporting progress against totalSize, together with the current file as a
 * StorageSDKFileSource, a DocumentFile, or neither.
 */
package com.selnobex.tote.services.fileOperation.model

import androidx.documentfile.provider.DocumentFile

data class FileOperationProgress(
    var progress: Long,
    val totalSize: Long,
    val currentFile: com.galmefen.storage_sdk.StorageSDKFileSource? = null,
    val currentFileSaf: DocumentFile? = null
) : FileOperationStatus {

    /**
     * Both halves default to null, so either may be missing.
     */
    override fun getPairOfPartialFiles(): Pair<com.galmefen.storage_sdk.StorageSDKFileSource?, DocumentFile?> {
        return Pair(currentFile, currentFileSaf)
    }
}
