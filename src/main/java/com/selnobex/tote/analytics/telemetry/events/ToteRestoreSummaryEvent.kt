/*
 * Restore telemetry event that reports one backup id, emitted as a two-entry payload map tagged
 * with the restore activity id.
 */
package com.selnobex.tote.analytics.telemetry.events

import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants

data class ToteRestoreSummaryEvent(
    val backup_id: String
) : MyTelemetryEvent() {

    override fun buildEventSpecificPayload(): Map<String, Any> {
        return mapOf("activity_id" to TelemetryActivityConstants.toteRestoreEventId,
            "backup_id" to backup_id
        )
    }

}
