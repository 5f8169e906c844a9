/*
 * Resolves the configured backup folder for a Single by looking the folder up and emitting it when
 * found. If the lookup fails with a not-found storage error, the folder is created instead. Both
 * the lookup and the creation run on the io scheduler, and the emitter is completed only through
 * safeOnSuccess or safeOnError.
 */
package com.selnobex.tote.utils.backup

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.exceptions.StorageSdkException
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.createFolder
import com.selnobex.tote.utils.file.getFileInfo
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.schedulers.Schedulers

internal class BackupFolderSubscriber(
        private val configuration: BackupConfiguration
) : SingleOnSubscribe<StorageSDKFileSource> {

    override fun subscribe(emitter: SingleEmitter<StorageSDKFileSource>) {

        getFileInfo(configuration.backupFolder)
                .subscribeOn(Schedulers.io())
                .subscribe({ emitter.safeOnSuccess(configuration.backupFolder) }, { error ->
                    if ((error is StorageSdkException) && error.storageSDKError.isNotFoundError()) {
                        // Only a StorageSdkException whose error reports not-found leads to
                        // creation. In that case the emitted value is whatever createFolder
                        // returns, not configuration.backupFolder.
                        createFolder(configuration.backupFolder)
                                .subscribeOn(Schedulers.io())
                                .subscribe({ emitter.safeOnSuccess(it) }, { emitter.safeOnError(it) })
                    } else {
                        emitter.safeOnError(error)
                    }
                })
    }
}
