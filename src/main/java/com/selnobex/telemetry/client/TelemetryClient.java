package com.selnobex.telemetry.client;

import android.content.Context;
import android.util.Log;

import com.selnobex.telemetry.model.TelemetryEvent;
import com.selnobex.telemetry.processor.AsCapableProcessor;
import com.selnobex.telemetry.processor.AsReceivedProcessor;
import com.selnobex.telemetry.processor.PeriodicBatchedProcessor;
import com.selnobex.telemetry.processor.Processor;
import com.selnobex.telemetry.processor.VolumeBatchedProcessor;
import com.selnobex.telemetry.utilities.Logger;
import com.selnobex.telemetry.utilities.NetworkChangeReceiver;
import com.selnobex.telemetry.utilities.TelemetryConstants;

import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * <strong>Primary singleton object for accessing the telemetry client.</strong>
 */
public final class TelemetryClient {

    private static final String TAG = "TelemetryClient";
    /**
     * Volatile so the double-checked locking in init never hands out a partly built instance.
     */
    private static volatile TelemetryClient client;
    private Properties properties;
    private Context context;
    private Processor processor;

    /**
     * Private constructor for Telemetry client.</p>
     *
     * @param context
     * @param clientId
     * @param requestType
     */
    private TelemetryClient(Context context, UUID clientId, String requestType) {
        // These are only defaults. Any key in the map passed to init overrides them, except
        // client_id and request_type.
        this.properties = new Properties();
        this.context = context;

        // set default client property values
        this.properties.setProperty(
                "com.selnobex.telemetry.client.client_id",
                clientId.toString());

        this.properties.setProperty(
                "com.selnobex.telemetry.client.request_type",
                requestType);

        this.properties.setProperty(
                "com.selnobex.telemetry.client.log.level",
                "info");

        this.properties.setProperty(
                "com.selnobex.telemetry.client.log.file.count.max",
                "10");

        // 26214400 bytes = 25 * 1024 * 1024, that is 25 MiB per log file.
        this.properties.setProperty(
                "com.selnobex.telemetry.client.log.file.size.max",
                "26214400");

        // By default client is enabled.
        this.properties.setProperty(
                "com.selnobex.telemetry.client.enabled",
                "true");

        this.properties.setProperty(
                "com.selnobex.telemetry.client.environment",
                TelemetryConstants.ENVIRONMENT_DEFAULT.toUpperCase());

        this.properties.setProperty(
                "com.selnobex.telemetry.client.sendOverCellular",
                "true");

        // This must name a ProcessorMode constant. Otherwise valueOf throws in setup and the catch
        // falls back to PeriodicBatched.
        this.properties.setProperty(
                "com.selnobex.telemetry.client.processorMode",
                TelemetryConstants.PROCESSOR_MODE_DEFAULT);

        this.properties.setProperty(
                "com.selnobex.telemetry.client..ascapable.processor.queue.size",
                "500");

        this.properties.setProperty(
                "com.selnobex.telemetry.client.batched.event.size",
                "100");

        this.properties.setProperty(
                "com.selnobex.telemetry.client.periodic.interval.milliseconds",
                "300000"); // 5 minutes in milliseconds

        this.properties.setProperty(
                "com.selnobex.telemetry.client.network.retry.max",
                "3");

        this.properties.setProperty(
                "com.selnobex.telemetry.client.network.retry.factor",
                "1.5");

        this.properties.setProperty(
                "com.selnobex.telemetry.client.file.retry.max",
                "5");

        this.properties.setProperty(
                "com.selnobex.telemetry.client.retry.failed.interval.milliseconds",
                "600000"); // 10 minutes in milliseconds

        this.properties.setProperty(
                "com.selnobex.telemetry.client.retry.failed.threshold",
                "100");

        this.properties.setProperty("log.tag.TelemetryClient", String.valueOf(Log.DEBUG));
        this.properties.setProperty("log.tag.TelemetryEvent", String.valueOf(Log.DEBUG));
        this.properties.setProperty("log.tag.TelemetryEvent", String.valueOf(Log.DEBUG));
    }

    /**
     * Initializes the telemetry client.<br>
     * <b>NOTE -</b> You must initialize the telemetry service prior to calling getInstance().</p>
     *
     * @param context     the context in which the telemetry service will run
     * @param clientId    unique UUID for the client application
     * @param requestType type of request
     * @param properties  properties that are passed in from external source
     * @throws IllegalArgumentException if context or clientId is null, or requestType is null or empty</p>
     */
    public static void init(Context context, UUID clientId, String requestType, Map<String, String> properties) {
        // These checks run on every init call, including calls after the client already exists.
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null");
        }

        if (clientId == null) {
            throw new IllegalArgumentException("clientId cannot be null");
        }

        if (requestType == null || requestType.equals("")) {
            throw new IllegalArgumentException("requestType cannot be null or empty");
        }

