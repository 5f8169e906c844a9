/*
 * Telemetry event carrying an activity name, with the activity id always taken from a shared
 * constant in TelemetryActivityConstants.
 */
package com.selnobex.tote.analytics.telemetry.events

import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants

data class LynxActivityEvent(
    val activity_name: String
): MyTelemetryEvent(){
    override fun buildEventSpecificPayload(): Map<String, Any?> {
        return mapOf("activity_id" to TelemetryActivityConstants.toteLynxEventEventId,"activity_name" to activity_name)
    }
}
