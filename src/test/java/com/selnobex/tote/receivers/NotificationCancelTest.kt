/*
 * Calls NotificationBroadcastReceiver directly with a "notification_cancelled" intent and checks
 * the active notifications. With the group container and one other posted, both stay; once the
 * other is cancelled, the container goes too.
 */
package com.selnobex.tote.receivers

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import com.selnobex.tote.AppConstants
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A dismissed notification: the group's container goes once it is left alone, not while two others remain. */
@RunWith(RobolectricTestRunner::class)
class NotificationCancelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(NotificationManager::class.java)

    private fun dismissed() {
        // Called directly rather than broadcast; idling runs any main-looper work the receiver
        // queued.
        NotificationBroadcastReceiver().onReceive(app, Intent("notification_cancelled"))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theGroupContainerIsRemovedOnlyWhenAtMostOneNotificationIsLeft() {
        val container = AppConstants.GROUP_NOTIFICATION_CONTAINER_ID
        manager.notify(container, Notification())
        manager.notify(1, Notification())
        dismissed()
        // The container and one other remain, so nothing is removed.
        assertEquals(setOf(container, 1), manager.activeNotifications.map { it.id }.toSet())

        manager.cancel(1)
        dismissed()
        // Only the container was left, so it is removed as well, leaving none.
        assertEquals(0, manager.activeNotifications.size)
    }
}
