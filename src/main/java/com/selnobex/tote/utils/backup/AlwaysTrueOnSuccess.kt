package com.selnobex.tote.utils.backup

import io.reactivex.functions.Function

/**
 * Maps any emission to true
 */
internal object AlwaysTrueOnSuccess : Function<Boolean, Boolean> {
    /**
     * The input is ignored, so an upstream false also becomes true.
     */
    override fun apply(ignored: Boolean): Boolean = true
}
