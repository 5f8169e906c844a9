/*
 * The backup states a piece of content can be in, including none.
 */
package com.selnobex.tote.utils.backup

enum class BackupStatusForContent {
    IN_QUEUE,
    COMPLETED,
    IN_PROGRESS,
    NONE
}
