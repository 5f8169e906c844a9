/*
 * Key strings for the device ID and the client ID.
 */
package com.selnobex.tote.analytics.telemetry

object REGISTRATION_KEYS {
    const val DEVICE_ID = "device_id"
    const val CLIENT_ID = "client_id"
}
