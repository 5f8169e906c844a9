/*
 * Serves as a map step in a restore stream, turning a reported storage error into a stream error
 * so that downstream error handlers take over.
 */
package com.selnobex.tote.services

import android.util.Pair
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.exceptions.StorageSdkException
import com.selnobex.tote.utils.file.FileOperationResult
import io.reactivex.functions.Function

/**
 * Throws a [StorageSdkException] when the first result entry carries a storage error.
 */
internal object RestoreFileErrorCheck :
    Function<FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>,
        FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>> {

    @Throws(Exception::class)
    override fun apply(result: FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>): FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>> {
        val data = result.data
        // Null or empty data passes through untouched.
        if (data.isNullOrEmpty().not()) {
            // Entries after index 0 are never examined.
            val error = data!![0].second
            if (error.isNoError.not()) {
                throw StorageSdkException(error)
            }
        }
        // The same result object is returned when no error is found.
        return result
    }
}
