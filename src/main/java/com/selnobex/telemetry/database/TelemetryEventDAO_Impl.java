/*
 * Runs the TelemetryEvent queries against the RoomDatabase passed to the constructor. Reads bind
 * their arguments into a pooled RoomSQLiteQuery, walk the cursor, then close it and release the
 * query in a finally block. Event rows all go through queryEvents, which maps the columns to Event
 * setters. Delete and update build their SQL with one placeholder per id, bind the ids with
 * bindIds and run inside a transaction.
 */
package com.selnobex.telemetry.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selnobex.telemetry.model.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * Room's implementation of TelemetryEventDAO, written in the form Room 2.1 generates. Queries run
 * on the calling thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TelemetryEventDAO_Impl implements TelemetryEventDAO {
  // Every query and statement runs against this database.
  private final RoomDatabase __db;

  public TelemetryEventDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<Event> fetch(String status, Integer batchSize) {
    final String _sql = "SELECT * FROM TelemetryEvent WHERE status = ? ORDER BY id LIMIT ?";
    // The 2 is the argument count and must match the number of ? in _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    bindString(_statement, 1, status);
    if (batchSize == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, batchSize);
    }
    // queryEvents releases _statement, so it must not be touched after this call.
    return queryEvents(_statement);
  }

  @Override
  public List<Event> getByRequestTypeAndStatus(String requestType, String status) {
    final String _sql = "SELECT * FROM TelemetryEvent WHERE request_type = ? AND status = ? ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    bindString(_statement, 1, requestType);
    bindString(_statement, 2, status);
    return queryEvents(_statement);
  }

  @Override
  public List<String> fetchDistinctRequestType() {
    final String _sql = "SELECT DISTINCT request_type FROM TelemetryEvent";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Sizes the list to the row count so it doesn't grow while filling.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer insert(SimpleSQLiteQuery query) {
    // Reading the cursor steps the statement, which is what runs the INSERT.
    final Cursor _cursor = __db.query(query);
    try {
      final Integer _result;
      // Gives the first column of the first row, or null when there is no row or that value is
      // NULL.
      if(_cursor.moveToFirst()) {
        _result = _cursor.isNull(0) ? null : _cursor.getInt(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // COUNT(id) always yields one row, so this returns the number of matching rows, 0 when none
  // match.
  @Override
  public Integer count(String status) {
    final String _sql = "SELECT COUNT(id) FROM TelemetryEvent WHERE status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    bindString(_statement, 1, status);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.isNull(0) ? null : _cursor.getInt(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(Integer[] ids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM TelemetryEvent WHERE id IN (");
    // Adds one placeholder per id, so three ids give "IN (?,?,?)"; a null array fails here with
    // NullPointerException.
    StringUtil.appendPlaceholders(_stringBuilder, ids.length);
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    bindIds(_stmt, 1, ids);
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the delete back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(String status, Integer[] ids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE TelemetryEvent SET status = ");
    _stringBuilder.append("?");
    // Status takes placeholder 1, so the ids start at 2. Status "done" with ids {4, 7} gives "SET
    // status = ? WHERE id IN (?,?)", bound as 1="done", 2=4, 3=7.
    _stringBuilder.append(" WHERE id IN (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.length);
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    if (status == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, status);
    }
    bindIds(_stmt, 2, ids);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private List<Event> queryEvents(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name; a missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRequestType = _cursor.getColumnIndexOrThrow("request_type");
      final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Event _item = new Event();
        // id is boxed, so a NULL id stays null instead of becoming 0.
        _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId));
        _item.setRequestType(_cursor.getString(_cursorIndexOfRequestType));
        _item.setJson(_cursor.getString(_cursorIndexOfJson));
        _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Maps a null value to SQL NULL, so a null status matches no row under "= ?".
  private static void bindString(RoomSQLiteQuery _statement, int _argIndex, String value) {
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
  }

  // Binds each id to consecutive indexes from _argIndex, with NULL for null elements; the caller's
  // placeholder count must equal ids.length.
  private static void bindIds(SupportSQLiteStatement _stmt, int _argIndex, Integer[] ids) {
    for (Integer _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
  }
}
