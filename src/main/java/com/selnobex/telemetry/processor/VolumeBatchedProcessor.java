/*
 * Saves each telemetry event to disk and, after every save, queues a batch send that uses a
 * configured volume threshold. The single instance, created lazily under a lock, owns two
 * executors. A one-thread executor runs batch sends one at a time in the order they were queued. A
 * one-thread scheduler runs repeating DeleteFailedEventsTask jobs. The constructor and every
 * processEvent call both go through checkVolumeAndProcess, which performs both steps.
 */
package com.selnobex.telemetry.processor;

import com.selnobex.telemetry.client.TelemetryClient;
import com.selnobex.telemetry.model.TelemetryEvent;
import com.selnobex.telemetry.task.BatchSendEventsTask;
import com.selnobex.telemetry.task.DeleteFailedEventsTask;
import com.selnobex.telemetry.task.SaveEventTask;
import com.selnobex.telemetry.utilities.Logger;
import com.selnobex.telemetry.utilities.TelemetryConstants;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The volume batched processor saves each event to disk and then hands a
 * {@code BatchSendEventsTask} with the configured volume threshold to a
 * single-threaded executor. A {@code DeleteFailedEventsTask} is scheduled at
 * the configured retry interval.
 *
 * @see AsCapableProcessor
 * @see AsReceivedProcessor
 */
public class VolumeBatchedProcessor extends AbstractProcessor {
	private final String TAG = this.getClass().getSimpleName();
	
	/**
	 * Holds an instance of the processor.
	 */
	private volatile static Processor instance;
	
	/**
	 * The synchronous lock.
	 */
	private static final Object lock = new Object();
	
	private ThreadPoolExecutor exec;
	
	private ScheduledThreadPoolExecutor retryFailedExec;
	
	/**
	 * Private-constructor since this is a Singleton.
	 */
	private VolumeBatchedProcessor() {
		// One core and one maximum thread with an unbounded queue, so batch tasks never run
		// concurrently and submissions are never turned away for lack of capacity.
		this.exec = new ThreadPoolExecutor(1, 1, 1000L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
		retryFailedExec = new ScheduledThreadPoolExecutor(1);
		// Queues a first batch send and starts the failed-event schedule before any event is
		// processed.
		checkVolumeAndProcess();
	}
	
	public static Processor getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new VolumeBatchedProcessor();
				}
			}
		}
		
		return instance;
	}

	private void checkVolumeAndProcess() {
		int volumeThreshold;

		try {
			// The threshold is read again from the client's properties on every call; a missing or
			// non-numeric value throws NumberFormatException and falls back to the default.
			volumeThreshold = Integer.parseInt(TelemetryClient.getInstance()
					.getProperties()
					.getProperty("com.selnobex.telemetry.client.volume.batch.threshold"));
		} catch (NumberFormatException e) {
			volumeThreshold = Integer.parseInt(TelemetryConstants.VOLUME_BATCH_THRESHOLD_DEFAULT);
		}
		
		// The executor runs this task only after every earlier queued batch task has finished.
		exec.execute(new BatchSendEventsTask(Integer.valueOf(volumeThreshold)));

		Long retryFailedInterval = null;
		
		try {
			// A missing value reaches parseLong as null and throws NumberFormatException, so it
			// takes the default, just like a malformed one.
			retryFailedInterval = Long.parseLong(properties.getProperty("com.selnobex.telemetry.client.retry.failed.interval.milliseconds"));
		} catch (NumberFormatException e) {			
			Logger.d(TAG, "Unable to parse retry failed interval value, using default instead");
			retryFailedInterval = Long.parseLong(TelemetryConstants.RETRY_FAILED_INTERVAL_DEFAULT);
		}
		
		// Each call, including the one from the constructor, adds another repeating
		// DeleteFailedEventsTask to retryFailedExec, starting at once.
		this.retryFailedExec.scheduleWithFixedDelay(new DeleteFailedEventsTask(), 0L, retryFailedInterval, TimeUnit.MILLISECONDS);
	}

	@Override
	public int processEvent(TelemetryEvent event) {
		// The save is handed off before the batch check runs; the method always returns 0.
		new SaveEventTask().execute(new String[]{event.toJSON(clientId, requestType)});
		checkVolumeAndProcess();
		return 0;
	}
}
