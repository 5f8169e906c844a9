/*
 * Tracks connectivity in two static flags, which init sets at startup and onReceive refreshes on
 * each broadcast, both under the class lock. isNetworkAvailable reads the flags under the same
 * lock and applies the sendOverCellular property. When that property is true any connection
 * counts; otherwise only Wi-Fi does.
 */
package com.selnobex.telemetry.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selnobex.telemetry.client.TelemetryClient;

public final class NetworkChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkChangeReceiver";
    /**
     * Both flags stay false until init or the first broadcast runs, so isNetworkAvailable reports
     * no network before then.
     */
    private static boolean isConnected;
    private static boolean isWiFi;

    public static void init(Context context){
        Logger.d(TAG, "Initializing NetworkChangeReceiver.");
        ConnectivityManager conn = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
       NetworkInfo networkInfo = conn.getActiveNetworkInfo();
       synchronized (NetworkChangeReceiver.class) {
           // A network that is still connecting already counts as connected.
           isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
           isWiFi = networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
           Logger.d(TAG, "connected: "  + isConnected + ", wifi: " + isWiFi);
       }

    }

    public static boolean isNetworkAvailable() {
        // A missing value or any value other than "true" parses to false, which limits sending to
        // Wi-Fi.
        boolean sendOverCellular = Boolean.parseBoolean(TelemetryClient.getInstance().getProperties().getProperty("com.selnobex.telemetry.client.sendOverCellular"));
        synchronized (NetworkChangeReceiver.class) {
            return  sendOverCellular? isConnected:(isConnected && isWiFi);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager conn = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();
        synchronized (NetworkChangeReceiver.class) {
            isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
            isWiFi = networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        }
    }
}
