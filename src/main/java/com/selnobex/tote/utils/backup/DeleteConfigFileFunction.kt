/*
 * Ignores its Boolean input, so it can follow any Boolean step in a chain, and returns the result
 * of deleting a file in the same folder as the given one.
 */
package com.selnobex.tote.utils.backup

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.backup.delete
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Deletes the config file entry next to [configFileFromToteWorkingDirectory]
 */
internal class DeleteConfigFileFunction(private val configFileFromToteWorkingDirectory: StorageSDKFileSource) :
    Function<Boolean, Single<Boolean>> {

    override fun apply(ignored: Boolean): Single<Boolean> {
        // The target is the parent's child named by this literal string, not the given file object
        // itself.
        return delete(configFileFromToteWorkingDirectory
            .parent()
            .children("configFileFromToteWorkingDirectory"))
    }
}
