/*
 * Adds up the per-source byte sizes and returns the total, paired with the unchanged source list
 * captured at construction.
 */
package com.selnobex.tote.services.fileOperation

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

class SumWithFilesMapper(val listOfFilesInside: List<StorageSDKFileSource>) :
    Function<List<Long>, Pair<Long, List<StorageSDKFileSource>>> {

    override fun apply(sizes: List<Long>): Pair<Long, List<StorageSDKFileSource>> {
        return Pair(sizes.sum(), listOfFilesInside)
    }

}
