/*
 * Copies or moves selected storage items into a Storage Access Framework folder on the SD card. It
 * reports progress, space warnings and the outcome to a FileOperationListener.
 * handleCopyAndMoveSAF gathers each item's info and tree size, checks free space, then passes the
 * list to processSelectedFilesOneByOne, which handles one item at a time: a free name is copied,
 * an existing name is replaced or duplicated, and for a move the source is deleted afterwards.
 * Directories go through processSAFDirectory and processSAFDirectoryWithCreation to rebuild their
 * folder path, files through processSAFRegularFile, and both stream bytes in performCopyOperation.
 * The shared shouldContinueWithSaf flag carries the listener's latest progress answer into the
 * read loop, where false cancels the copy.
 */
package com.selnobex.tote.utils.file.fileOperations.forSdCard

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import androidx.documentfile.provider.DocumentFile
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.AppConstants
import com.selnobex.tote.services.FileOperationListener
import com.selnobex.tote.services.fileOperation.NullDocumentException
import com.selnobex.tote.utils.MimeUtils
import com.selnobex.tote.utils.exceptions.FileOperationCancelledExceptionSaf
import com.selnobex.tote.utils.exceptions.FileOperationFailedExceptionSaf
import com.selnobex.tote.utils.exceptions.SpaceWarningException
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.performDeleteFileOperation
import com.selnobex.tote.utils.file.getFileInfo
import com.selnobex.tote.utils.file.getFileList
import com.selnobex.tote.utils.file.getFilesTree
import com.selnobex.tote.utils.file.getNextAvailableFileName
import com.selnobex.tote.utils.file.getSizeRepresentationDouble
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import com.selnobex.tote.utils.separateNameAndExtention
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.util.Stack
import kotlin.math.min
import timber.log.Timber

/**
 * The sizes compared are whole-tree sizes, so a folder counts with all its content. The
 * destination document must be non-null once the space check passes, because it is dereferenced
 * with !! before copying.
 */
@SuppressLint("CheckResult")
fun handleCopyAndMoveSAF(
    selectedFiles: List<StorageSDKFileSource>,
    destinationSAFDocumentFile: DocumentFile? = null,
    context: Context,
    fileOperationListener: FileOperationListener,
    destination: StorageSDKFileSource,
    isMoveOperation: Boolean = false,
    shouldOverWrite: Boolean = false
) {
    // An empty selection sums to 0, so the free-space branch is not taken for any non-negative
    // available size.
    fun List<Long>.getTotalSize(): Long = sum()

    // flatMapSingle collects results in completion order, so listOfFileInfo need not follow the
    // order of selectedFiles. Any failed lookup ends in the outer error handler.
    Observable.fromIterable(selectedFiles)
        .flatMapSingle {
            getCompleteFileInfoFor(it)
        }
        .toList()
        .subscribe({ listOfFileInfo ->
            val totalSizeOfSelectedFiles =
                listOfFileInfo.map { it.treeInfo.totalSizeInBytes }.getTotalSize()
            // Nothing is copied when the selection does not fit. The listener gets a
            // SpaceWarningException carrying the free space formatted as value and unit.
            if (FileUtils.availableSDCardMemorySize < totalSizeOfSelectedFiles) {
                // With 1 GiB free, a 2 GiB selection and a 32 GiB card, only free space is short
                // and SPACE_WARNING_SD_CARD is used. On a 1.5 GiB card the selection exceeds the
                // whole card, so OVER_SPACE_WARNING_SD_CARD is used.
                val spaceWarningType = if (FileUtils.getTotalSDCardMemorySize() < totalSizeOfSelectedFiles) {
                    AppConstants.OVER_SPACE_WARNING_SD_CARD
                } else {
                    AppConstants.SPACE_WARNING_SD_CARD
                }
                fileOperationListener.onOperationComplete(
                    selectedFiles,
                    null,
                    null,
                    destination,
                    SpaceWarningException(
                        spaceWarningType,
                        getSizeRepresentationDouble(FileUtils.availableSDCardMemorySize).let { "${it.first} ${it.second}" }
                    ))
                // Returning here leaves the copy chain unsubscribed, so no destination document is
                // created.
                return@subscribe
            }
            // The running byte count starts at zero. The returned total is not used, and success
            // is signalled with an empty result list.
            processSelectedFilesOneByOne(
                listOfFileInfo.toMutableList(),
                destinationSAFDocumentFile!!,
                fileOperationListener,
                context,
                isMoveOperation, destination, totalSizeOfSelectedFiles, shouldOverWrite
            ).subscribe({
                fileOperationListener.onOperationComplete(selectedFiles, list = listOf(), destination = destination)
            }, {
                // Every error reaches the listener; errors other than SAF cancel and failure are also
                // logged.
                when (it) {
                    is FileOperationCancelledExceptionSaf ->
                        fileOperationListener.onOperationComplete(selectedFiles, null, null, error = it)
                    is FileOperationFailedExceptionSaf ->
                        fileOperationListener.onOperationComplete(selectedFiles, null, null, error = it)
                    else -> {
                        Timber.e(it)
                        fileOperationListener.onOperationComplete(selectedFiles, null, null, error = it as? Exception ?: Exception(it))
                    }
                }
            })
        }, {
            // Reached when an info or tree lookup fails, before anything has been copied.
            Timber.e(it)
            fileOperationListener.onOperationComplete(selectedFiles, null, null, error = it as? Exception ?: Exception(it))
        })
}

