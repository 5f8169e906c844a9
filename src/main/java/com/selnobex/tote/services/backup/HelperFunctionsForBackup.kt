/*
 * Backs up a single file into a destination folder on attached storage, and finds that destination
 * folder. Each backed-up copy is renamed to include the source's inode number. Later runs find the
 * copy by that inode name and compare modification times. An outdated copy is moved into a
 * "Previous" subfolder under a date-stamped name before a fresh copy is made. Each step wraps a
 * callback-based storage SDK call in an RxJava Single, and the steps are chained with flatMap, so
 * each one starts only after the one before it emits.
 */
package com.selnobex.tote.services.backup

import android.content.Context
import android.os.Build
import android.system.Os
import android.util.Pair
import com.galmefen.storage_sdk.DeviceManager
import com.galmefen.storage_sdk.StorageSDKDevice
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKVolume
import com.selnobex.tote.services.FileOperationListener
import com.selnobex.tote.ui.backup.BackupDataCrawler
import com.selnobex.tote.ui.backup.ContentEntity
import com.selnobex.tote.utils.backup.BackupConfiguration
import com.selnobex.tote.utils.backup.ContentTypes
import com.selnobex.tote.utils.backup.ContentTypes.DOCUMENT
import com.selnobex.tote.utils.backup.ContentTypes.MUSIC
import com.selnobex.tote.utils.backup.ContentTypes.PHOTOS
import com.selnobex.tote.utils.backup.ContentTypes.VIDEOS
import com.selnobex.tote.utils.exceptions.StorageSdkException
import com.selnobex.tote.utils.file.getFileInfo
import com.selnobex.tote.utils.file.performRenameOperation
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.createFolderIfNotExist
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.performBatchCopyPasteFileOperation
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.performBatchMove
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.performDelete
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.performMove
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Checks for a file with the source's plain name in the destination. If one is there, the copy and
 * inode rename happen inside destination/Temp first, and the file is then moved in, so a clash is
 * settled by the move's shouldOverwriteDestination flag. Otherwise the file is copied straight in
 * and renamed to its inode name.
 */
fun backupNewFile(
    file: StorageSDKFileSource, destination: StorageSDKFileSource,
    shouldOverwriteDestination: Boolean
): Single<StorageSDKFileSource> {

    return destination.children(file.name).exist().flatMap {

        if (it) {
            backupOfPreviouslyBackedUpFile(file, destination, shouldOverwriteDestination)
        } else {
            backupFileAtDestination(file, destination)
        }

    }


}

/**
 * Expects the inode-named copy to exist in destination, since isFileModified reads its file info.
 * When the source is newer, the old copy is moved to Previous first, and only then is the fresh
 * copy made, so the two never share a name. An unchanged file makes no copy, and the same source
 * handle is emitted after 300 ms.
 */
fun backupAlreadyExistingFile(
    file: StorageSDKFileSource,
    destination: StorageSDKFileSource
): Single<StorageSDKFileSource> {

    return isFileModified(file, destination).flatMap {
        if (it) {
            moveToPreviousFolder(file, destination).flatMap {
                backupFileAtDestination(file, destination)
            }
        } else {
            Single.just(file).delay(300, TimeUnit.MILLISECONDS)
        }
    }

}

fun backupOfPreviouslyBackedUpFile(
    file: StorageSDKFileSource,
    destination: StorageSDKFileSource,
    shouldOverwriteDestination: Boolean
): Single<StorageSDKFileSource> {

    // Shared across the chain: it is set in the second step and read in the last, because the
    // delete step in between emits only a Boolean.
    var fileAfterMoving: StorageSDKFileSource = file

    // Order matters: copy and rename finish inside Temp, the renamed file is moved into
    // destination, and only then is Temp deleted. move emits the handle it was given, so it.name
    // is the name of the handle appendInode emitted, and fileAfterMoving is rebuilt under
    // destination from that name.
    return backupFileAtDestination(file, destination.children("Temp")).flatMap {
        move(it, destination, shouldOverwriteDestination)
    }.flatMap {
        fileAfterMoving = destination.children(it.name)
        delete(destination.children("Temp"))
    }.map {
        fileAfterMoving
    }
}

