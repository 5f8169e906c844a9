/*
 * Requests the next chunk by publishing an empty buffer sized to the smaller of byteArraySize and
 * the bytes left past the shared offset. For example, a 4096 size, sourceSize 10000 and offset
 * 8192 give 1808. With nothing left, including an empty source, it completes the publisher.
 */
package com.selnobex.tote.services.fileOperation

import io.reactivex.processors.PublishProcessor
import kotlin.jvm.internal.Ref

internal class CopyFileReadNextBytes(
    private val byteArraySize: Int,
    private val sourceSize: Long,
    private val offSet: Ref.LongRef,
    private val inputStreamPublisher: PublishProcessor<ByteArray>
) : Function0<Unit> {
    override fun invoke() {
        val bytesToRead = minOf(
            byteArraySize.toLong(),
            sourceSize - offSet.element
        ).toInt()
        if (bytesToRead > 0) {
            inputStreamPublisher.onNext(ByteArray(bytesToRead))
        } else {
            // we reach end of file, finish reading
            inputStreamPublisher.onComplete()
        }
    }
}
