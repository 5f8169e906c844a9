/*
 * Keeps the database index for one volume in step with the files on it. Each file or folder goes
 * into one of five category repositories (audio, video, image, document, other) based on its name,
 * and folders always go to other. The code builds or refreshes rows and rewrites, copies or
 * deletes them when items are moved, renamed, copied or deleted. setAppDatabase must run first,
 * because it fills the lateinit repositories and the volumeName that every other method reads.
 * Bulk indexing sorts entries into stacks that InsertEntriesInBatchesTask drains one category
 * after another. Moves go through ProcessDbEntriesForMove, which calls back into the folder and
 * file move methods here. Stored paths have the volume path removed, and volumeName turns them
 * back into full paths.
 */
package com.selnobex.tote.totecontentprovider

import java.util.ArrayList
import java.util.Stack
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.database.getVolumeNameFromDatabaseName
import com.selnobex.tote.dbinterface.AppDatabase
import com.selnobex.tote.dbinterface.DbRepositories
import com.selnobex.tote.dbinterface.UsbType
import com.selnobex.tote.dbinterface.audios.AudioRepo
import com.selnobex.tote.dbinterface.audios.AudioRepository
import com.selnobex.tote.dbinterface.audios.UsbAudio
import com.selnobex.tote.dbinterface.documents.DocumentRepo
import com.selnobex.tote.dbinterface.documents.DocumentRepository
import com.selnobex.tote.dbinterface.documents.UsbDocuments
import com.selnobex.tote.dbinterface.images.ImagesRepo
import com.selnobex.tote.dbinterface.images.ImagesRepository
import com.selnobex.tote.dbinterface.images.UsbImage
import com.selnobex.tote.dbinterface.others.OthersRepo
import com.selnobex.tote.dbinterface.others.OthersRepository
import com.selnobex.tote.dbinterface.others.UsbOther
import com.selnobex.tote.dbinterface.videos.UsbVideo
import com.selnobex.tote.dbinterface.videos.VideosRepo
import com.selnobex.tote.dbinterface.videos.VideosRepository
import com.selnobex.tote.model.StorageSDKFileMinimal
import com.selnobex.tote.utils.getPathWithoutVolume
import com.selnobex.tote.utils.getVolumeDirForPath
import com.selnobex.tote.utils.file.FileExtensionUtils
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import timber.log.Timber

/**
 * Pops up to [amount] elements off the top of the stack, stopping early when it runs empty.
 */
internal fun <E> Stack<E>.popRange(amount: Int): List<E> {
  // Capacity is the full request, so a negative amount makes the ArrayList constructor throw
  // IllegalArgumentException; InsertEntriesInBatchesTask caps the amount at the stack size, which
  // keeps it at zero or more.
  val list = ArrayList<E>(amount)
  var count = amount
  // count-- tests before decrementing, so at most amount pops happen: with 2500 items and amount
  // 1000 the list gets the top 1000, most recently pushed first, and 1500 remain.
  while (count-- > 0 && size > 0) {
    list.add(pop())
  }
  return list
}

/**
 * databaseStatus is optional; when it is null, bulk insertion runs without reporting that it
 * started.
 */
class ToteFilesRepository(private val databaseStatus: DatabaseStatus? = null) {
    /**
     * These lateinit fields are assigned only in setAppDatabase; reading any of them before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var audioRepo: AudioRepo
    lateinit var imageRepo: ImagesRepo
    lateinit var videosRepo: VideosRepo
    lateinit var documentsRepo: DocumentRepo
    lateinit var othersRepo: OthersRepo

    /**
     * Parsed from the database file name; imageRepo and videosRepo receive it, and the metadata
     * path queries use it to rebuild full paths.
     */
    lateinit var volumeName: String
    /**
     * Holds audio, videos, images, documents, others in that order; deleteFileEntries walks it in
     * this order.
     */
    lateinit var repoList: ArrayList<DbRepositories<out UsbType>>

