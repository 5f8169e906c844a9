package com.selnobex.tote.utils.backup

import com.galmefen.storage_sdk.StorageSDKFile
import io.reactivex.functions.Function

internal class NextFolderNameFunction(private val creator: CreateBackupFolderSubscriber) :
        Function<List<StorageSDKFile>, String> {

    override fun apply(folderList: List<StorageSDKFile>): String {
        val list: List<StorageSDKFile> = folderList.filter { it.name.startsWith(creator.deviceName) }
        // No folder for this device yet, so use the plain device name
        if (list.isEmpty()) {
            return creator.deviceName
        }
        // Get the highest number at the end of the folders, if that fails use list size
        val listOfFolderNameEndNumbers = list.map { it.name.removePrefix(creator.deviceName).trim() }
        // Uses the highest number, whatever the list order.
        val nextFolderNumber =
                listOfFolderNameEndNumbers.mapNotNull { it.toIntOrNull() }.maxOrNull()?.toString() ?: ""
        return try {
            // For example, with "Phone" and "Phone 2" this gives "Phone 3".
            creator.deviceName + " " + (nextFolderNumber.toInt() + 1)
        } catch (e: Exception) {
            // When no suffix is a number it lands here, so "Phone" alone gives "Phone 1".
            creator.deviceName + " " + (list.size)
        }

    }
}
