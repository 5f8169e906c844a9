package com.selnobex.tote.utils.backup

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.createFolder
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * Maps next folder name to a folder to be created in Tote
 */
internal class BackupFolderChildFunction(private val creator: CreateBackupFolderSubscriber) : Function<String, Single<StorageSDKFileSource>> {
    override fun apply(folderName: String): Single<StorageSDKFileSource> {
        // The new folder is always a child of backupFolder, named by the string it receives.
        val folderToCreate = creator.configuration.backupFolder.children(folderName)
        // subscribeOn(io) moves folder creation off the subscribing thread.
        return createFolder(folderToCreate).subscribeOn(Schedulers.io())
    }
}
