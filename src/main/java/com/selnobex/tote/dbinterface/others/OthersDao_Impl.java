/*
 * Stores UsbOther objects as rows of the others table in SQLite and reads them back, implementing
 * OthersDao on a RoomDatabase passed to the constructor. Writes use statements that are prepared
 * once in the constructor and kept in fields. Each write runs in its own transaction, which rolls
 * back unless setTransactionSuccessful is reached. Reads bind their arguments to a pooled
 * RoomSQLiteQuery, copy all ten columns of every cursor row into a fresh UsbOther, and release the
 * query when done. Two reads return LiveData that re-runs its query when the others table changes,
 * and one returns an RxJava Single whose query runs on subscription.
 */
package com.selnobex.tote.dbinterface.others;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selnobex.tote.dbinterface.SumAndCount;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Its only state is the database handle and the prepared write statements below. Every result
 * object is built new from a cursor, so nothing read earlier is cached or shared between calls,
 * and callers may change returned objects freely.
 */
public final class OthersDao_Impl implements OthersDao {
  /**
   * Shared by every method: it opens and ends transactions and runs cursor queries. It also
   * supplies the query executor and the invalidation tracker that the two LiveData methods depend
   * on.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insertAll. Its INSERT OR REPLACE replaces an existing row with the same fullPath
   * instead of failing; fullPath is the column that the delete and update statements below match
   * on.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUsbOther;

  /**
   * Used only by deleteEntries. It matches rows on fullPath alone, so the other fields of the
   * objects passed in have no effect on which rows are deleted.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUsbOther;

  /**
   * Used only by updateOther. It rewrites all ten columns of the row whose fullPath equals the
   * object's own fullPath.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUsbOther;

  /**
   * Reused across calls through acquire and release, so the LIKE delete is compiled once and not
   * on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByFilePath;

  /**
   * The exact-path delete, shared in the same way; deleteWhereFullPath reports how many rows it
   * removed.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteWhereFullPath;

  /**
   * The parent-path delete, shared in the same way by deleteEntryWhereParentPathIs.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteEntryWhereParentPathIs;

  public OthersDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in this INSERT fixes the bind positions below, with 1 for fullPath through
    // 10 for isDir. Adding or reordering a column means changing the SQL and every bind index
    // together.
    this.__insertionAdapterOfUsbOther = new EntityInsertionAdapter<UsbOther>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `others`(`fullPath`,`name`,`file_type`,`file_extention`,`parentPath`,`modifiedDate`,`size`,`hidden`,`metaRequested`,`isDir`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UsbOther value) {
        // Each nullable string is checked first and bound as SQL NULL, because bindString does not
        // accept a null value.
        if (value.getFullPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFullPath());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getFileType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFileType());
        }
        if (value.getFileExtention() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileExtention());
        }
        if (value.getParentPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getParentPath());
        }
        // modifiedDate and size come from primitive long getters, so they are bound directly and
        // have no null case.
        stmt.bindLong(6, value.getModifiedDate());
        stmt.bindLong(7, value.getSize());
        final int _tmp;
        // Booleans are written as 1 for true and 0 for false. The read methods turn any nonzero
        // value back into true, and the hidden and isDir filters in the queries compare against
        // exactly these two values.
        _tmp = value.isHidden() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getMetaRequested() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDir() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
      }
    };
    // Deletes one row per object by fullPath. handleMultiple in deleteEntries runs it once for
    // each element.
    this.__deletionAdapterOfUsbOther = new EntityDeletionOrUpdateAdapter<UsbOther>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `others` WHERE `fullPath` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UsbOther value) {
        // A null fullPath binds NULL. In SQL, fullPath = NULL is never true, so such an object
        // deletes nothing.
        if (value.getFullPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFullPath());
        }
      }
    };
    // Under UPDATE OR ABORT, a constraint failure stops this statement and throws. updateOther's
    // transaction then ends without being marked successful.
    this.__updateAdapterOfUsbOther = new EntityDeletionOrUpdateAdapter<UsbOther>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `others` SET `fullPath` = ?,`name` = ?,`file_type` = ?,`file_extention` = ?,`parentPath` = ?,`modifiedDate` = ?,`size` = ?,`hidden` = ?,`metaRequested` = ?,`isDir` = ? WHERE `fullPath` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UsbOther value) {
        // Position 1 sets fullPath, and position 11 at the end selects the row from the same
        // getter. Because both come from one object, the key is rewritten to its own value, so
        // this statement cannot move a row to a different path.
        if (value.getFullPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFullPath());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getFileType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFileType());
        }
        if (value.getFileExtention() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileExtention());
        }
        if (value.getParentPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getParentPath());
        }
        stmt.bindLong(6, value.getModifiedDate());
        stmt.bindLong(7, value.getSize());
        final int _tmp;
        _tmp = value.isHidden() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getMetaRequested() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDir() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        // This is the WHERE argument. If it is null the update matches no row and changes nothing.
        if (value.getFullPath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFullPath());
        }
      }
    };
    // Deletes only file rows (isDir = 0) whose fullPath matches a LIKE pattern. Folder rows that
    // match the same pattern are kept.
    this.__preparedStmtOfDeleteByFilePath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM others WHERE fullPath LIKE ? AND isDir = 0";
        return _query;
      }
    };
    // Exact-match delete on fullPath. No wildcards apply here, unlike the LIKE delete above.
    this.__preparedStmtOfDeleteWhereFullPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM others WHERE fullPath=?";
        return _query;
      }
    };
    // Removes rows whose parentPath equals the argument exactly, that is, only direct children of
    // one folder. Rows further down the tree have a different parentPath and are not touched.
    this.__preparedStmtOfDeleteEntryWhereParentPathIs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM others WHERE parentPath = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<? extends UsbOther> others) {
    // The whole list is inserted in one transaction. If any row throws, endTransaction runs
    // without setTransactionSuccessful and every row from this call is rolled back. An empty list
    // commits and changes nothing.
    __db.beginTransaction();
    try {
      // Binds and executes the shared INSERT once per element, in iteration order. Under INSERT OR
      // REPLACE, two elements with the same fullPath leave only the later one in the table.
      __insertionAdapterOfUsbOther.insert(others);
      // Success is marked only after every row has been written; endTransaction in the finally
      // block then commits.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEntries(ArrayList<UsbOther> ifToBeDeleted) {
    // All deletions share one transaction, so a failure partway through leaves the table as it was
    // before the call.
    __db.beginTransaction();
    try {
      // handleMultiple adds up the affected rows, and that total is discarded here. An object with
      // no matching row just contributes zero, with no error.
      __deletionAdapterOfUsbOther.handleMultiple(ifToBeDeleted);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateOther(UsbOther other) {
    // If no row has the object's fullPath, the update changes zero rows and returns normally; the
    // count is not reported to the caller.
    __db.beginTransaction();
    try {
      __updateAdapterOfUsbOther.handle(other);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByFilePath(String filePath) {
    // acquire hands out the shared compiled statement, or a new one if the shared one is busy. It
    // must be given back through release in the finally block so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFilePath.acquire();
    __db.beginTransaction();
    try {
      // The argument is the LIKE pattern itself, and no wildcard is added here. To match by
      // prefix, a caller passes something like /music/%, which matches /music/a.mp3 and
      // /music/x/b.mp3. Any % or _ already in the value also acts as a wildcard.
      if (filePath == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, filePath);
      }
      // The number of deleted rows is discarded. A null argument makes the test LIKE NULL, which
      // matches nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction is closed before the statement is released, and both steps run even when
      // execution throws.
      __db.endTransaction();
      __preparedStmtOfDeleteByFilePath.release(_stmt);
    }
  }

  @Override
  public int deleteWhereFullPath(String path) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWhereFullPath.acquire();
    __db.beginTransaction();
    try {
      if (path == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, path);
      }
      // The count is read before setTransactionSuccessful. It is 0 when no row has this path or
      // when path is null. If executeUpdateDelete throws, nothing is returned and the transaction
      // rolls back.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWhereFullPath.release(_stmt);
    }
  }

  @Override
  public void deleteEntryWhereParentPathIs(String path) {
    // Matches on parentPath only, so it removes both file and folder rows directly under path.
    // Their own children are not removed, because their parentPath differs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEntryWhereParentPathIs.acquire();
    __db.beginTransaction();
    try {
      if (path == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, path);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEntryWhereParentPathIs.release(_stmt);
    }
  }

  @Override
  public List<UsbOther> loadAll() {
    // Returns file rows only, smallest size first. SQLite column names ignore case, so SIZE refers
    // to the size column. This query sets no order among rows of equal size.
    final String _sql = "SELECT * FROM others WHERE isDir = 0 ORDER BY SIZE asc";
    // A pooled query with no arguments. It is released in the inner finally, after the cursor has
    // been closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The read runs inside a transaction, so the whole cursor walk sees one state of the table. It
    // is marked successful only after the list is complete.
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        // Column positions are looked up by name once per query, not once per row.
        // getColumnIndexOrThrow throws before any object is built if a column is missing.
        final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("fullPath");
        final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
        final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("file_type");
        final int _cursorIndexOfFileExtention = _cursor.getColumnIndexOrThrow("file_extention");
        final int _cursorIndexOfParentPath = _cursor.getColumnIndexOrThrow("parentPath");
        final int _cursorIndexOfModifiedDate = _cursor.getColumnIndexOrThrow("modifiedDate");
        final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
        final int _cursorIndexOfHidden = _cursor.getColumnIndexOrThrow("hidden");
        final int _cursorIndexOfMetaRequested = _cursor.getColumnIndexOrThrow("metaRequested");
        final int _cursorIndexOfIsDir = _cursor.getColumnIndexOrThrow("isDir");
        // getCount sizes the list in advance. An empty table gives an empty list, never null.
        final List<UsbOther> _result = new ArrayList<UsbOther>(_cursor.getCount());
        // moveToNext starts before the first row, so the loop visits each row once. Each pass
        // builds a new UsbOther with its no-argument constructor and setters.
        while (_cursor.moveToNext()) {
          final UsbOther _item;
          _item = new UsbOther();
          final String _tmpFullPath;
          _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
          _item.setFullPath(_tmpFullPath);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _item.setName(_tmpName);
          final String _tmpFileType;
          _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
          _item.setFileType(_tmpFileType);
          final String _tmpFileExtention;
          _tmpFileExtention = _cursor.getString(_cursorIndexOfFileExtention);
          _item.setFileExtention(_tmpFileExtention);
          final String _tmpParentPath;
          _tmpParentPath = _cursor.getString(_cursorIndexOfParentPath);
          _item.setParentPath(_tmpParentPath);
          final long _tmpModifiedDate;
          // The long columns are read with getLong, matching the bindLong calls in the adapters.
          _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
          _item.setModifiedDate(_tmpModifiedDate);
          final long _tmpSize;
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
          _item.setSize(_tmpSize);
          final boolean _tmpHidden;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfHidden);
          // Any nonzero stored value reads as true, which agrees with the 1 and 0 that the
          // adapters write.
          _tmpHidden = _tmp != 0;
          _item.setHidden(_tmpHidden);
          final boolean _tmpMetaRequested;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfMetaRequested);
          _tmpMetaRequested = _tmp_1 != 0;
          _item.setMetaRequested(_tmpMetaRequested);
          final boolean _tmpIsDir;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsDir);
          _tmpIsDir = _tmp_2 != 0;
          _item.setDir(_tmpIsDir);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the query returned to the pool here, before endTransaction runs
        // in the outer finally.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<UsbOther>> loadLiveData() {
    // Same rows and order as loadAll, but delivered through LiveData and recomputed whenever the
    // others table is reported changed. No transaction wraps these reads.
    final String _sql = "SELECT * FROM others WHERE isDir = 0 ORDER BY SIZE asc";
    // Acquired once for each LiveData and reused by every recomputation. It is released only in
    // finalize, when the ComputableLiveData object is garbage-collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on the database's query executor, not on the caller's thread. It runs when the
    // LiveData becomes active while its data is stale, and again after each invalidation while
    // active.
    return new ComputableLiveData<List<UsbOther>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<UsbOther> compute() {
        // The observer is created on the first compute, not earlier, and kept in a field because
        // addWeakObserver holds only a weak reference. Without the field it could be collected,
        // and updates would stop.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("others") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the data stale. ComputableLiveData then runs compute again on the executor
              // while the LiveData has active observers.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each recomputation opens a fresh cursor on the same bound query and closes it in the
        // finally block below.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("fullPath");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("file_type");
          final int _cursorIndexOfFileExtention = _cursor.getColumnIndexOrThrow("file_extention");
          final int _cursorIndexOfParentPath = _cursor.getColumnIndexOrThrow("parentPath");
          final int _cursorIndexOfModifiedDate = _cursor.getColumnIndexOrThrow("modifiedDate");
          final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
          final int _cursorIndexOfHidden = _cursor.getColumnIndexOrThrow("hidden");
          final int _cursorIndexOfMetaRequested = _cursor.getColumnIndexOrThrow("metaRequested");
          final int _cursorIndexOfIsDir = _cursor.getColumnIndexOrThrow("isDir");
          final List<UsbOther> _result = new ArrayList<UsbOther>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UsbOther _item;
            _item = new UsbOther();
            final String _tmpFullPath;
            _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
            _item.setFullPath(_tmpFullPath);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpFileType;
            _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
            _item.setFileType(_tmpFileType);
            final String _tmpFileExtention;
            _tmpFileExtention = _cursor.getString(_cursorIndexOfFileExtention);
            _item.setFileExtention(_tmpFileExtention);
            final String _tmpParentPath;
            _tmpParentPath = _cursor.getString(_cursorIndexOfParentPath);
            _item.setParentPath(_tmpParentPath);
            final long _tmpModifiedDate;
            _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
            _item.setModifiedDate(_tmpModifiedDate);
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            _item.setSize(_tmpSize);
            final boolean _tmpHidden;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHidden);
            _tmpHidden = _tmp != 0;
            _item.setHidden(_tmpHidden);
            final boolean _tmpMetaRequested;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfMetaRequested);
            _tmpMetaRequested = _tmp_1 != 0;
            _item.setMetaRequested(_tmpMetaRequested);
            final boolean _tmpIsDir;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDir);
            _tmpIsDir = _tmp_2 != 0;
            _item.setDir(_tmpIsDir);
            _result.add(_item);
          }
          // Each recomputation delivers a new list to observers; lists delivered earlier are left
          // unchanged.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once this LiveData source has been garbage-collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public Single<List<UsbOther>> loadAllEntriesWithoutMetadata() {
    // Selects every row whose metaRequested flag is 0, files and folders alike. There is no isDir
    // filter and no ordering.
    final String _sql = "SELECT * FROM others WHERE metaRequested = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // fromCallable defers the query until subscription and runs it on the subscribing thread or
    // scheduler. Each subscription runs it again on the same statement, and an exception from the
    // cursor becomes the Single's error.
    return Single.fromCallable(new Callable<List<UsbOther>>() {
      @Override
      public List<UsbOther> call() throws Exception {
        // Unlike loadAll, this read opens no transaction.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("fullPath");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("file_type");
          final int _cursorIndexOfFileExtention = _cursor.getColumnIndexOrThrow("file_extention");
          final int _cursorIndexOfParentPath = _cursor.getColumnIndexOrThrow("parentPath");
          final int _cursorIndexOfModifiedDate = _cursor.getColumnIndexOrThrow("modifiedDate");
          final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
          final int _cursorIndexOfHidden = _cursor.getColumnIndexOrThrow("hidden");
          final int _cursorIndexOfMetaRequested = _cursor.getColumnIndexOrThrow("metaRequested");
          final int _cursorIndexOfIsDir = _cursor.getColumnIndexOrThrow("isDir");
          final List<UsbOther> _result = new ArrayList<UsbOther>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UsbOther _item;
            _item = new UsbOther();
            final String _tmpFullPath;
            _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
            _item.setFullPath(_tmpFullPath);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpFileType;
            _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
            _item.setFileType(_tmpFileType);
            final String _tmpFileExtention;
            _tmpFileExtention = _cursor.getString(_cursorIndexOfFileExtention);
            _item.setFileExtention(_tmpFileExtention);
            final String _tmpParentPath;
            _tmpParentPath = _cursor.getString(_cursorIndexOfParentPath);
            _item.setParentPath(_tmpParentPath);
            final long _tmpModifiedDate;
            _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
            _item.setModifiedDate(_tmpModifiedDate);
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            _item.setSize(_tmpSize);
            final boolean _tmpHidden;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHidden);
            _tmpHidden = _tmp != 0;
            _item.setHidden(_tmpHidden);
            final boolean _tmpMetaRequested;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfMetaRequested);
            _tmpMetaRequested = _tmp_1 != 0;
            _item.setMetaRequested(_tmpMetaRequested);
            final boolean _tmpIsDir;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDir);
            _tmpIsDir = _tmp_2 != 0;
            _item.setDir(_tmpIsDir);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is shared by every subscription, so it goes back to the pool only when the
        // callable itself is collected.
        _statement.release();
      }
    });
  }

  @Override
  public int count() {
    // COUNT(fullPath) counts file rows whose fullPath is not NULL. An aggregate without GROUP BY
    // returns one row, so the branch that returns 0 only covers a cursor with no row.
    final String _sql = "SELECT COUNT(fullPath) FROM others WHERE isDir = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs in a transaction, like loadAll, and commits after the count has been read.
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        final int _result;
        if(_cursor.moveToFirst()) {
          _result = _cursor.getInt(0);
        } else {
          _result = 0;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UsbOther getFileFolderAt(String path) {
    // Exact match on fullPath with no isDir filter, so the result may be a file or a folder. A
    // null path matches no row.
    final String _sql = "SELECT * FROM others WHERE fullPath = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("fullPath");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("file_type");
      final int _cursorIndexOfFileExtention = _cursor.getColumnIndexOrThrow("file_extention");
      final int _cursorIndexOfParentPath = _cursor.getColumnIndexOrThrow("parentPath");
      final int _cursorIndexOfModifiedDate = _cursor.getColumnIndexOrThrow("modifiedDate");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfHidden = _cursor.getColumnIndexOrThrow("hidden");
      final int _cursorIndexOfMetaRequested = _cursor.getColumnIndexOrThrow("metaRequested");
      final int _cursorIndexOfIsDir = _cursor.getColumnIndexOrThrow("isDir");
      final UsbOther _result;
      // Only the first row is read. When there is no row the method returns null, so callers must
      // check for it.
      if(_cursor.moveToFirst()) {
        _result = new UsbOther();
        final String _tmpFullPath;
        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
        _result.setFullPath(_tmpFullPath);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _result.setFileType(_tmpFileType);
        final String _tmpFileExtention;
        _tmpFileExtention = _cursor.getString(_cursorIndexOfFileExtention);
        _result.setFileExtention(_tmpFileExtention);
        final String _tmpParentPath;
        _tmpParentPath = _cursor.getString(_cursorIndexOfParentPath);
        _result.setParentPath(_tmpParentPath);
        final long _tmpModifiedDate;
        _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
        _result.setModifiedDate(_tmpModifiedDate);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _result.setSize(_tmpSize);
        final boolean _tmpHidden;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHidden);
        _tmpHidden = _tmp != 0;
        _result.setHidden(_tmpHidden);
        final boolean _tmpMetaRequested;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMetaRequested);
        _tmpMetaRequested = _tmp_1 != 0;
        _result.setMetaRequested(_tmpMetaRequested);
        final boolean _tmpIsDir;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDir);
        _tmpIsDir = _tmp_2 != 0;
        _result.setDir(_tmpIsDir);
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
  public List<UsbOther> getFilesFoldersWherePathStartsWith(String path) {
    // The LIKE pattern is used as given, so a prefix match needs the caller to append %. File and
    // folder rows are both returned, in no set order, and the list is never null.
    final String _sql = "SELECT * FROM others WHERE fullPath LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    // No transaction here; the cursor and the pooled query are both released in the finally block.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("fullPath");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("file_type");
      final int _cursorIndexOfFileExtention = _cursor.getColumnIndexOrThrow("file_extention");
      final int _cursorIndexOfParentPath = _cursor.getColumnIndexOrThrow("parentPath");
      final int _cursorIndexOfModifiedDate = _cursor.getColumnIndexOrThrow("modifiedDate");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfHidden = _cursor.getColumnIndexOrThrow("hidden");
      final int _cursorIndexOfMetaRequested = _cursor.getColumnIndexOrThrow("metaRequested");
      final int _cursorIndexOfIsDir = _cursor.getColumnIndexOrThrow("isDir");
      final List<UsbOther> _result = new ArrayList<UsbOther>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UsbOther _item;
        _item = new UsbOther();
        final String _tmpFullPath;
        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
        _item.setFullPath(_tmpFullPath);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _item.setFileType(_tmpFileType);
        final String _tmpFileExtention;
        _tmpFileExtention = _cursor.getString(_cursorIndexOfFileExtention);
        _item.setFileExtention(_tmpFileExtention);
        final String _tmpParentPath;
        _tmpParentPath = _cursor.getString(_cursorIndexOfParentPath);
        _item.setParentPath(_tmpParentPath);
        final long _tmpModifiedDate;
        _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
        _item.setModifiedDate(_tmpModifiedDate);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final boolean _tmpHidden;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHidden);
        _tmpHidden = _tmp != 0;
        _item.setHidden(_tmpHidden);
        final boolean _tmpMetaRequested;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMetaRequested);
        _tmpMetaRequested = _tmp_1 != 0;
        _item.setMetaRequested(_tmpMetaRequested);
        final boolean _tmpIsDir;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDir);
        _tmpIsDir = _tmp_2 != 0;
        _item.setDir(_tmpIsDir);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UsbOther findOtherFile(String fullPath) {
    // Returns null both when no row has this path and when the row at that path is a folder.
    final String _sql = "SELECT * FROM others WHERE fullPath = ? AND isDir = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fullPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fullPath);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("fullPath");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("file_type");
      final int _cursorIndexOfFileExtention = _cursor.getColumnIndexOrThrow("file_extention");
      final int _cursorIndexOfParentPath = _cursor.getColumnIndexOrThrow("parentPath");
      final int _cursorIndexOfModifiedDate = _cursor.getColumnIndexOrThrow("modifiedDate");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfHidden = _cursor.getColumnIndexOrThrow("hidden");
      final int _cursorIndexOfMetaRequested = _cursor.getColumnIndexOrThrow("metaRequested");
      final int _cursorIndexOfIsDir = _cursor.getColumnIndexOrThrow("isDir");
      final UsbOther _result;
      if(_cursor.moveToFirst()) {
        _result = new UsbOther();
        final String _tmpFullPath;
        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
        _result.setFullPath(_tmpFullPath);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _result.setFileType(_tmpFileType);
        final String _tmpFileExtention;
        _tmpFileExtention = _cursor.getString(_cursorIndexOfFileExtention);
        _result.setFileExtention(_tmpFileExtention);
        final String _tmpParentPath;
        _tmpParentPath = _cursor.getString(_cursorIndexOfParentPath);
        _result.setParentPath(_tmpParentPath);
        final long _tmpModifiedDate;
        _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
        _result.setModifiedDate(_tmpModifiedDate);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _result.setSize(_tmpSize);
        final boolean _tmpHidden;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHidden);
        _tmpHidden = _tmp != 0;
        _result.setHidden(_tmpHidden);
        final boolean _tmpMetaRequested;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMetaRequested);
        _tmpMetaRequested = _tmp_1 != 0;
        _result.setMetaRequested(_tmpMetaRequested);
        final boolean _tmpIsDir;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDir);
        _tmpIsDir = _tmp_2 != 0;
        _result.setDir(_tmpIsDir);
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
  public LiveData<Integer> loadLiveCount() {
    // Live version of count(), using the same SQL. It runs again on the query executor each time
    // the others table is invalidated.
    final String _sql = "SELECT COUNT(fullPath) FROM others WHERE isDir = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<Integer>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Integer compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("others") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            // Observers get null only when the cursor has no row or the column is NULL. Otherwise
            // they get the count, which is 0 when there are no file rows.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query when this LiveData source has been garbage-collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<UsbOther> getFilesStartingWith(String path) {
    // File rows only (isDir = 0) that match the LIKE pattern as given. getFoldersStartingWith
    // below runs the same match with isDir = 1.
    final String _sql = "SELECT * FROM others WHERE fullPath LIKE ? AND isDir = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("fullPath");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("file_type");
      final int _cursorIndexOfFileExtention = _cursor.getColumnIndexOrThrow("file_extention");
      final int _cursorIndexOfParentPath = _cursor.getColumnIndexOrThrow("parentPath");
      final int _cursorIndexOfModifiedDate = _cursor.getColumnIndexOrThrow("modifiedDate");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfHidden = _cursor.getColumnIndexOrThrow("hidden");
      final int _cursorIndexOfMetaRequested = _cursor.getColumnIndexOrThrow("metaRequested");
      final int _cursorIndexOfIsDir = _cursor.getColumnIndexOrThrow("isDir");
      final List<UsbOther> _result = new ArrayList<UsbOther>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UsbOther _item;
        _item = new UsbOther();
        final String _tmpFullPath;
        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
        _item.setFullPath(_tmpFullPath);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _item.setFileType(_tmpFileType);
        final String _tmpFileExtention;
        _tmpFileExtention = _cursor.getString(_cursorIndexOfFileExtention);
        _item.setFileExtention(_tmpFileExtention);
        final String _tmpParentPath;
        _tmpParentPath = _cursor.getString(_cursorIndexOfParentPath);
        _item.setParentPath(_tmpParentPath);
        final long _tmpModifiedDate;
        _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
        _item.setModifiedDate(_tmpModifiedDate);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final boolean _tmpHidden;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHidden);
        _tmpHidden = _tmp != 0;
        _item.setHidden(_tmpHidden);
        final boolean _tmpMetaRequested;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMetaRequested);
        _tmpMetaRequested = _tmp_1 != 0;
        _item.setMetaRequested(_tmpMetaRequested);
        final boolean _tmpIsDir;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDir);
        _tmpIsDir = _tmp_2 != 0;
        _item.setDir(_tmpIsDir);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UsbOther> getFoldersStartingWith(String path) {
    // Folder rows only (isDir = 1) that match the LIKE pattern. Rows holding any other isDir value
    // fall under neither this method nor getFilesStartingWith.
    final String _sql = "SELECT * FROM others WHERE fullPath LIKE ? AND isDir = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("fullPath");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("file_type");
      final int _cursorIndexOfFileExtention = _cursor.getColumnIndexOrThrow("file_extention");
      final int _cursorIndexOfParentPath = _cursor.getColumnIndexOrThrow("parentPath");
      final int _cursorIndexOfModifiedDate = _cursor.getColumnIndexOrThrow("modifiedDate");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfHidden = _cursor.getColumnIndexOrThrow("hidden");
      final int _cursorIndexOfMetaRequested = _cursor.getColumnIndexOrThrow("metaRequested");
      final int _cursorIndexOfIsDir = _cursor.getColumnIndexOrThrow("isDir");
      final List<UsbOther> _result = new ArrayList<UsbOther>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UsbOther _item;
        _item = new UsbOther();
        final String _tmpFullPath;
        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
        _item.setFullPath(_tmpFullPath);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _item.setFileType(_tmpFileType);
        final String _tmpFileExtention;
        _tmpFileExtention = _cursor.getString(_cursorIndexOfFileExtention);
        _item.setFileExtention(_tmpFileExtention);
        final String _tmpParentPath;
        _tmpParentPath = _cursor.getString(_cursorIndexOfParentPath);
        _item.setParentPath(_tmpParentPath);
        final long _tmpModifiedDate;
        _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
        _item.setModifiedDate(_tmpModifiedDate);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final boolean _tmpHidden;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHidden);
        _tmpHidden = _tmp != 0;
        _item.setHidden(_tmpHidden);
        final boolean _tmpMetaRequested;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMetaRequested);
        _tmpMetaRequested = _tmp_1 != 0;
        _item.setMetaRequested(_tmpMetaRequested);
        final boolean _tmpIsDir;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDir);
        _tmpIsDir = _tmp_2 != 0;
        _item.setDir(_tmpIsDir);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UsbOther[] loadData(String path, String dir, int offset, int itemsPerPage) {
    // Returns rows whose fullPath matches the pattern path, plus the row whose fullPath equals dir
    // exactly, split into pages by LIMIT and OFFSET.
    final String _sql = "SELECT * FROM others WHERE fullPath like ? OR fullPath = ? LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    _argIndex = 2;
    if (dir == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dir);
    }
    _argIndex = 3;
    // Values are bound in the order of the SQL, not the parameter list: slot 3 is LIMIT and gets
    // itemsPerPage, slot 4 is OFFSET and gets offset. With offset 40 and itemsPerPage 20 this
    // returns matched rows 41 to 60. There is no ORDER BY, so pages follow the order SQLite
    // returns rows in, and SQLite treats a negative LIMIT as no limit.
    _statement.bindLong(_argIndex, itemsPerPage);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("fullPath");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("file_type");
      final int _cursorIndexOfFileExtention = _cursor.getColumnIndexOrThrow("file_extention");
      final int _cursorIndexOfParentPath = _cursor.getColumnIndexOrThrow("parentPath");
      final int _cursorIndexOfModifiedDate = _cursor.getColumnIndexOrThrow("modifiedDate");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfHidden = _cursor.getColumnIndexOrThrow("hidden");
      final int _cursorIndexOfMetaRequested = _cursor.getColumnIndexOrThrow("metaRequested");
      final int _cursorIndexOfIsDir = _cursor.getColumnIndexOrThrow("isDir");
      // The array is sized by getCount. The cursor is walked once from the start, so _index ends
      // equal to the length and no slot is left null.
      final UsbOther[] _result = new UsbOther[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final UsbOther _item;
        _item = new UsbOther();
        final String _tmpFullPath;
        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
        _item.setFullPath(_tmpFullPath);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _item.setFileType(_tmpFileType);
        final String _tmpFileExtention;
        _tmpFileExtention = _cursor.getString(_cursorIndexOfFileExtention);
        _item.setFileExtention(_tmpFileExtention);
        final String _tmpParentPath;
        _tmpParentPath = _cursor.getString(_cursorIndexOfParentPath);
        _item.setParentPath(_tmpParentPath);
        final long _tmpModifiedDate;
        _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
        _item.setModifiedDate(_tmpModifiedDate);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final boolean _tmpHidden;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHidden);
        _tmpHidden = _tmp != 0;
        _item.setHidden(_tmpHidden);
        final boolean _tmpMetaRequested;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMetaRequested);
        _tmpMetaRequested = _tmp_1 != 0;
        _item.setMetaRequested(_tmpMetaRequested);
        final boolean _tmpIsDir;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDir);
        _tmpIsDir = _tmp_2 != 0;
        _item.setDir(_tmpIsDir);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SumAndCount getTotalNumberOfNonHiddenItems() {
    // Counts the non-hidden file rows and sums their sizes in one aggregate. The aliases count and
    // size are the names the column lookups below search for.
    final String _sql = "SELECT COUNT(fullPath) as count, SUM(size) as size FROM others WHERE hidden = 0 AND isDir = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final com.selnobex.tote.dbinterface.SumAndCount _result;
      // An aggregate query returns one row, so the null branch is reached only if the cursor has
      // none.
      if(_cursor.moveToFirst()) {
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        // SumAndCount takes size first and count second, the reverse of the SELECT order. For
        // example, three files of 10, 20 and 30 bytes give new SumAndCount(60, 3).
        _result = new com.selnobex.tote.dbinterface.SumAndCount(_tmpSize,_tmpCount);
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
  public SumAndCount getTotalNumberOfHiddenItems() {
    // The same totals as the non-hidden method, but for rows with hidden = 1. The extra space
    // before "as" changes nothing.
    final String _sql = "SELECT COUNT(fullPath) as count, SUM(size)  as size FROM others WHERE hidden = 1 AND isDir = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final com.selnobex.tote.dbinterface.SumAndCount _result;
      if(_cursor.moveToFirst()) {
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        // Again size comes before count, matching the call in getTotalNumberOfNonHiddenItems.
        _result = new com.selnobex.tote.dbinterface.SumAndCount(_tmpSize,_tmpCount);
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
  public List<UsbOther> getOtherFilesWithParent(String parentPath) {
    // Returns the direct children of parentPath by exact match, with no isDir filter, so folder
    // rows come back as well as files, in no set order.
    final String _sql = "SELECT * FROM others WHERE parentPath = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parentPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentPath);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("fullPath");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("file_type");
      final int _cursorIndexOfFileExtention = _cursor.getColumnIndexOrThrow("file_extention");
      final int _cursorIndexOfParentPath = _cursor.getColumnIndexOrThrow("parentPath");
      final int _cursorIndexOfModifiedDate = _cursor.getColumnIndexOrThrow("modifiedDate");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfHidden = _cursor.getColumnIndexOrThrow("hidden");
      final int _cursorIndexOfMetaRequested = _cursor.getColumnIndexOrThrow("metaRequested");
      final int _cursorIndexOfIsDir = _cursor.getColumnIndexOrThrow("isDir");
      final List<UsbOther> _result = new ArrayList<UsbOther>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UsbOther _item;
        _item = new UsbOther();
        final String _tmpFullPath;
        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
        _item.setFullPath(_tmpFullPath);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _item.setFileType(_tmpFileType);
        final String _tmpFileExtention;
        _tmpFileExtention = _cursor.getString(_cursorIndexOfFileExtention);
        _item.setFileExtention(_tmpFileExtention);
        final String _tmpParentPath;
        _tmpParentPath = _cursor.getString(_cursorIndexOfParentPath);
        _item.setParentPath(_tmpParentPath);
        final long _tmpModifiedDate;
        _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
        _item.setModifiedDate(_tmpModifiedDate);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final boolean _tmpHidden;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHidden);
        _tmpHidden = _tmp != 0;
        _item.setHidden(_tmpHidden);
        final boolean _tmpMetaRequested;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMetaRequested);
        _tmpMetaRequested = _tmp_1 != 0;
        _item.setMetaRequested(_tmpMetaRequested);
        final boolean _tmpIsDir;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDir);
        _tmpIsDir = _tmp_2 != 0;
        _item.setDir(_tmpIsDir);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UsbOther> getOtherFilesWithParent(String parentPath, int limit, int start) {
    // Paged form of the query above. limit binds to LIMIT and start to OFFSET, so limit 50 and
    // start 100 give matching rows 101 to 150. Without ORDER BY, page contents follow SQLite's row
    // order.
    final String _sql = "SELECT * FROM others WHERE parentPath = ? LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (parentPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentPath);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, start);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("fullPath");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("file_type");
      final int _cursorIndexOfFileExtention = _cursor.getColumnIndexOrThrow("file_extention");
      final int _cursorIndexOfParentPath = _cursor.getColumnIndexOrThrow("parentPath");
      final int _cursorIndexOfModifiedDate = _cursor.getColumnIndexOrThrow("modifiedDate");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfHidden = _cursor.getColumnIndexOrThrow("hidden");
      final int _cursorIndexOfMetaRequested = _cursor.getColumnIndexOrThrow("metaRequested");
      final int _cursorIndexOfIsDir = _cursor.getColumnIndexOrThrow("isDir");
      // Each page comes back as its own list. An offset past the last row gives an empty list, not
      // null.
      final List<UsbOther> _result = new ArrayList<UsbOther>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UsbOther _item;
        _item = new UsbOther();
        final String _tmpFullPath;
        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
        _item.setFullPath(_tmpFullPath);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _item.setFileType(_tmpFileType);
        final String _tmpFileExtention;
        _tmpFileExtention = _cursor.getString(_cursorIndexOfFileExtention);
        _item.setFileExtention(_tmpFileExtention);
        final String _tmpParentPath;
        _tmpParentPath = _cursor.getString(_cursorIndexOfParentPath);
        _item.setParentPath(_tmpParentPath);
        final long _tmpModifiedDate;
        _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
        _item.setModifiedDate(_tmpModifiedDate);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final boolean _tmpHidden;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHidden);
        _tmpHidden = _tmp != 0;
        _item.setHidden(_tmpHidden);
        final boolean _tmpMetaRequested;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMetaRequested);
        _tmpMetaRequested = _tmp_1 != 0;
        _item.setMetaRequested(_tmpMetaRequested);
        final boolean _tmpIsDir;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDir);
        _tmpIsDir = _tmp_2 != 0;
        _item.setDir(_tmpIsDir);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countWhere(String parentPath) {
    // Counts the direct children of parentPath, files and folders together. A null parentPath
    // matches no row and gives 0.
    final String _sql = "SELECT COUNT(fullPath) FROM others WHERE parentPath=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parentPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentPath);
    }
    // Wrapped in a transaction like count(), and committed only after the count has been read from
    // the cursor.
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        final int _result;
        if(_cursor.moveToFirst()) {
          _result = _cursor.getInt(0);
        } else {
          _result = 0;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteEntriesWhichSatisfies(SimpleSQLiteQuery query) {
    // This runs the caller's statement unchanged as a write, in its own transaction so observers
    // of the table are told. It returns the number of rows changed. What the statement changes is
    // decided entirely by the caller's SQL.
    final SupportSQLiteStatement _stmt = __db.compileStatement(query.getSql());
    // The caller's arguments are bound onto the compiled statement here, before the transaction
    // starts. It must happen before execution, or the placeholders would stay unbound.
    query.bindTo(_stmt);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The transaction commits only if execution returned. If it threw, whatever the caller's
      // statement had changed is rolled back.
      __db.endTransaction();
    }
  }
}
