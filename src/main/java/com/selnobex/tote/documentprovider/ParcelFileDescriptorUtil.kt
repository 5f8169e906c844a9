/*
 * Exposes storage SDK files to Android as ParcelFileDescriptor pipes so other apps can stream
 * them. pipeFrom returns the read end of a pipe and, on the io scheduler, copies the file into the
 * write end in chunks with FileManager.file_read. pipeTo returns the write end and, once
 * file_info_get answers, copies whatever arrives on the read end into the file with
 * FileManager.file_write. Both loops are driven by a PublishProcessor: each emitted buffer starts
 * one SDK call, and only that call's callback emits the next buffer or ends the stream, so one
 * chunk is in flight at a time.
 */
package com.selnobex.tote.documentprovider

import android.os.ParcelFileDescriptor
import android.os.ParcelFileDescriptor.AutoCloseInputStream
import android.os.ParcelFileDescriptor.AutoCloseOutputStream

import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource

import com.selnobex.tote.utils.exceptions.StorageSdkException
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess

import io.reactivex.Single
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers

import java.io.IOException

/**
 * Chunk size for both directions; a fresh array of this size is allocated for every chunk.
 */
private const val DEFAULT_BUFFER_SIZE = 8192

class ParcelFileDescriptorUtil {
    /**
     * Read offset into the source file for pipeFrom, advanced only in fileManagerReadBytes and
     * compared with size to stop; it lives on the instance, so every pipeFrom call on one instance
     * shares it.
     */
    var readBytes: Long = 0L

    /**
     * Used to pipe storage SDK file to storage manager as [java.io.InputStream].
     */
    @Throws(IOException::class)
    fun pipeFrom(storageSDKFileSource: StorageSDKFileSource, size: Long): ParcelFileDescriptor {
        // Index 0 is the read end handed to the caller, index 1 the write end this class fills.
        val pipe = ParcelFileDescriptor.createReliablePipe()
        val output = AutoCloseOutputStream(pipe[1])

        // Returns at once because the copy runs on Schedulers.io(); the caller's reads block until
        // chunks arrive.
        doReadByteArray(output, storageSDKFileSource, size)
        return pipe[0]
    }

    private fun doReadByteArray(
        output: AutoCloseOutputStream,
        fileClicked: StorageSDKFileSource,
        size: Long
    ) {
        Single.create<Long> { singleEmitter ->
            val publisherFile = PublishProcessor.create<ByteArray>()

            // A read is started only from an emitted buffer, and the next buffer is emitted only
            // inside that read's callback, so reads never overlap.
            publisherFile.subscribe({
                if (!singleEmitter.isDisposed)
                    fileManagerReadBytes(
                        it,
                        fileClicked,
                        output,
                        publisherFile,
                        size,
                        DEFAULT_BUFFER_SIZE
                    )
                else
                    publisherFile.onComplete()
            }, {
                singleEmitter.safeOnError(it)
            }, {
                singleEmitter.safeOnSuccess(size)
            })

            // Seeds the loop with the first buffer.
            publisherFile.onNext(ByteArray(DEFAULT_BUFFER_SIZE))
        }.subscribeOn(Schedulers.io()).subscribe { _, throwable ->
            try {
                // Closing the write end signals end of stream to the reader, whether or not an
                // error was raised.
                output.close()
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Example: size 20000 reads at offsets 0, 8192 and 16384; the third returns 3616 bytes,
     * readBytes reaches 20000, and the next call completes.
     */
    internal fun fileManagerReadBytes(
        bytes: ByteArray, fileClicked: StorageSDKFileSource,
        output: AutoCloseOutputStream,
        publisherFile: PublishProcessor<ByteArray>,
        size: Long, bufferSize: Int
    ) {
        if (readBytes == size) {
            publisherFile.onComplete()
        } else {
            FileManager.file_read(
                fileClicked,
                readBytes,
                bytes,
                0,
                bufferSize
            ) { error, bytesRead ->
                if (!error.isNoError) {
                    publisherFile.onError(StorageSdkException(storageSDKError = error))
                    return@file_read
                }
                // A negative count ends the stream with an error instead of being passed to write.
                if (bytesRead < 0) {
                    publisherFile.onError(IOException("Invalid read count: $bytesRead"))
                    return@file_read
                }
                try {
                    // The chunk is written before the stop check so the final chunk still reaches
                    // the reader.
                    output.write(bytes, 0, bytesRead)
                    // A zero count is end of file (the file is shorter than size): stop there.
                    if (bytesRead == 0 || readBytes >= size) {
                        publisherFile.onComplete()
                    } else {
                        // The offset advances by the number of bytes actually read.
                        readBytes += bytesRead
                        publisherFile.onNext(ByteArray(bufferSize))
                    }
                } catch (e: Exception) {
                    // A failed write, such as one after the reader has closed its end, ends the
                    // loop with that error.
                    publisherFile.onError(e)
                }
            }
        }
    }

    /**
     * Used to pipe [java.io.OutputStream] to get bytes from Storage Manager and write it to storage sdk
     */
    @Throws(IOException::class)
    fun pipeTo(storageSDKFileSource: StorageSDKFileSource): ParcelFileDescriptor {
        // Index 0 is read here, index 1 is returned for the caller to write into.
        val pipe = ParcelFileDescriptor.createPipe()
        val input = ParcelFileDescriptor.AutoCloseInputStream(pipe[0])
        // Copying starts only once the file info lookup has returned.
        FileManager.file_info_get(
            storageSDKFileSource,
            FileManager.FileInfoResult { error, storageSDKFile ->
                doWriteByteArray(input, storageSDKFile, storageSDKFileSource)
            })
        return pipe[1]
    }

    fun doWriteByteArray(
        output: AutoCloseInputStream, storageSDKFile: StorageSDKFile?,
        fileClicked: StorageSDKFileSource
    ) {
        val size =
            storageSDKFile?.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)

        // Captured by the callbacks below as the file offset for the next write.
        var writtenBytes: Long = 0
        val bufferSize = DEFAULT_BUFFER_SIZE

        Single.create<Long> { emitter ->
            val publisherFile = PublishProcessor.create<ByteArray>()
            // Closes the read end once the processor completes or fails.
            publisherFile.doFinally {
                try {
                    output.close()
                } catch (e: Exception) {
                }
            }.subscribe({
                val count = try {
                    // Blocks until the caller writes or closes its end; -1 means the writer has
                    // closed.
                    output.read(it)
                } catch (e: Exception) {
                    publisherFile.onError(e)
                    return@subscribe
                }
                if (count < 0) {
                    publisherFile.onComplete()
                    return@subscribe
                }
                // Writes exactly the count bytes just read, at offset writtenBytes.
                FileManager.file_write(
                    fileClicked,
                    writtenBytes,
                    it,
                    0,
                    count,
                    FileManager.IOResult { error, bytesWritten ->
                        if (error.isNoError) {
                            // The offset grows by the number of bytes read from the pipe.
                            writtenBytes += count
                            publisherFile.onNext(ByteArray(bufferSize))
                        } else {
                            publisherFile.onError(StorageSdkException(storageSDKError = error))
                        }
                    })
            }, {
                emitter.safeOnError(it)
            }, {
                // Succeeds with the total number of bytes copied.
                emitter.safeOnSuccess(writtenBytes)
            })

            // Pass the initial ByteArray
            publisherFile.onNext(ByteArray(bufferSize))

        }.subscribeOn(Schedulers.io()).subscribe { _, _ ->
        }
    }
}