/**
 * Emits true whenever the delete listener reports completion, without reading successList,
 * failedList or error, so this Single never errors from the listener. Its progress callback always
 * returns true.
 */
fun delete(file: StorageSDKFileSource): Single<Boolean> {
    return Single.create<Boolean> { emitter ->
        performDelete(listOf(file),
            object : FileOperationListener {
                override fun onOperationProgress(doneSize: Long, maxSize: Long) = true

                override fun onOperationComplete(
                    sourceFiles: List<StorageSDKFileSource>,
                    successList: List<StorageSDKFileSource>?,
                    failedList: List<Pair<StorageSDKFileSource, StorageSDKError>>?,
                    destination: StorageSDKFileSource?,
                    error: Exception?
                ) {

                    emitter.onSuccessIfNotDisposed(true)

                }


            })
    }


}

/**
 * Emits the handle that was passed in, not one at its new location, so callers rebuild the new
 * path from its name. A non-empty failedList becomes a BackupException built from its first entry.
 * The listener's error argument is not read.
 */
fun move(
    file: StorageSDKFileSource,
    destination: StorageSDKFileSource,
    shouldOverwriteDestination: Boolean
): Single<StorageSDKFileSource> {
    return Single.create<StorageSDKFileSource> { emitter ->

        performBatchMove(mutableListOf(file), destination, object : FileOperationListener {
            override fun onOperationComplete(
                sourceFiles: List<StorageSDKFileSource>,
                successList: List<StorageSDKFileSource>?,
                failedList: List<Pair<StorageSDKFileSource, StorageSDKError>>?,
                destination: StorageSDKFileSource?,
                error: Exception?
            ) {


                if (!failedList.isNullOrEmpty()) {

                    val failedFileSource = failedList!!.first().first
                    val error = failedList.first().second

                    emitter.onErrorIfNotDisposed(BackupException(failedFileSource, error))

                } else {
                    emitter.onSuccessIfNotDisposed(file)
                }

            }

            // Returns false once the Single has been disposed, and true while it is still
            // subscribed.
            override fun onOperationProgress(doneSize: Long, maxSize: Long): Boolean {
                return !emitter.isDisposed
            }

        }, shouldOverwriteDestination)


    }

}

/**
 * Ensures destination/Previous exists and moves the destination's inode-named copy into it. The
 * moved copy is then renamed with a date stamp, so repeated runs do not collide. The rename is
 * attempted whatever the move's failedList or error contain. On success the original file handle
 * is emitted.
 */
fun moveToPreviousFolder(
    file: StorageSDKFileSource,
    destination: StorageSDKFileSource
): Single<StorageSDKFileSource> {
    return Single.create<StorageSDKFileSource> { emitter ->

        Timber.e("copy to previous folder called for ${file.path}")


        createFolderIfNotExist(destination.children("Previous")).subscribe(
            { previousFolder ->

                performMove(
                    mutableListOf(destination.children(getInodeName(file))),
                    previousFolder,
                    object : FileOperationListener {

                        override fun onOperationComplete(
                            requestList: List<StorageSDKFileSource>,
                            successList: List<StorageSDKFileSource>?,
                            failedList: List<Pair<StorageSDKFileSource, StorageSDKError>>?,
                            destination: StorageSDKFileSource?,
                            error: Exception?
                        ) {

                            // Built from previousFolder and the source's inode name, not taken
                            // from successList. This matches the moved copy because that copy's
                            // name also came from getInodeName.
                            val fileInPreviousFolder =
                                previousFolder.children(getInodeName(file))

                            // Stamp the moved file with the current date so older versions are kept apart
                            performRenameOperation(
                                fileInPreviousFolder,
                                getNewNameForPreviousFile(file)
                            ).subscribe({
                                emitter.safeOnSuccess(file)
                            }, { error ->
                                emitter.safeOnError(error)

                            })

                        }

                        override fun onOperationProgress(doneSize: Long, maxSize: Long) = true


                    }
                )


            },
            { error ->
                emitter.safeOnError(error)
            }
        )


    }


}

