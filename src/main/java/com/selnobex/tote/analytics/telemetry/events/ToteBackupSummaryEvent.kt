/*
 * Reports the outcome of one whole backup run as telemetry. Ids, status, file count, start and end
 * times in milliseconds and bytes transferred are all copied into the payload without filtering.
 */
package com.selnobex.tote.analytics.telemetry.events

import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants

data class ToteBackupSummaryEvent(
    val client_id: String,
    val device_id: String,
    val backup_id: String,
    val backup_status: String,
    val num_files_total: Int,
    val backup_start_ms: Long,
    val backup_end_ms: Long,
    val total_bytes_transferred: Long,
) : MyTelemetryEvent() {

    override fun buildEventSpecificPayload(): Map<String, Any?> {
        val result = mutableMapOf<String, Any>()

        result["activity_id"] = TelemetryActivityConstants.backupActivitySummaryId
        result["client_id"] = client_id
        result["device_id"] = device_id
        result["backup_id"] = backup_id
        result["backup_status"] = backup_status
        result["num_files_total"] = num_files_total
        // Start and end are sent as raw values and no duration is computed here; a reader derives
        // it, so 5000 and 8000 give 3000 ms.
        result["backup_start_ms"] = backup_start_ms
        result["backup_end_ms"] = backup_end_ms
        result["total_bytes_transferred"] = total_bytes_transferred

        return result
    }
}
