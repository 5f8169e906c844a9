/*
 * Shares a list of storage sources either as Uris resolved for local files or, for files read
 * through FileManager, as temporary copies exposed through FileProvider, and reports results to a
 * ShareDialogUtilListener. Each pipeline copies its inputs onto a Stack and drives a
 * PublishProcessor one item at a time. The next item is pushed only from the callback of the
 * previous item's asynchronous work, so items run one after another in reverse list order.
 * shareToteFiles first reads file info and sums sizes, then checks the total against
 * FileUtils.getStorageUsage, then copies each file chunk by chunk. Every subscription goes into
 * the shared disposables, which must be initialized before any share call.
 */
package com.selnobex.tote.ui.sharedialog

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.R
import com.selnobex.tote.totecontentprovider.asArrayList
import com.selnobex.tote.utils.disposeOff
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.plusAssign
import com.selnobex.tote.utils.exceptions.StorageSdkException
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.getFileInfo
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import timber.log.Timber
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Stack

class ShareToteFileUtil {

    /**
     * Holds every subscription made here, including the nested per-file ones; being lateinit, it
     * must be set by initialize or setShareDialogListener before any share or disposeOff call, or
     * access throws UninitializedPropertyAccessException.
     */
    lateinit var disposables: CompositeDisposable

    private var shareDialogUtilListener: ShareDialogUtilListener? = null

    /**
     * Read offset into the file currently being copied; writeToteFileAsTempFile and
     * readBytesFromFile share it, so only one copy may run at a time, which the one-at-a-time
     * stack pipeline keeps.
     */
    var readBytes: Long = 0

    fun setShareDialogListener(listener: ShareDialogUtilListener?) {
        shareDialogUtilListener = listener
        // Creates disposables only on first use, so changing the listener later keeps existing
        // subscriptions; initialize, by contrast, always replaces the container.
        if (!::disposables.isInitialized) {
            initialize()
        }
    }

    fun initialize() {
        disposables = CompositeDisposable()
    }

    /**
     * Stack.pop takes from the end, so the last source in the list is processed first.
     */
    private fun prepareStack(shareFileList: ArrayList<StorageSDKFileSource>): Stack<StorageSDKFileSource> {
        val stack = Stack<StorageSDKFileSource>()
        stack.addAll(shareFileList)
        return stack
    }

    fun shareLocalFiles(shareFileList: ArrayList<StorageSDKFileSource>, context: Context) {
        val selectedFileUriList = ArrayList<Uri>()
        val stack = prepareStack(shareFileList)
        val processor = PublishProcessor.create<StorageSDKFileSource>()
        // Pops the next source or completes the processor once the stack is drained; it is called
        // only after the previous source's Single has finished.
        fun emitNext() {
            if (stack.isEmpty()) {
                processor.onComplete()
            } else {
                processor.onNext(stack.pop())
            }
        }
        disposables += processor.subscribe(
            {
                // A source whose Uri lookup fails is skipped, and the loop moves on to the next
                // one.
                disposables += processUriForSource(it, context).subscribe { uri, error ->
                    when {
                        uri != null -> {
                            selectedFileUriList.add(uri)
                            emitNext()
                        }
                        error != null -> emitNext()
                    }
                }
            },
            {
                // Reached only if the processor itself errors; per-source failures are handled
                // above and never arrive here.
                shareDialogUtilListener?.dismissUi()
            },
            {
                when {
                    selectedFileUriList.size > 0 -> {
                        shareDialogUtilListener?.onFilesAvailable(selectedFileUriList, shareFileList)
                    }
                    else -> {
                        shareDialogUtilListener?.showToast(
                            R.string.share_failed
                        )
                        shareDialogUtilListener?.dismissUi()
                    }
                }
            })
        // Subscribing must come before this push, since a PublishProcessor does not replay earlier
        // items; the unconditional pop means shareFileList must be non-empty, or Stack.pop throws
        // EmptyStackException.
        processor.onNext(stack.pop())
    }

    fun processUriForSource(source: StorageSDKFileSource, context: Context): Single<Uri> {
        // A failed info lookup is replaced by a placeholder flagged UNKNOWN, so only an UNKNOWN
        // file with a null or empty name is rejected; every other case asks
        // FileUtils.getUriFromMediaServerManager for the Uri.
        return getFileInfo(source).onBackground().onErrorResumeNext {
            Single.just(StorageSDKFile.Builder.get().setAttribute(StorageSDKFile.FILE_ATTRIBUTES.UNKNOWN, true).generate())
        }.flatMap {
            if (it.getAttribute(StorageSDKFile.FILE_ATTRIBUTES.UNKNOWN)) {
                val fileName = it.getName(StorageSDKFile.FILE_NAMES.FILE_NAME)
                if (fileName.isNullOrEmpty()) {
                    Single.error(Exception())
                    //Exit from Single.flatmap({},{}), while file is UNKNOWN and file name is empty
                } else FileUtils.getUriFromMediaServerManager(source, context).onBackground().onErrorResumeNext {
                    Single.error(it)
                }
            } else {
                FileUtils.getUriFromMediaServerManager(source, context).onBackground().onErrorResumeNext {
                    Single.error(it)
                }
            }
        }
    }

