/*
 * Copies, moves, duplicates and deletes StorageSDK sources into Storage Access Framework
 * DocumentFile destinations, and exposes the long-running operations as RxJava streams. The public
 * batch functions hand their arguments to separate OnSubscribe or mapper objects, so no copying
 * starts until someone subscribes. copyFile is the exception, because it opens the destination
 * output stream when it is called. batchMove is batchCopy with source deletion switched on.
 * Deletion either uses DeleteSingleOnSubscribe for tote and phone paths or walks a DocumentFile
 * tree down from the SD card root.
 */
package com.selnobex.tote.services.fileOperation

import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.util.ArrayMap
import androidx.documentfile.provider.DocumentFile
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.utils.MimeUtils
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.getFileInfo
import com.selnobex.tote.utils.file.getFileList
import com.selnobex.tote.utils.file.getFilesTree
import com.selnobex.tote.utils.isPhonePath
import com.selnobex.tote.utils.isTotePath
import com.selnobex.tote.utils.separateNameAndExtention
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.util.Stack
import kotlin.jvm.internal.Ref

object FileOperationUtilitySaf {

    /**
     * Strips one leading dot and lowercases the extension before the lookup, so ".JPG" and "jpg"
     * both look up "jpg". A null, empty or unknown extension gives an empty string rather than
     * null.
     */
    internal fun getMimeTypeFromExtention(extention: String?): String {
        return if (!extention.isNullOrEmpty()) {
            if (extention.startsWith(".")) {
                MimeUtils.guessMimeTypeFromExtension(extention.substring(1).toLowerCase()) ?: ""
            } else {
                MimeUtils.guessMimeTypeFromExtension(extention.toLowerCase()) ?: ""
            }
        } else {
            ""
        }
    }

    fun batchCopy(
        filesToCopy: MutableList<StorageSDKFileSource>,
        destinationDocumentFile: DocumentFile,
        shouldOverWrite: Boolean,
        context: Context,
        totalSize: Long,
        progressOffset: Long = 0L,
        deleteSourceAfterCopy: Boolean = false
    ): Observable<FileOperationStatus> {
        // One BatchCopyOnSubscribe instance holds the given list as is, and that same instance
        // serves every subscription to the returned Observable. totalSize and progressOffset are
        // passed through, and no work starts until subscribe.
        return Observable.create(
            BatchCopyOnSubscribe(
                filesToCopy,
                shouldOverWrite,
                destinationDocumentFile,
                context,
                deleteSourceAfterCopy,
                progressOffset,
                totalSize
            )
        )
    }

    internal fun copyDirectory(
        sourceFolder: StorageSDKFileSource,
        destination: DocumentFile,
        context: Context,
        deleteSourceAfterCopy: Boolean = false
    ): Observable<Progress> {
        // The tree listing is only turned into a flat list by ListOfFilesInsideSourceFolder, not
        // subscribed here. CopyDirectorySubscribe receives the unsubscribed stream and decides
        // when it runs.
        val sourceFolderTree = getFilesTree(sourceFolder)
            .map { directoryTree ->
                ListOfFilesInsideSourceFolder(sourceFolder)
                    .apply(directoryTree)
            }

        return Observable.create(
            CopyDirectorySubscribe(
                sourceFolderTree,
                destination,
                sourceFolder,
                context,
                deleteSourceAfterCopy
            )
        )
    }

    @Throws(FileNotFoundException::class)
    internal fun copyFile(
        sourceFile: StorageSDKFileSource,
        destinationFile: DocumentFile,
        context: Context,
        sourceSize: Long,
        deleteSourceAfterCopy: Boolean = false,
        compositeDisposable: CompositeDisposable?
    ): Observable<Progress> {
        val publisher = PublishProcessor.create<ByteArray>()
        // The stream opens immediately, not on subscribe, so a missing or unwritable destination
        // throws FileNotFoundException to the caller of copyFile.
        val outputStream = context.contentResolver.openOutputStream(destinationFile.uri)
        val bufferedOutputStream = BufferedOutputStream(outputStream)

        // This counter is shared by the reader and the read/write step, so both see the same
        // running position in the source.
        val currentProgress = Ref.LongRef()
        currentProgress.element = 0

        // reads the source in blocks of 1 MiB
        val readNextBytes =
            CopyFileReadNextBytes(1048576, sourceSize, currentProgress, publisher)

        // The reader, the read/write step and the subscribe handler share one publisher and one
        // buffered stream, so all three must come from the same copyFile call.
        val performReadWrite =
            CopyFilePerformReadWrite(
                sourceFile,
                currentProgress,
                bufferedOutputStream,
                destinationFile,
                publisher,
                sourceSize,
                readNextBytes
            )

        return Observable.create(
            CopyFileOnSubscribe(
                compositeDisposable,
                publisher,
                performReadWrite,
                destinationFile,
                bufferedOutputStream,
                outputStream,
                deleteSourceAfterCopy,
                sourceFile,
                context,
                readNextBytes
            )
        )
    }

