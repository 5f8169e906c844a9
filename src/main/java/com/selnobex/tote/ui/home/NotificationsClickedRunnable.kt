/*
 * When run, starts the notification screen with an explicit intent from the activity behind the
 * menu listener.
 */
package com.selnobex.tote.ui.home

import android.content.Intent

import com.selnobex.tote.ui.notification.NotificationActivity

internal class NotificationsClickedRunnable(private val menu: PrepareMenuListener) : Runnable {
    override fun run() {
        menu.activity.startActivity(Intent(menu.activity, NotificationActivity::class.java))
    }
}
