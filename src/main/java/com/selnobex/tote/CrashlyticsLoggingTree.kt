/*
 * Timber tree that forwards only ERROR-priority logs to Crashlytics, sending the message or,
 * failing that, the throwable.
 */
package com.selnobex.tote

import android.util.Log

import com.crashlytics.android.Crashlytics

import timber.log.Timber

class CrashlyticsLoggingTree : Timber.Tree() {


    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.ERROR) {
            // When getInstance or core yields null, nothing is logged.
            Crashlytics.getInstance()?.core?.apply {
                message?.apply {
                    log(message)
                } ?: run {
                    t?.apply { logException(t) }
                }
            }
        }
    }
}