    internal fun copyListOfFiles(
        root: StorageSDKFileSource,
        listOfFiles: MutableList<Pair<StorageSDKFile, StorageSDKFileSource>>,
        context: Context,
        destination: DocumentFile,
        deleteSourceAfterCopy: Boolean
    ): Observable<Progress> {
        // Each call starts its own counter at zero, so progress from separate lists is never added
        // together.
        val currentProgress = Ref.LongRef()
        currentProgress.element = 0

        return Observable.create(
            CopyListOfFilesObservable(
                listOfFiles,
                root,
                destination,
                context,
                deleteSourceAfterCopy,
                currentProgress
            )
        )
    }

    /**
     * Rebuilds the file's path relative to root's parent inside destination, reusing existing
     * directories and creating missing ones, then creates the file or directory itself. Example:
     * root /a/b, file /a/b/c/d.txt. Removing "/a" leaves "/b/c/d.txt", and pushing the reversed
     * non-empty parts puts "b" on top. The loop ensures b and then c, and d.txt is created from
     * file.name. If file is root itself, only "b" is pushed, so it is created straight under
     * destination.
     */
    internal fun prepareDestinationForFileAtDestination(
        root: StorageSDKFileSource,
        file: StorageSDKFileSource,
        isDirectory: Boolean,
        destination: DocumentFile?
    ): DocumentFile? {
        val stack = Stack<String>()
        file.path
            .removePrefix(root.parent().path)
            .split(File.separator)
            .reversed()
            .forEach {
                if (it.isNotEmpty()) {
                    stack.push(it)
                }
            }

        var currentDestination = destination
        var newCreatedFile: DocumentFile? = null

        // The last element stays on the stack, because the final entry is created below from
        // file.name.
        while (stack.size > 1) {
            val name = stack.pop()

            val existingFile = currentDestination?.findFile(name)

            // If createDirectory returns null, currentDestination becomes null, no deeper level
            // can be created, and the function returns null.
            if (existingFile == null || !existingFile.exists()) {
                if (currentDestination != null) {
                    newCreatedFile = currentDestination.createDirectory(name)
                }

                currentDestination = newCreatedFile
            } else {
                newCreatedFile = null
                currentDestination = existingFile
            }
        }

        if (isDirectory) {
            newCreatedFile = currentDestination?.createDirectory(file.name)
        } else {
            // The MIME type comes only from the extension, so an unknown or missing extension
            // passes an empty type to createFile.
            val fileMimeType = getMimeTypeFromExtention(file.separateNameAndExtention().second)

            newCreatedFile = currentDestination?.createFile(fileMimeType, file.name)
        }

        return newCreatedFile
    }

    fun batchDuplicate(
        filesToDuplicate: MutableList<StorageSDKFileSource>,
        sdCardDocumentFile: DocumentFile,
        context: Context,
        totalSize: Long,
        shouldDeleteSource: Boolean = false
    ): Observable<FileOperationStatus> {
        // Like batchCopy, this is lazy, and one BatchDuplicateSubscribe instance holds the
        // arguments for every subscriber.
        return Observable.create(
            BatchDuplicateSubscribe(
                filesToDuplicate,
                sdCardDocumentFile,
                context,
                shouldDeleteSource,
                totalSize
            )
        )
    }

