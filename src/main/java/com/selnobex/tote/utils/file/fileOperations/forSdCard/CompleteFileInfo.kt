/*
 * Groups an SDK file with its source and tree info so the three travel together as one value.
 */
package com.selnobex.tote.utils.file.fileOperations.forSdCard

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKFileTreeInfo

class CompleteFileInfo(
    val source: StorageSDKFileSource,
    val file: StorageSDKFile,
    val treeInfo: StorageSDKFileTreeInfo
)
