/*
 * Key strings for client ID and activity name.
 */
package com.selnobex.tote.analytics.telemetry

object LYNXACTIVITY_KEYS {
    const val CLIENT_ID = "client_id"
    const val ACTIVITY_NAME = "activity_name"
}
