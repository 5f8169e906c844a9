/*
 * Reschedules the no-usage work when the system reports that this app's own package has been
 * replaced by an update.
 */
package com.selnobex.tote.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.selnobex.tote.services.schedulers.scheduleNoUsageWorkManager

import timber.log.Timber

class AppUpdateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Timber.e("App Update Receiver called")
        intent ?: return
        // This action reaches only the package that was replaced, so updates to other apps never
        // get here.
        if (intent.action == Intent.ACTION_MY_PACKAGE_REPLACED) {
            scheduleNoUsageWorkManager()
        }
    }
}
