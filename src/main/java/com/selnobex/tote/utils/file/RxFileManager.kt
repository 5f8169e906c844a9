/*
 * Wraps the callback-based FileManager storage SDK calls in RxJava Singles, turning each SDK
 * result callback into a success or an error of the Single. SDK failures are wrapped in
 * StorageSdkException so that callers such as isFileExist can inspect the storageSDKError inside.
 * The listing functions differ in filtering: getFileList hides restricted names and, unless asked
 * otherwise, hidden entries, while getAllFileList returns entries unfiltered. The functions share
 * no state, and the SDK work starts only when a Single is subscribed.
 */
package com.selnobex.tote.utils.file

import androidx.documentfile.provider.DocumentFile
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKFileTreeInfo
import com.galmefen.storage_sdk.StorageSDKOperationStatus
import com.galmefen.storage_sdk.StorageSDKSynced
import com.selnobex.tote.AppConstants
import com.selnobex.tote.utils.exceptions.StorageSdkException
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.createHiddenFolderIfNotExist
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.performBatchCopyPasteFileOperation
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.NoSuchElementException
import timber.log.Timber

/**
 * Any successful lookup maps to true. A not-found SDK error becomes false, and any other error is
 * rethrown from onErrorReturn so that it still reaches the subscriber as an error.
 */
fun isFileExist(fileSource: StorageSDKFileSource): Single<Boolean> =
        getFileInfo(fileSource)
                .map { true }
                .onErrorReturn {
                    if (it is StorageSdkException) {
                        if (it.storageSDKError.isNotFoundError) {
                            false
                        } else {
                            throw it
                        }
                    } else {
                        throw it
                    }
                }

fun getFileInfo(fileSource: StorageSDKFileSource): Single<StorageSDKFile> =
        Single.create { emitter ->
            val storageSDKSynced: StorageSDKSynced<Void> = object : StorageSDKSynced<Void>() {
                override fun executeAsync() {
                    FileManager.file_info_get(fileSource, object : FileManager.FileInfoResult {
                        override fun onResult(storageSDKError: StorageSDKError, file: StorageSDKFile?) {
                            // A file counts as found only if it is non-null and the error is not
                            // not-found; a non-null file that comes with a not-found error is also
                            // reported as an error.
                            if (file != null && !storageSDKError.isNotFoundError) {
                                emitter.safeOnSuccess(file)
                            } else {
                                emitter.safeOnError(StorageSdkException(storageSDKError))
                            }
                        }
                    })
                }
            }
            // The SDK call is started directly inside the create lambda, so it begins only when
            // the Single is subscribed.
            storageSDKSynced.executeAsync()

        }

/**
 * Reads up to bufferSize bytes from the file at offset into the caller's byte array, starting at
 * dataOffset. The Single emits that same array, and the callback's bytesRead is not emitted, so
 * the caller receives the buffer but not the count of bytes filled.
 */
fun readFile(fileSource: StorageSDKFileSource, offset: Long, bufferSize: Int,byte: ByteArray,dataOffset: Int = 0): Single<ByteArray> =
    Single.create{ emitter ->
        val storageSDKSynced: StorageSDKSynced<Void> = object : StorageSDKSynced<Void>() {
            override fun executeAsync() {
                FileManager.file_read(fileSource,offset,byte,dataOffset,bufferSize,object : FileManager.IOResult{
                    override fun onResult(error: StorageSDKError, bytesRead: Int) {
                        if (error.isNoError) {
                            emitter.safeOnSuccess(byte)
                        }else emitter.safeOnError(StorageSdkException(error))
                    }
                })
            }
        }
        storageSDKSynced.executeAsync()
    }


/**
 * The hidden destination folder is created or found first, and the copy targets the source that
 * this step returns rather than destination itself.
 */
fun copyFilesAtHiddenDestination(file: List<StorageSDKFileSource>, destination: StorageSDKFileSource,shouldOverwriteDestination: Boolean=false):Single<Boolean> =
        createHiddenFolderIfNotExist(destination).flatMap { createdSource->
            Single.create<Boolean> {emitter->
                performBatchCopyPasteFileOperation(file,createdSource,shouldOverwriteDestination).subscribeOn(Schedulers.io()).subscribe({}, {
                    Timber.e(it)
                    // NoSuchElementException is logged but treated like completion and reported as
                    // success; every other error is passed on.
                    if (it is NoSuchElementException) {
                        emitter.safeOnSuccess(true)
                    }else emitter.safeOnError(it)
                },{emitter.safeOnSuccess(true)})
            }
        }.map {
           true
        }

/**
 * A null result from listFiles gives an empty list, and entries whose name is null are dropped.
 */
fun getFileList(documentFile: DocumentFile) = documentFile.listFiles()?.asList()?.let { list ->
    list.filter { it.name != null }
} ?: emptyList()


