/*
 * Value holder in which progress and duration default to 0 and the flag to false, while
 * audioQueueItem has no default and must be passed, possibly as null.
 */
package com.selnobex.tote.utils.musicutil

data class ProgressUpdatedEvent(
    val progress: Int = 0,
    val audioQueueItem: AudioQueueItem?,
    val duration: Int = 0,
    val isLesthanThreeSec: Boolean = false
)
