/*
 * Treats every delete result as accepted: apply ignores the result, including any listed per-file
 * errors, and always returns true.
 */
package com.selnobex.tote.utils.file.fileOperations.forSdCard

import android.util.Pair
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.FileOperationResult
import io.reactivex.functions.Function

internal object DeleteResultAccepted : Function<FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>, Boolean> {
    override fun apply(result: FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>): Boolean = true
}
