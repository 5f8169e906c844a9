package com.selnobex.tote.utils.backup

import io.reactivex.functions.Function

/**
 * Splits [fileData] on each entry of the config file, then drops blank entries
 */
internal object SplitEntriesFunction : Function<String, List<String>> {

    /**
     * Entries are separated by "%". For example "a%b%%" gives ["a", "b"], and empty data gives an
     * empty list.
     */
    override fun apply(fileData: String): List<String> {
        return fileData.split("%").filter { it.isNotBlank() }
    }
}
