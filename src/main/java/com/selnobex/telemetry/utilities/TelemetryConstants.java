package com.selnobex.telemetry.utilities;

import android.os.Build;

import com.selnobex.telemetry.client.Environment;
import com.selnobex.telemetry.client.ProcessorMode;

import java.util.Locale;

/*
Property keys and default values of the telemetry client.
*/
public class TelemetryConstants {

  /**
   * Built once when the class is initialised, so a later change of the default locale is not
   * reflected.
   */
  public static final String USER_AGENT =
      "Mozilla/5.0 (Linux; U; Android "
          + Build.VERSION.RELEASE
          + ";"
          + Locale.getDefault().toString()
          + "; "
          + Build.DEVICE
          + "/"
          + Build.ID
          + ") "
          + "TelemetryClient/Android (1.1)";
  /**
   * doHttp returns this when no response arrives. 1 cannot collide with an HTTP status, which is
   * always three digits.
   */
  public static final int EXIT_FAILURE = 1;
  public static final int EXIT_SUCCESS = 0;

  // Base Fragment of all property keys
  private static final String BASE_FRAGMENT = "com.selnobex.telemetry.client.";

  // Request_type to differentiate telemetry client log requests from other clients
  public static final String REQUEST_TYPE = BASE_FRAGMENT + "request_type";

  // Client ID to uniquely identify a client
  public static final String CLIENT_ID = BASE_FRAGMENT + "client_id";

  // We can select the client as active or inactive if we need
  public static final String ENABLED = BASE_FRAGMENT + "enabled";

  /**
   * Defaults below are strings so they can sit in a Properties object; consumers parse them, e.g.
   * Integer.parseInt("100").
   */
  public static final String VOLUME_BATCH_THRESHOLD = BASE_FRAGMENT + "volume.batch.threshold";

  // Interval for the periodic batched processor mode.
  public static final String PERIODIC_INTERVAL = BASE_FRAGMENT + "periodic.interval.milliseconds";

  // set whether to send telemetry data when user is on cellular network or not
  public static final String SENDOVERCELLULAR = BASE_FRAGMENT + "sendOverCellular";

  // Telemetry client mode selects request processor.
  public static final String PROCESSOR_MODE = BASE_FRAGMENT + "processorMode";

  // Default volume batch threshold, used in volume batch mode.
  public static final String VOLUME_BATCH_THRESHOLD_DEFAULT = "100";

  // We can select the client as active or inactive if we need
  public static final String ENABLED_DEFAULT = "true";

  // set whether to send telemetry data when user is on cellular network or not
  public static final String SENDOVERCELLULAR_DEFAULT = "true";

  // Default interval value for periodic batched processor mode.
  public static final String PERIODIC_INTERVAL_DEFAULT = "300000";

  // Default Test environment is used for sending the telemetry events.
  public static final String ENVIRONMENT_DEFAULT = Environment.TEST.toString();

  // Default processor mode is 'PeriodicBatched'.
  public static final String PROCESSOR_MODE_DEFAULT = ProcessorMode.PeriodicBatched.toString();

  // Environment the telemetry events are sent to.
  public static final String ENVIRONMENT = BASE_FRAGMENT + "environment";

  // Queue size used for asCapable events
  // This property is only operational when the mode is asCapable
  public static final String ASCAPABLE_PROCESSOR_QUEUE_SIZE = BASE_FRAGMENT + ".ascapable.processor.queue.size";

  // Default queue size for asCapable events.
  public static final String ASCAPABLE_PROCESSOR_QUEUE_SIZE_DEFAULT = "500";

  // Event batch size.
  // The batch size determines the maximum allowable number of events in an event
  // batch to be sent over the wire.
  public static final String EVENT_BATCH_SIZE = BASE_FRAGMENT + "batched.event.size";

  /**
   * At most 100 events per batch unless overridden.
   */
  public static final String EVENT_BATCH_SIZE_DEFAULT = "100";

  // threshold is used by the retry failed events manager
  public static final String RETRY_FAILED_THRESHOLD = BASE_FRAGMENT + "retry.failed.threshold";

  /**
   * Kept as a string like the other defaults and parsed by its consumer.
   */
  public static final String RETRY_FAILED_THRESHOLD_DEFAULT = "100";

  // Time interval allowed between retries of failed events over the wire.
  public static final String RETRY_FAILED_INTERVAL = BASE_FRAGMENT + "retry.failed.interval.milliseconds";

  // Default telemetry client time interval allowed between retries of failed events
  public static final String RETRY_FAILED_INTERVAL_DEFAULT = "600000";  // Default 10 minutes

  /**
   * Property key only. The default below is parsed by its consumer.
   */
  public static final String NETWORK_RETRY_MAX = BASE_FRAGMENT + "network.retry.max";
  public static final String NETWORK_RETRY_MAX_DEFAULT = "3";

  /**
   * The default "1.5" is fractional, so it must be parsed as a decimal, not with Integer.parseInt.
   */
  public static final String NETWORK_RETRY_FACTOR = BASE_FRAGMENT + "network.retry.factor";
  public static final String NETWORK_RETRY_FACTOR_DEFAULT = "1.5";

  // Default log file count.
  public static final String LOG_FILE_COUNT_MAX_DEFAULT = "10";

  // Log file count.
  // The number of log files that will be kept before old ones are deleted.
  public static final String LOG_FILE_COUNT_MAX = BASE_FRAGMENT + "log.file.count.max";

  // Max log file size in bytes
  public static final String LOG_FILE_SIZE_BYTES_MAX = BASE_FRAGMENT + "log.file.size.max";

  /**
   * 26214400 = 25 * 1024 * 1024 bytes, i.e. 25 MiB per log file.
   */
  public static final String LOG_FILE_SIZE_BYTES_MAX_DEFAULT = "26214400";

  // Number of retries allowed before an event is deleted.
  public static final String FILE_RETRY_MAX = BASE_FRAGMENT + "file.retry.max";

  // Default number of retries allowed before an event is deleted.
  public static final String FILE_RETRY_MAX_DEFAULT = "5";

  // Telemetry log level.
  public static final String LOG_LEVEL = BASE_FRAGMENT + "log.level";

  /**
   * Lower-case level name.
   */
  public static final String LOG_LEVEL_DEFAULT = "info";

}
