/*
 * Static facade that forwards notification setup to the shared service connector: initialize
 * passes a context and a notification, and setNotification passes only a notification.
 */
package com.galmefen.storage_sdk;

import android.app.Notification;
import android.content.Context;

public final class StorageSDKNotifications {

    public static void initialize(Context context, Notification notification) {
        StorageSDKServiceConnector.INSTANCE.initialize(context, notification);
    }

    public static void setNotification(Notification notification) {
        StorageSDKServiceConnector.INSTANCE.registerNotifications(notification);
    }
}
