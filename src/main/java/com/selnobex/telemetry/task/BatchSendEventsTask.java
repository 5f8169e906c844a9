/*
 * Sends locally stored telemetry events to the server in batches, grouped by request type, and
 * updates the local store from each HTTP status. run sends right away, or, when built with a
 * volume threshold, only once enough unprocessed events have built up. processBatchEvents reads
 * the client id and batch size from the client properties and requires the network. For each
 * request type it then splits the events into payloads and turns each response code into a delete,
 * a FAILED status or a reprocessing step.
 */
package com.selnobex.telemetry.task;

import com.selnobex.telemetry.client.TelemetryClient;
import com.selnobex.telemetry.database.EventStatus;
import com.selnobex.telemetry.model.Event;
import com.selnobex.telemetry.model.TelemetryEvent;
import com.selnobex.telemetry.utilities.Logger;
import com.selnobex.telemetry.utilities.NetworkChangeReceiver;
import com.selnobex.telemetry.utilities.RoomDatabaseUtils;
import com.selnobex.telemetry.utilities.TelemetryConstants;
import com.selnobex.telemetry.utilities.TelemetryUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class BatchSendEventsTask extends GenericTask {
	private final String TAG = getClass().getSimpleName();
	private Properties props = TelemetryClient.getInstance().getProperties();
	/**
	 * Null means send on every run; otherwise it is the minimum count of unprocessed events needed
	 * before anything is sent.
	 */
	private Integer volumeThreshold;

	public BatchSendEventsTask() {
		RoomDatabaseUtils.setup(TelemetryClient.getInstance().getContext());
		this.volumeThreshold = null;
	}

	public BatchSendEventsTask(Integer volumeThreshold) {
		this.volumeThreshold = volumeThreshold;
		RoomDatabaseUtils.setup(TelemetryClient.getInstance().getContext());
	}

	@Override
	public void run() {
		if (this.volumeThreshold == null) {
			processBatchEvents();
		} else {
			Integer count = RoomDatabaseUtils.count(EventStatus.NOT_PROCESSED.getValue());
            // A null count is treated as below the threshold; e.g. with threshold 50, a count of
            // 49 only logs and waits, while 50 sends.
            if (count != null && count >= this.volumeThreshold) {
                processBatchEvents();
            } else {
                Logger.d(TAG, "VolumeBatched|Number of unprocessed events " + count + " does not meet threshold " + this.volumeThreshold + ", waiting until next execution.");
            }
		}
	}

	private void processBatchEvents() {
		try {
			// Parsed before the network check, so a malformed client id throws into the outer
			// handler and ends the run before anything is sent.
			UUID clientId = UUID.fromString(props.getProperty("com.selnobex.telemetry.client.client_id"));
			boolean networkAvailable = NetworkChangeReceiver.isNetworkAvailable();
			if (!networkAvailable) {
				Logger.d(TAG, "Network is not available, skipping this run - no message processed.");
				return;
			}

			int batchSize = 0;

			try {
				batchSize = Integer.parseInt(props.getProperty("com.selnobex.telemetry.client.batched.event.size"));

				// Zero and negative sizes go through the same fallback as unparsable text, so "0"
				// and "abc" both end up with the default batch size.
				if (batchSize < 1) {
					throw new NumberFormatException("Invalid event batch size provided");
				}
			} catch (NumberFormatException nfe) {
				Logger.d(TAG, "Unable to parse message batch size value, using default instead");
				batchSize = Integer.parseInt(TelemetryConstants.EVENT_BATCH_SIZE_DEFAULT);
			}

			List<String> requestTypes = RoomDatabaseUtils.fetchDistinctRequestType();

			if (requestTypes == null || requestTypes.isEmpty()) {
				Logger.d(TAG, "No Request Type found in db");
				return;
			}
            for (String requestType : requestTypes) {
                List<Event> eventList = TelemetryUtils.getTelemetryEventsByRequestType(requestType);

                if (eventList == null || eventList.isEmpty()) {
                    Logger.d(TAG, "No events present with status '" + EventStatus.NOT_PROCESSED.getValue() + "' in db");
                    continue;
                }

                Map<Integer, List<Event>> batchEvent = new LinkedHashMap<>();
                // The loop below reads batchEvent by list index, so the events behind the i-th
                // payload must be stored under key i.
                List<TelemetryEvent> batchEventList = TelemetryUtils.batchPayload(batchSize, eventList, batchEvent);
                for (int i = 0; i < batchEventList.size(); i++) {
                    List<Event> eventsInsidePayload = batchEvent.get(i);
                    TelemetryEvent telemetryEvent = batchEventList.get(i);

                    String json = telemetryEvent.toJSON(clientId, requestType);
                    int code = TelemetryUtils.doHttp(json);

                    // 204 removes the sent events and their retry counters. Codes 400 through 500
                    // inclusive mark them FAILED, where DeleteFailedEventsTask fetches them. 503
                    // and 504 hand them to reprocessEvents. Any other code leaves them unchanged.
                    if (code == 204) {
                        Logger.d(TAG, "Event Processed Successfully, deleting it");
                        RoomDatabaseUtils.delete(eventsInsidePayload);
                        TelemetryUtils.deleteEventsInRetryEventCountMap(eventsInsidePayload);
                    } else if (code >= 400 && code <= 500) {
                        Logger.d(TAG, "Unable to send message - bad request. JSON = " + json);
                        updateStatus(eventsInsidePayload, EventStatus.FAILED.getValue());
                    } else if (code == 503 || code == 504) {
                        Logger.d(TAG, "Not able to send events successfully, will retry later.");
                        TelemetryUtils.reprocessEvents(eventsInsidePayload);
                    }
                }
            }
		} catch (Exception ex) {
			// An exception thrown mid-loop skips all remaining payloads and request types until
			// the next execution.
			Logger.e(TAG, "Error processing message: " + ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
	 * Skips the database call when there is nothing to update.
	 */
	private void updateStatus(List<Event> eventList, String status) {
		if (eventList == null || eventList.isEmpty()) {
			Logger.d(TAG, "List of Events is null/empty, no data for updation");
			return;
		}
		RoomDatabaseUtils.update(eventList, status);
	}

}
