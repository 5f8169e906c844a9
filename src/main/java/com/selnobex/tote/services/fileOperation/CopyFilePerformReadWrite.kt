/*
 * Reads one chunk of the source through FileManager.file_read at the current offset, writes it to
 * the buffered destination stream and reports the running byte count. The offset is a shared
 * Ref.LongRef that CopyFileReadNextBytes also reads, so both agree on the position. After a good
 * chunk it requests the next buffer, completes the byte publisher at the end of the source, or
 * errors it if the progress emitter was disposed. A storage error also errors the publisher, which
 * sends the copy into the subscriber's error path.
 */
package com.selnobex.tote.services.fileOperation

import androidx.documentfile.provider.DocumentFile
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.exceptions.FileOperationCancelledExceptionSaf
import com.selnobex.tote.utils.exceptions.StorageSdkException
import io.reactivex.ObservableEmitter
import io.reactivex.processors.PublishProcessor
import java.io.BufferedOutputStream
import kotlin.jvm.internal.Ref

internal class CopyFilePerformReadWrite(
    private val sourceFile: StorageSDKFileSource,
    private val offSet: Ref.LongRef,
    private val bufferedOutputStream: BufferedOutputStream,
    private val destinationFile: DocumentFile,
    private val inputStreamPublisher: PublishProcessor<ByteArray>,
    private val sourceSize: Long,
    private val readNextBytes: () -> Unit
) : Function2<ByteArray, ObservableEmitter<FileOperationUtilitySaf.Progress>, Unit> {
    override fun invoke(
        byteArray: ByteArray,
        progressEmitter: ObservableEmitter<FileOperationUtilitySaf.Progress>
    ) {
        // The buffer was already sized by CopyFileReadNextBytes to at most the bytes remaining, so
        // the whole array is used as the read window.
        FileManager.file_read(
            sourceFile,
            offSet.element,
            byteArray,
            0,
            byteArray.size,
            object : FileManager.IOResult {
                override fun onResult(error: StorageSDKError, readBytesCount: Int) {
                    if (error.isNoError) {
                        // The offset moves by the bytes actually read, not by the buffer size, so
                        // a short read resumes at the right spot; for example, if a 4096-byte
                        // buffer receives 1000 bytes, the offset goes from 0 to 1000.
                        offSet.element += readBytesCount
                        bufferedOutputStream.write(byteArray, 0, readBytesCount) //write data to destination stream
                        progressEmitter.onNext(
                            FileOperationUtilitySaf.Progress(
                                offSet.element,
                                destinationFile
                            )
                        )
                        // Cancellation becomes an error on the publisher so the subscriber closes
                        // the streams instead of treating the copy as finished.
                        if (progressEmitter.isDisposed) {
                            // if disposed, stop read
                            inputStreamPublisher.onError(
                                FileOperationCancelledExceptionSaf(
                                    destinationFile
                                )
                            )
                        } else if (offSet.element < sourceSize) {
                            // we did not reach end of file, continue reading
                            readNextBytes.invoke()
                        } else { // we reach end of file, finish reading
                            // Reached once offset is at least sourceSize; completing the publisher
                            // ends the takeWhile chain and runs the completion action.
                            inputStreamPublisher.onComplete()
                        }
                    } else {
                        inputStreamPublisher.onError(StorageSdkException(error))
                    }
                }
            })
    }
}
