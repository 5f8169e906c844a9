package com.selnobex.tote.repository

/**
 * method to map [LinkedHashMap<K, V : List<T>>] to [List<T>]
 */
private fun <K, T, V : List<T>> LinkedHashMap<K, V>.getAllItems(): List<T> {
    val data = arrayListOf<T>()
    // Keys iterate in insertion order, so groups keep their order.
    for (key in keys) {
        val values = get(key)
        if (null != values) {
            data.addAll(values)
        }
    }
    return data
}
