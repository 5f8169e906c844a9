/*
 * Wraps getCompleteFileInfoFor as an RxJava Function that maps one file source to a Single of its
 * CompleteFileInfo.
 */
package com.selnobex.tote.utils.file.fileOperations.forSdCard

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function

internal object SafCompleteFileInfoLoader : Function<StorageSDKFileSource, Single<CompleteFileInfo>> {

    override fun apply(fileSource: StorageSDKFileSource): Single<CompleteFileInfo> {
        return getCompleteFileInfoFor(fileSource)
    }

}
