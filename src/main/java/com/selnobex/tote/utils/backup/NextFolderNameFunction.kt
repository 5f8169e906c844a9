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
        // Get the number at the end of last folder, if that fails use list size
        val listOfFolderNameEndNumbers = list.map { it.name.removePrefix(creator.deviceName).trim() }
        // Uses the last folder in list order, not the highest number.
        val nextFolderNumber = listOfFolderNameEndNumbers.last()
        return try {
            // For example, with "Phone" and "Phone 2" this gives "Phone 3".
            creator.deviceName + " " + (nextFolderNumber.toInt() + 1)
        } catch (e: Exception) {
            // A suffix that is empty or not a number lands here, so "Phone" alone gives "Phone 1".
            creator.deviceName + " " + (list.size)
        }

    }
}