/**
 * Combines two info lookups, one for the source and one for destination/<inode name>. Emits true
 * only when the source's modification time is strictly greater, so equal times count as unchanged:
 * 200 against 150 gives true, 150 against 150 gives false. If either lookup fails, the zip fails
 * and emits no Boolean.
 */
fun isFileModified(
    file: StorageSDKFileSource,
    destination: StorageSDKFileSource
): Single<Boolean> {

    val fileInfo = getFileInfo(file)
    val fileInfoAtDestination = getFileInfo(destination.children(getInodeName(file)))

    return Single.zip(
        fileInfo,
        fileInfoAtDestination,
        BiFunction<StorageSDKFile, StorageSDKFile, Boolean>
        { sourceInfo: StorageSDKFile, destinationInfo: StorageSDKFile ->

            sourceInfo.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION) > destinationInfo.getOption(
                StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION
            )
        })

}

/**
 * Copies the file under its own name, then renames that copy to the inode name, and emits whatever
 * appendInode emits. shouldOverwriteDestination only affects the copy.
 */
fun backupFileAtDestination(
    file: StorageSDKFileSource, destination: StorageSDKFileSource,
    shouldOverwriteDestination: Boolean = false
): Single<StorageSDKFileSource> {
    return createCopyOfFileAtDestination(
        file,
        destination,
        shouldOverwriteDestination
    ).flatMap {
        appendInode(file, destination)
    }
}

fun createCopyOfFileAtDestination(
    file: StorageSDKFileSource,
    destination: StorageSDKFileSource,
    shouldOverwriteDestination: Boolean = false
): Single<StorageSDKFileSource> {

    return Single.create<StorageSDKFileSource> { emitter ->
        try {
            // Blocks until the folder exists, so the copy never starts before it. An exception
            // here is caught below and becomes the Single's error.
            val destinationFolder = createFolderIfNotExist(destination)
                .subscribeOn(Schedulers.io()).blockingGet()

            performBatchCopyPasteFileOperation(
                listOf(file), destinationFolder, shouldOverwriteDestination
            ).subscribeOn(
                Schedulers.io()
            ).lastOrError().subscribe({

                emitter.safeOnSuccess(destination.children(file.name))

            }, { error ->
                // A "no error" failure from the storage SDK still means the copy succeeded
                if (error is StorageSdkException && error.storageSDKError.isNoError) {
                    emitter.safeOnSuccess(destination.children(file.name))
                } else {
                    emitter.safeOnError(error)
                }

            })
        } catch (exception: Exception) {
            emitter.safeOnError(exception)
        }

    }
}

/**
 * Renames destination/<source name> to the inode name. The rename result's data list must be
 * non-null and non-empty, and only its first pair is examined. If nothing gets through the
 * filters, singleOrError errors. A pair whose error is none or not-found yields its file, and any
 * other error becomes a BackupException.
 */
fun appendInode(
    sourceFile: StorageSDKFileSource,
    destination: StorageSDKFileSource
): io.reactivex.Single<StorageSDKFileSource> {
    val sourceFileInDestination = destination.children(sourceFile.name)
    return performRenameOperation(
        sourceFileInDestination,
        getInodeName(sourceFile)
    ).filter {
        it.data != null
    }.map {
        it.data!!
    }.filter {
        it.isNotEmpty()
    }.map {
        return@map it.first()
    }.singleOrError().map { pair ->

        if (pair.second.isNoError or pair.second.isNotFoundError) {
            pair.first
        } else {
            throw BackupException(pair.first, pair.second)
        }

    }
}

