/*
 * Discards the incoming Boolean and runs the supplied restore call, chaining it after a preceding
 * boolean step.
 */
package com.selnobex.tote.services

import io.reactivex.Single
import io.reactivex.functions.Function

class DoRestoreMapper(private val doRestoreFromSdCard: () -> Single<Boolean>) : Function<Boolean, Single<Boolean>> {
    override fun apply(ignored: Boolean): Single<Boolean> {
        return doRestoreFromSdCard()
    }
}
