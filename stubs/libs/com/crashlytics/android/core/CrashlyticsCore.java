/*
 * A stand-in for Crashlytics' core kit (com.crashlytics.sdk.android:crashlytics-core), the
 * crash-reporting service: logs and non-fatal exceptions go to the device log.
 */
package com.crashlytics.android.core;

import android.util.Log;

public class CrashlyticsCore {

    private static final String TAG = "CrashlyticsCore";

    public void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal", throwable);
    }
}
