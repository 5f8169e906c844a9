package com.selnobex.tote.services

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source

/**
 * Wraps a response body and reports to the listener how many bytes have been read so far, after
 * each read; done is true once the source is exhausted.
 */
class ProgressResponseBody(
    private val responseBody: ResponseBody?,
    private val progressListener: AppUpdateDownloadService.ProgressListener
) : ResponseBody() {

    private var bufferedSource: BufferedSource? = null

    override fun contentType(): MediaType? = responseBody?.contentType()

    override fun contentLength(): Long = responseBody?.contentLength() ?: 0L

    override fun source(): BufferedSource =
        bufferedSource ?: Okio.buffer(source(responseBody?.source() ?: Buffer())).also { bufferedSource = it }

    private fun source(source: Source): Source = object : ForwardingSource(source) {
        var totalBytesRead = 0L

        override fun read(sink: Buffer, byteCount: Long): Long {
            val bytesRead = super.read(sink, byteCount)
            // read() returns -1 at the end of the source.
            totalBytesRead += if (bytesRead != -1L) bytesRead else 0
            progressListener.update(totalBytesRead, contentLength(), bytesRead == -1L)
            return bytesRead
        }
    }
}
