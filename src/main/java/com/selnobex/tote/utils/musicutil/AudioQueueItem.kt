/*
 * Describes a queue entry by its storage file and source, both nullable.
 */
package com.selnobex.tote.utils.musicutil

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource

interface AudioQueueItem {
    val file: StorageSDKFile?
    val source: StorageSDKFileSource?
}
