/*
 * Makes one more attempt to send events marked FAILED and then removes them from the local store.
 * run reads the client id and a fetch limit from the client properties, then waits for the network
 * through GenericTask.checkNetwork. It fetches the failed events, resends each one and deletes the
 * whole fetched set. Response codes from the resends are not inspected, so a resend that fails
 * again does not keep its event.
 */
package com.selnobex.telemetry.task;

import com.selnobex.telemetry.client.TelemetryClient;
import com.selnobex.telemetry.database.EventStatus;
import com.selnobex.telemetry.model.Event;
import com.selnobex.telemetry.model.TelemetryEvent;
import com.selnobex.telemetry.utilities.Logger;
import com.selnobex.telemetry.utilities.RoomDatabaseUtils;
import com.selnobex.telemetry.utilities.TelemetryConstants;
import com.selnobex.telemetry.utilities.TelemetryUtils;

import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class DeleteFailedEventsTask extends GenericTask {
    private final String TAG = getClass().getSimpleName();
    private Properties props = TelemetryClient.getInstance().getProperties();

    @Override
    public void run() {
        // fetch up to n entries where status = failed, send them once more and delete them
        // first get the clientId
        UUID clientId = UUID.fromString(props.getProperty("com.selnobex.telemetry.client.client_id"));
        // Prepares the database helper with the app context before the fetch and delete below.
        RoomDatabaseUtils.setup(TelemetryClient.getInstance().getContext());

        Integer RETRY_FAILED_THRESHOLD = null;
        try {
            RETRY_FAILED_THRESHOLD = Integer.parseInt(props.getProperty("com.selnobex.telemetry.client.retry.failed.threshold"));
            // Zero is accepted, but negative values and unparsable text fall back to the default;
            // e.g. "-1" becomes the default limit.
            if (RETRY_FAILED_THRESHOLD < 0) {
                throw new NumberFormatException("Invalid retry failed threshold provided.");
            }
        } catch (NumberFormatException nfe) {
            Logger.d(TAG, "Unable to parse retry failed threshold value, using default instead");
            RETRY_FAILED_THRESHOLD = Integer.parseInt(TelemetryConstants.RETRY_FAILED_THRESHOLD_DEFAULT);
        }

        // Check to see if we have network connectivity.
        if (checkNetwork()) {
            // fetch list of entries from room db
            List<Event> failedEvents = null;
            try {
                // checkNetwork above may already have blocked this thread through its whole
                // back-off sequence before this fetch runs.
                failedEvents = RoomDatabaseUtils.fetch(EventStatus.FAILED.getValue(), RETRY_FAILED_THRESHOLD);
                if (failedEvents != null && !failedEvents.isEmpty()) {
                    // for each failed event, do an http call to send it again;
                    // events with several payloads are sent one payload at a time
                    for (Event event : failedEvents) {
                        try {
                            TelemetryEvent sendEvent = TelemetryEvent.fromJSON(event.getJson());

                            List<Map<String, Object>> payloadList = sendEvent.getPayload();

                            // A single payload is resent as the stored JSON unchanged. Several
                            // payloads are each wrapped in a new TelemetryEvent and rebuilt with
                            // the client id and the event's request type, so an event holding
                            // three payloads produces three requests.
                            if(payloadList.size() == 1) {
                                TelemetryUtils.doHttp(event.getJson());
                            }else {
                                for (Map<String, Object> payload : payloadList) {
                                    TelemetryEvent telemetryEvent = new TelemetryEvent(payload);
                                    String json = telemetryEvent.toJSON(clientId, event.getRequestType());
                                    TelemetryUtils.doHttp(json);
                                }
                            }
                        } catch (Exception ex) {
                            // Catching per event keeps one unparsable or unsendable event from
                            // stopping the others, and that event is still deleted below.
                            Logger.e(TAG, "Unable to Send event '" + event.getId() + "'", ex);
                        }
                    }

                    // delete all fetched events, whatever the result of sending them
                    RoomDatabaseUtils.delete(failedEvents);
                } else {
                    Logger.d(TAG, "No Events to fetch with status FAILED from db");
                }
            } catch (Exception ex) {
                // Errors from the fetch or the final delete end up here.
                Logger.e(TAG, "Error occurred in fetching FAILED events");
            }
        } else {
            Logger.d(TAG, "Unable to send content due to extended network unavailability.  "
                    + "Events will be processed at the next interval.");
        }
    }
}
