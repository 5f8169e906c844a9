/*
 * Declares the Room queries over the TelemetryEvent table. Events are read by status in id order,
 * counted, removed or re-labelled by id, and written through a raw SQL statement that the caller
 * builds.
 */
package com.selnobex.telemetry.database;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.selnobex.telemetry.model.Event;

import java.util.List;

/**
 * Reads and writes the stored telemetry events.
 */
@Dao
public interface TelemetryEventDAO {

    /**
     * Returns at most batchSize rows with this status, lowest id first.
     */
    @Query("SELECT * FROM TelemetryEvent WHERE status = :status ORDER BY id LIMIT :batchSize")
    List<Event> fetch(String status, Integer batchSize);

    @Query("SELECT * FROM TelemetryEvent WHERE request_type = :requestType AND status = :status ORDER BY id")
    List<Event> getByRequestTypeAndStatus(String requestType, String status);

    @Query("SELECT DISTINCT request_type FROM TelemetryEvent")
    List<String> fetchDistinctRequestType();

    @RawQuery
    Integer insert(SimpleSQLiteQuery query);

    @Query("SELECT COUNT(id) FROM TelemetryEvent WHERE status = :status")
    Integer count(String status);

    /**
     * Room expands :ids to one placeholder per array element.
     */
    @Query("DELETE FROM TelemetryEvent WHERE id IN (:ids)")
    void delete(Integer[] ids);

    @Query("UPDATE TelemetryEvent SET status = :status WHERE id IN (:ids)")
    void update(String status, Integer[] ids);
}
