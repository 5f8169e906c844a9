/*
 * List item that carries only a section title, shown as a header row.
 */
package com.selnobex.tote.ui.notification

class HeaderNotificationItem(val title: String) : NotificationItem
