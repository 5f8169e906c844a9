package com.selnobex.telemetry.processor;

import com.selnobex.telemetry.client.TelemetryClient;

import java.util.Properties;
import java.util.UUID;

/**
 * Provides the basic fields shared by all Processor implementations.
 */
public abstract class AbstractProcessor implements Processor {
	/**
	 * Holds this client's properties from the TelemetryClient instance.
	 */
	protected Properties properties = TelemetryClient.getInstance()
			.getProperties();

	/**
	 * Holds the request_type from the configuration properties.
	 */
	protected String requestType = properties
			.getProperty("com.selnobex.telemetry.client.request_type");

	/**
	 * Holds the client's identifier from the configuration properties.
	 */
	protected UUID clientId = UUID.fromString(properties
			.getProperty("com.selnobex.telemetry.client.client_id"));
}
