/*
 * Supplies Room with the schema, the checks made at open time and the DAO for the telemetry
 * database. createOpenHelper wires a version-1 delegate into Room's open helper. On a new file the
 * delegate creates the TelemetryEvent table and the identity row; on open it records the database
 * and starts change tracking; after a migration it compares the live table with the expected
 * columns. clearAllTables empties the table and compacts the file, and telemetryEventDAO lazily
 * builds one DAO that all callers share.
 */
package com.selnobex.telemetry.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room's implementation of TelemetryClientRoomDatabase, written in the form Room 2.1 generates:
 * it creates and checks the TelemetryEvent table and hands out one DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TelemetryClientRoomDatabase_Impl extends TelemetryClientRoomDatabase {
  private volatile TelemetryEventDAO _telemetryEventDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 must match the version in @Database. Room checks the first string after the delegate
    // against room_master_table when the database opens, and it must equal the value that
    // createAllTables writes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TelemetryEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `request_type` TEXT, `json` TEXT, `status` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5c1a4b0f3e2d4a8c9b7e6f5d4c3b2a19\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `TelemetryEvent`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker is set up before the registered
        // callbacks run, so those callbacks already see an open, tracked database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected layout: only id is part of the primary key, at position 1, no column is
        // declared NOT NULL, and no foreign keys or indices are expected.
        final HashMap<String, TableInfo.Column> _columnsTelemetryEvent = new HashMap<String, TableInfo.Column>(4);
        _columnsTelemetryEvent.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsTelemetryEvent.put("request_type", new TableInfo.Column("request_type", "TEXT", false, 0));
        _columnsTelemetryEvent.put("json", new TableInfo.Column("json", "TEXT", false, 0));
        _columnsTelemetryEvent.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTelemetryEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTelemetryEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTelemetryEvent = new TableInfo("TelemetryEvent", _columnsTelemetryEvent, _foreignKeysTelemetryEvent, _indicesTelemetryEvent);
        final TableInfo _existingTelemetryEvent = TableInfo.read(_db, "TelemetryEvent");
        // TableInfo.equals compares the expected layout with what the file holds; any difference
        // aborts the open with both layouts in the message.
        if (! _infoTelemetryEvent.equals(_existingTelemetryEvent)) {
          throw new IllegalStateException("Migration didn't properly handle TelemetryEvent(com.selnobex.telemetry.model.Event).\n"
                  + " Expected:\n" + _infoTelemetryEvent + "\n"
                  + " Found:\n" + _existingTelemetryEvent);
        }
      }
    }, "5c1a4b0f3e2d4a8c9b7e6f5d4c3b2a19", "a3e1c6f0b9d84f2e8c7a6b5d4e3f2a10");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "TelemetryEvent");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete and the VACUUM below work on the
    // file directly.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TelemetryEvent`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes pending pages into the main file.
      // VACUUM then compacts it; SQLite cannot run VACUUM inside a transaction, so the
      // inTransaction check skips it while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TelemetryEventDAO telemetryEventDAO() {
    // Once the DAO exists this returns without locking; the synchronized block with its second
    // check makes racing first calls receive the same instance.
    if (_telemetryEventDAO != null) {
      return _telemetryEventDAO;
    } else {
      synchronized(this) {
        if(_telemetryEventDAO == null) {
          _telemetryEventDAO = new TelemetryEventDAO_Impl(this);
        }
        return _telemetryEventDAO;
      }
    }
  }
}