/**
 * Single.just(Unit).flatMap defers getFileInfo until subscription. The tree lookup starts only
 * after the file info arrives, and both results are bundled with the source.
 */
fun getCompleteFileInfoFor(source: StorageSDKFileSource): Single<CompleteFileInfo> =
    Single.just(Unit)
        .flatMap { getFileInfo(source) }
        .flatMap { file ->
            getFilesTree(source)
                .map { treeInfo ->
                    Pair(file, treeInfo)
                }
        }.map { (file, treeInfo) ->
            CompleteFileInfo(source, file, treeInfo)
        }

/**
 * Resolves the sources strictly one after another: each result pushes the next source, so at most
 * one lookup is in flight and results keep list order. The given list is consumed by removeAt.
 */
fun getCompleteFileInfoFor(
    list: MutableList<StorageSDKFileSource>
): Single<List<CompleteFileInfo>> {
    // The early return is needed, because the seed call below would otherwise call removeAt(0) on
    // an empty list.
    if (list.isEmpty()) return Single.just(mutableListOf())
    val publisher = PublishProcessor.create<StorageSDKFileSource>()
    return Single.create { emitter: SingleEmitter<List<CompleteFileInfo>> ->
        val completeInfoList = mutableListOf<CompleteFileInfo>()
        publisher.flatMapSingle {
            getCompleteFileInfoFor(it)
        }.subscribe({ completeFileInfo ->
            completeInfoList.add(completeFileInfo)
            // A drained list means the last lookup has just finished. Completing the processor
            // triggers onSuccess with the collected infos.
            if (list.isEmpty()) {
                publisher.onComplete()
            } else publisher.onNext(list.removeAt(0))

        }, {
            // The first failing lookup fails the whole result, and the infos collected so far are
            // dropped.
            emitter.onError(it)
        }, {
            emitter.onSuccess(completeInfoList)
        })
        // Seeds the chain. Every later item is pushed from the success callback above.
        publisher.onNext(list.removeAt(0))
    }
}

/**
 * Set from the listener's return value on each progress report and read by performCopyOperation
 * after each chunk. When it is false, the running copy fails with
 * FileOperationCancelledExceptionSaf.
 */
internal var shouldContinueWithSaf = true

/**
 * Copies each entry into destinationDocument in order, one at a time, and emits the running byte
 * total, starting at doneSize, once the list is drained. The list is consumed. Recursion through
 * duplicateSAFDirectory passes copySize as doneSize so nested totals keep adding up.
 */
