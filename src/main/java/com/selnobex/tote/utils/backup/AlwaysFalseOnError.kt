package com.selnobex.tote.utils.backup

import io.reactivex.functions.Function

/**
 * Maps any error to false
 */
internal object AlwaysFalseOnError : Function<Throwable, Boolean> {
    /**
     * Turns a failure into a normal false value, and the Throwable is dropped.
     */
    override fun apply(error: Throwable): Boolean = false
}
