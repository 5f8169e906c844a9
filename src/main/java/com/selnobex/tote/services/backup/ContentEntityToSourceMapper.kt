package com.selnobex.tote.services.backup

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.ui.backup.ContentEntity

import io.reactivex.functions.Function

/**
 * Converts list of content entity to pairs of (StorageSDKFileSource, isFromSdCard) for backup
 */
internal object ContentEntityToSourceMapper : Function<List<ContentEntity>, List<Pair<StorageSDKFileSource, Boolean>>> {
    override fun apply(list: List<ContentEntity>): List<Pair<StorageSDKFileSource, Boolean>> {
        // Keeps input order and size. Each path becomes a java.io source, with the SD-card flag
        // kept beside it.
        return list.map {
            Pair(StorageSDKFileSource.javaIOSource(it.path), it.isFromSdCard)
        }
    }
}
