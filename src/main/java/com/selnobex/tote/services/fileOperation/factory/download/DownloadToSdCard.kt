/*
 * Copies a list of content URIs, one after another, into a Storage Access Framework directory on
 * the SD card and reports one combined progress stream for all of them. It first checks that the
 * summed size fits in the free SD card space. A processor is then fed one URI at a time, and the
 * next URI is sent only after the current file's stream completes. Each file gets a new
 * destination document and is copied by two processors that pass 1 MiB chunks back and forth. The
 * caller's uriList is emptied as it goes.
 */
package com.selnobex.tote.services.fileOperation.factory.download

import android.content.Context
import android.net.Uri
import android.os.OperationCanceledException
import androidx.documentfile.provider.DocumentFile
import com.selnobex.tote.AppConstants
import com.selnobex.tote.services.fileOperation.NullDocumentException
import com.selnobex.tote.services.fileOperation.model.FileOperationFailure
import com.selnobex.tote.services.fileOperation.model.FileOperationProgress
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.services.fileOperation.model.FileOperationSuccess
import com.selnobex.tote.utils.StorageExtensionHelper
import com.selnobex.tote.utils.exceptions.SpaceWarningException
import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.getNextAvailableFileName
import com.selnobex.tote.utils.file.getSizeRepresentationDouble
import com.selnobex.tote.utils.formatSize
import com.selnobex.tote.utils.safeOnComplete
import com.selnobex.tote.utils.safeOnError
import com.selnobex.tote.utils.safeOnNext
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import java.io.BufferedOutputStream
import java.io.FileNotFoundException
import java.io.InputStream
import timber.log.Timber

object DownloadToSdCard {

    /**
     * Removes entries from uriList as it works. The size pair's first value is compared with the
     * free space, and its second list is consumed one entry per successful file.
     */
    fun downloadFilesAtDestination(
        uriList: MutableList<Uri>, destinationDocumentFile: DocumentFile,
        context: Context
    ): Observable<FileOperationStatus> {
        return Observable.create { emitter ->

            val processor = PublishProcessor.create<Uri>()
            var uriPublishDisposable: Disposable? = null
            // totalProgress adds up the changes between raw progress values, and previousProgress
            // holds the last raw value, so the two never count the same bytes twice.
            var totalProgress = 0L
            var previousProgress = 0L

            val contentResolver = context.contentResolver

            val totalSizeOfUriList =
                StorageExtensionHelper.getTotalSizeOfUriList(contentResolver, uriList, context)
            var sizeDownloaded = 0L
            val availableSize = FileUtils.availableSDCardMemorySize
            val warning = AppConstants.SPACE_WARNING_SD_CARD

            Timber.w(
                "FileOperationsService.performStorageExtensionOnUriList size ${formatSize(
                    totalSizeOfUriList.first
                )} availableSize ${formatSize(availableSize)}"
            )

