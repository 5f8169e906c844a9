/*
 * A stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics), the crash-reporting
 * service: the kit that Fabric.with starts; what it is given goes to the device log.
 */
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;

public class Crashlytics {

    public final CrashlyticsCore core = new CrashlyticsCore();

    /** The kit Fabric started, or null before that. */
    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }

    public static void log(String message) {
        final Crashlytics kit = getInstance();
        (kit == null ? new CrashlyticsCore() : kit.core).log(message);
    }
}
