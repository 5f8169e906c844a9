/*
 * Stores and reads HistoryModel rows through the given RoomDatabase. Inserts go through an
 * EntityInsertionAdapter and the full delete through a SharedSQLiteStatement; both are built once
 * in the constructor and each runs in a transaction. The count lookup runs at once, while both
 * list reads hand a bound query to querySingle, which runs it only when the Single is subscribed.
 */
package com.selnobex.tote.database.history;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room's implementation of HistoryDao over the HistoryModel table, in the form Room 2.1 generates.
 * Plain calls run on the calling thread; the Single results run their query when subscribed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDao_Impl implements HistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfHistoryModel;

  private final SharedSQLiteStatement __preparedStmtOfClearCompleteHistory;

  public HistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insert statement's placeholders are in the order ID, message, timeStamp, resourceIcon,
    // and bind fills indexes 1 to 4 in that same order.
    this.__insertionAdapterOfHistoryModel = new EntityInsertionAdapter<HistoryModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means inserting an ID that already exists violates the primary key and throws,
        // so the row is not replaced.
        return "INSERT OR ABORT INTO `HistoryModel`(`ID`,`message`,`timeStamp`,`resourceIcon`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryModel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessage());
        }
        // timeStamp is a primitive long, so it is always bound and has no NULL case.
        stmt.bindLong(3, value.getTimeStamp());
        if (value.getResourceIcon() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getResourceIcon());
        }
      }
    };
    this.__preparedStmtOfClearCompleteHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HistoryModel";
        return _query;
      }
    };
  }

  @Override
  public void addToHistory(HistoryModel historyModel) {
    // A throwing insert skips setTransactionSuccessful, and endTransaction then rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistoryModel.insert(historyModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int clearCompleteHistory() {
    // The shared statement is compiled once and reused; the release in the finally returns it for
    // the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCompleteHistory.acquire();
    __db.beginTransaction();
    try {
      // The return value is the number of rows deleted, 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearCompleteHistory.release(_stmt);
    }
  }

  @Override
  public Single<List<HistoryModel>> getHistoryItemsAsc() {
    final String _sql = "SELECT * FROM HistoryModel ORDER BY timeStamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return querySingle(_statement);
  }

  @Override
  public Single<List<HistoryModel>> getHistoryItemsDesc() {
    final String _sql = "SELECT * FROM HistoryModel ORDER BY timeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return querySingle(_statement);
  }

  @Override
  public int checkEntryFor(String id) {
    // ID is the primary key, so the count is 0 or 1.
    final String _sql = "SELECT COUNT(*) FROM HistoryModel WHERE ID =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Wraps the read in Single.fromCallable, so each subscription runs the query again on the
  // subscribing thread and builds a new list.
  private Single<List<HistoryModel>> querySingle(final RoomSQLiteQuery _statement) {
    return Single.fromCallable(new Callable<List<HistoryModel>>() {
      @Override
      public List<HistoryModel> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("ID");
          final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
          final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("timeStamp");
          final int _cursorIndexOfResourceIcon = _cursor.getColumnIndexOrThrow("resourceIcon");
          final List<HistoryModel> _result = new ArrayList<HistoryModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HistoryModel _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpMessage;
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            final String _tmpResourceIcon;
            _tmpResourceIcon = _cursor.getString(_cursorIndexOfResourceIcon);
            // Values go to the constructor in column order: ID, message, timeStamp, resourceIcon.
            _item = new HistoryModel(_tmpId, _tmpMessage, _tmpTimeStamp, _tmpResourceIcon);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor closes here; the statement stays bound so a later subscription can run
          // it again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back to RoomSQLiteQuery's pool only when the callable is
        // finalized.
        _statement.release();
      }
    });
  }
}