            // A total size of zero skips the free-space comparison entirely.
            if ((totalSizeOfUriList.first > 0 && availableSize > totalSizeOfUriList.first) || totalSizeOfUriList.first == 0L) {
                // Files run one at a time: this is called once at the start and then only from a
                // file's completion handler.
                fun pushNextUri() {
                    // Stop publishing once the downstream has been disposed
                    if (emitter.isDisposed) {
                        uriPublishDisposable?.dispose()
                        return
                    }
                    // An empty list completes the processor, which emits FileOperationSuccess and
                    // completes the outer stream.
                    if (uriList.isEmpty()) processor.onComplete()
                    else processor.onNext(uriList.removeAt(0))
                }

                uriPublishDisposable = processor.subscribe(
                    { uri ->
                        createFileWhereFileFromUriWillBeSaved(
                            uri,
                            destinationDocumentFile,
                            context
                        )
                            .flatMapObservable { exactDestinationFile ->
                                downloadFileToSdCard(
                                    uri,
                                    exactDestinationFile,
                                    context,
                                    totalSizeOfUriList.first,
                                    sizeDownloaded
                                )
                            }
                            .subscribe({ fileOperationStatus ->

                                if (fileOperationStatus is FileOperationProgress) {
                                    // Raw progress is sizeDownloaded plus the bytes written so
                                    // far. For example, a 3 MB first file reports 1, 2 and 3 MB.
                                    // Each step adds 1 MB, so the total reaches 3 MB. The second
                                    // file then reports 4 MB against a previousProgress of 3 MB,
                                    // which adds 1 MB.
                                    val progress = fileOperationStatus.progress - previousProgress
                                    previousProgress = fileOperationStatus.progress
                                    totalProgress += progress

                                    // The status object is changed in place, so downstream sees
                                    // the combined count rather than the value for this file
                                    // alone.
                                    fileOperationStatus.progress = totalProgress
                                    emitter.safeOnNext(fileOperationStatus)
                                }

                                // sizeDownloaded grows by the listed size of the file, not by the
                                // bytes actually written. The size list is assumed to be in the
                                // same order as uriList.
                                if (fileOperationStatus is FileOperationSuccess && !totalSizeOfUriList.second.isEmpty()) {
                                    sizeDownloaded += totalSizeOfUriList.second[0]
                                    totalSizeOfUriList.second.removeAt(0)
                                }
                            }, { error ->
                                processor.onError(error)
                            }, {
                                // Setting this to the bytes already downloaded makes the next file's
                                // first progress value count only its own bytes.
                                previousProgress = sizeDownloaded
                                pushNextUri()
                            })
                    },
                    { error ->
                        emitter.safeOnError(error)
                    },
                    {
                        emitter.safeOnNext(FileOperationSuccess())
                        emitter.safeOnComplete()
                    }
                )
                pushNextUri()
            } else {
                val humanizedAvailableStorage =
                    getSizeRepresentationDouble(availableSize).let {
                        "${it.first} $${it.second}"
                    }

            // The space warning reaches the subscriber wrapped in a FileOperationFailure error.
            emitter.safeOnError(FileOperationFailure(
                        error = SpaceWarningException(
                            warning,
                            humanizedAvailableStorage
                        )
                    )
                )
            }
        }
    }

    /**
     * Both streams are opened as soon as this method is called, not when the Observable is
     * subscribed, so open failures are thrown directly to the caller.
     */
    @Throws(FileNotFoundException::class)
    fun downloadFileToSdCard(
        uri: Uri, destinationFile: DocumentFile, context: Context,
        size: Long, sizeDownloaded: Long
    ): Observable<FileOperationStatus> {

        // The reader sends each filled chunk to the writer, and the writer asks for the next read
        // by pushing a fresh buffer back. Each chunk is therefore written before the next one is
        // read.
        val readPublisher = PublishProcessor.create<ByteArray>()
        val writePublisher = PublishProcessor.create<ByteArray>()

        var inputStream: InputStream? = context.contentResolver.openInputStream(uri)
        val bufferedOutputStream = BufferedOutputStream(
            context.contentResolver.openOutputStream(destinationFile.uri)
        )

        var writeBytes = 0L
        var readBytes = 0
        // Each read asks for up to 1 MiB.
        val BUFFER_SIZE = 1024 * 1024

        return Observable.create { emitter ->

            writePublisher.subscribe(
                { byteArrayToWrite ->
                    writeBytes += byteArrayToWrite.size
                    // Progress is emitted before the chunk is written to the output stream.
                    emitter.safeOnNext(FileOperationProgress(
                            progress = sizeDownloaded + writeBytes,
                            totalSize = size,
                            currentFileSaf = destinationFile
                        )
                    )
                    bufferedOutputStream.write(byteArrayToWrite)
                    // A new buffer is allocated for each read, so a chunk already handed to the
                    // writer is never overwritten.
                    readPublisher.onNext(ByteArray(BUFFER_SIZE))
                },
                { error ->
                    bufferedOutputStream.close()
                    emitter.safeOnError(error)
                },
                {
                    bufferedOutputStream.close()
                    emitter.safeOnNext(FileOperationSuccess())
                    emitter.safeOnComplete()
                })

            readPublisher.subscribe(
                { byteArray ->
                    if (inputStream != null) {
                        // read returns -1 at end of stream. Otherwise only the first readBytes
                        // bytes are passed on, because the last read usually leaves the buffer
                        // only partly filled.
                        readBytes = inputStream?.read(byteArray) ?: -1
                        if (!emitter.isDisposed) {
                            if (readBytes != -1) writePublisher.onNext(
                                byteArray.take(
                                    readBytes
                                ).toByteArray()
                            )
                            else {
                                writePublisher.onComplete()
                                readPublisher.onComplete()
                            }
                        } else {
                            // Disposal is noticed at the next read. It is sent as an error, which
                            // closes the input, fails the writer and closes the output.
                            readPublisher.onError(OperationCanceledException())
                        }
                    } else {
                        // A null input stream completes the reader and the writer without sending
                        // any data.
                        writePublisher.onComplete()
                        readPublisher.onComplete()
                    }
                }, { error ->
                    inputStream?.close()
                    // Setting the stream to null means a later read takes the branch that
                    // completes without data, and the stream is not closed twice.
                    inputStream = null
                    writePublisher.onError(error)
                },
                {
                    inputStream?.close()
                    inputStream = null
                }
            )

            // The first buffer starts the read/write loop.
            readPublisher.onNext(ByteArray(BUFFER_SIZE))
        }
    }

    /**
     * A null or empty name from the URI gives a FileNotFoundException wrapped in
     * FileOperationFailure. If a file with that name already exists, the next available name is
     * used instead.
     */
    private fun createFileWhereFileFromUriWillBeSaved(
        uri: Uri, destination: DocumentFile, context: Context
    ): Single<DocumentFile> {
        val contentResolver = context.contentResolver
        return StorageExtensionHelper.getFileNameFromUri(contentResolver, uri, context)?.takeIf { it.isNotEmpty() }?.let {
            val fileNameInSdCard = it

            (if (destination.findFile(fileNameInSdCard) != null) getNextAvailableFileName(
                destination,
                fileNameInSdCard,
                destination.isDirectory
            ) else Single.just(fileNameInSdCard)).map { finalFileName ->
                val mimeType = FileExtensionUtils.getMimeType(uri.toString())
                // If no MIME type can be worked out from the URI string, an empty type is passed.
                // A null result from createFile fails the Single with NullDocumentException.
                val file = destination.createFile(mimeType ?: "", finalFileName)
                file ?: throw NullDocumentException()
            }
        } ?: Single.error(FileOperationFailure(error = FileNotFoundException()))
    }
}
