/*
 * Registration telemetry event whose payload is a fixed three-entry map: the registration activity
 * id plus the device and client ids given at construction.
 */
package com.selnobex.tote.analytics.telemetry.events

import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants

data class ToteRegistrationEvent(
    val device_id : String,
    val client_id: String) : MyTelemetryEvent() {

    override fun buildEventSpecificPayload(): Map<String, Any> {
        return mapOf("activity_id" to TelemetryActivityConstants.toteRegistrationEventId,
            "device_id" to device_id,
            "client_id" to client_id)
    }

}
