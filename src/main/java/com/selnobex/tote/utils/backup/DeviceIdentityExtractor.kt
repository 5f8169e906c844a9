/*
 * Emits the text before the first colon, or the whole string if there is none.
 */
package com.selnobex.tote.utils.backup

import io.reactivex.functions.Function

internal object DeviceIdentityExtractor : Function<String, String> {
    override fun apply(addedConfiguration: String) = addedConfiguration.split(":")[0]
}
