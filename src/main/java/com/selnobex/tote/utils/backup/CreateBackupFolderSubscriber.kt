/*
 * Lists the configured backup folder on io and maps the listing through NextFolderNameFunction. It
 * then flat-maps the result through BackupFolderChildFunction, passing this subscriber, whose
 * public configuration and deviceName those steps can read. After onBackground, the outcome goes
 * to the emitter via FolderSuccessConsumer or FolderErrorConsumer.
 */
package com.selnobex.tote.utils.backup

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.getFileList
import com.selnobex.tote.utils.onBackground
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.schedulers.Schedulers

internal class CreateBackupFolderSubscriber(
        val configuration: BackupConfiguration,
        val deviceName: String
) : SingleOnSubscribe<StorageSDKFileSource> {

    override fun subscribe(emitter: SingleEmitter<StorageSDKFileSource>) {
        getFileList(configuration.backupFolder)
                .subscribeOn(Schedulers.io())
                .map(NextFolderNameFunction(this))
                .flatMap(BackupFolderChildFunction(this))
                .onBackground()
                .subscribe(FolderSuccessConsumer(emitter), FolderErrorConsumer(emitter))
    }
}
