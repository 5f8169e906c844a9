package com.selnobex.tote.utils.file.fileOperations.forToteAndPhone

import android.util.Pair
import androidx.documentfile.provider.DocumentFile
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.exceptions.StorageSdkException
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.checkIfDirectoryIsPresent
import com.selnobex.tote.utils.file.createFile
import com.selnobex.tote.utils.file.createSAFFile
import com.selnobex.tote.utils.file.getFileList
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Function to check if the provided [StorageSDKFileSource] exists already,
 * if not present, create the folder with the same name and return the [StorageSDKFileSource].
 * It handles both the scenario of internal storage and SDCard path, and calls
 * the appropriate operation.
 */
fun createFolderIfNotExist(filePath: StorageSDKFileSource): Single<StorageSDKFileSource> {
    // The Single succeeds with the existing source when the directory is already present, so
    // callers cannot tell whether a folder was created.
    return Single.create { emitter ->
        checkIfDirectoryIsPresent(filePath)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { documentSource -> emitter.safeOnSuccess(documentSource) },
                        { error ->
                            if (error is StorageSdkException && error.storageSDKError.isNotFoundError()) {
                                // Only a not-found StorageSdkException leads to creating the
                                // folder. Any other error is passed to the subscriber unchanged.
                                createFolder(filePath)
                                        .subscribe(
                                                { documentSource -> emitter.safeOnSuccess(documentSource) },
                                                { err ->
                                                    if (!emitter.isDisposed) {
                                                        // Errors are forwarded only while the emitter is
                                                        // still live.
                                                        emitter.safeOnError(err)
                                                    }
                                                }
                                        )
                            } else {
                                if (!emitter.isDisposed) {
                                    emitter.safeOnError(error)
                                }
                            }
                        }
                )
    }
}

/**
 * Function to check if the provided [StorageSDKFileSource] exists already,
 * if not present, creates the hidden folder with the same name and return the [StorageSDKFileSource].
 * It handles both the scenario of internal storage and SDCard path, and calls
 * the appropriate operation.
 */
fun createHiddenFolderIfNotExist(filePath: StorageSDKFileSource): Single<StorageSDKFileSource> {
    return Single.create { emitter ->
        checkIfDirectoryIsPresent(filePath)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { folderSource -> emitter.safeOnSuccess(folderSource) },
                        { error ->
                            if (!emitter.isDisposed) {
                                // The disposed check comes before the not-found branch, so no
                                // hidden folder is created once the subscriber has gone away.
                                if (error is StorageSdkException && error.storageSDKError.isNotFoundError()) {
                                    createHiddenFolder(filePath).subscribeOn(Schedulers.io())
                                            .subscribe(
                                                    { folderSource -> emitter.safeOnSuccess(folderSource) },
                                                    { err ->
                                                        if (!emitter.isDisposed) {
                                                            emitter.safeOnError(err)
                                                        }
                                                    })
                                } else {
                                    emitter.safeOnError(error)
                                }
                            }
                        })
    }
}

/**
 * Function that generates a [StorageSDKFile]
 * from the provided [StorageSDKFileSource].
 */
fun getSdkFileForDir(folderPath: StorageSDKFileSource): StorageSDKFile {
    // The description carries only the type and the name taken from folderPath. No other
    // attributes are set.
    return StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_DIRECTORY)
            .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, folderPath.name)
            .generate()
}

/**
 * Function that creates a folder with only name attribute from the provided [StorageSDKFileSource].
 * It handles the case for both Internal and SDCard path and returns a [Single] with the created [StorageSDKFileSource].
 */
fun createFolder(folderPath: StorageSDKFileSource): Single<StorageSDKFileSource> {
    val file = getSdkFileForDir(folderPath)
    // SD card paths go through createSAFFile and all other paths through createFile. The choice is
    // made per call from the given path.
    return if (FileUtils.isSDCardPath(folderPath))
        createSAFFile(folderPath, file)
    else
        createFile(folderPath, file)
}

