/*
 * Maps any upstream value to creating a folder, named after the source, inside the root
 * destination.
 */
package com.selnobex.tote.services

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.createFolderIfNotExist
import io.reactivex.Single
import io.reactivex.functions.Function

class DestinationFolderCreator(private val rootDestinationPath: StorageSDKFileSource, private val source: StorageSDKFileSource) : Function<StorageSDKFileSource, Single<StorageSDKFileSource>> {
    override fun apply(ignored: StorageSDKFileSource): Single<StorageSDKFileSource> {
        // Only the constructor arguments pick the folder, so every input yields the same path.
        return createFolderIfNotExist(rootDestinationPath.children(source.name))
    }
}
