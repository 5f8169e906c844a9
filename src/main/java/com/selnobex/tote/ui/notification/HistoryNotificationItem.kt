/*
 * Past event row holding an id, message, timestamp and resource name.
 */
package com.selnobex.tote.ui.notification

class HistoryNotificationItem(
    val id: String,
    val message: String,
    val timeStamp: Long,
    val resourceName: String
) : NotificationItem