/**
 * Function that creates hidden folder from the provided [StorageSDKFileSource].
 * It handles the case for both Internal and SDCard path and returns a [Single] with the created [StorageSDKFileSource].
 * The hidden attribute is set on the generated folder description before creation.
 */
fun createHiddenFolder(folderPath: StorageSDKFileSource): Single<StorageSDKFileSource> {
    // This is the same directory description as getSdkFileForDir, plus the HIDDEN attribute, which
    // must be set before generate().
    val file = StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_DIRECTORY)
        .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, folderPath.name)
        .setAttribute(StorageSDKFile.FILE_ATTRIBUTES.HIDDEN, true)
        .generate()
    return if (FileUtils.isSDCardPath(folderPath))
        createSAFFile(folderPath, file)
    else
        createFile(folderPath, file)
}

/**
 * Function that creates a file with only the name attribute from the [StorageSDKFileSource].
 * It handles the case for both Internal and SDCard and returns a [Single] with the created [StorageSDKFileSource].
 */
fun createFile(filePath: StorageSDKFileSource): Single<StorageSDKFileSource> {
    // The regular-file type is used here so the entry is created as a file, not a directory.
    val file = StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE)
        .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, filePath.name).generate()
    return if (FileUtils.isSDCardPath(filePath))
        // This resolves to the two-argument createFile overload with the built description, not a
        // recursive call to this function.
        createSAFFile(filePath, file)
    else
        createFile(filePath, file)
}

/**
 * Function that fetches the list of directories and files
 * at the path mentioned in [storageSDKFileSource]
 */
fun getFolderAndFilesIn(storageSDKFileSource: StorageSDKFileSource):
        Single<Pair<List<StorageSDKFile>, List<StorageSDKFile>>> {

    return Single.create { emitter ->
        getFileList(storageSDKFileSource)
                .subscribeOn(Schedulers.io())
                .map { allFiles ->
                    val directories = allFiles.filter { it.isDirectory }
                    // Each entry lands in exactly one list. An empty listing yields two empty
                    // lists rather than an error.
                    val files = allFiles.filter { !it.isDirectory }
                    // The Kotlin Pair allows destructuring in the success handler, which then
                    // repacks the lists into the android.util.Pair this function returns.
                    kotlin.Pair(directories, files)
                }
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { (directories, files) -> emitter.safeOnSuccess(Pair(directories, files)) },
                        { error -> emitter.safeOnError(error) })
    }
}

/**
 * This public entry point delegates directly to the private DocumentFile rename.
 */
fun renameSAFDir(documentFile: DocumentFile, title: String, oldName: String): Single<String> {
    return renameSAFDirectoryInternal(documentFile, title, oldName)
}

/**
 * Renames the directory named [oldName] inside [destinationDocumentFile] to [directoryName].
 * This is an internal method that operates on DocumentFile instances.
 *
 * @param destinationDocumentFile the directory that contains the directory to rename.
 */
private fun renameSAFDirectoryInternal(
    destinationDocumentFile: DocumentFile,
    directoryName: String,
    oldName: String
): Single<String> {
    // If no child named oldName exists in the parent, the Single fails instead of succeeding.
    return Single.create { emitter ->
        destinationDocumentFile.findFile(oldName)?.run {
            // Success is emitted only when renameTo reports that the child was renamed.
            if (renameTo(directoryName)) {
                emitter.safeOnSuccess(
                    String.format(
                        "Created directory : %s, Document Uri : %s, Created directory Uri : %s",
                        directoryName, destinationDocumentFile, destinationDocumentFile
                    )
                )
            } else {
                emitter.safeOnError(Exception(String.format("Failed to rename directory : %s, Uri %s", directoryName, destinationDocumentFile)))
            }
        } ?: emitter.safeOnError(Exception(String.format("Failed to create a directory : %s, Uri %s", directoryName, destinationDocumentFile)))
    }
}
