/*
 * Accepts a Long value and discards it without any effect.
 */
package com.selnobex.tote.utils.file.fileOperations.forSdCard

import io.reactivex.functions.Consumer

internal object NoOpLongConsumer : Consumer<Long> {

    override fun accept(ignored: Long) {}

}
