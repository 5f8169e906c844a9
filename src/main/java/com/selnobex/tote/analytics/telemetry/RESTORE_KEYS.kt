/*
 * Holds the single backup-ID key string.
 */
package com.selnobex.tote.analytics.telemetry

object RESTORE_KEYS {
    const val BACKUP_ID = "backup_id"
}
