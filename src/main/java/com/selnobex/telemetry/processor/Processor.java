package com.selnobex.telemetry.processor;

import com.selnobex.telemetry.model.TelemetryEvent;

/**
 * Provides the interface to allow continuous processing of events. All message
 * processing must be implemented in the {@link #processEvent(TelemetryEvent)
 * processEvent()} method.
 */
public interface Processor {
	/**
	 * Processes a message.
	 *
	 * @param currentMsg
	 *            - the telemetry event to process.
	 */
	int processEvent(TelemetryEvent currentMsg);
}
