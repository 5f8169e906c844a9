/*
 * Pairs the two presence flags as (old file present, new file present) for zip.
 */
package com.selnobex.tote.utils.backup

import io.reactivex.functions.BiFunction

internal object FilePresencePairing : BiFunction<Boolean, Boolean, Pair<Boolean, Boolean>> {
    override fun apply(isOldFilePresent: Boolean, isNewFilePresent: Boolean) = Pair(isOldFilePresent, isNewFilePresent)
}
