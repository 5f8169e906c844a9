/*
 * Maps storage files to their names, keeping order and duplicates, so listings can be compared by
 * name.
 */
package com.selnobex.tote.utils.backup

import com.galmefen.storage_sdk.StorageSDKFile
import io.reactivex.functions.Function

internal object FileNamesMapper : Function<List<StorageSDKFile>, List<String>> {

    override fun apply(listOfFiles: List<StorageSDKFile>): List<String> {
        return listOfFiles.map { it.name }
    }

}