    /**
     * Collects file info for each source and sums SIZE_FILE; for example, sizes 100 and 250 give
     * totalSize 350 and two pairs. A source whose info fails shows a share_failed toast and is
     * dropped, while the rest continue.
     */
    fun shareToteFiles(shareFileList: ArrayList<StorageSDKFileSource>) {
        var totalSize = 0L
        val selectedFileList = ArrayList<Pair<StorageSDKFileSource, StorageSDKFile>>()
        val processor = PublishProcessor.create<StorageSDKFileSource>()
        val stack = Stack<StorageSDKFileSource>()
        stack.addAll(shareFileList)
        fun emitNext() {
            if (stack.isEmpty()) {
                processor.onComplete()
            } else {
                processor.onNext(stack.pop())
            }
        }
        fun computeTotalSize(source: StorageSDKFileSource) {
            disposables += getFileInfo(source).onBackground().subscribe(
                {
                    selectedFileList.add(Pair(source, it))
                    // totalSize is a captured local updated only in these callbacks, which never
                    // overlap because the next source is pushed only after this update.
                    totalSize += it.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)
                    emitNext()
                },
                {
                    shareDialogUtilListener?.showToast(
                        R.string.share_failed
                    )
                    emitNext()
                })
        }
        disposables += processor.subscribe(
            {
                computeTotalSize(it)
            },
            {
                shareDialogUtilListener?.dismissUi()
            },
            {
                when {
                    selectedFileList.isNotEmpty() -> downloadToteFiles(totalSize, selectedFileList)
                    else -> {
                        shareDialogUtilListener?.showToast(
                            R.string.share_failed
                        )
                        shareDialogUtilListener?.dismissUi()
                    }
                }
            }
        )
        // Same ordering and non-empty requirement as the first push in shareLocalFiles.
        processor.onNext(stack.pop())
    }

    private fun downloadToteFiles(
        totalSize: Long,
        selectedFileList: java.util.ArrayList<Pair<StorageSDKFileSource, StorageSDKFile>>
    ) {
        // Proceeds only when the total is strictly below the value from FileUtils.getStorageUsage;
        // an equal total shows the insufficient storage dialog.
        if (totalSize < FileUtils.getStorageUsage()) {
            downloadToteFilesInternal(selectedFileList)
        } else {
            shareDialogUtilListener?.showInsuffucientStorageDialog()
            shareDialogUtilListener?.dismissUi()
        }
    }

    /**
     * Copies each pair to a temp file and maps it to a FileProvider Uri, strictly one after
     * another, since writeToteFileAsTempFile resets the shared readBytes and overlapping copies
     * would mix their offsets.
     */
    private fun downloadToteFilesInternal(selectedFileList: ArrayList<Pair<StorageSDKFileSource, StorageSDKFile>>) {

        val selectedFileUriList = ArrayList<Uri>()
        val stack = Stack<Pair<StorageSDKFileSource, StorageSDKFile>>()
        stack.addAll(selectedFileList)
        val processor = PublishProcessor.create<Pair<StorageSDKFileSource, StorageSDKFile>>()
        fun emitNext() {
            if (stack.isEmpty()) {
                processor.onComplete()
            } else {
                processor.onNext(stack.pop())
            }
        }
        disposables += processor.subscribe(
            {
                // Without a shared context the file is skipped. FileProvider.getUriForFile throws
                // IllegalArgumentException unless "com.selnobex.tote" matches a declared provider
                // authority.
                shareDialogUtilListener?.sharedContext?.let { context ->
                    disposables += writeToteFileAsTempFile(it.second, it.first, context)
                        .onBackground()
                        .subscribe({ file ->
                            selectedFileUriList.add(
                                FileProvider.getUriForFile(
                                    context,
                                    "com.selnobex.tote",
                                    file
                                )
                            )
                            emitNext()
                        },
                            {
                                //On error skip to the next file
                                emitNext()
                            })
                } ?: emitNext()
            },
            {
            },
            {
                when {
                    selectedFileUriList.size > 0 -> {
                        // The source list passed on is built from every selected pair, not only
                        // those whose copy succeeded, so it can be longer than the Uri list.
                        shareDialogUtilListener?.onFilesAvailable(
                            selectedFileUriList,
                            selectedFileList.map { it.first }.asArrayList()
                        )
                    }
                    else -> {
                        shareDialogUtilListener?.showToast(
                            R.string.share_failed
                        )
                        shareDialogUtilListener?.dismissUi()
                    }
                }
            }
        )
        processor.onNext(stack.pop())
    }

    internal fun writeToteFileAsTempFile(
        file: StorageSDKFile,
        fileClicked: StorageSDKFileSource,
        context: Context
    ): Single<File> {
        // A PublishProcessor of buffers loops reads through readBytesFromFile until completion,
        // then the streams are flushed and closed and the temp file is emitted.
        return Single.create<File> { emitter ->
            readBytes = 0
            val fileSize = file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)
            // For example, a 1000-byte file gets a 1000-byte buffer, a 100000-byte file gets
            // 32767, and a 0-byte file gets 1.
            var bufferSize = 32767

            /**
             * Buffer size is chosen from the file size:
             * 1. If size is <= 0, assigned 1.
             * 2. If size is > 32767, assigned 32767.
             * 3. If size is in range 1 <= size <= 32767, assigned size.
             */
            if (fileSize in 1..32767
            ) {
                bufferSize = file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE).toInt()
            } else if (fileSize <= 0) bufferSize = 1
            val tempFile = getTemporaryFileForSharing(file, context)
            // Opened with append false, so an existing temp file of the same name is overwritten.
            val fileOutput = FileOutputStream(tempFile.path, false)
            val bout = BufferedOutputStream(fileOutput, bufferSize)
            val processor = PublishProcessor.create<ByteArray>()
            disposables += processor.subscribe(
                {
                    readBytesFromFile(
                        it, fileClicked, bout, processor, file,
                        fileSize, bufferSize
                    )
                },
                {
                    // On a read failure only the underlying stream is closed, buffered bytes are
                    // not flushed, and the Single fails with the processor's error.
                    try {
                        fileOutput.close()
                    } catch (ex: Exception) {
                        Timber.d(ex)
                    }
                    emitter.safeOnError(it)
                },
                {
                    try {
                        bout.flush()
                        bout.close()
                        fileOutput.close()
                    } catch (ex: Exception) {
                        //Errors while closing fail the temp file
                        emitter.safeOnError(ex)
                        return@subscribe
                    }
                    emitter.safeOnSuccess(tempFile)
                }
            )
            // Pushing the first empty buffer starts the read loop; it must follow subscribe, since
            // the processor does not replay.
            processor.onNext(ByteArray(bufferSize))
        }
    }

    internal fun getTemporaryFileForSharing(
        file: StorageSDKFile,
        context: Context
    ): File {
        // For example, "ab.mp3" becomes "ab _temp.mp3" in the download dir; sources with the same
        // name map to the same path.
        val dir = FileUtils.createToteDownloadDir(context)
        var (fileName, extension) = getNameWithoutExtension(file)
        fileName = getValidFileName(fileName)
        return File(dir.absolutePath + File.separator + fileName + extension)
    }

    internal fun readBytesFromFile(
        bytes: ByteArray,
        fileClicked: StorageSDKFileSource,
        bout: BufferedOutputStream,
        publisherDownload: PublishProcessor<ByteArray>,
        file: StorageSDKFile,
        fileSize: Long,
        bufferSize: Int
    ) {
        // Reads up to bufferSize bytes at offset readBytes; with fileSize 70000 and bufferSize
        // 32767, full reads give counts 32767, 32767 and 4466, and a fourth read returning 0
        // completes with readBytes at 70000.
        FileManager.file_read(
            fileClicked, readBytes, bytes,
            0, bufferSize,
            FileManager.IOResult { error: StorageSDKError, count: Int ->
                if (error.isNoError) {
                    try {
                        // Only the bytes the read reports are written (none past the file's end).
                        bout.write(bytes, 0, count)
                    } catch (ex: Exception) {
                        publisherDownload.onError(StorageSdkException(error))
                    }
                    Timber.d("Read $readBytes/$fileSize")
                    // Completion is checked before readBytes advances, so the loop ends on the
                    // first read that returns no bytes.
                    if (count <= 0) {
                        publisherDownload.onComplete()
                    } else {
                        readBytes += count.toLong()
                        shareDialogUtilListener?.downloadProgress(
                            file, readBytes,
                            fileSize
                        )
                        // A fresh buffer is pushed each time, which calls this method again for
                        // the next chunk at the advanced offset.
                        publisherDownload.onNext(ByteArray(bufferSize))
                    }
                } else {
                    // A failed read status ends the loop, and the copy's Single fails through the
                    // processor's error handler.
                    publisherDownload.onError(StorageSdkException(error))
                }
            })
    }

    /**
     * Appends " _temp" to file names shorter than three characters.
     */
    private fun getValidFileName(fileName: String): String {
        // Only the part before the extension is checked, so "ab.txt" is tested as "ab".
        return if (fileName.length < 3) {
            "$fileName _temp"
        } else {
            fileName
        }
    }

    private fun getNameWithoutExtension(file: StorageSDKFile): Pair<String, String> {
        //Position of the last "."; -1 means the name has no extension.
        //A name whose last dot is at the first place (e.g. ".file_name") keeps the whole name and has no extension.
        val indexOfExt = file.name.lastIndexOf(".")
        val extension =
            if (indexOfExt == -1 || indexOfExt == 0)
                "" else file.name.substring(
                indexOfExt
            )
        // For example, "song.mp3" gives ("song", ".mp3") and "a.tar.gz" gives ("a.tar", ".gz");
        // the extension keeps its dot.
        return Pair(
            if (indexOfExt == -1 || indexOfExt == 0) file.name else file.name.substring(
                0,
                indexOfExt
            ), extension
        )
    }

    /**
     * Delegates to the disposeOff extension on the shared container; disposables must already be
     * initialized.
     */
    fun disposeOff() {
        return disposables.disposeOff()
    }
}
