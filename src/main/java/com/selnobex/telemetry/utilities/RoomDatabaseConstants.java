/*
 * Name, version and table name for the local Room database holding telemetry events.
 */
package com.selnobex.telemetry.utilities;

public class RoomDatabaseConstants {
    public final static Integer DATABASE_VERSION = 1;
    public final static String DATABASE_NAME = "TelemetryClient";
    public final static String TELEMETRY_EVENT_TABLE = "TelemetryEvent";
}
