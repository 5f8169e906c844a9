/*
 * Sends stored telemetry events and keeps track of their retries. getURL builds the endpoint from
 * the client's environment and request type properties, and doHttp posts a JSON string to it.
 * saveToDb and getTelemetryEventsByRequestType call RoomDatabaseUtils.setup before touching the
 * database. reprocessEvent, reprocessEvents and deleteEventsInRetryEventCountMap share two static
 * collections: the retry count for each event id and the events queued for deletion. batchPayload
 * groups the payload entries of stored events into outgoing TelemetryEvent batches and records
 * which events went into each batch.
 */
package com.selnobex.telemetry.utilities;

import com.selnobex.telemetry.client.Environment;
import com.selnobex.telemetry.client.TelemetryClient;
import com.selnobex.telemetry.database.EventStatus;
import com.selnobex.telemetry.model.Event;
import com.selnobex.telemetry.model.TelemetryEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TelemetryUtils {

  private static final String SEAGATE_TAG = "seagate_telemetry_";
  private static final String TAG = "TelemetryUtils";

  /**
   * Holds events whose retry limit has passed. reprocessEvent adds to it, and it is flushed to the
   * database and cleared only at the end of reprocessEvents.
   */
  private static List<Event> toBeDeletedEvents = new ArrayList<>(); // contains events to be deleted from sql database
  /**
   * Maps an event id to the number of times reprocessEvent has accepted that event. An entry is
   * removed when the limit is exceeded or when deleteEventsInRetryEventCountMap is told of a
   * successful send.
   */
  public static Map<Integer, Integer> eventRetryCountMap = new HashMap<>();

  //creating base url for different environments
  private static final String MYLYVE = ".api.telemetry-prod.example";
  private static final String BPS = ".telemetry-env.example";

  //creating different paths for each schema
  private static final String Path = "/datacollection/rest/v1/noauth/";
  private static final String STRUCTURED = "structured";
  private static final String BOSS = "boss";
  private static final String DATACOLLECTION = "datacollection";
  private static final String TEST_DATA = "test_data";

  public static String getURL() {

    Properties properties = TelemetryClient.getInstance().getProperties();
    String requestType = properties.getProperty(TelemetryConstants.REQUEST_TYPE);

    //getting environment from properties
    String environment = properties.getProperty(TelemetryConstants.ENVIRONMENT).toUpperCase();
    // valueOf needs the upper-cased environment property to match an Environment constant name
    // exactly, and an unknown name throws IllegalArgumentException. A missing property already
    // throws NullPointerException at the toUpperCase call above.
    Environment env = Environment.valueOf(environment);

    //setting base url for different environments
    String baseUrl = (env == Environment.PRODUCTION) ? DATACOLLECTION + MYLYVE : DATACOLLECTION + "." + env.toString() + BPS;

    //setting path based on request type
    String path = STRUCTURED;  //this is default value

    // The request type is lower-cased before matching, so "BOSS" selects the boss path. Any value
    // other than boss or test_data keeps structured, and a missing request type throws
    // NullPointerException here.
    switch (requestType.toLowerCase()) {
      case BOSS:
        path = BOSS;
        break;
      case TEST_DATA:
        path = TEST_DATA;
        break;
    }

    // The result is the https scheme, then the host, then the fixed noauth path, then the schema
    // path. For example, production with request type test_data gives host DATACOLLECTION plus
    // MYLYVE and a path ending in test_data.
    return "https://" + baseUrl + Path + path;
  }

  /**
   * Posts jsonData as UTF-8 JSON to the URL from getURL with the client's User-Agent header,
   * blocking until a response arrives.
   */
  public static int doHttp(String jsonData) {

    MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

    try {

      //sending request
      OkHttpClient client = new OkHttpClient();
      RequestBody body = RequestBody.create(mediaType, jsonData);

      Request newRequest = new Request.Builder()
          .url(getURL())
          .post(body)
          .addHeader("User-Agent", TelemetryConstants.USER_AGENT)
          .build();

      // Sending the request and waiting for response
      Response response = client.newCall(newRequest).execute();

      if (response.isSuccessful()) {
        Logger.d(TAG, "Response: " + response.toString());


      } else {
        Logger.d(TAG, "Response: " + response.toString());
        Logger.d(TAG, "Telemetry Request failed: " + response.code() + " - " + response.message());
      }

      response.close();
      // Every received response returns its HTTP status code, success or not, so callers must
      // check the code themselves. Only an exception falls through to EXIT_FAILURE, whose value 1
      // cannot be an HTTP status.
      return response.code();
    } catch (Exception e) {
      Logger.e(TAG, "Error occurred when sending message: "+e.getMessage());
    }

    return TelemetryConstants.EXIT_FAILURE;
  }

  //Get telemetry events by request type and status
  public static List<Event> getTelemetryEventsByRequestType(String requestType) {

    // Only NOT_PROCESSED events are fetched. The result is null when none are found or when the
    // query fails, because fetchByRequestType swallows its own exceptions.
    List<Event> result = null;

    RoomDatabaseUtils.setup(TelemetryClient.getInstance().getContext());

    try {
      result = RoomDatabaseUtils.fetchByRequestType(requestType, EventStatus.NOT_PROCESSED.getValue());
    } catch (Exception e) {
      Logger.e(TAG, "Unable to fetch events with requestType '" + requestType + "'", e);
    }

    return result;
  }


  /**
   * Stores eventData as one NOT_PROCESSED row tagged with the configured request type and returns
   * its length in characters.
   */
  public static int saveToDb(String eventData) {

    TelemetryClient.getInstance().getContext();
    Properties properties = TelemetryClient.getInstance().getProperties();

    String requestType = properties.getProperty(TelemetryConstants.REQUEST_TYPE);
    // A client id that is not a valid UUID string throws IllegalArgumentException here, before the
    // try block, so the exception reaches the caller.
    UUID uuid = UUID.fromString(properties.getProperty(TelemetryConstants.CLIENT_ID));
    String clientId = uuid.toString();

    int savedLength = 0;
    // Initialize persistence layer

    //initialising room database instance
    RoomDatabaseUtils.setup(TelemetryClient.getInstance().getContext());

    try {
      // Attempt to insert the data into persistent storage
      // Data will be stored even if there is no network connection available
      Logger.d(TAG, "Attempting to insert telemetry event data with clientId = '" + clientId + "' and requestType = '" + requestType +"'");

      // Inserting data into database
      RoomDatabaseUtils.insert(requestType, eventData);
      // RoomDatabaseUtils.insert catches its own errors, so this length is returned even when no
      // row was written. The method returns 0 only if something in this try block throws, such as
      // a null eventData at length().
      savedLength = eventData.length();

    } catch (Exception e) {
      Logger.e(TAG, "Error occurred while insertion of telemetry data with clientId = '" + clientId + "' and requestType = '" + requestType+"'");
    }

    return savedLength;
  }

  public static String getFileContent(String path) {
    return getFileContent(new File(path));
  }

  /**
   * Reads the file line by line with the platform default charset and appends "\n" after every
   * line, so "a\r\nb" becomes "a\nb\n". On any exception it returns "" and drops any text read so
   * far, because content is set only after the loop.
   */
  public static String getFileContent(File file) {

    String content = "";

    try {
      FileInputStream fis = new FileInputStream(file);
      BufferedReader reader = new BufferedReader(new InputStreamReader(fis));

      StringBuilder stringBuilder = new StringBuilder();
      String line;

      while ((line = reader.readLine()) != null) {
        stringBuilder.append(line).append("\n");
      }

      reader.close();

      content = stringBuilder.toString();
      fis.close();
    } catch (Exception e) {
      Logger.e(TAG, "Unable to read file content: " + e.getMessage());
    }

    return content;
  }

  /**
   * Returns true only when the list is non-empty and reprocessEvent accepted every event in it.
   */
  public static boolean reprocessEvents(List<Event> events) {
    boolean success = false;

    if (events != null && !events.isEmpty()) {
      success = true;
      for (Event event : events) {
        // Once success is false, the && short-circuits, so reprocessEvent is not called for the
        // remaining events and their retry counts stay unchanged.
        if (success && reprocessEvent(event))
          success = true;
        else
          success = false;
      }
    } else {
      Logger.d(TAG, "No events to re-process");
    }

    // This runs even for null or empty input, flushing every event queued for deletion by earlier
    // reprocessEvent calls.
    RoomDatabaseUtils.delete(toBeDeletedEvents);
    toBeDeletedEvents.clear();

    return success;
  }

  /**
   * Counts one more send attempt for the event and returns false once its count has passed the
   * configured maximum.
   */
  public static boolean reprocessEvent(Event event) {

    // Setup the database
    RoomDatabaseUtils.setup(TelemetryClient.getInstance().getContext());
    int maxRetry;

    try {
      String retry = TelemetryClient.getInstance().getProperties()
          .getProperty(TelemetryConstants.FILE_RETRY_MAX);
      // Integer.parseInt throws NumberFormatException for a missing (null) or non-numeric value.
      // Both cases, like a negative value, fall back to FILE_RETRY_MAX_DEFAULT.
      maxRetry = Integer.parseInt(retry);
      if (maxRetry < 0) {
        throw new NumberFormatException("Invalid retry max for an event provided");
      }
    } catch (NumberFormatException nfe) {
      Logger.e(TAG, "Setting the event retry max to default");
      maxRetry = Integer.parseInt(TelemetryConstants.FILE_RETRY_MAX_DEFAULT);
    }

    if (eventRetryCountMap.containsKey(event.getId())) {
      Integer retryCount = eventRetryCountMap.get(event.getId());
      // With maxRetry 5, the first call stores 1 and calls two to six raise the count to 6, all
      // returning true. The seventh call sees 6 > 5 and returns false.
      if (retryCount > maxRetry) {
        // The event is only queued here. Its row is removed later, when reprocessEvents passes
        // toBeDeletedEvents to RoomDatabaseUtils.delete.
        toBeDeletedEvents.add(event);
        eventRetryCountMap.remove(event.getId());
        Logger.d(TAG, "We've tried sending the event (" + event.getId() + ") "
            + maxRetry + " times. Limit exceeded, deleting the event");
        return false;
      } else {
        eventRetryCountMap.put(event.getId(), retryCount + 1);
      }
    } else {
      eventRetryCountMap.put(event.getId(), 1);
    }
    return true;
  }

  /**
   * Dropping these ids means an event seen again starts its count at 1 in reprocessEvent. A null
   * or empty list only logs.
   */
  public static void deleteEventsInRetryEventCountMap(List<Event>eventList) {

    if(eventList != null && !eventList.isEmpty()) {

      //removing events from the countMap after successful sending request to the server
      for(Event event: eventList) {
        if(eventRetryCountMap.containsKey(event.getId())) {
          eventRetryCountMap.remove(event.getId());
        }
      }
    }
    else{
      Logger.d(TAG, "EventList is empty, no data to delete from countMap");
    }
  }

  /**
   * Groups the payload entries of the given events into TelemetryEvent batches and fills the
   * caller's batchedEventsMap in place, keyed by each batch's index in the returned list.
   */
  public static List<TelemetryEvent> batchPayload(Integer batchSize, List<Event> events, Map<Integer, List<Event>> batchedEventsMap) {

    List<TelemetryEvent> request = new ArrayList<>();
    List<Map<String, Object>> currentBatch = new ArrayList<>();

    for (Event event : events) {

      String json = event.getJson();

      // Events with null or empty json are skipped and appear in no batch and no map entry.
      if (json != null && !json.isEmpty()) {

        TelemetryEvent telemetryEvent = TelemetryEvent.fromJSON(event.getJson());
        List<Map<String, Object>> payload = telemetryEvent.getPayload();

        // Add the payload to the request.
        if (currentBatch.size() >= batchSize) {
          // The size check runs before an event's entries are added. A batch is closed only once
          // it already holds batchSize or more entries, and one event's whole payload always stays
          // together, so with batchSize 2 an event of 3 entries yields a batch of 3.
          request.add(new TelemetryEvent(currentBatch));
          currentBatch.clear();
        }

        //copying data from payload to currentBatch
        for (Map<String, Object> entry : payload)
          currentBatch.add(entry);

        // Equals the index currentBatch will have in the returned list, so the map key is
        // that batch's position.
        Integer batchId = request.size();
        // With batchSize 2 and three one-entry events, the first two map to key 0. The third
        // triggers a flush that makes request.size() 1, so it maps to key 1, giving {0:[e1,e2],
        // 1:[e3]}.
        if (batchedEventsMap.containsKey(batchId)) {
          batchedEventsMap.get(batchId).add(event);
        } else {
          List<Event> eventList = new ArrayList<>();
          eventList.add(event);
          batchedEventsMap.put(batchId, eventList);
        }

      }
    }

    //adding value to request if currentBatch has data but not added to request list
    if (currentBatch.size() != 0) {
      // Adds the last open batch, so whenever any event was batched, the returned list's size
      // equals the highest map key plus one.
      request.add(new TelemetryEvent(currentBatch));
    }

    return request;
  }
}
