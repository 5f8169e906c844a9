package com.selnobex.tote.utils.backup

import io.reactivex.Single

fun <E> E.toSingle() = Single.just(this)

fun getSerialNumberAndHardwareIdFromMapping(mapping: String): Pair<String?, String> {
    // Example: "SN$#$HW" gives ("SN", "HW"). "$#$HW" has one non-blank part, so it returns (null,
    // "$#$HW").
    if (mapping.contains("$#$")) {
        mapping.split("$#$").filterNot { it.isBlank() }.also { mappingArray ->
            if (mappingArray.size == 2)
                return mappingArray[0] to mappingArray[1]

        }
    }
    return null to mapping// if mapping does not have two parts, the whole mapping is taken as the hardware id
}