    /**
     * Calling it again points every repository field and the volume name at the new database.
     */
    fun setAppDatabase(database: AppDatabase) {
        volumeName = database.openHelper.databaseName.getVolumeNameFromDatabaseName()
        audioRepo = AudioRepository(database.audiosDao())
        imageRepo = ImagesRepository(database.imagesDao(), volumeName)
        videosRepo = VideosRepository(database.videosDao(), volumeName)
        othersRepo = OthersRepository(database.othersDao())
        documentsRepo = DocumentRepository(database.documentsDao())
        repoList = arrayListOf(audioRepo, videosRepo, imageRepo, documentsRepo, othersRepo)
    }

    fun processUsbFile(
            source: StorageSDKFileSource,
            file: StorageSDKFile
    ): Single<Boolean> {
        // Categories are tested in this order, so a directory always lands in othersRepo whatever
        // its name, and a name matching none yields true with nothing stored.
        return when {
            file.name.isOtherFile() || file.isDirectory -> {
                // prepareFileType, including its lookup of an existing row, runs right away on the
                // calling thread; subscribeOn only moves the insert subscription to the io
                // scheduler.
                othersRepo
                        .insertAll(mutableListOf(prepareFileType(Pair(source, file), UsbOther(), othersRepo)))
                        .subscribeOn(Schedulers.io())
            }
            file.name.isAudioFile() -> {
                audioRepo
                        .insertAll(mutableListOf(prepareFileType(Pair(source, file), UsbAudio(), audioRepo)))
                        .subscribeOn(Schedulers.io())
            }
            file.name.isVideoFile() -> {
                videosRepo
                        .insertAll(mutableListOf(prepareFileType(Pair(source, file), UsbVideo(), videosRepo)))
                        .subscribeOn(Schedulers.io())
            }
            file.name.isImageFile() -> {
                imageRepo
                        .insertAll(mutableListOf(prepareFileType(Pair(source, file), UsbImage(), imageRepo)))
                        .subscribeOn(Schedulers.io())
            }
            file.name.isDocumentFile() -> {
                documentsRepo
                        .insertAll(mutableListOf(prepareFileType(Pair(source, file), UsbDocuments(), documentsRepo)))
                        .subscribeOn(Schedulers.io())
            }
            else -> Single.just(true)
        }
    }

    fun insertFilesFoldersUsingMinimal(fileTreeObject: HashMap<String, StorageSDKFileMinimal>): Single<Boolean> {
        // An empty map returns true at once, without touching databaseStatus.
        if (fileTreeObject.isEmpty())
            return Single.just(true)

        databaseStatus?.apply {
            // The volume comes from whichever key the HashMap yields first, so all keys are
            // expected to share one volume.
            val volumeName = fileTreeObject.keys.first().run {
                StorageSDKFileSource.storageSDKIOSource(this).getVolumeDirForPath().name
            }
            updateStatus(volumeName, DatabaseStatus.DATABASE_INSERTION_STARTED)
        }
        // One stack per category; each is later drained from the top, so entries within a category
        // are inserted in reverse of the order they were added.
        val audioList = Stack<UsbAudio>()
        val videoList = Stack<UsbVideo>()
        val imageList = Stack<UsbImage>()
        val documentList = Stack<UsbDocuments>()
        val otherList = Stack<UsbOther>()

        // Classification uses the same order of checks as processUsbFile and runs now, when the
        // method is called; the returned Single covers only the inserts.
        fileTreeObject.forEach {
            when {
                it.value.name.isOtherFile() || it.value.isDirectory -> {
                    otherList.add(
                            prepareFileType(
                                    it.key,
                                    it.value,
                                    UsbOther(),
                                    othersRepo
                            )
                    )
                }
                it.value.name.isAudioFile() -> {
                    audioList.add(
                            prepareFileType(
                                    it.key,
                                    it.value,
                                    UsbAudio(),
                                    audioRepo
                            )
                    )
                }
                it.value.name.isVideoFile() -> {
                    videoList.add(
                            prepareFileType(
                                    it.key,
                                    it.value,
                                    UsbVideo(),
                                    videosRepo
                            )
                    )
                }
                it.value.name.isImageFile() -> {
                    imageList.add(
                            prepareFileType(
                                    it.key,
                                    it.value,
                                    UsbImage(),
                                    imageRepo
                            )
                    )
                }
                it.value.name.isDocumentFile() -> {
                    documentList.add(
                            prepareFileType(
                                    it.key,
                                    it.value,
                                    UsbDocuments(),
                                    documentsRepo
                            )
                    )
                }
                else -> {
                }
            }
        }
        // Clears the caller's map as a side effect, so it is empty once this returns and the
        // entries live only in the five stacks.
        fileTreeObject.clear()
        System.gc()
        // Each category waits for the previous one through flatMap: audio, video, documents,
        // images, then others. Nothing is inserted until subscription, and with no subscribeOn the
        // blocking inserts run on the subscribing thread.
        return insertEntriesInBatches(audioRepo, audioList)
                .map({
                    true
                })
                .flatMap({
                    insertEntriesInBatches(videosRepo, videoList)
                })
                .map({
                    true
                })
                .flatMap({
                    insertEntriesInBatches(documentsRepo, documentList)
                })
                .map({
                    true
                })
                .flatMap({
                    insertEntriesInBatches(imageRepo, imageList)
                })
                .map {
                    true
                }
                .flatMap {
                    insertEntriesInBatches(othersRepo, otherList)
                }
                .map {
                    true
                }.map {
                    true
                }.onErrorReturn {
                    true
                }
    }

