/*
 * Posts event JSON strings over HTTP in the background and hands any result other than 204 to the
 * delegate on the main thread.
 */
package com.selnobex.telemetry.task;

import android.os.AsyncTask;

import com.selnobex.telemetry.processor.AsyncResponse;
import com.selnobex.telemetry.utilities.Logger;
import com.selnobex.telemetry.utilities.TelemetryUtils;

public class SendEventTask extends AsyncTask<String, Void, String> {
    private String TAG = getClass().getSimpleName();
    public AsyncResponse delegate = null;

    @Override
    protected String doInBackground(String... eventDetails) {
        // Holds the status of the last request only; it stays "" if the first request throws.
        String code = "";
        try {
            for (String eventDetail : eventDetails) {
                code = "" + TelemetryUtils.doHttp(eventDetail);
            }
        } catch (Exception e) {
            Logger.e(TAG, "Unable to Send event: " + e.getMessage());
        }

        return code;
    }

    @Override
    protected void onPostExecute(String code) {
        // e.g. codes 204 then 503 report "503", while 503 then 204 report nothing.
        if(!code.equals("204") && delegate != null) {
            delegate.processFinish(code);
        }
    }
}
