/*
 * Rethrows every Throwable handed to it instead of handling it.
 */
package com.selnobex.tote.services.backup

import io.reactivex.functions.Consumer

/**
 * Rethrows the received error
 */
internal object ErrorRethrower : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        throw error
    }
}
