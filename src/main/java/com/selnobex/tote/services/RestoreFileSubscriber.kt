/*
 * Restores one file as a Single: it first records the destination's child named after the source
 * as the file being restored, then copies the source into the destination. The copy results are
 * filtered and checked before reaching the success or error consumer.
 */
package com.selnobex.tote.services

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.performCopyPasteFileOperation
import com.selnobex.tote.utils.plusAssign
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class RestoreFileSubscriber(
    private val service: RestoreService,
    private val destination: StorageSDKFileSource,
    private val source: StorageSDKFileSource
) : SingleOnSubscribe<StorageSDKFileSource> {
    override fun subscribe(emitter: SingleEmitter<StorageSDKFileSource>) {

        service.currentFileBeingRestore = destination.children(source.name)

        service.compositeDisposable += performCopyPasteFileOperation(listOf(source), destination, true)
            .filter(RestoreFileResultPredicate)
            .map(RestoreFileErrorCheck)
            .subscribe(RestoreFileSuccessConsumer(service, source, destination, emitter),
                RestoreFileErrorConsumer(emitter),
                RestoreFileNoOpAction)
    }
}
