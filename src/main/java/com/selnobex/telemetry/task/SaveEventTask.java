/*
 * Saves event strings to the database off the main thread and reports the outcome to the delegate
 * on the main thread.
 */
package com.selnobex.telemetry.task;

import android.os.AsyncTask;

import com.selnobex.telemetry.processor.AsyncResponse;
import com.selnobex.telemetry.utilities.Logger;
import com.selnobex.telemetry.utilities.TelemetryUtils;

public class SaveEventTask extends AsyncTask<String, Void, String> {
    private String TAG = getClass().getSimpleName();
    public AsyncResponse delegate = null;

    @Override
    protected String doInBackground(String... eventDetails) {
        // Only the result of the last save is returned. If a save throws, the value from the last
        // completed save is kept, or "" if none finished.
        String code = "";
        try {
            for (String eventDetail : eventDetails) {
                code = "" + TelemetryUtils.saveToDb(eventDetail);
            }
        } catch (Exception e) {
            Logger.e(TAG, "Unable to save Event: " + e.getMessage());
        }

        return code;
    }

    @Override
    protected void onPostExecute(String code) {
        // "1" is treated as success and not reported; e.g. results 1, 1, 0 deliver "0", and an
        // exception on the first string delivers "".
        if(delegate != null && !code.equals("1")) {
            delegate.processFinish(code);
        }
    }
}
