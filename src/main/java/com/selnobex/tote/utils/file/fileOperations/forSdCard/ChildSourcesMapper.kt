/*
 * Maps a list of files to child sources by looking up each file's name under the source held by
 * completeFileInfo, keeping input order and size.
 */
package com.selnobex.tote.utils.file.fileOperations.forSdCard

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

internal class ChildSourcesMapper(private val completeFileInfo: CompleteFileInfo) : Function<List<StorageSDKFile>, List<StorageSDKFileSource>> {
    override fun apply(fileList: List<StorageSDKFile>): List<StorageSDKFileSource> {
        return fileList.map { completeFileInfo.source.children(it.name) }
    }
}