    internal fun duplicateFile(
        fileToDuplicate: StorageSDKFileSource,
        destination: DocumentFile,
        context: Context,
        shouldDeleteSource: Boolean = false
    ): Observable<Progress> {
        // The file info is loaded first and DuplicateFileMapper builds the progress stream from
        // it, so nothing is duplicated until the info Single succeeds.
        return getFileInfo(fileToDuplicate)
            .flatMapObservable(
                DuplicateFileMapper(
                    destination,
                    fileToDuplicate,
                    context,
                    shouldDeleteSource
                )
            )
    }

    internal fun handleDuplicatingDirectory(
        destination: DocumentFile,
        fileToDuplicate: StorageSDKFileSource,
        context: Context,
        shouldDeleteSource: Boolean,
        destinationDirectory: DocumentFile
    ): Observable<Progress> {

        // The children are listed, each is turned into a source under fileToDuplicate, and
        // SizeAndFilesMapper flattens them into one Single. DirectoryDuplicateMapper then maps
        // that result to the progress stream. An error at any step ends the Observable.
        return getFileList(fileToDuplicate)
            .map(ChildSourcesMapper(fileToDuplicate))
            .flatMap(SizeAndFilesMapper)
            .flatMapObservable(
                DirectoryDuplicateMapper(
                    shouldDeleteSource,
                    fileToDuplicate,
                    destination,
                    context,
                    destinationDirectory
                )
            )
    }

    internal fun deleteFileToduplicate(
        fileToDuplicate: StorageSDKFileSource,
        destination: DocumentFile,
        context: Context,
        emitter: ObservableEmitter<Progress>
    ): Disposable {
        // destination.uri is the URI used for the SAF delete path. The returned Disposable belongs
        // to the caller, and both success and failure are forwarded to the emitter.
        return fileToDuplicate
            .delete(destination.uri, context)
            .subscribe(
                DeleteFileToDuplicateCompleteConsumer(
                    emitter
                ),
                DeleteFileToDuplicateErrorConsumer(emitter)
            )
    }

    internal fun doBatchCopyIntoDestination(
        emitter: ObservableEmitter<Progress>,
        listOfFilesInside: List<StorageSDKFileSource>,
        destinationDirectory: DocumentFile,
        context: Context,
        totalSize: Long,
        shouldDeleteSource: Boolean,
        fileToDuplicate: StorageSDKFileSource,
        destination: DocumentFile
    ) {
        // Overwriting is off and the offset is zero, so the progress for this list starts fresh.
        // shouldDeleteSource goes both to batchCopy and to DeleteSourceAction, which runs only
        // when the copy completes.
        batchCopy(
            listOfFilesInside.toMutableList(),
            destinationDirectory,
            false,
            context,
            totalSize,
            0L,
            shouldDeleteSource
        )
            .subscribe(
                DoBatchCopyProgressConsumer(emitter),
                DoBatchCopyErrorConsumer(emitter),
                DeleteSourceAction(
                    shouldDeleteSource,
                    fileToDuplicate,
                    destination,
                    context,
                    emitter
                )
            )
    }

    internal fun StorageSDKFileSource.delete(
        documentUri: Uri,
        context: Context
    ): Single<Boolean> {
        val fileToDelete = this

        return when {
            // Tote and phone paths are deleted through DeleteSingleOnSubscribe. Any other path is
            // deleted through the document URI.
            isTotePath || isPhonePath -> {
                Single.create(DeleteSingleOnSubscribe(fileToDelete))
            }
            else -> {
                // Wrapping the call in map on Single.just delays deletion until subscription, and
                // it runs on the subscribing thread. An exception thrown inside becomes an error
                // signal.
                Single.just(Unit)
                    .map(DeleteFromSdCardFunction(fileToDelete, documentUri, context))
            }
        }
    }

    internal fun deleteFromSdCard(
        fileToDelete: StorageSDKFileSource,
        documentUri: Uri,
        context: Context
    ): Boolean {

        // getTreeDocumentId and buildTreeDocumentUri need API 21, so older devices report failure
        // without trying.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false
        }

        //documentUri has to be a sd card tree uri
        val docId = DocumentsContract.getTreeDocumentId(documentUri)

        val externalStorage = FileUtils.getExternalStorage(context)

