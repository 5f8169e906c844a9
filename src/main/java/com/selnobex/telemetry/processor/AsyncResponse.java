package com.selnobex.telemetry.processor;

/**
 * The response handler interface. Classes that should asynchronously wait for
 * results should implement this, and override the {@link #processFinish(String)
 * processFinish()} method for response processing.
 */
public interface AsyncResponse {
	/**
	 * Receives the response from the asynchronous task.
	 *
	 * @param output
	 *            - the output from the background task.
	 */
	void processFinish(String output);
}
