/*
 * Describes queued database updates. The single subtype records a file operation's type, sources,
 * destination and duplicates, and takes a fresh random UUID as its operationId unless an id is
 * passed.
 */
package com.selnobex.tote.utils.dbUpdateOperations

import com.galmefen.storage_sdk.StorageSDKFileSource

import java.util.ArrayList
import java.util.UUID

sealed class DbUpdateOperation(val operationId: String) {
    data class DbUpdateAfterFileOperation(
        val operationType: Int,
        val selectedFiles: List<StorageSDKFileSource>?,
        val destination: StorageSDKFileSource?,
        val id : String = UUID.randomUUID().toString(),
        val duplicatedFiles : ArrayList<StorageSDKFileSource>? = null
    ) : DbUpdateOperation(id)
}