fun processSelectedFilesOneByOne(
    selectedFiles: MutableList<CompleteFileInfo>,
    destinationDocument: DocumentFile,
    fileOperationListener: FileOperationListener,
    context: Context,
    moveOperation: Boolean,
    destination: StorageSDKFileSource,
    totalSizeOfSelectedFiles: Long,
    shouldOverWrite: Boolean,
    doneSize: Long = 0L
): Single<Long> {
    val tempNameCacheList = mutableListOf<Pair<String, String>>()
    // Each helper below updates this after its copy finishes, and the next helper reads it as its
    // starting offset.
    var copySize: Long = doneSize
    val publisher = PublishProcessor.create<CompleteFileInfo>()

    // Called once to start and again after each entry's copy and delete. An empty list completes
    // the processor at once, so an empty selection succeeds with doneSize.
    fun addNextFile() {
        if (selectedFiles.isEmpty()) {
            publisher.onComplete()
        } else {
            publisher.onNext(selectedFiles.removeAt(0))
        }
    }

    // Copies a directory whose name is free, recreating its tree under the same name.
    fun copyDirectory(completeFileInfo: CompleteFileInfo): Single<CompleteFileInfo> =
        processSAFDirectory(
            completeFileInfo,
            destinationDocument,
            fileOperationListener,
            context,
            totalSizeOfSelectedFiles,
            copySize
        ).map { (_, sizeCopiedTillNow) ->
            copySize = sizeCopiedTillNow
        }.map { completeFileInfo }

    // Used when the name exists and overwriting is off. The folder's children are copied into a
    // new directory under the next free name by recursing into processSelectedFilesOneByOne. The
    // name lookup and the child listing block the calling thread.
    fun duplicateSAFDirectory(
        completeFileInfo: CompleteFileInfo
    ): Single<CompleteFileInfo> {
        return getNextAvailableFileName(
            destinationDocument,
            completeFileInfo.file.name,
            true
        ).blockingGet().let { nextAvailableName ->
            val listOfFilesFromOriginalFolder = getFileList(completeFileInfo.source)
                .subscribeOn(Schedulers.io())
                .map { files -> files.map { completeFileInfo.source.children(it.name) }.toMutableList() }
                .flatMap { getCompleteFileInfoFor(it) }
                .blockingGet()
            // If createDirectory returns null, NullDocumentException is thrown before any child is
            // copied.
            processSelectedFilesOneByOne(
                listOfFilesFromOriginalFolder.toMutableList(),
                destinationDocument.createDirectory(
                    nextAvailableName
                ) ?: throw NullDocumentException(),
                fileOperationListener,
                context,
                moveOperation,
                destination,
                totalSizeOfSelectedFiles,
                false,
                copySize
            ).map {
                // The nested run returns a total that already includes doneSize, so it replaces
                // copySize rather than adding to it.
                copySize = it
                completeFileInfo
            }
        }
    }

    // The existing entry with that name is deleted first, so the copy can reuse the name.
    fun replaceDirectory(
        completeFileInfo: CompleteFileInfo
    ): Single<CompleteFileInfo> {
        destinationDocument.findFile(completeFileInfo.file.name)?.delete()
        return copyDirectory(completeFileInfo)
    }

    // Copies a regular file under its own name, passing its size so the chunk loop knows when to
    // stop.
    fun copyFile(
        completeFileInfo: CompleteFileInfo
    ): Single<CompleteFileInfo> =
        processSAFRegularFile(
            completeFileInfo.source,
            completeFileInfo.file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE),
            destinationDocument,
            fileOperationListener,
            context,
            totalSizeOfSelectedFiles,
            doneSize = copySize
        ).map { (_, sizeCopiedTillNow) ->
            copySize = sizeCopiedTillNow
        }.map { completeFileInfo }

    // Copies a file under the next free name when its name exists and overwriting is off. The name
    // lookup blocks the calling thread.
    fun duplicateSAFFile(
        completeFileInfo: CompleteFileInfo
    ): Single<CompleteFileInfo> =
        getNextAvailableFileName(
            destinationDocument,
            completeFileInfo.file.name,
            false
        ).blockingGet().let { nextAvailableFileName ->
            val sizeFile =
                completeFileInfo.file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)
            processSAFRegularFile(
                completeFileInfo.source,
                sizeFile,
                destinationDocument,
                fileOperationListener,
                context,
                sizeFile,
                nextAvailableFileName,
                copySize
            ).map {
                // it.second is already doneSize plus this file's size, so it replaces copySize.
                copySize = it.second
                completeFileInfo
            }
        }

    fun replaceFile(
        completeFileInfo: CompleteFileInfo
    ): Single<CompleteFileInfo> {
        destinationDocument.findFile(completeFileInfo.file.name)?.delete()
        return copyFile(completeFileInfo)
    }

    // Runs only after a successful copy, and emits false for a plain copy. Storage SDK sources and
    // Java IO sources outside the SD card go through performDeleteFileOperation, whose last
    // emission maps to true. Any other source is removed through SAF in deleteFromSdCard. The
    // caller ignores the Boolean, so a false result does not stop the run.
    fun deleteOperation(
        completeFileInfo: CompleteFileInfo
    ): Single<Boolean> {
        return when {
            !moveOperation -> {
                Single.just(false)
            }
            completeFileInfo.source.isStorageSDK() -> {
                performDeleteFileOperation(listOf(completeFileInfo.source))
                    .lastOrError()
                    .map {
                        true
                    }
            }
            completeFileInfo.source.isJavaIO() && !FileUtils.isSDCardPath(completeFileInfo.source) -> {
                performDeleteFileOperation(listOf(completeFileInfo.source))
                    .lastOrError()
                    .map {
                        true
                    }

            }
            else -> {
                // Wrapping the call in a Single defers the SAF lookup and delete until
                // subscription, after the copy.
                Single.just(Unit)
                    .map {
                        deleteFromSdCard(
                            completeFileInfo.source,
                            destinationDocument.uri,
                            context
                        )
                    }
            }
        }
    }

    // Each entry starts only after the previous entry's copy and delete succeed. Any error ends
    // the Single and leaves the rest of selectedFiles unprocessed.
    return Single.create { emitter: SingleEmitter<Long> ->
        publisher.subscribe({ completeFileInfo ->
            // An existing entry is either replaced or copied under the next free name
            val alreadyExists = destinationDocument.findFile(completeFileInfo.file.name) != null
            // Directories and files each have three paths: a free name is copied directly, and an
            // existing name is replaced when shouldOverWrite is set or duplicated otherwise.
            val operation = if (completeFileInfo.file.isDirectory()) {
                when {
                    !alreadyExists -> copyDirectory(completeFileInfo)
                    shouldOverWrite -> replaceDirectory(completeFileInfo)
                    else -> duplicateSAFDirectory(completeFileInfo)
                }
            } else {
                when {
                    !alreadyExists -> copyFile(completeFileInfo)
                    shouldOverWrite -> replaceFile(completeFileInfo)
                    else -> duplicateSAFFile(completeFileInfo)
                }
            }
            // The delete is chained after the copy, so a move never removes a source whose copy
            // failed.
            operation.flatMap { deleteOperation(it) }
                .subscribe({
                    addNextFile()
                }, {
                    emitter.safeOnError(it)
                })
        }, {
            emitter.safeOnError(it)
        }, {
            emitter.safeOnSuccess(copySize)
        })

        // Starts the loop, which must happen after the subscription above exists.
        addNextFile()
    }
}

