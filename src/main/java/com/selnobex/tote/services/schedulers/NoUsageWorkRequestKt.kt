@file:JvmName("NoUsageWorkRequestKt")

package com.selnobex.tote.services.schedulers

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.selnobex.tote.AppConstants

import java.util.concurrent.TimeUnit

//This sets up the WorkManager request for no usage notification.
fun scheduleNoUsageWorkManager() {

    // Only the EMPOWERDRIVE flavor schedules this notification.
    if(AppConstants.currentFlavor == AppConstants.Flavor.EMPOWERDRIVE) {

        val request = OneTimeWorkRequest.Builder(NoUsageWorkRequest::class.java)
                .setInitialDelay(90, TimeUnit.DAYS) // Wait for 90 days to start the first time
                .addTag(AppConstants.NO_USAGE_NOTIFICATION)
                .build()

        // REPLACE cancels any pending request under this name, so each call restarts the full
        // 90-day wait.
        WorkManager.getInstance().enqueueUniqueWork(
                AppConstants.NO_USAGE_NOTIFICATION,
                ExistingWorkPolicy.REPLACE, request)
    }
}

/**
 * The unique work name and the tag are the same constant, so this cancels the request enqueued
 * above.
 */
fun cancelNoUsageScheduledWorkManager() {
    WorkManager.getInstance().cancelAllWorkByTag(AppConstants.NO_USAGE_NOTIFICATION)
}
