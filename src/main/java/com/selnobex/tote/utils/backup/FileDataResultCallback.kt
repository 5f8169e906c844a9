/*
 * Completes a FileInfoConsumer's emitter once a storage read reports its status. On success the
 * byte buffer is decoded and trimmed into text; on failure the status is wrapped in a
 * StorageSdkException.
 */
package com.selnobex.tote.utils.backup

import android.text.TextUtils
import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.selnobex.tote.utils.exceptions.StorageSdkException
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import timber.log.Timber

internal class FileDataResultCallback(
        private val subscriber: FileInfoConsumer,
        private val bytes: ByteArray
) : FileManager.IOResult {

    override fun onResult(status: StorageSDKError, size: Int) {
        if (status.isNoError) {
            val result = when {
                // A one-byte buffer counts as empty without decoding. Otherwise the whole buffer
                // is decoded as UTF-8 regardless of the reported size, then trimmed, so a buffer
                // of "  abc \n" yields "abc".
                bytes.size == 1 -> ""
                else -> String(bytes).trim()
            }
            // Both branches succeed: an empty result still emits an empty string rather than an
            // error.
            if (!TextUtils.isEmpty(result)) {
                Timber.d("Get File Data $result")
                subscriber.emitter.safeOnSuccess(result)
            } else {
                Timber.d("Configuration file is empty")
                subscriber.emitter.safeOnSuccess("")
            }
        } else {
            subscriber.emitter.safeOnError(StorageSdkException(status))
        }
    }
}