/**
 * Deletes an SD card source through SAF by walking from the root of the destination's granted tree
 * along the source path taken relative to external storage. Returns false on pre-Lollipop devices,
 * when external storage is unknown, or when a path segment is not found.
 */
private fun deleteFromSdCard(fileToDelete: StorageSDKFileSource, documentUri: Uri, context: Context): Boolean {
    // getTreeDocumentId and buildTreeDocumentUri need API 21.
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        false
    }  else {
        val treeDocId = DocumentsContract.getTreeDocumentId(documentUri)
        val fileName = FileUtils.getExternalStorage(context)?.run {
            // For example, with external storage at /storage/X and a source at
            // /storage/X/Music/a.mp3, the relative path is Music/a.mp3.
            fileToDelete.path.removePrefix(this.absolutePath + File.separator)
        } ?: return false
        // Segments are pushed in reverse so the first one is on top, and empty segments from
        // leading or doubled separators are skipped. For Music/a.mp3 the pops are Music, then
        // a.mp3.
        val fileNameDirectoryStack = fileName.split(File.separator).reversed().let { listOfDirectories ->
            Stack<String>().apply {
                listOfDirectories.forEach {
                    if (it.isNotEmpty()) {
                        this.push(it)
                    }
                }
            }
        }
        // The tree document id comes from the destination URI, so the path is resolved from the
        // root of that granted tree, not from the destination folder itself.
        var treeFolderDocumentFile = DocumentFile.fromTreeUri(context, DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", treeDocId))
        fileNameDirectoryStack.also {
            while (!it.isEmpty()) {
                val nextToFind = it.pop()
                // Once a segment is missing the document becomes null, and every later findFile is
                // skipped.
                treeFolderDocumentFile = treeFolderDocumentFile?.findFile(nextToFind)
            }
        }
        // Returns the result of DocumentFile.delete, or false if the walk lost the path.
        treeFolderDocumentFile?.delete() ?: false
    }

}

