/*
 * Common type for the progress, success and failure results, each exposing a current-file pair.
 */
package com.selnobex.tote.services.fileOperation.model

import androidx.documentfile.provider.DocumentFile

interface FileOperationStatus {
    fun getPairOfPartialFiles(): Pair<com.galmefen.storage_sdk.StorageSDKFileSource?, DocumentFile?>
}
