/*
 * Sorts file entries by modification time, breaking ties by upper-cased name, and reverses the
 * result for descending order.
 */
package com.selnobex.tote.utils

import com.galmefen.storage_sdk.StorageSDKFile
import com.selnobex.tote.utils.file.FileUtils

fun List<FileUtils.FileEntry>.sortFileEntries(order: SortingOrder): List<FileUtils.FileEntry> {
    // sorted by modification time, then by upper-cased name
    val sortedList = this.sortedWith(compareBy({ it.file.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION) }, { it.file.name.toUpperCase() }))
    // Reversal flips both keys, so the name tie-break also runs Z to A.
    return if (order != SortingOrder.ASCENDING) sortedList.reversed() else sortedList
}
