/*
 * Flattens a storage tree description into one list pairing each file with its source.
 * FileUtils.getListOfFilesPairedWithPath appends the entries for each tree under sourceFolder into
 * that shared list.
 */
package com.selnobex.tote.services.fileOperation

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKFileTreeInfo
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.functions.Function
import kotlin.Pair

class ListOfFilesInsideSourceFolder(
    private val sourceFolder: StorageSDKFileSource
) : Function<StorageSDKFileTreeInfo, List<Pair<StorageSDKFile, StorageSDKFileSource>>> {

    override fun apply(treeInfo: StorageSDKFileTreeInfo)
            : MutableList<Pair<StorageSDKFile, StorageSDKFileSource>> {
        val listOfFilePairedWithFileSource =
            mutableListOf<Pair<StorageSDKFile, StorageSDKFileSource>>()
        // All trees add to the same list, so entries follow the order of treeInfo.trees, and no
        // trees gives an empty list.
        treeInfo.trees.forEach { tree ->
            FileUtils.getListOfFilesPairedWithPath(tree, sourceFolder, listOfFilePairedWithFileSource)
        }
        return listOfFilePairedWithFileSource
    }
}
