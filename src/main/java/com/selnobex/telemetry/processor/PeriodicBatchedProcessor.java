/*
 * Stores telemetry events on disk and sends them in batches on a timer. The single shared instance
 * is created lazily under a lock. At construction it schedules a repeating BatchSendEventsTask and
 * a repeating DeleteFailedEventsTask on a two-thread pool. processEvent only serializes each event
 * with the inherited client id and request type, then hands it to a SaveEventTask.
 */
package com.selnobex.telemetry.processor;

import com.selnobex.telemetry.model.TelemetryEvent;
import com.selnobex.telemetry.task.BatchSendEventsTask;
import com.selnobex.telemetry.task.DeleteFailedEventsTask;
import com.selnobex.telemetry.task.SaveEventTask;
import com.selnobex.telemetry.utilities.Logger;
import com.selnobex.telemetry.utilities.TelemetryConstants;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PeriodicBatchedProcessor extends AbstractProcessor {
	private final String TAG =  "PeriodicBatched";
	
	/**
	 * Holds an instance of the processor.
	 */
	private volatile static Processor instance;
	
	/**
	 * The synchronous lock.
	 */
	private static final Object lock = new Object();

	/**
	 * Two threads let the batch-send and failed-event tasks run at the same time instead of
	 * delaying each other.
	 */
	private ScheduledThreadPoolExecutor exec = new ScheduledThreadPoolExecutor(2);
	
	private PeriodicBatchedProcessor() {
		long interval = 0L;
		
		try {
			// A missing property passes null to parseLong, which also throws
			// NumberFormatException, so both missing and malformed values fall back to the
			// default.
			interval = Long.parseLong(properties.getProperty("com.selnobex.telemetry.client.periodic.interval.milliseconds"));
		} catch (NumberFormatException e) {
			Logger.d(TAG, "Unable to parse periodic interval value, using default instead");
			interval = Long.parseLong(TelemetryConstants.PERIODIC_INTERVAL_DEFAULT);
		}

		Logger.v(TAG, "Created new PeriodicBatchedProcessor, next event in " + interval + " ms.");
		// The first batch send starts 100 ms after construction, and each later run starts
		// interval ms after the previous one finishes; for example, 60000 gives a run at 0.1 s and
		// then one a minute after each completion.
		exec.scheduleWithFixedDelay(new BatchSendEventsTask(), 100L, interval  , TimeUnit.MILLISECONDS);

		Long retryFailedInterval = null;
		
		try {
			retryFailedInterval = Long.parseLong(properties.getProperty("com.selnobex.telemetry.client.retry.failed.interval.milliseconds"));
		} catch (NumberFormatException e) {
			Logger.d(TAG, "Unable to parse retry failed interval value, using default instead");
			retryFailedInterval = Long.parseLong(TelemetryConstants.RETRY_FAILED_INTERVAL_DEFAULT);
		}
		
		// Starts at once and repeats retryFailedInterval ms after each run ends.
		exec.scheduleWithFixedDelay(new DeleteFailedEventsTask(), 0L, retryFailedInterval, TimeUnit.MILLISECONDS);
	}
	
	public static Processor getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new PeriodicBatchedProcessor();
				}
			}
		}
		
		return instance;
	}

	@Override
	public int processEvent(TelemetryEvent event) {
		// Always returns 0; the network send happens later on the timer, not here.
		new SaveEventTask().execute(new String[]{event.toJSON(clientId, requestType)});
		Logger.v(TAG, "Saved event to disk.");
		return 0;
	}

}
