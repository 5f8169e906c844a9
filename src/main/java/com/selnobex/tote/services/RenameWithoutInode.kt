/*
 * Renames the file to the given name after the prior step, ignoring that step's value, and emits
 * true on success.
 */
package com.selnobex.tote.services

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.performRenameOperation
import io.reactivex.Single
import io.reactivex.functions.Function
import timber.log.Timber

class RenameWithoutInode(private val file: StorageSDKFileSource, private val nameWithoutInode: String) : Function<Boolean, Single<Boolean>> {
    override fun apply(ignored: Boolean): Single<Boolean> {
        return performRenameOperation(file, nameWithoutInode).lastOrError().map { true }
                .onErrorReturn {
                    val destinationFile = file.parent().children(nameWithoutInode)
                    Timber.d(destinationFile.path + it)
                    false
                }
    }
}
