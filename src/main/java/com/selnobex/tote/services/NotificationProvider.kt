/*
 * Builds and updates status-bar notifications for callers that supply their own
 * NotificationManager and builder. A caller first gets a NotificationCompat.Builder from
 * getNotificationBuilder, which on Android O and later also registers the channel. The caller then
 * keeps reusing that builder and the same notification id with the message, progress and
 * completion methods. Each of those methods re-posts the notification, so the new one replaces the
 * one shown before. Every builder from getNotificationBuilder carries the shared delete intent, so
 * dismissals reach NotificationBroadcastReceiver.
 */
package com.selnobex.tote.services

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.service.notification.StatusBarNotification

import androidx.core.app.NotificationCompat

import com.selnobex.tote.R
import com.selnobex.tote.injection.qualifiers.ApplicationContext
import com.selnobex.tote.receivers.NotificationBroadcastReceiver
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.musicutil.isMarshmallowPlus

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NotificationProvider @Inject constructor(
		@ApplicationContext private val context: Context,
		private val prefsUtils: PrefsUtils
) {

	/**
	 * Returns the builder without posting it, so the caller must pass it to showNotification or an
	 * update method. The SDK check guards the channel API, and the lint suppression covers that.
	 */
	@SuppressLint("NewApi")
	fun getNotificationBuilder(
			title: String,
			initializationMessage: String,
			channel: String = "com.selnobex.tote",
			clickPendingIntent: PendingIntent? = null,
			notificationManager: NotificationManager,
			autoCancel: Boolean = false,
			ongoing: Boolean = true,
			setDefaults: Boolean = false
	): NotificationCompat.Builder {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			// The channel string serves as both the id and the visible name. Recreating an
			// existing channel cannot change its sound or vibration, so the setDefaults value of
			// the first call for a channel decides how it behaves.
			val notificationChannel = NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_DEFAULT)

			// Without defaults the channel stays silent and does not vibrate
			if (!setDefaults) {
				notificationChannel.apply {
					vibrationPattern = longArrayOf(0)
					enableVibration(false)
					setSound(null, null)
				}
			}
			notificationManager.createNotificationChannel(notificationChannel)
		}

		val builder = NotificationCompat.Builder(context, channel)
		builder.setStyle(NotificationCompat.BigTextStyle().bigText(initializationMessage))
		builder.setContentTitle(title)
		builder.setContentText(initializationMessage)
		builder.setAutoCancel(autoCancel)
		builder.setOngoing(ongoing)

		builder.setSmallIcon(R.drawable.ic_notification_icon_green)

		// Builder defaults only take effect below Android O; on newer versions the channel
		// settings above control sound and vibration.
		if (setDefaults) {
			builder.setDefaults(NotificationCompat.DEFAULT_ALL)
		} else {
			builder.setDefaults(0)
			builder.setSound(null)
		}

		builder.setDeleteIntent(getDeleteIntent())
		builder.setChannelId(channel)

		if (clickPendingIntent != null) {
			builder.setContentIntent(clickPendingIntent)
		}

		return builder
	}

	// Broadcast sent when the user dismisses the notification
	private fun getDeleteIntent(): PendingIntent {
		val intent = Intent(context, NotificationBroadcastReceiver::class.java).apply {
			action = "notification_cancelled"
			putExtra("notification_cancelled", "notification_cancelled")
		}
		// Request code 0 and a fixed action mean every notification shares one delete
		// PendingIntent; FLAG_UPDATE_CURRENT keeps it valid for every notification.
		return PendingIntent.getBroadcast(
				context,
				0,
				intent,
				PendingIntent.FLAG_UPDATE_CURRENT)
	}

	fun updateNotificationMessage(
			message: String,
			notificationId: Int,
			notificationBuilder: NotificationCompat.Builder?,
			notificationManager: NotificationManager
	) {
		// A null builder makes the call a no-op. Posting under the same id replaces the text
		// already shown.
		if (notificationBuilder == null) return
		val style = NotificationCompat.BigTextStyle()
		style.bigText(message)
		notificationBuilder.setStyle(style)
		notificationBuilder.setContentText(message)
		notificationManager.notify(notificationId, notificationBuilder.build())
	}

	fun updateProgress(
			progressPercentage: Int,
			notificationId: Int,
			message: String = "",
			notificationBuilder: NotificationCompat.Builder?,
			notificationManager: NotificationManager
	) {
		if (notificationBuilder == null) return
		// The maximum is fixed at 100, so the value is read as a percentage: 45 fills the bar to
		// 45 of 100. Resetting defaults keeps repeated updates silent where builder defaults
		// apply.
		notificationBuilder.setProgress(100, progressPercentage, false)
		notificationBuilder.setDefaults(0)

		// A blank message leaves the earlier expanded text in place; the collapsed content text is
		// never changed here.
		if (message.isNotBlank()) {
			notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
		}

		notificationManager.notify(notificationId, notificationBuilder.build())
	}

	fun setProgressForNotification(
			notificationId: Int,
			notificationBuilder: NotificationCompat.Builder?,
			notificationManager: NotificationManager,
			progressPercentage: Int
	) {
		// Unlike updateProgress, this leaves the defaults and the text untouched; a null builder
		// skips posting.
		notificationBuilder?.let {
			it.setProgress(100, progressPercentage, false)
			notificationManager.notify(notificationId, it.build())
		}
	}

	/**
	 * Returns the array of active notifications rather than a number. Below Marshmallow it returns
	 * null, because activeNotifications is unavailable there.
	 */
	fun getCurrentNotificationCount(notificationManager: NotificationManager): Array<StatusBarNotification>? {
		return if (context.isMarshmallowPlus())
			notificationManager.activeNotifications
		else null
	}

	fun showProcessCompletionMessage(
			completionMessage: String,
			notificationId: Int,
			pendingIntent: PendingIntent? = null,
			notificationBuilder: NotificationCompat.Builder?,
			notificationManager: NotificationManager
	) {
		notificationBuilder?.let {
			it.setContentText(completionMessage)
			it.setAutoCancel(true)
			it.setOngoing(false)
			// A max of 0 removes the progress bar. Clearing mActions drops any buttons added
			// earlier. With autoCancel true and ongoing false, the user can tap or swipe the
			// notification away.
			it.setProgress(0, 0, false)
			it.setStyle(NotificationCompat.BigTextStyle().bigText(completionMessage))
			it.mActions.clear()

			pendingIntent?.let { pending ->
				it.setContentIntent(pending)
			}

			notificationManager.notify(notificationId, it.build())
		}
	}

	/**
	 * Uses the same id the notification was posted under.
	 */
	fun removeNotification(notificationId: Int, notificationManager: NotificationManager) {
		notificationManager.cancel(notificationId)
	}

	fun showNotification(
			notificationId: Int,
			notificationBuilder: NotificationCompat.Builder?,
			notificationManager: NotificationManager
	) {
		notificationBuilder?.let { notificationManager.notify(notificationId, it.build()) }
	}
}
