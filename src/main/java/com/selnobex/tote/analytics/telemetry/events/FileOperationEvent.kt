/*
 * Telemetry event for a file operation, whose activity id always comes from a shared constant
 * rather than the caller.
 */
package com.selnobex.tote.analytics.telemetry.events

import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants

data class FileOperationEvent(
    val operation_name: String,
    val file_source: String,
    val file_destination: String?
) : MyTelemetryEvent() {
    override fun buildEventSpecificPayload(): Map<String, Any?> {
        val payload = mutableMapOf<String, Any?>(
            "activity_id" to TelemetryActivityConstants.fileOperationEventId,
            "operation_name" to operation_name,
            "file_source" to file_source
        )
        // Adds the key only when a destination exists, so a null destination sends no
        // file_destination entry.
        file_destination?.let { payload["file_destination"] = it }
        return payload
    }
}
