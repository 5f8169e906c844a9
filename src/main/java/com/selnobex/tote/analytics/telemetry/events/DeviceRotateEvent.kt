/*
 * Telemetry event for a device orientation change under a caller-given activity id.
 */
package com.selnobex.tote.analytics.telemetry.events

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class DeviceRotateEvent (
    val activity_id: String,
    val timestamp: String = SimpleDateFormat("yyyy.MM.dd.HH.mm.ss",Locale.US).format(Date()),
    val orientation: String
): MyTelemetryEvent(){
    override fun buildEventSpecificPayload(): Map<String, Any?> {
        // The payload holds only activity id and orientation; the timestamp is not included.
        return mapOf("activity_id" to activity_id, "orientation" to orientation)
    }
}