    private fun <T : UsbType> insertEntriesInBatches(
            repo: DbRepositories<T>,
            allList: Stack<T>
    ): Single<Boolean> {
        // fromCallable defers the draining to subscription; the task empties the stack, so a
        // second subscription to the same Single inserts nothing.
        return Single.fromCallable(
                InsertEntriesInBatchesTask(
                        allList,
                        repo
                )
        )
                .map({ true })
    }

    /*
    * Builds the db entry for the file at filePath, reusing the stored one if present
    * */
    private fun <T : UsbType> prepareFileType(
            filePath: String,
            file: StorageSDKFileMinimal,
            type: T,
            repo: DbRepositories<T>
    ): T {
        try {
            val source = StorageSDKFileSource.storageSDKIOSource(filePath)
            val volumePath = source.getVolumeDirForPath().path
            // A stored row at the same relative path is reused so that its other fields survive;
            // otherwise the fresh type object is filled in.
            var finalObj: T = repo.getItemAtPath(source.path.replace(volumePath, "")) ?: type
            // Only a leading dot segment counts: /.cache/x.jpg is hidden by this test, but
            // /Music/.x is not caught here.
            val isDotPath = source.path.replace(volumePath, "").startsWith("/.")
            // Kept as a Function0 and invoked only inside the isHidden expression below.
            val isFileInRestrictedFolder = RestrictedFolderCheck(volumePath, source.path.replace(volumePath, ""))
            finalObj.apply {
                // With volume path /vol and file path /vol/Music/a.mp3, fullPath becomes
                // /Music/a.mp3 and parentPath becomes /Music.
                fullPath = source.path.replace(volumePath, "")
                modifiedDate = file.lastModifiedDate
                parentPath = source.parent().path.replace(volumePath, "")
                name = file.name
                when (this) {
                    is UsbAudio -> {
                        // Fills songName only when none is stored, using the text before the first
                        // dot, so song.live.mp3 gives song and .intro.mp3 gives an empty name.
                        if (this.songName.isNullOrEmpty()) {
                            this.songName = file.name.split(".")[0]
                        }
                    }
                }
                isDir = file.isDirectory
                fileType = FileExtensionUtils.getFileTypeFromFilename(file.name).stringValue
                // A name without an extension stores an empty string rather than null.
                fileExtention = FileExtensionUtils.getFileExtension(file.name) ?: ""
                // Any of the three conditions hides the entry; RestrictedFolderCheck runs only
                // when both of the first two are false.
                isHidden = if (file.isHidden || isDotPath || isFileInRestrictedFolder()) {
                    true
                } else {
                    false
                }
                size = file.size
            }
            return finalObj
        } catch (e: Exception) {
            // Any failure is logged and the fresh type object is returned, and callers still add
            // it to their insert list.
            Timber.e(e)
            return type
        }
    }

