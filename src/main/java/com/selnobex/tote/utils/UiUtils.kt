package com.selnobex.tote.utils

/**
 * Returns true at the first character found in the array. An empty receiver or empty array gives
 * false.
 */
internal fun String.containsAnyOf(notAllowedCharacters: Array<Char>): Boolean {
    this.toCharArray().forEach {
        if (notAllowedCharacters.contains(it)) return true
    }
    return false
}
