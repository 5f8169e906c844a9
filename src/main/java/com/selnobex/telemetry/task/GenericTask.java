/*
 * Base for the telemetry tasks, supplying a network check that waits with growing delays.
 * checkNetwork reads the retry count and delay factor from the client properties, falling back to
 * defaults. It then polls NetworkChangeReceiver until a usable network is reported or the retries
 * run out.
 */
package com.selnobex.telemetry.task;

import com.selnobex.telemetry.client.TelemetryClient;
import com.selnobex.telemetry.utilities.Logger;
import com.selnobex.telemetry.utilities.NetworkChangeReceiver;
import com.selnobex.telemetry.utilities.TelemetryConstants;

import java.util.Properties;

public abstract class GenericTask implements Runnable {
    private final String TAG = getClass().getSimpleName();
    private Properties props = TelemetryClient.getInstance().getProperties();

    /**
     * Returns true as soon as a check finds the network available; each failed check sleeps first
     * and then uses up one retry. With a max of 3 and a factor of 2, the waits are 2000, 4000 and
     * 8000 ms, and then the method returns false.
     */
    protected boolean checkNetwork() {
        int NETWORK_CHECK_MAX_RETRY = 0;
        float DELAY_MULTIPLIER = 0.0f;
        long sleep = 1000;
        boolean success = false;

        try {
            NETWORK_CHECK_MAX_RETRY = Integer.parseInt(props.getProperty("com.selnobex.telemetry.client.network.retry.max"));
            if (NETWORK_CHECK_MAX_RETRY < 0) {
                throw new NumberFormatException("Invalid network retry max provided.");
            }
        } catch (NumberFormatException nfe) {
            Logger.d(TAG, "Unable to parse network retry max value, using default instead");
            NETWORK_CHECK_MAX_RETRY = Integer.parseInt(TelemetryConstants.NETWORK_RETRY_MAX_DEFAULT);
        }

        try {
            DELAY_MULTIPLIER = Float.parseFloat(props.getProperty("com.selnobex.telemetry.client.network.retry.factor"));
            // A factor of zero or less is replaced by the default; a factor below 1 would shrink
            // the delay each round.
            if (DELAY_MULTIPLIER <= 0) {
                throw new NumberFormatException("Invalid network retry factor provided");
            }
        } catch (NumberFormatException nfe) {
            Logger.d(TAG, "Unable to parse network retry factor value, using default instead");
            DELAY_MULTIPLIER = Float.parseFloat(TelemetryConstants.NETWORK_RETRY_FACTOR_DEFAULT);
        }

        boolean keepChecking = true;
        while (keepChecking && NETWORK_CHECK_MAX_RETRY > 0) {
            if (!NetworkChangeReceiver.isNetworkAvailable()) {
                if (NETWORK_CHECK_MAX_RETRY > 0) {
                    // still trying and sleep - escalate that delay
                    sleep = (long) (sleep * DELAY_MULTIPLIER);

                    // sleep time increased, wait a bit and try again
                    try {
                        Thread.sleep(sleep);
                    } catch (InterruptedException e) {
                        // stop checking when interrupted
                        keepChecking = false;
                    }
                    NETWORK_CHECK_MAX_RETRY--;
                }
            } else {
                success = true;
                break;
            }
        }

        return success;
    }
}
