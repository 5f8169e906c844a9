/*
 * Calls cancelRestore on the factory's service for any broadcast received; neither the intent nor
 * the context is inspected.
 */
package com.selnobex.tote.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class StopRequestReceiver(private val factory: StopRequestReceiverFactory) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        factory.service.cancelRestore()
    }
}
