/*
 * Builds a Pair from each incoming StorageSDKFileSource and the data string given at construction.
 * Every call reuses that one string unchanged.
 */
package com.selnobex.tote.utils.backup

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

/**
 * Pairs the StorageSdkFileSource with the data
 */
internal class PairWithDataFunction(private val data: String) :
    Function<StorageSDKFileSource, Pair<StorageSDKFileSource, String>> {

    override fun apply(source: StorageSDKFileSource): Pair<StorageSDKFileSource, String> {
        return Pair(source, data)
    }
}
