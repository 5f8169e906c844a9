/*
 * Chooses the direction used by sortFileEntries.
 */
package com.selnobex.tote.utils

enum class SortingOrder {
    ASCENDING, DESCENDING
}
