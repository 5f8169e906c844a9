package com.selnobex.telemetry.processor;

import com.selnobex.telemetry.model.TelemetryEvent;
import com.selnobex.telemetry.task.SendEventTask;
import com.selnobex.telemetry.utilities.Logger;
import com.selnobex.telemetry.utilities.NetworkChangeReceiver;

/**
 * Processes a {@code TelemetryEvent} on an as-received basis; whenever a
 * message is given for processing, the processor will send it off if a
 * network connection is available. If a network connection is not available,
 * the processor will log an error and drop the message.
 * 
 */
public final class AsReceivedProcessor extends AbstractProcessor {
	private final String TAG = this.getClass().getSimpleName();

	/**
	 * Holds an instance of the processor.
	 */
	private volatile static Processor instance;

	/**
	 * The synchronous lock.
	 */
	private static final Object lock = new Object();

	/**
	 * Private-constructor since this is a Singleton.
	 */
	private AsReceivedProcessor() {
	}

	/**
	 * Returns the singleton instance of the processor, creating it if needed.
	 */
	public static Processor getInstance() {
		// Double-checked locking. The volatile field ensures other threads see a fully constructed
		// instance.
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new AsReceivedProcessor();
				}
			}
		}

		return instance;
	}

	/**
	 * Processes a {@code TelemetryEvent} for the processor. If the network is
	 * available, the message is sent immediately. If there is no network
	 * available, the message is dropped.
	 */
	@Override
	public int processEvent(final TelemetryEvent currentMsg) {
		// Nothing is kept for later: offline events are dropped, not queued.
		if (NetworkChangeReceiver.isNetworkAvailable()) {
			// Each send uses a fresh task.
			new SendEventTask().execute(new String[] { currentMsg.toJSON(
					clientId, requestType) });
		} else {
			Logger.e(TAG, "No network connection detected. Message not sent.");
			// 1 means dropped. 0 only means the send task was started, not that delivery
			// succeeded.
			return 1;
		}

		return 0;
	}
}
