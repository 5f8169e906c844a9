package com.selnobex.telemetry.database;

/**
 * The processing status stored with each telemetry event.
 */
public enum EventStatus {
    NOT_PROCESSED("NOT_PROCESSED"),
    FAILED("FAILED");

    private final String value;

    EventStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
