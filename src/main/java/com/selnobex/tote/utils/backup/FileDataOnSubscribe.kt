/*
 * Emits a file's content. Subscribing fetches the file's info on the io scheduler,
 * FileInfoConsumer starts a read sized to the file, and FileInfoErrorConsumer passes a failed
 * lookup to the emitter.
 */
package com.selnobex.tote.utils.backup

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.getFileInfo
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.schedulers.Schedulers

internal class FileDataOnSubscribe(val confFile: StorageSDKFileSource) : SingleOnSubscribe<String> {
    override fun subscribe(emitter: SingleEmitter<String>) {
        getFileInfo(confFile)
                .subscribeOn(Schedulers.io())
                .subscribe(FileInfoConsumer(this, emitter), FileInfoErrorConsumer(emitter))
    }
}
