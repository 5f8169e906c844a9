/*
 * Pairs every tree info it receives with the one file given at construction, turning a stream of
 * tree infos into (file, treeInfo) pairs for that file.
 */
package com.selnobex.tote.utils.file.fileOperations.forSdCard

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileTreeInfo
import io.reactivex.functions.Function

internal class CompleteFileInfoPairMapper(private val file: StorageSDKFile) :
        Function<StorageSDKFileTreeInfo, Pair<StorageSDKFile, StorageSDKFileTreeInfo>> {

    override fun apply(treeInfo: StorageSDKFileTreeInfo): Pair<StorageSDKFile, StorageSDKFileTreeInfo> {
        return Pair(file, treeInfo)
    }

}
