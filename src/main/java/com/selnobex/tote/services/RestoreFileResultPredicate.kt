/*
 * A filter step that passes a file-operation result only when its data list is non-null. An empty
 * list still passes.
 */
package com.selnobex.tote.services

import android.util.Pair
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.FileOperationResult
import io.reactivex.functions.Predicate

internal object RestoreFileResultPredicate : Predicate<FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>> {

    override fun test(result: FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>) = result.data != null
}
