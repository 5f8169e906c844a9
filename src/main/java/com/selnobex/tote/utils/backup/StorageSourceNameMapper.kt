/*
 * Maps a storage source to its name, for use as an Rx map step.
 */
package com.selnobex.tote.utils.backup

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

internal object StorageSourceNameMapper : Function<StorageSDKFileSource, String> {
    override fun apply(source: StorageSDKFileSource) = source.name
}
