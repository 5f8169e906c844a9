/*
 * Pairs a list of sources with their summed size for DirectoryDuplicateMapper, and skips the size
 * lookup entirely when the list is empty.
 */
package com.selnobex.tote.services.fileOperation

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.Single
import io.reactivex.functions.Function

object SizeAndFilesMapper :
    Function<List<StorageSDKFileSource>, Single<Pair<Long, List<StorageSDKFileSource>>>> {
    override fun apply(files: List<StorageSDKFileSource>): Single<Pair<Long, List<StorageSDKFileSource>>> {
        return if (files.isEmpty()) {
            Single.just(Pair(0L, files))
        } else {
            // SumWithFilesMapper sums the per-source sizes and keeps the original list alongside
            // the total.
            FileUtils.getSizeOfSelectedFilesAndFolders(files)
                .map(SumWithFilesMapper(files))
        }
    }
}
