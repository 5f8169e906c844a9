/*
 * Reports how many files of one type a backup held. Every field is sent as given, including an
 * empty file_type or a zero file_count, tagged with the file-summary activity id.
 */
package com.selnobex.tote.analytics.telemetry.events

import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants

data class ToteBackupFileSummaryEvent(
    val backup_id: String,
    val file_count: Int,
    val file_type: String,
) : MyTelemetryEvent() {

    override fun buildEventSpecificPayload(): Map<String, Any?> {
        val result = mutableMapOf<String, Any>()

        result["activity_id"] = TelemetryActivityConstants.backupActivityFileSummaryId
        result["backup_id"] = backup_id
        result["file_count"] = file_count
        result["file_type"] = file_type

        return result
    }
}
