/*
 * Joins only the values of a mapping table, each followed by a percent sign. For example, values a
 * and b give "a%b%", an empty map gives "", and the order follows HashMap iteration.
 */
package com.selnobex.tote.utils.backup

import io.reactivex.functions.Function

internal object MappingsJoiner : Function<HashMap<String, String>, String> {

    override fun apply(mappings: HashMap<String, String>): String {
        val builder = StringBuilder()
        for (key in mappings.values) {
            builder.append(key).append("%")
        }
        return builder.toString()
    }
}
