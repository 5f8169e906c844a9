/*
 * Turns a listing of entries into sources resolved under the source being duplicated, one per
 * entry, by looking each one up by its name.
 */
package com.selnobex.tote.services.fileOperation

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

class ChildSourcesMapper(private val fileToDuplicate: StorageSDKFileSource) : Function<List<StorageSDKFile>, List<StorageSDKFileSource>>{

    override fun apply(files: List<StorageSDKFile>): List<StorageSDKFileSource> {
        return files.map { fileToDuplicate.children(it.name) }
    }
}
