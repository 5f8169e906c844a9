package com.selnobex.telemetry.model;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Data model for a telemetry event. Declared global constants:
 * 
 * {@link #REQUEST_TYPE} - the type of request logged in header as "request_type"
 * {@link #REQUEST_TS} - the timestamp when the event is converted to JSON,
 * logged in header as "request_ts"
 * {@link #CLIENT_ID} - the client's unique identifier logged in header as
 * "client_id"
 * {@link #ACTIVITY_ID_KEY} - the reserved key for client's activity identifier
 * {@link #TIMESTAMP_KEY} - the reserved key for client's timestamp.
 *
 */
@JsonPropertyOrder({ "header", "payload" })
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TelemetryEvent {
	// An instance field, so the static fromJSON cannot use it and logs under the class's simple
	// name instead.
	private final String TAG = this.getClass().getSimpleName();

	/**
	 * The constant used as a key for storing request types in a telemetry
	 * message's header.
	 */
	public static final String REQUEST_TYPE = "request_type";

	/**
	 * The constant used as a key for storing the request timestamp in a
	 * telemetry message's header.
	 */
	public static final String REQUEST_TS = "request_ts";

	/**
	 * The constant used as a key for storing the client's unique identifier in
	 * a telemetry message's header.
	 */
	public static final String CLIENT_ID = "client_id";

	/**
	 * The reserved key for the telemetry event's activity identifier.
	 */
	public static final String ACTIVITY_ID_KEY = "activity_id";

	/**
	 * The reserved key for the telemetry message's timestamp.
	 */
	public static final String TIMESTAMP_KEY = "timestamp";

	/**
	 * The JSON header for the telemetry event.
	 */
	@JsonProperty("header")
	private final Map<String, Object> header = new HashMap<String, Object>();

	/**
	 * The payload for the telemetry event.
	 */
	@JsonProperty("payload")
	private final List<Map<String, Object>> payload = new ArrayList<Map<String, Object>>();

	/**
	 * Default empty constructor.
	 */
	public TelemetryEvent() {
	}

	/**
	 * Constructor to be used for initializing a new TelemetryEvent with a given
	 * payload.
	 * 
	 * @param payload
	 *            - the payload data in list format.
	 */
	public TelemetryEvent(List<Map<String, Object>> payload) {
		// Delegates to setPayload, so a null list throws IllegalArgumentException here too.
		setPayload(payload);
	}

	/**
	 * Constructor to be used for initializing a new TelemetryEvent with a given
	 * payload.
	 * 
	 * @param payload
	 *            - the payload data in map format.
	 */
	public TelemetryEvent(Map<String, Object> payload) {
		// Delegates to setPayload, so a null map throws IllegalArgumentException here too.
		setPayload(payload);
	}

	// Returns the internal list itself, so changes made through it alter what toJSON writes.
	public final List<Map<String, Object>> getPayload() {
		return this.payload;
	}

	// Appends rather than replaces: entries are added after any already held. An empty list adds
	// nothing.
	public final void setPayload(final List<Map<String, Object>> payload) {
		if (payload == null) {
			throw new IllegalArgumentException("payload cannot be null");
		}
		this.payload.addAll(payload);
	}

	/**
	 * Set the payload data.
	 * 
	 * @param payload
	 *            - the map of items to put into the payload.
	 */
	public final void setPayload(final Map<String, Object> payload) {
		// The caller's map is stored by reference as one payload element, so later edits to that
		// map show up in the output.
		if (payload == null) {
			throw new IllegalArgumentException("payload cannot be null");
		}
		List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
		dataList.add(payload);
		this.payload.add(payload);
	}

	/**
	 * Create a {@code TelemetryEvent} object from a given JSON string.
	 * 
	 * @param json
	 *            - the input JSON string to convert to object.
	 * @return - {@code TelemetryEvent} object with parsed details, or null if
	 *         parsing failed.
	 */
	public static final TelemetryEvent fromJSON(final String json) {
		// Stays null unless parsing succeeds, so callers must check for null.
		TelemetryEvent event = null;

		final ObjectMapper objMapper = new ObjectMapper();
		// Fields are read directly and getters, setters and creators are ignored, so the private
		// header and payload fields are what map to the JSON properties.
		objMapper.setVisibilityChecker(objMapper.getSerializationConfig()
				.getDefaultVisibilityChecker()
				.withFieldVisibility(JsonAutoDetect.Visibility.ANY)
				.withGetterVisibility(JsonAutoDetect.Visibility.NONE)
				.withSetterVisibility(JsonAutoDetect.Visibility.NONE)
				.withCreatorVisibility(JsonAutoDetect.Visibility.NONE));
		// These are serialization settings; readValue does not use them.
		objMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
		objMapper.configure(SerializationFeature.WRITE_ENUMS_USING_TO_STRING,
				true);
		objMapper
				.configure(SerializationFeature.WRITE_NULL_MAP_VALUES, true);

		try {
			event = objMapper.readValue(json, TelemetryEvent.class);
		} catch (IOException e) {
			Log.e(TelemetryEvent.class.getSimpleName(), e.getMessage());
			Log.e(TelemetryEvent.class.getSimpleName(),
					"Unable to convert JSON to TelemetryEvent, returning null instead.");
		}

		return event;
	}

	/**
	 * Create a JSON string from a TelemetryEvent object for a given request
	 * type.
	 * 
	 * @param uuid
	 *            - the client's unique identifier.
	 * @param req_type
	 *            - the type of request.
	 * @return - the parsed JSON string, or an empty string if parsing failed.
	 */
	public final String toJSON(final UUID uuid, final String req_type) {
		// The header lives on the object and is rewritten on each call. request_ts is epoch
		// milliseconds at serialization time, so a second call carries a later timestamp.
		header.put(REQUEST_TS, (new Date()).getTime());
		header.put(REQUEST_TYPE, req_type);
		header.put(CLIENT_ID, uuid);

		// A plain map is serialized rather than this object. Key order follows HashMap iteration,
		// not @JsonPropertyOrder, and @JsonInclude does not apply.
		final Map<String, Object> eventMap = new HashMap<String, Object>();
		eventMap.put("header", header);
		eventMap.put("payload", payload);

		// Returned unchanged when serialization fails, so an empty string signals an error.
		String jsonString = "";

		final ObjectMapper objMapper = new ObjectMapper();
		objMapper.setVisibilityChecker(objMapper.getSerializationConfig()
				.getDefaultVisibilityChecker()
				.withFieldVisibility(JsonAutoDetect.Visibility.ANY)
				.withGetterVisibility(JsonAutoDetect.Visibility.NONE)
				.withSetterVisibility(JsonAutoDetect.Visibility.NONE)
				.withCreatorVisibility(JsonAutoDetect.Visibility.NONE));
		objMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
		objMapper.configure(SerializationFeature.WRITE_ENUMS_USING_TO_STRING,
				true);
		// With this setting, a null req_type or uuid is written as an explicit null header entry.
		objMapper
				.configure(SerializationFeature.WRITE_NULL_MAP_VALUES, true);

		try {
			jsonString = objMapper.writeValueAsString(eventMap);
		} catch (JsonProcessingException e) {
			Log.e(TAG, e.getMessage());
			Log.e(TAG,
					"Unable to convert TelemetryEvent to JSON, returning empty string instead.");
		}

		return jsonString;
	}
}