/**
 * Copies one directory tree depth-first. The queue starts with the directory itself, and each item
 * is created or copied only after the previous one completes. Emits the source with doneSize plus
 * all file bytes copied; directories count as zero.
 */
fun processSAFDirectory(
    fileInfo: CompleteFileInfo,
    pickedDirectory: DocumentFile,
    fileOperationListener: FileOperationListener,
    context: Context,
    totalSizeOfSelectedFiles: Long,
    doneSize: Long
): Single<Pair<StorageSDKFileSource, Long>> {
    return Single.create { emitter: SingleEmitter<Pair<StorageSDKFileSource, Long>> ->
        var sizeCopiedTillNow = doneSize
        val pendingFiles = mutableListOf(fileInfo)

        fun processNextFile() {
            if (pendingFiles.isEmpty()) {
                emitter.safeOnSuccess(fileInfo.source to sizeCopiedTillNow)
                return
            }
            val nextFile = pendingFiles.removeAt(0)
            try {
                // Children are queued right after their folder so the folder exists before its content
                if (nextFile.file.isDirectory()) {
                    // For a folder A holding file b and folder C with file d, the queue goes [A],
                    // then [b, C] while A is created. Then b is copied, the queue becomes [d]
                    // while C is created, and d is copied last. Child order follows getFileList,
                    // and the listing blocks the calling thread.
                    pendingFiles.addAll(
                        0,
                        getFileList(nextFile.source)
                            .flatMap { files -> getCompleteFileInfoFor(files.map { nextFile.source.children(it.name) }.toMutableList()) }
                            .blockingGet()
                    )
                }
                val sizeOfFile = if (nextFile.file.isDirectory()) {
                    0L
                } else {
                    nextFile.file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)
                }
                // Progress adds the in-file byte offset to the bytes finished before this item.
                // The listener's answer updates shouldContinueWithSaf.
                processSAFDirectoryWithCreation(
                    fileInfo.source,
                    nextFile.source,
                    nextFile.file,
                    pickedDirectory,
                    context
                ).subscribe({ size ->
                    shouldContinueWithSaf = fileOperationListener.onOperationProgress(
                        sizeCopiedTillNow + size,
                        totalSizeOfSelectedFiles
                    )
                }, { error ->
                    emitter.safeOnError(error)
                }, {
                    // The next item starts only from this completion callback, so an error stops
                    // the queue.
                    sizeCopiedTillNow += sizeOfFile
                    processNextFile()
                })
            } catch (e: Exception) {
                // Catches synchronous failures, such as a failed listing or a
                // NullDocumentException thrown while the copy is built.
                emitter.safeOnError(e)
            }
        }

        processNextFile()
    }
}

