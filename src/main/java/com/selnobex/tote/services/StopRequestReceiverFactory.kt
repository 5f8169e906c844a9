/*
 * Each invocation builds a new StopRequestReceiver bound to this factory's service.
 */
package com.selnobex.tote.services

internal class StopRequestReceiverFactory(val service: RestoreService) : () -> StopRequestReceiver {
    override fun invoke() = StopRequestReceiver(this)
}
