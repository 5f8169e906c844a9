/*
 * Hands a folder produced by an upstream step to a waiting Single emitter through safeOnSuccess,
 * which completes that Single with the folder.
 */
package com.selnobex.tote.utils.backup

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

internal class FolderSuccessConsumer(private val emitter: SingleEmitter<StorageSDKFileSource>) :
    Consumer<StorageSDKFileSource> {

    override fun accept(folder: StorageSDKFileSource) {
        emitter.safeOnSuccess(folder)
    }
}
