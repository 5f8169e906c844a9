/*
 * Builds a child source under the folder for each file's name, keeping order; empty input gives an
 * empty list.
 */
package com.selnobex.tote.services

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

class FileSourcesInFolder(private val folder: StorageSDKFileSource) : Function<List<StorageSDKFile>, List<StorageSDKFileSource>> {
    override fun apply(onlyFiles: List<StorageSDKFile>): List<StorageSDKFileSource> {
        return onlyFiles.map { folder.children(it.name) }
    }
}
