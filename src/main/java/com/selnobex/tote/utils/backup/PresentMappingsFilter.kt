/*
 * Filters mappings down to those whose folder exists among the listed backup folders, building a
 * new map and leaving mappings unchanged.
 */
package com.selnobex.tote.utils.backup

import com.galmefen.storage_sdk.StorageSDKFile
import io.reactivex.functions.Function

/**
 * Return all mappings whose folder is among the present backup folders
 */
internal class PresentMappingsFilter(
        private val mappings: HashMap<String, String>
) : Function<List<StorageSDKFile>, HashMap<String, String>> {

    override fun apply(listOfPresentBackupFolders: List<StorageSDKFile>): HashMap<String, String> {
        val map = HashMap<String, String>()
        // The folder name is the first non-empty part of the value split on colons, trimmed. For
        // example, " Phone A:12" yields "Phone A", while an empty or colon-only value makes
        // first() throw NoSuchElementException.
        mappings.forEach { (key, value) ->

            val folderName = value
                    .split(":")
                    .filter(String::isNotEmpty)
                    .first()
                    .trim()

            // Matching is an exact, case-sensitive comparison against each present folder's name.
            if (listOfPresentBackupFolders.any { it.name == folderName }) {
                map[key] = value
            }
        }
        return map
    }
}