fun getFileList(fileSource: StorageSDKFileSource, giveHidden: Boolean=false): Single<MutableList<StorageSDKFile>> =
        Single.create { emitter ->
            FileManager.file_list(fileSource, object : FileManager.FileListResult {
                override fun onResult(storageSDKError: StorageSDKError, files: Array<StorageSDKFile>?) {
                    // A null array is always an error, whatever the error code says.
                    if (files == null) {
                        emitter.safeOnError(StorageSdkException(storageSDKError))
                        return
                    } else {
                        // With a non-null array, a not-found or empty error yields an empty list
                        // instead of the entries.
                        if (storageSDKError.isNotFoundError || storageSDKError.isEmptyError) {
                            emitter.safeOnSuccess(mutableListOf())
                            return
                        }
                        // With giveHidden set, only restricted folder names are removed. Otherwise
                        // entries flagged isHidden and names starting with "." are removed as
                        // well, so ".cache" would be dropped.
                        if (giveHidden) {
                            emitter.safeOnSuccess(files.filter { !AppConstants.RESTRICTED_TOTE_FOLDERS.contains(it.name) }.toMutableList())
                        } else emitter.safeOnSuccess(files.filter { !it.isHidden && !it.name.startsWith(".") && !AppConstants.RESTRICTED_TOTE_FOLDERS.contains(it.name)}.toMutableList())

                    }
                }
            })
        }

fun getFilesTree(rootFolder: StorageSDKFileSource): Single<StorageSDKFileTreeInfo> =
        Single.create<StorageSDKFileTreeInfo> { emitter ->
            FileManager.files_tree(rootFolder, object : FileManager.FilesTreeResult {
                override fun onResult(storageSDKError: StorageSDKError, fileTreeInfo: StorageSDKFileTreeInfo?) {

                    if (storageSDKError.isNoError) {
                        // A no-error result still fails with "null tree" when the info or its
                        // trees are null.
                        if (fileTreeInfo != null && fileTreeInfo.trees != null)
                            emitter.safeOnSuccess(fileTreeInfo)
                        else emitter.safeOnError(Exception("null tree"))
                    } else emitter.safeOnError(StorageSdkException(storageSDKError))
                }

                // Returning false once the subscriber has disposed lets the SDK stop walking the
                // tree early.
                override fun onNextItem(): Boolean {
                    // check to cancel thread
                    return !emitter.isDisposed
                }
            })
        }


fun getAllFileList(fileSource: StorageSDKFileSource): Single<List<StorageSDKFile>> =
        Single.create<List<StorageSDKFile>> { emitter ->
            FileManager.file_list(fileSource, object : FileManager.FileListResult {
                override fun onResult(storageSDKError: StorageSDKError, files: Array<StorageSDKFile>?) {
                    // A null or empty array becomes an empty list when the error is not-found,
                    // no-error, or its text contains "Is empty"; any other error fails. A
                    // non-empty array is emitted even if an error is set.
                    if (files == null || files.isEmpty()) {
                        if (storageSDKError.isNotFoundError
                                || storageSDKError.isNoError
                                || storageSDKError.toString().contains("Is empty")) {
                            emitter.safeOnSuccess(listOf())

                        }
                        else emitter.safeOnError(StorageSdkException(storageSDKError))

                    } else {
                        emitter.safeOnSuccess(files.asList())
                    }

                }
            })
        }.subscribeOn(Schedulers.io())



/**
 * On success the Single emits the parent folder source, not a source for the new file.
 */
fun createFile(folderSource: StorageSDKFileSource,file: StorageSDKFile): Single<StorageSDKFileSource> =
        Single.create<StorageSDKFileSource> {emitter->
            FileManager.file_create(folderSource,file,object  : StorageSDKOperationStatus{
                override fun onResult(storageSdkError: StorageSDKError?) {
                    // The !! throws inside the callback if the SDK passes a null error.
                    if (storageSdkError!!.isNoError) {
                        emitter.safeOnSuccess(folderSource)
                    } else {
                        Timber.d("${folderSource.path} : ${file.name} : ${storageSdkError.toString()}")
                        // No error is emitted once the subscriber has disposed.
                        if (!emitter.isDisposed)
                            emitter.safeOnError(StorageSdkException(storageSdkError))
                    }
                }

            })

        }

/**
 * Same flow as createFile, except that the error is emitted without checking whether the
 * subscriber has disposed.
 */
fun createSAFFile(folderSource: StorageSDKFileSource,file: StorageSDKFile): Single<StorageSDKFileSource> =
        Single.create<StorageSDKFileSource> {emitter->
            FileManager.file_create(folderSource,file,object  : StorageSDKOperationStatus{
                override fun onResult(storageSdkError: StorageSDKError?) {
                    if (storageSdkError!!.isNoError) {
                        emitter.safeOnSuccess(folderSource)
                    } else {
                        Timber.d("${folderSource.path} : ${file.name} : ${storageSdkError.toString()}")
                        emitter.safeOnError(StorageSdkException(storageSdkError))
                    }
                }

            })

        }
