/*
 * Clears a previously restored copy before a new restore: when the target exists, it is deleted
 * through the injected deleter, and that Single is returned.
 */
package com.selnobex.tote.services

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.backup.toSingle
import io.reactivex.Single
import io.reactivex.functions.Function

class PreviousFileDeleteMapper(private val deletePreviouslyRestoredFile: (StorageSDKFileSource) -> Single<Boolean>, private val restoreFolder: StorageSDKFileSource, private val targetFileName: String) : Function<Boolean, Single<Boolean>> {
    override fun apply(targetFileExists: Boolean): Single<Boolean> {
        return if (targetFileExists) {
            deletePreviouslyRestoredFile(restoreFolder.children(targetFileName))
        } else {
            // There is nothing to delete, so the chain continues with true.
            true.toSingle()
        }
    }
}
