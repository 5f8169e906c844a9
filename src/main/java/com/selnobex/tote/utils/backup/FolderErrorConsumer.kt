/*
 * Forwards a Throwable from a folder step to a waiting Single emitter through safeOnError, which
 * ends that Single with the error.
 */
package com.selnobex.tote.utils.backup

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.musicutil.safeOnError
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

internal class FolderErrorConsumer(private val emitter: SingleEmitter<StorageSDKFileSource>) :
        Consumer<Throwable> {

    override fun accept(error: Throwable) {
        emitter.safeOnError(error)
    }
}
