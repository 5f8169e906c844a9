/*
 * Loads the entries of a folder on the io scheduler for use as a flatMap step. toList turns
 * whatever collection getFileList emits into a List so the Function's result type matches.
 */
package com.selnobex.tote.utils.backup

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.getFileList
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

internal object FileListLoader : Function<StorageSDKFileSource, Single<List<StorageSDKFile>>> {

    override fun apply(folder: StorageSDKFileSource): Single<List<StorageSDKFile>> {
        return getFileList(folder).map { files -> files.toList() }
                .subscribeOn(Schedulers.io())
    }
}
