/*
 * Handles the dismissal of a notification by counting the notifications that remain. If fewer than
 * two are left, it removes the group container notification on Android M and later.
 */
package com.selnobex.tote.receivers

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import com.selnobex.tote.AppConstants
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.services.NotificationProvider

import javax.inject.Inject

import timber.log.Timber

class NotificationBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var notificationProvider: NotificationProvider

    private var notificationBuilder: NotificationCompat.Builder? = null

    override fun onReceive(context: Context, intent: Intent) {
        DaggerComponentManager.getAppComponent()?.inject(this)

        val manager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (intent.action == "notification_cancelled") {
            // Elvis binds tighter than <, so this reads (size ?: errorNumber) < 2. A size of 1
            // passes, while a null count gives 100 < 2 and removes nothing.
            if ((notificationProvider.getCurrentNotificationCount(manager))?.size
                    ?: errorNumber < 2
            ) {
                Timber.d("NotificationBroadcastReceiver.onReceive ${(notificationProvider.getCurrentNotificationCount(manager))?.size}")
                // Removal is attempted only on API 23 and above; older versions keep the container
                // notification.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    notificationProvider.removeNotification(
                        AppConstants.GROUP_NOTIFICATION_CONTAINER_ID,
                        manager
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Fallback count used when no list is returned. It is large enough that the fewer-than-two
         * check fails.
         */
        val errorNumber = 100
    }
}