/**
 * Returns the file's name with "_" and its inode number inserted before the extension.
 */
fun getInodeName(file: StorageSDKFileSource): String {

    // Returned unchanged if Os.stat or the string handling throws.
    var inodeName: String = file.name

    try {


        var inode = ""

        // Os.stat needs API 21. Below that, inode stays empty and only "_" is inserted, so "a.jpg"
        // becomes "a_.jpg".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            inode = "_" + Os.stat(file.path).st_ino
        }


        // The split is at the last dot, and inode already begins with "_". With inode 1234,
        // "a.tar.gz" becomes "a.tar__1234.gz", "notes" becomes "notes__1234", and ".nomedia"
        // becomes "__1234.nomedia".
        if (inodeName.contains(".")) {
            val extension = inodeName.substring(inodeName.lastIndexOf("."))
            val nameWithoutExtension = inodeName.substring(0, inodeName.lastIndexOf("."))

            inodeName = nameWithoutExtension + "_" + inode + extension
            return inodeName
        } else {
            inodeName = "${inodeName}_$inode"
            return inodeName
        }


    } catch (e: Exception) {

        Timber.e(file.path)
        Timber.e(e)

        return inodeName
    }

}


/**
 * Starts from the source's inode name, which is the name the old copy had before it moved to
 * Previous. It inserts "_" and the current stamp before the last dot, so "a__1234.jpg" becomes
 * "a__1234_<stamp>.jpg".
 */
fun getNewNameForPreviousFile(file: StorageSDKFileSource): String {

    val inodeName = getInodeName(file)
    val newName: String

    if (inodeName.contains(".")) {
        val extension = inodeName.substring(inodeName.lastIndexOf("."))
        val nameWithoutExtension = inodeName.substring(0, inodeName.lastIndexOf("."))

        newName = nameWithoutExtension + "_" + getCurrentDateForFileName() + extension

    } else {

        newName = "${inodeName}_${getCurrentDateForFileName()}"
    }

    return newName
}

fun getCurrentDateForFileName(): String {

    // "hh" is a 12-hour field, so the "aaa" AM/PM marker is needed to keep morning and evening
    // apart, and its text follows the default locale. With second resolution, two renames of the
    // same file within one second produce the same name.
    val dateFormat = SimpleDateFormat("yyyy-MM-dd-hh-mm-ss-aaa", Locale.getDefault())

    return dateFormat.format(Date())

}


/**
 * Emits false when the storage SDK reports the file as not found; other errors are passed on.
 */
fun StorageSDKFileSource.exist(): Single<Boolean> {

    // Any successful info lookup counts as existing, whatever the file info contains.
    return getFileInfo(this).map {
        true
    }.onErrorReturn {

        if (it is StorageSdkException && it.storageSDKError.isNotFoundError) {
            false
        } else {
            throw it
        }

    }


}

/**
 * Returns one entry per wanted, non-empty category, in the order photos, videos, music, documents.
 * Each list is copied with toMutableList, so the result does not share the crawler's inner lists.
 */
