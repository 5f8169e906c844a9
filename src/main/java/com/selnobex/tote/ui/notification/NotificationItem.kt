/*
 * Marker type for rows in the notification list; it declares no members.
 */
package com.selnobex.tote.ui.notification

interface NotificationItem
