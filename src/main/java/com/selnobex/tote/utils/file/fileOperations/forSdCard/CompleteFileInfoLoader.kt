/*
 * Adapts getCompleteFileInfoFor to an RxJava Function from a file source to a Single of its
 * CompleteFileInfo. The list overload copies its input into a new mutable list before it
 * delegates.
 */
package com.selnobex.tote.utils.file.fileOperations.forSdCard

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function

internal object CompleteFileInfoLoader : Function<StorageSDKFileSource, Single<CompleteFileInfo>> {

    override fun apply(source: StorageSDKFileSource): Single<CompleteFileInfo> {
        return getCompleteFileInfoFor(source)
    }

    fun apply(sources: List<StorageSDKFileSource>): Single<List<CompleteFileInfo>> = getCompleteFileInfoFor(sources.toMutableList())
}
