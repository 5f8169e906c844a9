/*
 * Keeps the mapping entries whose value appears exactly in a list of file names. The result is
 * built in a new map, leaving the given map unchanged.
 */
package com.selnobex.tote.utils.backup

import io.reactivex.functions.Function

/**
 * Return all mappings, which present in pulled backup folders
 */
internal class PresentFileEntriesFilter(val map: HashMap<String, String>) : Function<List<String>, HashMap<String, String>> {

    override fun apply(fileNames: List<String>): HashMap<String, String> {
        val result: HashMap<String, String> = HashMap()
        map.forEach { (key, value) ->
            if (fileNames.contains(value)) result[key] = value
        }
        return result
    }
}
