/*
 * Forwards any stream error to a SingleEmitter through safeOnError, failing the Single that the
 * emitter backs.
 */
package com.selnobex.tote.services

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.musicutil.safeOnError
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

internal class RestoreFileErrorConsumer(
    private val emitter: SingleEmitter<StorageSDKFileSource>
) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        emitter.safeOnError(error)
    }
}
