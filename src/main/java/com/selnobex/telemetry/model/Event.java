/*
 * Maps one TelemetryEvent row to a plain bean. Room reads and writes its four columns through the
 * getters and setters, and queryEvents fills it with the setters.
 */
package com.selnobex.telemetry.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.selnobex.telemetry.utilities.RoomDatabaseConstants;

/**
 * One stored telemetry event: a row of the TelemetryEvent table, holding the event's JSON, its
 * request type and its processing status.
 */
@Entity(tableName = RoomDatabaseConstants.TELEMETRY_EVENT_TABLE)
public class Event {

    /**
     * A boxed Integer: when it is left null, Room lets SQLite assign the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private Integer id;

    @ColumnInfo(name = "request_type")
    private String requestType;

    @ColumnInfo(name = "json")
    private String json;

    /**
     * Free text; the queries select and update rows by exact match on it.
     */
    @ColumnInfo(name = "status")
    private String status;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
