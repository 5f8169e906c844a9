/*
 * Eight key strings for a backup summary; the two constants ending in _TS have string values
 * ending in _ms.
 */
package com.selnobex.tote.analytics.telemetry

object TOTE_BACKUP_SUMMARY_KEYS {
    const val BACKUP_END_TS = "backup_end_ms"
    const val BACKUP_ID = "backup_id"
    const val NUM_FILES_TOTAL = "num_files_total"
    const val TOTAL_BYTES_TRANSFERRED = "total_bytes_transferred"
    const val BACKUP_START_TS = "backup_start_ms"
    const val BACKUP_STATUS = "backup_status"
    const val CLIENT_ID = "client_id"
    const val DEVICE_ID = "device_id"
}