fun getDataToBackup(
    backupDataCrawler: BackupDataCrawler,
    rootFolderPath: String,
    fetchPhotosAndVideos: Boolean,
    fetchMusic: Boolean,
    fetchDocuments: Boolean
): MutableList<Pair<ContentTypes, MutableList<ContentEntity>>> {

    val differentCategoriesOfFiles = backupDataCrawler.getDifferentCategoriesOfFiles(
        fetchPhotosAndVideos, fetchMusic, fetchDocuments,
        File(rootFolderPath)
    )

    val dataToBackup = mutableListOf<Pair<ContentTypes, MutableList<ContentEntity>>>()

    if(fetchPhotosAndVideos) {

        val photos = differentCategoriesOfFiles.firstOrNull {
            it.first == PHOTOS
        }?.second

        val videos =
            differentCategoriesOfFiles.firstOrNull { it.first == VIDEOS }?.second

        // Photos and videos are added together. If either has items, both entries are added, with
        // an empty list for the missing one: 3 photos and no videos gives PHOTOS with 3 items plus
        // VIDEOS empty.
        if (!(photos.isNullOrEmpty() && videos.isNullOrEmpty())) {
            dataToBackup.add(Pair(PHOTOS, photos?.toMutableList() ?: mutableListOf()))
            dataToBackup.add(Pair(VIDEOS, videos?.toMutableList() ?: mutableListOf()))
        }

    }

    if(fetchMusic){
        val music = differentCategoriesOfFiles.firstOrNull {
            it.first == MUSIC
        }?.second

        if(!music.isNullOrEmpty()){
            dataToBackup.add(Pair(MUSIC, music!!.toMutableList()))
        }

    }

    if(fetchDocuments){
        val documents = differentCategoriesOfFiles.firstOrNull {
            it.first == DOCUMENT
        }?.second

        if(!documents.isNullOrEmpty()){
            dataToBackup.add(Pair(DOCUMENT, documents!!.toMutableList()))
        }

    }

    // Empties the list returned by the crawler, which must therefore be mutable. The result holds
    // copies of its inner lists.
    differentCategoriesOfFiles.clear()

    return dataToBackup
}

/**
 * Fetches the first attached volume's name, then runs the configuration work for "//<name>" on the
 * IO scheduler. Errors when no device or attached volume is found.
 */
fun getBackupFolder(context: Context): Single<StorageSDKFileSource> {

    return getNameOfFirstAttachedVolume().flatMap {
        getBackupFolderFromConfigurationFile("//$it", context).subscribeOn(Schedulers.io())
    }

}

/**
 * moveBackupConfigToToteWorkingDir must complete before startBackupPreProcessing runs, because the
 * second is chained inside its flatMap. The name that startBackupPreProcessing emits becomes the
 * last path part, giving <volume>/Backup/<name>.
 */
private fun getBackupFolderFromConfigurationFile(
    volumePath: String,
    context: Context
): Single<StorageSDKFileSource> {

    val source = StorageSDKFileSource.storageSDKIOSource(volumePath)

    val backupConfiguration = BackupConfiguration(source, context)

    return backupConfiguration.moveBackupConfigToToteWorkingDir().flatMap {
        backupConfiguration.startBackupPreProcessing()
    }.map {
        StorageSDKFileSource.storageSDKIOSource(volumePath).children("Backup")
            .children(it)

    }


}

/**
 * Only the first USB device and its first logical unit are examined, and the first attached volume
 * there supplies the name. The SDK's error argument is not read. A null or empty device array
 * gives "No Device Found". Null logical units or no attached volume give "No Attached Volume
 * found".
 */
private fun getNameOfFirstAttachedVolume(): Single<String> {
    return Single.create<String> { emitter ->
        DeviceManager.device_list(
            StorageSDKDevice.DEVICE_TYPE.USB_DEVICE,
            object : DeviceManager.StorageSDKDeviceListResult {
                override fun onList(
                    error: StorageSDKError,
                    devices: Array<out StorageSDKDevice>?
                ) {

                    if (devices != null) {
                        if (devices.isNotEmpty()) {
                            val firstAttachedVolume: StorageSDKVolume? = devices[0].logicalUnits?.firstOrNull()?.volumes
                                ?.filter {
                                    it.isAttached
                                }?.takeIf {
                                    it.isNotEmpty()
                                }?.first()

                            if (firstAttachedVolume == null) {
                                emitter.safeOnError(IllegalStateException("No Attached Volume found"))
                            } else {
                                emitter.safeOnSuccess(firstAttachedVolume.name)
                            }


                        } else {
                            emitter.safeOnError(IllegalStateException("No Device Found"))
                        }
                    } else {
                        emitter.safeOnError(IllegalStateException("No Device Found"))
                    }


                }

            })
    }
}
