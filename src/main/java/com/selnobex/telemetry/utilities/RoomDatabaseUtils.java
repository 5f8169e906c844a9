/*
 * Wraps the Room DAO for the telemetry event table in static helpers that read, insert, count,
 * delete and change the status of stored events. setup stores the database and DAO in static
 * fields, and every other method reads that DAO, so setup must run first. Each method catches
 * exceptions from the DAO and logs them instead of throwing. After a failure the read methods
 * return null, count returns -1 and the write methods just return. delete and update both turn the
 * given events into an array of their ids through one private helper.
 */
package com.selnobex.telemetry.utilities;

import android.content.Context;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.selnobex.telemetry.database.EventStatus;
import com.selnobex.telemetry.database.TelemetryClientRoomDatabase;
import com.selnobex.telemetry.database.TelemetryEventDAO;
import com.selnobex.telemetry.model.Event;

import java.util.List;

public class RoomDatabaseUtils {

    public static final String TAG = "RoomDatabaseUtils";
    /**
     * Both fields are set only by setup and stay null until then, so a DAO call made before setup
     * throws and is handled by that method's catch block.
     */
    private static TelemetryClientRoomDatabase db;
    private static TelemetryEventDAO telemetryEventDAO;

    //SQL script for inserting events into sql table
    private static final String insertScript = "INSERT INTO TelemetryEvent (request_type, json, status) VALUES (? , ? , ?)";

    public static void setup(Context context) {
        db = TelemetryClientRoomDatabase.getDatabaseInstance(context);
        telemetryEventDAO = db.telemetryEventDAO();
    }

    /**
     * Returns up to batchSize events with the given status, as the DAO selects them. Null means
     * either that the DAO returned null or that the query threw, and callers cannot tell which.
     */
    public static List<Event> fetch(String status, Integer batchSize) {
        Logger.d(TAG, "Fetching " + batchSize + " telemetry events from db");
        try {
            List<Event> result = telemetryEventDAO.fetch(status, batchSize);
            if (result != null) {
                return result;
            } else {
                Logger.d(TAG, "No telemetry events found");
                return null;
            }
        } catch (Exception e) {
            Logger.e(TAG, "Error occurred in fetching telemetry events");
            return null;
        }

    }

    /**
     * Follows the same null rule as fetch, filtering on both request type and status.
     */
    public static List<Event> fetchByRequestType(String requestType, String status) {
        Logger.d(TAG, "Fetching events with request Type = " + requestType);
        try {
            List<Event> events = telemetryEventDAO.getByRequestTypeAndStatus(requestType, status);
            if (events != null) {
                return events;
            } else {
                Logger.d(TAG, "No telemetry events with requestType = " + requestType + "Found");
                return null;
            }
        } catch (Exception e) {
            Logger.e(TAG, "Error occurred while fetching telemetry events with requestType = " + requestType, e);
            return null;
        }
    }

    /**
     * Null here likewise covers both a null DAO result and a failed query.
     */
    public static List<String> fetchDistinctRequestType() {
        Logger.d(TAG, "Fetching distinct request type from db");
        try {
            List<String> result = telemetryEventDAO.fetchDistinctRequestType();
            if (result != null) {
                return result;
            } else {
                Logger.d(TAG, "No data found");
                return null;
            }
        } catch (Exception e) {
            Logger.e(TAG, "Error occurred while fetching distinct request type from db");
            return null;
        }
    }

    /**
     * Inserts one row through the raw SQL in insertScript, binding requestType, json and the
     * NOT_PROCESSED status value, in that order, to its three placeholders.
     */
    public static void insert(String requestType, String json) {

        // count returns -1 only when its query throws. This check therefore lets the insert go
        // ahead for any real count, zero included, and skips it when the table could not be
        // queried.
        if (count(EventStatus.NOT_PROCESSED.getValue()) >= 0) {

            try {
                String newStatus = EventStatus.NOT_PROCESSED.getValue();
                SimpleSQLiteQuery simpleSQLiteQuery = new SimpleSQLiteQuery(insertScript, new Object[]{requestType, json, newStatus});
                telemetryEventDAO.insert(simpleSQLiteQuery);

            } catch (Exception e) {
                Logger.e(TAG, "Error occurred in the insertion of telemetry events");
            }
        } else {
            Logger.d(TAG, "No Records found");
        }
    }

    //count telemetry events from table
    public static Integer count(String status) {
        try {
            Integer count = telemetryEventDAO.count(status);
            Logger.d(TAG, "Found " + count + " rows in with status = " + status);
            return count;
        } catch (Exception e) {
            Logger.e(TAG, "Error Occurred while fetching count of telemetry events");
            // -1 is the failure marker that insert checks for, since a real row count is never
            // negative.
            return -1;
        }
    }

    /**
     * A null or empty list skips the DAO call entirely; otherwise the matching ids are deleted in
     * one DAO call.
     */
    public static void delete(List<Event> events) {

        //if events has data, then send to database for deletion
        if (events != null && !events.isEmpty()) {
            Logger.d(TAG, "Deleting " + events.size() + " events");

            try {
                //calculating the list of ids for deletion
                Integer[] idList = getEventIdsList(events);
                telemetryEventDAO.delete(idList);
            } catch (Exception e) {
                Logger.e(TAG, "Error occurred, can't delete events", e);
            }
        }
    }

    /**
     * A null list makes getEventIdsList throw inside the try block, so the failure is only logged
     * and no row changes.
     */
    public static void update(List<Event> events, String newStatus) {

        Logger.d(TAG, "Begin updating all telemetryEvents status to " + newStatus);

        try {

            Integer[] idList = getEventIdsList(events);      //calculating the list of ids for events to be updated
            telemetryEventDAO.update(newStatus, idList);          //updating the status of events in database
        } catch (Exception e) {
            Logger.d(TAG, "Error occurred while updating telemetryEvents Status");
        }
    }

    //helper function to get list of ids from events
    private static Integer[] getEventIdsList(List<Event> events) {

        // Ids are copied in list order, and the array length always equals the list size.
        Integer[] idList = new Integer[events.size()];
        int i = 0;

        for (Event event : events) {
            idList[i] = event.getId();
            ++i;
        }

        return idList;
    }
}