        // The first successful call fixes the context. Later calls keep the original instance and
        // context, but setup still runs with their clientId, requestType and map.
        if (client == null) {
            synchronized (TelemetryClient.class) {
                if (TelemetryClient.client == null) {
                    TelemetryClient.client = new TelemetryClient(context, clientId, requestType);
                }
            }
        } else {
            // telemetry client is already initialized, don't allow re-init to succeed.
            Logger.d(TAG, "Telemetry client has already been initialized, skipping initialization attempt.");
        }
        // in case the init method was called again but client wasn't null, we need to re-setup
        // client in case the configuration had changed.
        TelemetryClient.client.setup(clientId, requestType, properties);
    }

    /**
     * Gets the instance of the telemetry client.<br>
     * <b>NOTE -</b> You must initialize the telemetry service prior.</p>
     *
     * @return The telemetry client.
     */
    public static TelemetryClient getInstance() {
        // This throws instead of creating the client, because creation needs the context and ids
        // that only init receives.
        if (TelemetryClient.client == null) {
            throw new IllegalStateException("Client not initialized, call init(...) before calling getInstance().");
        }
        return TelemetryClient.client;
    }

    /**
     * This will take properties from map and set them into internal client property object.</p>
     *
     * @param clientId
     * @param requestType
     * @param map
     */
    private void setup(UUID clientId, String requestType, Map<String, String> map) {

        // Any exception here skips all remaining steps, including the client_id and request_type
        // reset. The catch then forces PeriodicBatched.
        try {

            // This runs on every setup, so each init call repeats it with the stored context.
            NetworkChangeReceiver.init(this.context);

            // Set/Override any properties from hashmap in the properties
            if (map != null) {
                for (String key : map.keySet()) {
                    String value = map.get(key);
                    // Null values are ignored, so the map cannot remove a key. Values merged by
                    // earlier init calls persist unless replaced.
                    if (value != null) {
                        properties.setProperty(key, value);
                    }
                }
                // The full merged set is logged only when a map was supplied.
                for (Object key : properties.keySet()) {
                    Logger.d(TAG, "[LOADED PROPERTY] " + key + ": " + properties.getProperty((String)key));
                }
            }

            // Load processor based on the mode set.
            switch (ProcessorMode.valueOf(properties.getProperty("com.selnobex.telemetry.client.processorMode"))) {
                // valueOf is case-sensitive and throws on unknown text. The exception reaches the
                // catch below, not the default branch.
                case AsReceived:
                    this.processor = AsReceivedProcessor.getInstance();
                    break;
                case AsCapable:
                    this.processor = AsCapableProcessor.getInstance();
                    break;
                case VolumeBatched:
                    this.processor = VolumeBatchedProcessor.getInstance();
                    break;
                case PeriodicBatched:
                    this.processor = PeriodicBatchedProcessor.getInstance();
                    break;
                default:
                    Logger.d(TAG, "Didn't match processor, going with default of PeriodicBatchedProcessor.");
                    this.processor = PeriodicBatchedProcessor.getInstance();
                    break;
            }

            // Public Interface could override these values. Override them here.
            this.properties.setProperty("com.selnobex.telemetry.client.client_id", clientId.toString());
            // This comes after the map merge, so map entries for client_id and request_type never
            // take effect.
            this.properties.setProperty("com.selnobex.telemetry.client.request_type", requestType);

        } catch (Exception e) {
            Logger.e(TAG, "Unable to set ProcessorMode: " + e.getMessage());
            Logger.d(TAG, "Defaulting Processor Mode to PeriodicBatched");
            this.processor = PeriodicBatchedProcessor.getInstance();
        }
    }

    /**
     * Gets TelemetryClient properties.
     *
     * @return Properties.
     */
    public Properties getProperties() {
        // This returns the live object. Changes made through it, such as setting enabled, apply to
        // the next sendEvent call.
        return this.properties;
    }

    /**
     * Gets application context.</p>
     *
     * @return application context.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Hands the event to the configured processor if the client is enabled and the event
     * contains payloads.
     *
     * @param event Event to be processed
     * @return 0: client disabled, 1: event has no payloads, otherwise the processor's result
     */
    public int sendEvent(TelemetryEvent event) {
        // Both event and its payload must be non-null. An empty payload returns 1 before the
        // enabled flag is checked.
        if (event.getPayload().size() > 0) {
            // This is read on every call. Only "true", in any case, enables sending; any other
            // text or a missing key disables it.
            if (Boolean.parseBoolean(properties.getProperty("com.selnobex.telemetry.client.enabled"))) {
                return this.processor.processEvent(event);
            } else {
                Logger.i(TAG, "Telemetry client disabled by configuration.  Event not processed.");
                return 0;
            }
        } else {
            Logger.e(TAG, "Event did not contain any payloads, nothing to process.");
            return 1;
        }
    }
}
