/*
 * Deletes one file source and turns the delete operation's stream into a Single that emits true.
 */
package com.selnobex.tote.services

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.performDeleteFileOperation
import io.reactivex.Single

object DeletePreviouslyRestoredFile : (StorageSDKFileSource) -> Single<Boolean> {
    override fun invoke(fileToDelete: StorageSDKFileSource): Single<Boolean> {
        // lastOrError takes the stream's final item, and fails if the stream completes without
        // emitting anything.
        return performDeleteFileOperation(listOf(fileToDelete)).lastOrError().map { true }
    }
}