        externalStorage?.let {
            // Example: with external storage at /x/sd and a file at /x/sd/Music/a.mp3, the
            // relative path is Music/a.mp3. Reversing and pushing puts "Music" on top, so the walk
            // runs findFile("Music") and then findFile("a.mp3").
            val extendedPath =
                fileToDelete.path.removePrefix(externalStorage.absolutePath + File.separator)
            val pathsUntilSdCard = extendedPath.split(File.separator).reversed()

            val stack = Stack<String>()
            pathsUntilSdCard.forEach {
                if (it.isNotEmpty()) {
                    stack.push(it)
                }
            }
            // The tree URI is rebuilt with the external storage authority, so the walk starts from
            // the tree root that docId names.
            val externalStorageDocumentUri =
                DocumentsContract.buildTreeDocumentUri(
                    "com.android.externalstorage.documents",
                    docId
                )
            var sdCard = DocumentFile.fromTreeUri(context, externalStorageDocumentUri)

            // A null from any findFile stays null for the rest of the walk, so the function
            // returns false instead of deleting something else.
            while (!stack.isEmpty()) {
                val path = stack.pop()
                sdCard = sdCard?.findFile(path)
            }

            return sdCard?.delete() ?: false
        } ?: run {
            return false
        }
    }


    /**
     * Progress pairs a running progress count with the DocumentFile that is being written at that
     * moment.
     */
    data class Progress(
        val progress: Long,
        val currentFile: DocumentFile
    )

    fun batchMove(
        filesToMove: List<StorageSDKFileSource>,
        destination: DocumentFile,
        totalMaxProgress: Long,
        context: Context,
        overWriteDestination: Boolean,
        progressOffset: Long = 0L
    ): Observable<FileOperationStatus> {
        /**
         * toMutableList copies the caller's list before it reaches batchCopy. The true flag
         * deletes each source after its copy.
         */
        return batchCopy(
            filesToMove.toMutableList(),
            destination,
            overWriteDestination,
            context,
            totalMaxProgress,
            progressOffset,
            true
        )
    }

    fun deleteFilesFromSdCardAfterMoveOperation(
        selectedFiles: List<StorageSDKFileSource>,
        destination: StorageSDKFileSource,
        successList: List<StorageSDKFileSource>?,
        documentFile: DocumentFile,
        context: Context
    ) {
        // Each selected source maps to the source-side paths of its successfully moved items.
        // Example: selected /sd/Photos, destination /phone/Backup and success item
        // /phone/Backup/Photos/x.jpg. Removing the destination prefix gives /Photos/x.jpg, and
        // adding the parent /sd gives /sd/Photos/x.jpg. A null successList leaves the map empty.
        val map = ArrayMap<StorageSDKFileSource, List<StorageSDKFileSource>>()
        if (selectedFiles.size == 1) {
            val list =
                successList?.map { java ->
                    val path =
                        selectedFiles[0].parent().path + java.path.removePrefix(
                            destination.path
                        )
                    StorageSDKFileSource.javaIOSource(path)
                }?.ifEmpty { null }
            list?.let { if (it.isNotEmpty()) map.put(selectedFiles[0], it) }
        } else {
            // With several selections, each rebuilt path is kept only under the selected entry
            // whose path it starts with, so each group holds the items moved from that entry.
            selectedFiles.forEach { sdCardFileSource ->
                val list = successList?.map { java ->
                    val path =
                        sdCardFileSource.parent().path + java.path.removePrefix(
                            destination.path
                        )
                    StorageSDKFileSource.javaIOSource(path)
                }?.filter { it.path.startsWith(sdCardFileSource.path) }?.ifEmpty { null }

                list?.let {
                    if (it.isNotEmpty()) map.put(
                        sdCardFileSource,
                        it
                    )
                }
            }
        }

        // The subscription is not stored, so the function returns before any deletion has
        // finished.
        val deleteFiles = DeleteFilesFromSdCardLambda(documentFile, context)
        // All groups are deleted in parallel on the io scheduler, and the results are combined by
        // MoveOperationArrayFunction. With no groups, zip has no sources and reports an error to
        // MoveOperationErrorConsumer.
        Single
            .zip(map.entries.map { DeleteFilesGroup(deleteFiles)(it.key, it.value).subscribeOn(Schedulers.io()) }, MoveOperationArrayFunction)
            .subscribe(MoveOperationSuccessConsumer, MoveOperationErrorConsumer)
    }
}
