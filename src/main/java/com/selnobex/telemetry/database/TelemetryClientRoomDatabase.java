/*
 * Keeps one Room database for Event rows per process, built on first request and used through its
 * DAO.
 */
package com.selnobex.telemetry.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.selnobex.telemetry.model.Event;
import com.selnobex.telemetry.utilities.RoomDatabaseConstants;

/**
 * The telemetry client's database; one instance per process.
 */
@Database(entities = {Event.class}, version = 1, exportSchema = false)
public abstract class TelemetryClientRoomDatabase extends RoomDatabase {

    private static volatile TelemetryClientRoomDatabase instance;

    public abstract TelemetryEventDAO telemetryEventDAO();

    public static TelemetryClientRoomDatabase getDatabaseInstance(Context context) {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check stops two racing threads from each building a database. Only the
        // application context is kept, and after the first call the context argument is ignored.
        if (instance == null) {
            synchronized (TelemetryClientRoomDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            TelemetryClientRoomDatabase.class, RoomDatabaseConstants.DATABASE_NAME).build();
                }
            }
        }
        return instance;
    }
}
