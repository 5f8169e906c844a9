package com.selnobex.tote.database

import timber.log.Timber

/**
 * Null gives "". For example, "tote_file_tree__a1_My_Vol" gives "My_Vol".
 */
fun String?.getVolumeNameFromDatabaseName(): String {
    var result = ""
    try {
        if (this != null) {
            val substring = this.substringAfter("tote_file_tree_".plus("_"))
            val firstUnderscore = substring.indexOf("_")
            result = substring.substring(firstUnderscore + 1)
        }
    } catch (e: Exception) {
        Timber.e(e)
    }
    return result
}
