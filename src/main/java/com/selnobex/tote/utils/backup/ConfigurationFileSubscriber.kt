/*
 * Makes sure the configuration file exists before emitting it. The parent folder is created if
 * absent, then the file is looked up, and on a not-found storage error a hidden regular file is
 * created. Every branch ends in safeOnSuccess(confFile) or safeOnError, and the storage steps run
 * on the io scheduler.
 */
package com.selnobex.tote.utils.backup

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.exceptions.StorageSdkException
import com.selnobex.tote.utils.file.createFile
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.createHiddenFolderIfNotExist
import com.selnobex.tote.utils.file.getFileInfo
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

internal class ConfigurationFileSubscriber(
        private val confFile: StorageSDKFileSource
) : SingleOnSubscribe<StorageSDKFileSource> {

    override fun subscribe(emitter: SingleEmitter<StorageSDKFileSource>) {
        // The parent of confFile is the folder that has to exist before the file lookup can
        // succeed.
        val source = confFile.parent()
        // flatMap runs the lookup only after folder creation succeeds. An error from
        // createHiddenFolderIfNotExist reaches the same handler and also goes through the
        // not-found check.
        createHiddenFolderIfNotExist(source)
                .flatMap { getFileInfo(confFile) }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    emitter.safeOnSuccess(confFile)
                    Timber.d("BackupConfiguration file already present")
                }, { error ->
                    if ((error is StorageSdkException) && error.storageSDKError.isNotFoundError()) {
                        // The new entry is a hidden regular file named backupConf with permission
                        // option 0. On success the emitter receives confFile, not the generated
                        // file.
                        val file = StorageSDKFile.Builder
                                .get(StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE)
                                .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, "backupConf")
                                .setAttribute(StorageSDKFile.FILE_ATTRIBUTES.HIDDEN, true)
                                .setOption(StorageSDKFile.FILE_OPTIONS.PERMISSION_UGM_MODE, 0L)
                                .generate()

                        createFile(confFile, file)
                                .subscribeOn(Schedulers.io())
                                .subscribe({
                                    emitter.safeOnSuccess(confFile)
                                    Timber.d("BackupConfiguration file created")
                                }, { emitter.safeOnError(it) })
                    } else {
                        emitter.safeOnError(error)
                    }
                })
    }
}
