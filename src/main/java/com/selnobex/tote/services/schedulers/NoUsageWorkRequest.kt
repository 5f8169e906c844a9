/*
 * Posts one notification from a background worker and schedules or cancels the single delayed run
 * that triggers it. WorkManager runs doWork, which first injects its dependencies and then uses
 * them. doWork builds the notification from the app name and a message that includes the stored
 * connected device name. Tapping the notification opens HomeActivity with a load-source extra.
 * After posting, doWork records in preferences that the notification was shown.
 */
package com.selnobex.tote.services.schedulers

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.selnobex.tote.AppConstants
import com.selnobex.tote.R
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.services.NotificationProvider
import com.selnobex.tote.ui.home.HomeActivity
import com.selnobex.tote.utils.Constant
import com.selnobex.tote.utils.PrefsUtils

import javax.inject.Inject
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

//This is triggered by WorkManager when the time interval is satisfied
class NoUsageWorkRequest(val context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    @Inject
    lateinit var prefsUtils: PrefsUtils

    @Inject
    lateinit var notificationProvider: NotificationProvider

    @Inject
    lateinit var notificationManager: NotificationManager

    override fun doWork(): Result {
        // The three lateinit fields are not set by the constructor, so this injection must happen
        // before any of them is read below.
        DaggerComponentManager.getAppComponent()?.inject(this)

        val id = AppConstants.NOTIFICATION_NO_USAGE_ID
        val title = applicationContext.getString(R.string.app_name)
        val content = applicationContext.getString(R.string.message_nousage_notification, prefsUtils.connectedDeviceName)
        val requestCode = 0
        val intent = Intent(context, HomeActivity::class.java)
        intent.putExtra(Constant.INTENT_KEY_LOAD_SOURCE, Constant.PHONE_MEMORY)
        // With request code 0 and FLAG_UPDATE_CURRENT, an existing matching pending intent keeps
        // its identity and gets these extras.
        val pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        notificationManager.notify(id, notificationProvider.getNotificationBuilder(
                title,
                content,
                AppConstants.NO_USAGE_NOTIFICATION,
                pendingIntent,
                notificationManager,
                true,
                false,
                true).build())
        // Set only after notify has been called, so the flag means the notification was actually
        // posted.
        prefsUtils.noUsageShow = true
        return Result.success()
    }
}

//This sets up the WorkManager request for no usage notification.
fun scheduleNoUsageWorkManager() {

    // Other flavors schedule nothing, so for them the worker never runs from this path.
    if(AppConstants.currentFlavor == AppConstants.Flavor.EMPOWERDRIVE) {

        val request = OneTimeWorkRequest.Builder(NoUsageWorkRequest::class.java)
                .setInitialDelay(90, TimeUnit.DAYS) // Wait for 90 days to start the first time
                .addTag(AppConstants.NO_USAGE_NOTIFICATION)
                .build()

        // REPLACE under the same unique name drops any pending request, so each call restarts the
        // full 90-day wait from the moment of the call.
        WorkManager.getInstance().enqueueUniqueWork(
                AppConstants.NO_USAGE_NOTIFICATION,
                ExistingWorkPolicy.REPLACE, request)
    }
}

fun cancelNoUsageScheduledWorkManager() {
    // The tag equals the unique work name used when scheduling, so this cancels that pending
    // request.
    WorkManager.getInstance().cancelAllWorkByTag(AppConstants.NO_USAGE_NOTIFICATION)
}
