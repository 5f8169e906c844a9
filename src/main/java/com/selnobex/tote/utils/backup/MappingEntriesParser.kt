/*
 * Parses "folder:identity%..." text into a map from identity to folder. Empty entries, such as
 * those left by a doubled "%", are dropped. Entries without exactly one colon are skipped, and a
 * later duplicate identity overwrites an earlier one.
 */
package com.selnobex.tote.utils.backup

import io.reactivex.functions.Function

internal object MappingEntriesParser : Function<String, HashMap<String, String>> {
    override fun apply(mappingList: String): HashMap<String, String> {
        val listOfEntries = mappingList.split(DEVICE_MAPPING_SEPARATER).filter { it.isNotEmpty() }
        if (listOfEntries.isEmpty()) {
            return HashMap()
        }

        val mappings = HashMap<String, String>()

        // each entry is stored as value:key
        listOfEntries.forEach {
            val device = it.split(":")

            // "Phone:H1%Tab:H2%%" gives {H1=Phone, H2=Tab}, while "a:b:c" splits into three parts
            // and is ignored.
            if (device.size == 2) {
                mappings[device[1].trim()] = device[0].trim()
            }
        }

        return mappings
    }
}
