package com.selnobex.tote.utils.file.fileOperations.forSdCard

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function

internal object CompleteFileInfoLoader : Function<List<StorageSDKFileSource>, Single<List<CompleteFileInfo>>> {
    /**
     * The loader gets a mutable copy, leaving the incoming list unchanged.
     */
    override fun apply(sources: List<StorageSDKFileSource>): Single<List<CompleteFileInfo>> = getCompleteFileInfoFor(sources.toMutableList())
}