    private fun <T : UsbType> prepareFileType(
            pair: Pair<StorageSDKFileSource, StorageSDKFile>,
            type: T,
            repo: DbRepositories<T>
    ): T {
        try {
            // The entry's path is the parent folder's child named after the file, and its
            // parentPath comes straight from the parent source.
            val volumePath = pair.first.getVolumeDirForPath().path
            val source = pair.first.children(pair.second.name)
            val relativePath = source.path.replace(volumePath, "")
            var finalObj: T = repo.getItemAtPath(source.path.replace(volumePath, "")) ?: type
            val isDotPath = source.path.replace(volumePath, "").startsWith("/.")
            val isFileInRestrictedFolder = RestrictedFolderCheck(volumePath, relativePath)
            finalObj.apply {
                fullPath = source.path.replace(volumePath, "")
                // Modification time and size come from getOption here rather than from plain
                // fields; this overload does not fill songName for audio.
                modifiedDate = pair.second.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION)
                parentPath = pair.first.path.replace(volumePath, "")
                name = pair.second.name
                isDir = pair.second.isDirectory
                fileType = FileExtensionUtils.getFileTypeFromFilename(pair.second.name).stringValue
                fileExtention = FileExtensionUtils.getFileExtension(pair.second.name) ?: ""
                isHidden = if (pair.second.isHidden || isDotPath || isFileInRestrictedFolder()) {
                    true
                } else {
                    false
                }
                size = pair.second.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)
            }
            return finalObj
        } catch (e: Exception) {
            Timber.e(e)
            return type
        }
    }

    fun deleteFileEntries(selectedFiles: List<StorageSDKFileSource>): Single<Boolean> {
        // Runs on subscription; an empty selection deletes nothing and still emits true.
        return Single.fromCallable {
            val deletePaths: ArrayList<String> = ArrayList()
            selectedFiles.forEach {
                deletePaths.add(it.getPathWithoutVolume())
            }
            if (deletePaths.isNotEmpty()) {
                // For each path, every repository drops the direct children first, then everything
                // beneath the path, then the entry itself.
                deletePaths.forEach { deletePath ->
                    repoList.forEach { repo ->
                        repo.deleteEntryWhereParentPathIs(deletePath)
                        // Appending the separator spares siblings that share a prefix: deleting
                        // /Music removes /Music/a.mp3 and /Music/Live/b.mp3 but not /Music2/c.mp3.
                        repo.deleteEntryWherePathStartsFrom(deletePath + File.separator)
                        repo.deleteEntryWherePathIs(deletePath)
                    }
                }
            }
            true
        }
    }

    fun getAllAudioFilePathsWithoutMetaInfo(): Single<List<StorageSDKFileSource>> {
        // Each row lacking metadata is turned back into a full source through volumeName; an empty
        // result gives an empty list.
        return audioRepo.loadAllEntriesWithoutMetadata()
                .map {
                    val outputList = mutableListOf<StorageSDKFileSource>()
                    it.forEach {
                        outputList.add(StorageSDKFileSource.storageSDKIOSource(it.getFullPathWithVolume(volumeName)))
                    }
                    outputList
                }
    }

    fun getAllVideoFilePathsWithoutMetaInfo():
            Single<List<StorageSDKFileSource>> {
        // Same conversion as the audio variant, applied to video rows.
        return videosRepo.loadAllEntriesWithoutMetadata()
                .map {
                    val outputList = mutableListOf<StorageSDKFileSource>()
                    it.forEach {
                        outputList.add(StorageSDKFileSource.storageSDKIOSource(it.getFullPathWithVolume(volumeName)))
                    }
                    outputList
                }
    }

    fun getAllImageFilePathsWithoutMetaInfo(): Single<List<StorageSDKFileSource>> {
        // Same conversion as the audio variant, applied to image rows.
        return imageRepo.loadAllEntriesWithoutMetadata()
                .map {
                    val outputList = mutableListOf<StorageSDKFileSource>()
                    it.forEach {
                        outputList.add(
                                StorageSDKFileSource.storageSDKIOSource(
                                        it.getFullPathWithVolume(
                                                volumeName
                                        )
                                )
                        )
                    }
                    outputList
                }
    }

    /**
     * These update methods are thin pass-throughs to the category repositories, with no
     * classification or path conversion.
     */
    fun updateAudio(realmFile: UsbAudio) {
        audioRepo.updateAudio(realmFile)
    }

    fun updateVideo(image: UsbVideo) {
        videosRepo.updateVideo(image)
    }

    fun updateImage(image: UsbImage) {
        imageRepo.updateImage(image)
    }

    /**
     * These getters look up by the path exactly as given, without adding or stripping the volume.
     */
    fun getAudio(strippedFilePath: String): UsbAudio? {
        return audioRepo.findAudio(strippedFilePath)
    }

    fun getImage(strippedFilePath: String): UsbImage? {
        return imageRepo.getImage(strippedFilePath)
    }

    fun getVideo(strippedFilePath: String): UsbVideo? {
        return videosRepo.getVideo(strippedFilePath)
    }

    fun processDbEntriesForCopyOperation(
            selectedFiles: ArrayList<StorageSDKFileSource>,
            destinationDir: StorageSDKFileSource
    ): Single<Boolean> {
        // Everything inside runs on subscription and on the subscribing thread, and the repository
        // lookups return lists directly.
        return Single.create<Boolean> { emitter ->
            val singleList = arrayListOf<Single<Boolean>>()
            // For each selected item, rows at its path are read from every category, with
            // othersRepo queried twice for files and folders; an empty result becomes null so no
            // insert is queued.
            selectedFiles.forEach {
                val pathWithoutVolume = it.getPathWithoutVolume()
                imageRepo.getImagesWhere(pathWithoutVolume)
                        .let { it.ifEmpty { null } }
                        ?.map { usbImage ->
                            updateWithDestination(destinationDir, usbImage, it)
                        }?.toMutableList()?.let { files ->
                            singleList.add(imageRepo.insertAll(files))
                        }

                audioRepo.getAudioWhere(pathWithoutVolume)
                        .let { it.ifEmpty { null } }
                        ?.map { usbAudio ->
                            updateWithDestination(destinationDir, usbAudio, it)
                        }?.toMutableList()?.let { files ->
                            singleList.add(audioRepo.insertAll(files))
                        }

                documentsRepo.getDocumentsAt(pathWithoutVolume)
                        .let { it.ifEmpty { null } }
                        ?.map { usbDocuments ->
                            updateWithDestination(destinationDir, usbDocuments, it)
                        }?.toMutableList()?.let { files ->
                            singleList.add(documentsRepo.insertAll(files))
                        }

                videosRepo.getVideosPath(pathWithoutVolume)
                        .let { it.ifEmpty { null } }
                        ?.map { usbVideo ->
                            updateWithDestination(destinationDir, usbVideo, it)
                        }?.toMutableList()?.let { files ->
                            singleList.add(videosRepo.insertAll(files))
                        }

                othersRepo.getOtherFileWithPath(pathWithoutVolume)
                        .let { it.ifEmpty { null } }
                        ?.map { usbOther ->
                            updateWithDestination(destinationDir, usbOther, it)
                        }?.toMutableList()?.let { files ->
                            singleList.add(othersRepo.insertAll(files))
                        }

                othersRepo.getOtherFolderWithPath(pathWithoutVolume)
                        .let { it.ifEmpty { null } }
                        ?.map { usbOther ->
                            updateWithDestination(destinationDir, usbOther, it)
                        }?.toMutableList()?.let { files ->
                            singleList.add(othersRepo.insertAll(files))
                        }

            }
            // concat runs the queued inserts one after another. The first emitted value succeeds
            // the Single and later onSuccess calls are ignored, though the remaining inserts still
            // run. With nothing queued, completion emits true, and tryOnError drops an error that
            // arrives after success.
            Single.concat(singleList)
                    .subscribe({ emitter.onSuccess(it) }, { emitter.tryOnError(it) }, { emitter.onSuccess(true) })
        }
    }

    private fun <T : UsbType> updateWithDestination(destinationDir: StorageSDKFileSource, entry: T, source: StorageSDKFileSource): T {
        // fileName keeps its leading slash, so /Music/Rock/a.mp3 gives /a.mp3; fullPath and
        // parentPath must be non-null or the !! throws.
        val fileNameIndex = entry.fullPath!!.lastIndexOf("/")
        val fileName = entry.fullPath!!.substring(fileNameIndex)
        val pathToReplaceWith = destinationDir.getPathWithoutVolume()

        //Remove file name and after that update the parent path and full path
        entry.parentPath = pathToReplaceWith.removeSuffix(fileName) +
                entry.parentPath!!.removePrefix(source.getPathWithoutVolume().removeSuffix(fileName))
        // Trace: source /Music/Rock, destination /Backup/Rock, and entry /Music/Rock/Live/b.mp3
        // with parent /Music/Rock/Live give parent /Backup/Rock/Live and fullPath
        // /Backup/Rock/Live/b.mp3. removeSuffix also handles a destination ending in the file
        // name, so moving /Music/a.mp3 to /Backup/a.mp3 gives /Backup/a.mp3. The name field is
        // left unchanged.
        entry.fullPath = entry.parentPath + fileName
        return entry
    }

    private fun <T : UsbType> updateWithDestinationRename(destinationDir: StorageSDKFileSource, entry: T, source: StorageSDKFileSource): T {
        // Path of the entry relative to the renamed source, placed under the destination
        val relativePath = entry.getFullPathWithVolume(volumeName)
                .removePrefix(source.path)
        // When the entry's full path is /vol/Music/Rock/a.mp3 and /vol/Music/Rock becomes
        // /vol/Music/Metal, the result is /vol/Music/Metal/a.mp3; the renamed folder's own row has
        // an empty remainder and becomes the destination itself.
        val mergedPath = destinationDir.path + relativePath
        val finalFile = StorageSDKFileSource.storageSDKIOSource(mergedPath)
        entry.fullPath = finalFile.getPathWithoutVolume()
        // Unlike updateWithDestination, the name is reset as well, so a renamed item takes its new
        // name.
        entry.name = finalFile.name
        entry.parentPath = finalFile.parent().getPathWithoutVolume()
        return entry
    }

    internal fun processDbEntriesForMoveOperationOnAFolder(
            selectedFile: StorageSDKFileSource,
            destinationDir: StorageSDKFileSource,
            isRenameOperation: Boolean = false
    ): Single<Boolean> {
        // Each per-category call queries, deletes and rewrites rows immediately, when this method
        // runs; only the returned insert Singles wait for zip.
        val imageOp = processDbEntriesForMoveOperationOnSingleFolder(imageRepo, selectedFile, destinationDir, isRenameOperation)
        val audioOp = processDbEntriesForMoveOperationOnSingleFolder(audioRepo, selectedFile, destinationDir, isRenameOperation)
        val videoOp = processDbEntriesForMoveOperationOnSingleFolder(videosRepo, selectedFile, destinationDir, isRenameOperation)
        val documentOp = processDbEntriesForMoveOperationOnSingleFolder(documentsRepo, selectedFile, destinationDir, isRenameOperation)
        val otherOp = processDbEntriesForMoveOperationOnSingleFolder(othersRepo, selectedFile, destinationDir, isRenameOperation)
        // zip needs all five to succeed and fails on the first error; the individual results,
        // including false from a null lookup, are ignored and true is emitted.
        return Single.zip(imageOp, audioOp, videoOp, documentOp, otherOp) { _, _, _, _, _ ->
            true
        }
    }

    private fun <T: UsbType> processDbEntriesForMoveOperationOnSingleFolder(
            repo: DbRepositories<T>,
            selectedFile: StorageSDKFileSource,
            destinationDir: StorageSDKFileSource,
            isRenameOperation: Boolean = false
    ): Single<Boolean> {
        // The prefix query alone would also match siblings such as /Music/Rock2 when moving
        // /Music/Rock, so the filter keeps only the folder itself and paths under it plus a
        // separator. A null query result gives Single.just(false), while an empty match list still
        // goes to insertAll.
        return repo.getItemsWherePathStartsWith(selectedFile.getPathWithoutVolume())
                ?.filter {
                    it.fullPath == selectedFile.getPathWithoutVolume() ||
                            it.fullPath?.startsWith(selectedFile.getPathWithoutVolume() + File.separator) == true
                }
                ?.map {
                    // deleteEntry is called before the paths are rewritten, while the entry still
                    // carries its old location.
                    repo.deleteEntry(it)
                    if (isRenameOperation) {
                        updateWithDestinationRename(destinationDir, it, selectedFile)
                    } else {
                        updateWithDestination(destinationDir, it, selectedFile)
                    }
                }?.toMutableList()?.let { files ->
                    repo.insertAll(files)
                } ?: Single.just(false)
    }

    fun processDbEntriesForMoveOperationOnAFile(selectedFile: StorageSDKFileSource, destinationDir: StorageSDKFileSource, isRenameOperation:
    Boolean = false): Single<Boolean> {
        // The repository is picked by name alone, testing image, video, audio, document, then
        // other; a name matching none emits false and changes nothing.
        return if (selectedFile.name.isImageFile()) {
            processDbEntriesForMoveOperationOnSingleFile(imageRepo, selectedFile, destinationDir, isRenameOperation)
        } else if (selectedFile.name.isVideoFile()) {
            processDbEntriesForMoveOperationOnSingleFile(videosRepo, selectedFile, destinationDir, isRenameOperation)
        } else if (selectedFile.name.isAudioFile()) {
            processDbEntriesForMoveOperationOnSingleFile(audioRepo, selectedFile, destinationDir, isRenameOperation)
        } else if (selectedFile.name.isDocumentFile()) {
            processDbEntriesForMoveOperationOnSingleFile(documentsRepo, selectedFile, destinationDir, isRenameOperation)
        } else if (selectedFile.name.isOtherFile()) {
            processDbEntriesForMoveOperationOnSingleFile(othersRepo, selectedFile, destinationDir, isRenameOperation)
        } else {
            Single.just(false)
        }
    }

    private fun <T : UsbType> processDbEntriesForMoveOperationOnSingleFile(
            repo: DbRepositories<T>,
            selectedFile: StorageSDKFileSource,
            destinationDir: StorageSDKFileSource,
            isRenameOperation: Boolean = false
    ): Single<Boolean> {
        // With no stored row at the path the result is false; otherwise the row is deleted under
        // its old path, rebased, and inserted again.
        return repo.getItemAtPath(selectedFile.getPathWithoutVolume())?.let {
            repo.deleteEntry(it)

            val finalFile = if (isRenameOperation) {
                updateWithDestinationRename(destinationDir, it, selectedFile)
            } else {
                updateWithDestination(destinationDir, it, selectedFile)
            }
            repo.insertAll(mutableListOf(finalFile))
        }
                ?: Single.just(false)
    }

    /**
     * Nothing runs until the returned Single is subscribed.
     */
    fun processDbEntriesForMoveOperation(
            selectedFiles: ArrayList<StorageSDKFileSource>,
            destinationDir: StorageSDKFileSource,
            isRenameOperation: Boolean = false
    ): Single<Boolean> {
        // The whole batch move is handled by ProcessDbEntriesForMove, which receives this
        // repository.
        return Single.create(ProcessDbEntriesForMove(this, selectedFiles, isRenameOperation, destinationDir))
    }
}
