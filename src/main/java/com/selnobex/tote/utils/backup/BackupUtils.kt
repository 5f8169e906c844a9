/*
 * Finds image and video files through the media store, queues them as storage sources, and copies
 * them into a backup folder under rootPath. A caller builds rootPath/CameraRollBackups/<name> with
 * createFolders, reads paths with getPhotoPaths or getVideoPaths, and hands them to
 * addToBackupQueue. startBackup then copies the queued images or videos as one batch. Files
 * already present in the backup go through addToAlreadyExistQueue and startIsExistBackup instead,
 * which copy a file again only when the local copy is newer. The queues are instance state shared
 * across these calls, so they must be filled before a backup starts, and getCopyFile reads the
 * same lists until clearList empties them.
 */
package com.selnobex.tote.utils.backup

import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import android.util.Pair
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.injection.qualifiers.ApplicationContext
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.file.FileOperationResult
import com.selnobex.tote.utils.file.getFileInfo
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.createFolderIfNotExist
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.performBatchCopyPasteFileOperation
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.performCopyPasteFileOperation
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import com.selnobex.tote.utils.safeOnError
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import me.everything.providers.android.media.MediaProvider
import me.everything.providers.android.media.MediaProvider.Storage
import timber.log.Timber

class BackupUtils @Inject constructor(
        @ApplicationContext private val context: Context,
        private val prefUtils: PrefsUtils) {

    /**
     * Pending image sources for startBackup with type 0; getCopyFile indexes this list in
     * insertion order.
     */
    private val imageFiles = arrayListOf<StorageSDKFileSource>()
    private val videoFiles = arrayListOf<StorageSDKFileSource>()
    /**
     * Local files whose backup copy may already exist; startIsExistBackup checks these by name,
     * and clearList does not empty this list.
     */
    private val alreadyExistingFiles = arrayListOf<StorageSDKFileSource>()
    private var totalSizeOfListFiles: Long = 0
    /**
     * The lambda in createFolders reads this when the Single is subscribed, so a reassignment
     * before subscribing changes where folders are made.
     */
    var rootPath: StorageSDKFileSource = StorageSDKFileSource.javaIOSource(Environment.getExternalStorageDirectory().absolutePath)

    fun createFolders(folderName: String): Single<StorageSDKFileSource> {
        // The main folder is created first and the named subfolder only after that succeeds,
        // through flatMap; a failure at either step reaches this Single as an error.
        return Single.create {
            //Create rootPath/CameraRollBackups/folderName
            createFolderIfNotExist(rootPath.children(mainBackupFolder)).flatMap { mainDir: StorageSDKFileSource ->
                createFolderIfNotExist(mainDir.children(folderName))
            }.subscribe({ destination: StorageSDKFileSource ->
                it.safeOnSuccess(destination)
            }) { error: Throwable ->
                it.safeOnError(error)
            }
        }
    }

    /**
     * Emits at most one list, with internal-storage images first and external ones after, then
     * completes.
     */
    fun getPhotoPaths(): Observable<List<ToteImage>> {
        return Observable.create {
            try {
                val images = arrayListOf<ToteImage>()

                val mediaProvider = CustomMediaProvider(context)
                images.addAll(getImages(Storage.INTERNAL, mediaProvider))

                val externalImages = getImages(Storage.EXTERNAL, mediaProvider)

                images.addAll(externalImages)

                // An empty result is reported as an IllegalArgumentException instead of an empty
                // list, so subscribers see "nothing to back up" as an error.
                if (images.isEmpty()) {
                    it.safeOnError(java.lang.IllegalArgumentException("No Images Found for backup"))
                } else {
                    it.onNext(images)
                    it.onComplete()
                }
            } catch (exception: Exception) {
                // Any exception thrown by the queries, such as one from reading the cursor, is
                // passed to the error path.
                it.safeOnError(exception)
                it.onComplete()
            }
        }
    }

    /**
     * Works like getPhotoPaths: internal videos first, then external, with an error when both are
     * empty.
     */
    fun getVideoPaths(): Observable<List<ToteVideo>> {
        return Observable.create {
            try {
                val videos = arrayListOf<ToteVideo>()

                val mediaProvider = MediaProvider(context)
                videos.addAll(getVideos(Storage.INTERNAL, mediaProvider))

                val externalVideos = getVideos(Storage.EXTERNAL, mediaProvider)

                videos.addAll(externalVideos)


                if (videos.isEmpty()) {
                    it.safeOnError(java.lang.IllegalArgumentException("No Videos Found for backup"))
                } else {
                    it.onNext(videos)
                    it.onComplete()
                }
            } catch (exception: Exception) {
                it.safeOnError(exception)
                it.onComplete()
            }
        }
    }

    /**
     * Turns each cursor row into a ToteVideo holding its DATA column as the file path; a null
     * cursor gives an empty list, and use closes the cursor when done.
     */
    private fun getVideos(
            storage: Storage,
            mediaProvider: MediaProvider
    ): Collection<ToteVideo> {
        val list = arrayListOf<ToteVideo>()
        val videos = mediaProvider.getVideos(storage)
        val cursor = videos.cursor


        cursor?.use {
            while (cursor.moveToNext()) {
                val filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA))
                list.add(ToteVideo(filePath))
            }
        }

        return list
    }

    /**
     * Same cursor walk as getVideos, building ToteImage values from the images query for the given
     * storage.
     */
    private fun getImages(
            storage: Storage,
            mediaProvider: MediaProvider

    ): Collection<ToteImage> {

        val list = arrayListOf<ToteImage>()

        val images = mediaProvider.getImages(storage)
        val cursor = images.cursor


        cursor?.use {
            while (cursor.moveToNext()) {
                val filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA))
                list.add(ToteImage(filePath))
            }
        }

        return list
    }

    /**
     * Appends to the existing queues instead of replacing them, so calling it twice with the same
     * item queues it twice; items that are neither ToteImage nor ToteVideo are skipped.
     */
    fun addToBackupQueue(mediaList: List<Any>) {
        Timber.d("Total Size of mediaList : ${mediaList.size}")

        for (media in mediaList) {
            if (media is ToteImage) {
                imageFiles.add(StorageSDKFileSource.javaIOSource(media.path))
            } else if (media is ToteVideo) {
                videoFiles.add(StorageSDKFileSource.javaIOSource(media.path))
            }
        }
    }

    fun addToAlreadyExistQueue(first: StorageSDKFileSource) {
        alreadyExistingFiles.add(first)
    }

    fun startBackup(
            dirToCopyTo: StorageSDKFileSource,
            type: Int
    ): Observable<FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>> {
        // A type of 0 selects the image queue, and any other value selects the video queue;
        // getCopyFile uses the same rule.
        return if (type == 0) {
            Timber.d("Total number of images backing up: ${imageFiles.size}")
            performBatchCopyPasteFileOperation(imageFiles, dirToCopyTo)
        } else {
            Timber.d("Total number of videos backing up: ${videoFiles.size}")
            performBatchCopyPasteFileOperation(videoFiles, dirToCopyTo)
        }
    }

    fun startIsExistBackup(
            dirToCopyTo: StorageSDKFileSource
    ): Observable<List<Pair<StorageSDKFileSource, StorageSDKError>>> {
        // Each remembered file is looked up by its name directly under dirToCopyTo. Nothing is
        // emitted through onNext; the last per-file check to finish completes the emitter.
        return Observable.create { emitter ->
            val pendingChecks = AtomicInteger(alreadyExistingFiles.size)
            for (internalItemToCompare in alreadyExistingFiles) {
                // Only the file name is kept, so a local /a/b/x.jpg is compared with
                // dirToCopyTo/x.jpg whatever folder it came from.
                val destinationFileSource = dirToCopyTo.children(internalItemToCompare.name)
                checkIfFileWasModified(destinationFileSource, internalItemToCompare, emitter, pendingChecks)
            }
        }
    }

    // Copies the local file again when it is newer than the existing backup copy
    private fun checkIfFileWasModified(destinationFileSource: StorageSDKFileSource,
                                       internalItemToCompare: StorageSDKFileSource,
                                       emitter: ObservableEmitter<List<Pair<StorageSDKFileSource, StorageSDKError>>>,
                                       pendingChecks: AtomicInteger) {
        getFileInfo(destinationFileSource).subscribe({
            // Compares the local last-modified time with the backup's TIME_MODIFICATION option;
            // for example, a local value of 1700 against a backup value of 1600 means modified,
            // while equal values mean not modified.
            val isFileModified = java.io.File(internalItemToCompare.path).lastModified() > it.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION)
            Timber.d("is modified $isFileModified ${java.io.File(internalItemToCompare.path).path} copy to ${destinationFileSource.path}")
            if (isFileModified) {
                Timber.d("Copying to ${destinationFileSource.path}")
                // Copies into the parent of destinationFileSource, which is dirToCopyTo, so the
                // new copy lands at the same name as the backup it replaces.
                performCopyPasteFileOperation(listOf(internalItemToCompare), destinationFileSource.parent())
                        .subscribe({ progress ->
                            progress.progress?.let {
                                Timber.d("${it.first!!.toLong()} > ${it.first!!.toLong()}")
                            } ?: progress.data?.forEach { pair ->
                                Timber.d("${pair.second} path-> ${pair.first}")
                            }
                        }, {
                            emitter.safeOnError(it)
                        }) {
                            // Completion of the last pending copy or check completes the emitter;
                            // copy errors are passed to it by the handler above.
                            if (pendingChecks.decrementAndGet() == 0) emitter.onComplete()
                        }
            } else {
                // An unchanged file needs no copy, so its check counts down right away.
                if (pendingChecks.decrementAndGet() == 0) emitter.onComplete()
            }

        }, {
            // A failure to read the backup file's info is logged and passed to the emitter, so one
            // failed lookup fails the whole Observable.
            Timber.e(it)
            emitter.safeOnError(it)
            emitter.onComplete()

        })
    }

    fun isExistsEmpty():Boolean{
        return alreadyExistingFiles.isEmpty()
    }

    /**
     * index follows the order in which addToBackupQueue added items; an index past the end of the
     * chosen list throws IndexOutOfBoundsException.
     */
    fun getCopyFile(index: Int, type: Int): StorageSDKFileSource {
        return if (type == 0) {
            imageFiles[index]
        } else {
            videoFiles[index]
        }
    }

    /**
     * Empties both copy queues, which also changes what getCopyFile can return afterwards.
     */
    fun clearList() {
        imageFiles.clear()
        videoFiles.clear()
    }

    companion object {
        /**
         * Name of the top-level folder that createFolders creates under rootPath.
         */
        val mainBackupFolder = "CameraRollBackups"
    }
}