/**
 * Treats a null array like an empty one.
 */
private fun <T> Array<T>?.isNullOrEmpty(): Boolean {
    return this?.isEmpty() ?: true
}

/**
 * Recreates the folders between [rootSource]'s parent and [storageSdkFileSource] below
 * [pickedDirectory], then copies the file or creates the directory itself.
 */
@Throws(FileNotFoundException::class)
fun processSAFDirectoryWithCreation(
    rootSource: StorageSDKFileSource,
    storageSdkFileSource: StorageSDKFileSource,
    storageSdkFile: StorageSDKFile,
    pickedDirectory: DocumentFile,
    context: Context
): Observable<Long> {
    var parsedFolderDocumentFile: DocumentFile? = null
    // The path is taken relative to the parent of rootSource, so the root folder's own name is the
    // first segment. For example, root /x/A and item /x/A/C/d give segments A, C, d, with A on
    // top.
    val parsedFolderStack = Stack<String>().apply {
        storageSdkFileSource.path.removePrefix(rootSource.parent().path).split(File.separator).reversed().forEach {
            if (it.isNotEmpty()) {
                this.push(it)
            }
        }
    }

    parsedFolderDocumentFile = pickedDirectory
    // Every segment but the last is a folder that is found or created under the current one. For
    // A, C, d the loop reuses or creates A, then C, leaving d for the item itself. For the root
    // folder alone the loop does not run.
    while (parsedFolderStack.size > 1) {
        parsedFolderStack.pop().let {
            val nextFolder = parsedFolderDocumentFile?.findFile(it)
            if (nextFolder == null || !nextFolder.exists()) {
                parsedFolderDocumentFile = parsedFolderDocumentFile?.createDirectory(it)
            } else parsedFolderDocumentFile = nextFolder
        }
    }
    // A file gets a new document whose MIME type is guessed from its extension, and is then
    // copied. If the folder chain or createFile yields null, NullDocumentException is thrown.
    if (!storageSdkFile.isDirectory()) {
        storageSdkFileSource.separateNameAndExtention().second.let {
            parsedFolderDocumentFile?.createFile(MimeUtils.guessMimeTypeFromExtension(it.drop(1)), storageSdkFileSource.name)
        }
            ?.let { newFile ->
            return performCopyOperation(storageSdkFileSource, newFile, context, storageSdkFile.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE))
        } ?: throw NullDocumentException()
    } else {
        // A directory is created without checking for an existing one and counts as 0 bytes. If
        // the parent chain is null, nothing is created and no error is raised.
        parsedFolderDocumentFile?.createDirectory(storageSdkFileSource.name)
        return Observable.just(0L)
    }
}

/**
 * The destination document is created when the function is called, before the Single is
 * subscribed, under newFileName when given or the source name otherwise.
 */
fun processSAFRegularFile(
    source: StorageSDKFileSource,
    sourceSize: Long,
    pickedDirectory: DocumentFile,
    fileOperationListener: FileOperationListener,
    context: Context,
    totalSizeOfSelectedFiles: Long,
    newFileName: String? = null,
    doneSize: Long
): Single<Pair<StorageSDKFileSource, Long>> {
    // The extension begins with a dot, which drop(1) removes; a name without extension gives an
    // empty one.
    val destinationFile = if (newFileName != null) {
        pickedDirectory.createFile(
            MimeUtils.guessMimeTypeFromExtension(newFileName.separateNameAndExtention().second.drop(1)),
            newFileName
        )
    } else {
        pickedDirectory.createFile(
            MimeUtils.guessMimeTypeFromExtension(source.separateNameAndExtention().second.drop(1)),
            source.name
        )
    }
    // Progress carries only the offset within this file. Success emits doneSize plus sourceSize;
    // for example, 3 MiB done and a 2 MiB file give 5 MiB.
    return Single.create {
        // A null document means createFile failed, so the Single fails with NullDocumentException.
        destinationFile?.let { destinationDocument ->
            performCopyOperation(source, destinationDocument, context, sourceSize)
                .subscribe({ size ->
                    shouldContinueWithSaf = fileOperationListener.onOperationProgress(
                        size,
                        totalSizeOfSelectedFiles
                    )
                }, { error ->
                    it.safeOnError(error)
                }, {
                    it.safeOnSuccess(source to doneSize + sourceSize)
                })
        } ?: it.safeOnError(NullDocumentException())
    }
}

/**
 * Streams sourceFile into destinationFile in chunks of at most 1 MiB through FileManager.file_read
 * callbacks, emitting the bytes copied so far after each chunk. Each read is requested only from
 * the previous read's callback, so chunks are written strictly in order. The output stream is
 * opened when the function is called, not at subscription.
 */
@Throws(FileNotFoundException::class)
fun performCopyOperation(
    sourceFile: StorageSDKFileSource,
    destinationFile: DocumentFile,
    context: Context,
    sourceSize: Long
): Observable<Long> {
    val readProcessor = PublishProcessor.create<ByteArray>()
    val output = context.contentResolver.openOutputStream(destinationFile.uri)
    val bufferedOutputStream = BufferedOutputStream(output)
    // Counts the bytes read so far. It serves both as the next read position and as the progress
    // value.
    var bufferOffset = 0L
    val byteArraySize = 1024 * 1024

    fun readNextBytes() {
        val remainingSize = sourceSize - bufferOffset
        // Later chunks shrink to the remaining bytes, so a 2.5 MiB file is read as 1 MiB, 1 MiB,
        // then 0.5 MiB. A short read advances the offset only by its actual size, and the next
        // chunk is sized from what remains.
        val bufferSizeToUse = min(byteArraySize.toLong(), remainingSize)
        if (bufferSizeToUse < 0) {
            readProcessor.onComplete()
        } else {
            readProcessor.onNext(ByteArray(bufferSizeToUse.toInt()))
        }
    }

    fun performReadWrite(byteArray: ByteArray, progressEmitter: ObservableEmitter<Long>) {
        FileManager.file_read(
            sourceFile,
            bufferOffset,
            byteArray,
            0,
            byteArray.size,
            object : com.galmefen.storage_sdk.FileManager.IOResult {
                override fun onResult(
                    status: StorageSDKError, size: Int
                ) {
                    // A failed read fails the copy with FileOperationFailedExceptionSaf for the
                    // destination.
                    if (status.isNoError) {
                        bufferOffset += size
                        bufferedOutputStream.write(byteArray, 0, size)
                        progressEmitter.onNext(bufferOffset)
                        // Completion is checked before cancellation, so a cancel during the last
                        // chunk still finishes the file. A zero-byte source completes once the
                        // first read reports success with nothing read.
                        if (bufferOffset >= sourceSize) {
                            readProcessor.onComplete()
                        } else if (!shouldContinueWithSaf) {
                            readProcessor.onError(
                                FileOperationCancelledExceptionSaf(
                                    destinationFile
                                )
                            )
                        } else {
                            readNextBytes()
                        }
                    } else {
                        readProcessor.onError(
                            FileOperationFailedExceptionSaf(
                                destinationFile
                            )
                        )
                    }
                }
            })
    }

    return Observable.create { emitter: ObservableEmitter<Long> ->
        readProcessor.takeWhile {
            !emitter.isDisposed
        }.subscribe({ byteArray ->
            performReadWrite(byteArray, emitter)
        }, {
            emitter.onError(it)
        }, {
            // Closing the buffered stream flushes its remaining bytes into output.
            bufferedOutputStream.close()
            output.close()
            Timber.d("Operation Completed")
            emitter.onComplete()
        }).also {
            // The subscriber is attached before the first chunk is pushed, because
            // PublishProcessor drops items sent before anyone subscribes. The first buffer is a
            // full 1 MiB whatever the file size; only the size bytes actually read are
            // written.
            readProcessor.onNext(ByteArray(byteArraySize))
        }
    }
}
