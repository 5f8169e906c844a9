/*
 * Maps rows of the documents table to UsbDocuments objects and back, implementing DocumentsDao
 * with plain SQL. Writes go through adapters and shared statements built once in the constructor,
 * and each one runs in a transaction on the single RoomDatabase held in __db. Reads take two
 * forms. Some run at once and return lists, arrays, counts or one row. Others are deferred: the
 * LiveData results query again whenever the table changes, the Single queries on subscription, and
 * the DataSource factories page through the table in one of eight sort orders. Every row reader
 * maps the same ten columns by name and turns the stored 0/1 integers into booleans.
 */
package com.selnobex.tote.dbinterface.documents;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selnobex.tote.dbinterface.SumAndCount;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Every method reads or writes only the documents table. The ten column names in the insert, the
 * update and every row reader must stay in step. Readers look columns up by name and throw when
 * one is missing, while writers bind by position, so a rename has to be made in all of them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentsDao_Impl implements DocumentsDao {
  // The database that every query, shared statement and transaction here runs against. It also
  // supplies the query executor and the invalidation tracker that the live results use.
  private final RoomDatabase __db;

  // Writes whole UsbDocuments rows. It is built once and reused by every insertAll call.
  private final EntityInsertionAdapter __insertionAdapterOfUsbDocuments;

  // Deletes rows matched only by the entity's fullPath; all other fields of the object passed in
  // are ignored.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUsbDocuments;

  // Rewrites all ten columns of the row whose fullPath equals the entity's own fullPath.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUsbDocuments;

  // Holds the compiled LIKE-based delete, so repeated calls reuse one statement instead of
  // compiling a new one. Each use must pair acquire with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByFilePath;

  // Compiled delete keyed on parentPath, shared across calls the same way as the LIKE delete.
  private final SharedSQLiteStatement __preparedStmtOfDeleteWhereParentPathIs;

  // Compiled exact-match delete on fullPath. Its row count is the only delete result this class
  // returns to callers.
  private final SharedSQLiteStatement __preparedStmtOfDeleteWhereFullPath;

  // Creates the three entity adapters and the three shared delete statements once, all bound to
  // the same database. The methods below only acquire and reuse them.
  public DocumentsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUsbDocuments = new EntityInsertionAdapter<UsbDocuments>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means that an insert which clashes with an existing unique or primary
        // key removes the old row and stores the new one instead of failing. The order of the
        // column list fixes bind positions 1 to 10 used in bind below.
        return "INSERT OR REPLACE INTO `documents`(`fullPath`,`name`,`file_type`,`file_extention`,`parentPath`,`modifiedDate`,`size`,`hidden`,`metaRequested`,`isDir`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UsbDocuments value) {
        // Each nullable String is bound with bindNull when absent, so the column stores SQL NULL.
        // Position numbers must match the column list in createQuery.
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
        // modifiedDate and size are primitives, so they are bound directly with no null branch.
        stmt.bindLong(6, value.getModifiedDate());
        stmt.bindLong(7, value.getSize());
        final int _tmp;
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false. The
        // readers turn any nonzero value back into true, while the hidden and metaRequested
        // filters compare against exactly 0 or 1.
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
    this.__deletionAdapterOfUsbDocuments = new EntityDeletionOrUpdateAdapter<UsbDocuments>(__db) {
      @Override
      public String createQuery() {
        // Only the key column is bound, so the object is identified solely by its fullPath. A null
        // fullPath binds NULL, and because NULL = NULL is never true in SQL, such an object
        // deletes nothing.
        return "DELETE FROM `documents` WHERE `fullPath` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UsbDocuments value) {
        if (value.getFullPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFullPath());
        }
      }
    };
    this.__updateAdapterOfUsbDocuments = new EntityDeletionOrUpdateAdapter<UsbDocuments>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement and undoes its changes on a constraint violation,
        // which surfaces as an exception in updateDocument. Ten SET values are followed by an
        // eleventh parameter for the WHERE clause.
        return "UPDATE OR ABORT `documents` SET `fullPath` = ?,`name` = ?,`file_type` = ?,`file_extention` = ?,`parentPath` = ?,`modifiedDate` = ?,`size` = ?,`hidden` = ?,`metaRequested` = ?,`isDir` = ? WHERE `fullPath` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UsbDocuments value) {
        // Positions 1 to 10 follow the SET list in the same order as the insert, so this block
        // mirrors the insertion bind.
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
        // The WHERE value is the same fullPath just bound to position 1, so an update can only
        // match a row that already carries that path. If an object's path is changed from '/a/x'
        // to '/a/y' and then updated, the statement targets the row for '/a/y' if one exists and
        // leaves '/a/x' untouched.
        if (value.getFullPath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFullPath());
        }
      }
    };
    this.__preparedStmtOfDeleteByFilePath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE treats % and _ in the argument as wildcards and, by SQLite's default, ignores ASCII
        // case. A caller passing '/usb/dir/%' removes every row whose path starts with
        // '/usb/dir/'. A plain path deletes its exact match plus any path that differs only in
        // ASCII letter case, and an underscore in it matches any single character.
        final String _query = "DELETE FROM documents WHERE fullPath LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWhereParentPathIs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only rows whose parentPath is exactly this string. Rows deeper in a hierarchy,
        // whose parentPath is some longer string, stay.
        final String _query = "DELETE FROM documents WHERE parentPath=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWhereFullPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Exact match on fullPath, unlike the LIKE variant. deleteWhereFullPath returns how many
        // rows this statement removed.
        final String _query = "DELETE FROM documents WHERE fullPath=?";
        return _query;
      }
    };
  }

  // Inserts the whole list inside one transaction, so the batch is all or nothing. If any row
  // throws, endTransaction runs without the success mark and rolls back the rows already written.
  // An empty list just opens and commits an empty transaction.
  @Override
  public void insertAll(List<? extends UsbDocuments> documents) {
    __db.beginTransaction();
    try {
      // insert binds and runs the shared INSERT OR REPLACE once per element, in list order. If two
      // elements clash on a unique key, the later one replaces the earlier.
      __insertionAdapterOfUsbDocuments.insert(documents);
      // This must be the last step inside try. Anything thrown before it leaves the transaction
      // unmarked, so endTransaction in finally rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each entry by its fullPath in one transaction, so the list commits or rolls back
  // together.
  @Override
  public void deleteEntries(ArrayList<UsbDocuments> documents) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per element. Entries whose path has no row, or is
      // null, change nothing and raise no error, and the returned count is dropped.
      __deletionAdapterOfUsbDocuments.handleMultiple(documents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites one row inside a transaction; a constraint failure aborts the statement and the
  // transaction rolls back.
  @Override
  public void updateDocument(UsbDocuments document) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, but it is discarded. An update that matches no
      // row, because the fullPath is unknown or null, finishes with no signal to the caller.
      __updateAdapterOfUsbDocuments.handle(document);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every row whose fullPath matches the given LIKE pattern, inside its own transaction.
  @Override
  public void deleteByFilePath(String path) {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction. That hands the shared compiled statement back even when the delete throws,
    // so later calls can acquire it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFilePath.acquire();
    __db.beginTransaction();
    try {
      // A null path binds SQL NULL, and LIKE NULL matches no row, so the call then deletes
      // nothing.
      if (path == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, path);
      }
      // The count of deleted rows is ignored here, unlike in deleteWhereFullPath.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByFilePath.release(_stmt);
    }
  }

  // Removes every row listed directly under parentPath, in one transaction, using the shared
  // statement.
  @Override
  public void deleteWhereParentPathIs(String parentPath) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWhereParentPathIs.acquire();
    __db.beginTransaction();
    try {
      // Null binds NULL, and parentPath = NULL is never true, so rows with a null parentPath
      // cannot be removed through this method.
      if (parentPath == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, parentPath);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWhereParentPathIs.release(_stmt);
    }
  }

  // Deletes rows whose fullPath equals the argument and returns how many went.
  @Override
  public int deleteWhereFullPath(String fullPath) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWhereFullPath.acquire();
    __db.beginTransaction();
    try {
      if (fullPath == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, fullPath);
      }
      // The result is zero when no row had that path, including when fullPath is null. The value
      // is kept while finally commits and releases the shared statement.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWhereFullPath.release(_stmt);
    }
  }

  @Override
  public List<UsbDocuments> loadAll() {
    // Size in ORDER BY resolves to the size column because SQLite column names are
    // case-insensitive. Rows of equal size come back in no guaranteed order.
    final String _sql = "SELECT * FROM documents ORDER BY Size asc";
    // A pooled query object with no arguments. It is released in the inner finally once the cursor
    // is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The read runs inside a transaction, so all rows are taken in one pass over a single state of
    // the table. Success is marked only after the full list is built.
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        // Column positions are looked up by name once per query, not once per row.
        // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks one of these
        // ten columns.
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
        // The list is presized with the row count so it does not grow while filling. An empty
        // table yields an empty list, never null.
        final List<UsbDocuments> _result = new ArrayList<UsbDocuments>(_cursor.getCount());
        // moveToNext starts before the first row, so the loop visits each row once and goes
        // straight to the return when there are none.
        while(_cursor.moveToNext()) {
          final UsbDocuments _item;
          _item = new UsbDocuments();
          final String _tmpFullPath;
          // Each value is copied into a fresh UsbDocuments through its setter; no field is derived
          // from another.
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
          // Any nonzero integer reads as true, so 1 maps to true and 0 to false, matching how the
          // adapters bind the three flags.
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
        // Marked successful only after every row was mapped, which lets endTransaction commit.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the query object returned to its pool before the outer finally
        // ends the transaction. The nesting order is cursor, then statement, then transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<UsbDocuments>> loadLiveData() {
    // Same query and order as loadAll, but the list is recomputed whenever the documents table
    // changes instead of being read once.
    final String _sql = "SELECT * FROM documents ORDER BY Size asc";
    // Acquired once and reused by every recomputation, so it is released only in finalize below,
    // not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute on the database query executor when the LiveData becomes
    // active, and again after each invalidate, then posts the new list to observers.
    return new ComputableLiveData<List<UsbDocuments>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<UsbDocuments> compute() {
        // The observer is created and registered on the first compute only. Later runs reuse it,
        // so one registration serves the whole lifetime of this LiveData.
        if (_observer == null) {
          // Watches the documents table. When a write to it finishes, onInvalidated fires, and
          // invalidate schedules a fresh compute.
          _observer = new InvalidationTracker.Observer("documents") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // addWeakObserver keeps only a weak reference, so the tracker does not keep this
          // LiveData alive. The _observer field holds the strong reference for as long as this
          // object exists.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // No transaction here, unlike loadAll; each recompute reads the table on the executor
        // thread.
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
          final List<UsbDocuments> _result = new ArrayList<UsbDocuments>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UsbDocuments _item;
            _item = new UsbDocuments();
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
          // Only the cursor is closed per compute, because the statement must survive for the next
          // invalidation.
          _cursor.close();
        }
      }

      // Releases the shared statement only when this object is garbage-collected, since the
      // LiveData may query again at any time before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public Single<List<UsbDocuments>> loadAllEntriesWithoutMetadata() {
    // metaRequested = 0 selects rows whose flag was stored as false. There is no ORDER BY, so the
    // list order is unspecified.
    final String _sql = "SELECT * FROM documents WHERE metaRequested = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // fromCallable defers the query until subscription and runs it again on every subscription,
    // each time with the same statement. It runs on whatever scheduler the caller subscribes on,
    // because nothing here sets one.
    return Single.fromCallable(new Callable<List<UsbDocuments>>() {
      @Override
      public List<UsbDocuments> call() throws Exception {
        // The query runs outside any transaction. The cursor is closed in finally, but the
        // statement stays open for later subscriptions.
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
          final List<UsbDocuments> _result = new ArrayList<UsbDocuments>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UsbDocuments _item;
            _item = new UsbDocuments();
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

      // The statement is freed only when the Callable is collected, since each new subscription
      // reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int count() {
    // COUNT(fullPath) counts only rows whose fullPath is not NULL, so a row with a null path is
    // left out of the total.
    final String _sql = "SELECT COUNT(fullPath) FROM documents";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        final int _result;
        // An aggregate without GROUP BY always returns one row, so the zero branch is a guard. On
        // an empty table that row simply holds 0.
        if (_cursor.moveToFirst()) {
          final int _tmp;
          // The value is read by position 0 because the single result column has no alias.
          _tmp = _cursor.getInt(0);
          _result = _tmp;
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
  public UsbDocuments findDocument(String fullPath) {
    // The lookup is an exact match on fullPath with one bound argument; the doubled space in the
    // SQL has no effect.
    final String _sql = "SELECT * FROM documents WHERE fullPath  = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null fullPath binds NULL, which equals nothing, so the method then returns null.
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
      final UsbDocuments _result;
      // Only the first row is mapped; any further rows with the same path are ignored. With no
      // match the result is null, which callers must check.
      if(_cursor.moveToFirst()) {
        _result = new UsbDocuments();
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
    // Same count as count(), but delivered as a LiveData that counts again whenever the documents
    // table changes.
    final String _sql = "SELECT COUNT(fullPath) FROM documents";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<Integer>(__db.getQueryExecutor()) {

      private InvalidationTracker.Observer _observer;

      @Override
      protected Integer compute() {
        // Registers the table observer on the first compute only, exactly as loadLiveData does.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("documents") {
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
          // The value is boxed so the no-row and NULL branches can yield null. For this COUNT
          // query the single row always holds a number, so observers get a count, and 0 for an
          // empty table.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Frees the statement only at collection time, since every invalidation runs it again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<UsbDocuments> getDocumentsStartingWith(String path) {
    // LIKE with a pattern built by the caller, who must add any wildcard. For example,
    // '/usb/docs/%' returns every row whose path starts with '/usb/docs/', while '/usb/docs' alone
    // matches only that path, ignoring ASCII case. A % or _ already inside a path also acts as a
    // wildcard.
    final String _sql = "SELECT * FROM documents WHERE fullPath  LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    // Runs without a transaction or ORDER BY, so the order of the returned list is unspecified.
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
      final List<UsbDocuments> _result = new ArrayList<UsbDocuments>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UsbDocuments _item;
        _item = new UsbDocuments();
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
  public UsbDocuments[] loadData(String searchQuery, String parentPath, int offset, int limit) {
    // A row matches when its fullPath fits the pattern in the first argument or equals the second
    // argument exactly. There is no ORDER BY, so which rows land on a given page is not guaranteed
    // to stay the same between calls.
    final String _sql = "SELECT * FROM documents WHERE fullPath like ? OR fullPath = ? LIMIT ? OFFSET ?";
    // Four placeholders, bound in SQL order: pattern, exact path, limit, offset.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    // The parentPath argument is compared against fullPath, not parentPath, so it selects the row
    // for that path itself.
    _argIndex = 2;
    if (parentPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentPath);
    }
    // The Java parameters arrive as offset then limit, but the SQL expects LIMIT first, so limit
    // goes to position 3 and offset to 4. With offset 40 and limit 20, the call returns at most
    // the 41st to 60th matches.
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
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
      // The array length comes from getCount, so the loop fills every slot. An empty result is a
      // zero-length array, not null.
      final UsbDocuments[] _result = new UsbDocuments[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final UsbDocuments _item;
        _item = new UsbDocuments();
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
        // _index advances once per row in step with the cursor, so it never exceeds the array
        // length.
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
  public List<UsbDocuments> getDocumentsWithParent(String parentPath, int limit, int offset) {
    // Returns the direct children of one parent, one page at a time. Unlike loadData, the Java
    // parameters already come in SQL order, limit then offset.
    final String _sql = "SELECT * FROM documents WHERE parentPath = ? LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (parentPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentPath);
    }
    _argIndex = 2;
    // With limit 50 and offset 100, the call returns at most rows 101 to 150 of the match set, and
    // SQLite treats a negative limit as no limit. Without ORDER BY, those rows are not guaranteed
    // to come in any particular order.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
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
      final List<UsbDocuments> _result = new ArrayList<UsbDocuments>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UsbDocuments _item;
        _item = new UsbDocuments();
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
  public DataSource.Factory<Integer, UsbDocuments> getPaginatedDataOrderedByNameInDesc() {
    // LOWER makes the sort ignore case. Plain binary ordering puts 'Zeta' before 'alpha' because
    // capitals sort first, while LOWER compares 'zeta' with 'alpha', so 'alpha' comes last in this
    // descending order.
    final String _sql = "SELECT * FROM documents ORDER BY  LOWER(name) DESC";
    // One query object serves every data source this factory creates. It is never released here,
    // since the factory can create a new source at any time.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each create() call builds a fresh LimitOffsetDataSource. The paging library calls it again
    // to replace a source that has been invalidated.
    return new DataSource.Factory<Integer, UsbDocuments>() {
      @Override
      public LimitOffsetDataSource<UsbDocuments> create() {
        // false means pages are not loaded inside a transaction. The source watches the documents
        // table and invalidates itself when the table changes, which prompts a new create().
        return new LimitOffsetDataSource<UsbDocuments>(__db, _statement, false, "documents") {
          @Override
          protected List<UsbDocuments> convertRows(Cursor cursor) {
            final int _cursorIndexOfFullPath = cursor.getColumnIndexOrThrow("fullPath");
            final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfFileType = cursor.getColumnIndexOrThrow("file_type");
            final int _cursorIndexOfFileExtention = cursor.getColumnIndexOrThrow("file_extention");
            final int _cursorIndexOfParentPath = cursor.getColumnIndexOrThrow("parentPath");
            final int _cursorIndexOfModifiedDate = cursor.getColumnIndexOrThrow("modifiedDate");
            final int _cursorIndexOfSize = cursor.getColumnIndexOrThrow("size");
            final int _cursorIndexOfHidden = cursor.getColumnIndexOrThrow("hidden");
            final int _cursorIndexOfMetaRequested = cursor.getColumnIndexOrThrow("metaRequested");
            final int _cursorIndexOfIsDir = cursor.getColumnIndexOrThrow("isDir");
            // The list is presized to the page's row count; a page past the end yields an empty
            // list.
            final List<UsbDocuments> _result = new ArrayList<UsbDocuments>(cursor.getCount());
            while(cursor.moveToNext()) {
              final UsbDocuments _item;
              _item = new UsbDocuments();
              final String _tmpFullPath;
              _tmpFullPath = cursor.getString(_cursorIndexOfFullPath);
              _item.setFullPath(_tmpFullPath);
              final String _tmpName;
              _tmpName = cursor.getString(_cursorIndexOfName);
              _item.setName(_tmpName);
              final String _tmpFileType;
              _tmpFileType = cursor.getString(_cursorIndexOfFileType);
              _item.setFileType(_tmpFileType);
              final String _tmpFileExtention;
              _tmpFileExtention = cursor.getString(_cursorIndexOfFileExtention);
              _item.setFileExtention(_tmpFileExtention);
              final String _tmpParentPath;
              _tmpParentPath = cursor.getString(_cursorIndexOfParentPath);
              _item.setParentPath(_tmpParentPath);
              final long _tmpModifiedDate;
              _tmpModifiedDate = cursor.getLong(_cursorIndexOfModifiedDate);
              _item.setModifiedDate(_tmpModifiedDate);
              final long _tmpSize;
              _tmpSize = cursor.getLong(_cursorIndexOfSize);
              _item.setSize(_tmpSize);
              final boolean _tmpHidden;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfHidden);
              _tmpHidden = _tmp != 0;
              _item.setHidden(_tmpHidden);
              final boolean _tmpMetaRequested;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfMetaRequested);
              _tmpMetaRequested = _tmp_1 != 0;
              _item.setMetaRequested(_tmpMetaRequested);
              final boolean _tmpIsDir;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfIsDir);
              _tmpIsDir = _tmp_2 != 0;
              _item.setDir(_tmpIsDir);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, UsbDocuments> getPaginatedDataOrderedByLastModifiedInDesc() {
    // Newest first by the stored modifiedDate number. Rows with equal dates come back in no
    // guaranteed order, which can shift items between pages.
    final String _sql = "SELECT * FROM documents ORDER BY  modifiedDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, UsbDocuments>() {
      @Override
      public LimitOffsetDataSource<UsbDocuments> create() {
        // Same paging setup as the descending-name factory; only the ORDER BY differs.
        return new LimitOffsetDataSource<UsbDocuments>(__db, _statement, false, "documents") {
          @Override
          protected List<UsbDocuments> convertRows(Cursor cursor) {
            final int _cursorIndexOfFullPath = cursor.getColumnIndexOrThrow("fullPath");
            final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfFileType = cursor.getColumnIndexOrThrow("file_type");
            final int _cursorIndexOfFileExtention = cursor.getColumnIndexOrThrow("file_extention");
            final int _cursorIndexOfParentPath = cursor.getColumnIndexOrThrow("parentPath");
            final int _cursorIndexOfModifiedDate = cursor.getColumnIndexOrThrow("modifiedDate");
            final int _cursorIndexOfSize = cursor.getColumnIndexOrThrow("size");
            final int _cursorIndexOfHidden = cursor.getColumnIndexOrThrow("hidden");
            final int _cursorIndexOfMetaRequested = cursor.getColumnIndexOrThrow("metaRequested");
            final int _cursorIndexOfIsDir = cursor.getColumnIndexOrThrow("isDir");
            final List<UsbDocuments> _result = new ArrayList<UsbDocuments>(cursor.getCount());
            while(cursor.moveToNext()) {
              final UsbDocuments _item;
              _item = new UsbDocuments();
              final String _tmpFullPath;
              _tmpFullPath = cursor.getString(_cursorIndexOfFullPath);
              _item.setFullPath(_tmpFullPath);
              final String _tmpName;
              _tmpName = cursor.getString(_cursorIndexOfName);
              _item.setName(_tmpName);
              final String _tmpFileType;
              _tmpFileType = cursor.getString(_cursorIndexOfFileType);
              _item.setFileType(_tmpFileType);
              final String _tmpFileExtention;
              _tmpFileExtention = cursor.getString(_cursorIndexOfFileExtention);
              _item.setFileExtention(_tmpFileExtention);
              final String _tmpParentPath;
              _tmpParentPath = cursor.getString(_cursorIndexOfParentPath);
              _item.setParentPath(_tmpParentPath);
              final long _tmpModifiedDate;
              _tmpModifiedDate = cursor.getLong(_cursorIndexOfModifiedDate);
              _item.setModifiedDate(_tmpModifiedDate);
              final long _tmpSize;
              _tmpSize = cursor.getLong(_cursorIndexOfSize);
              _item.setSize(_tmpSize);
              final boolean _tmpHidden;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfHidden);
              _tmpHidden = _tmp != 0;
              _item.setHidden(_tmpHidden);
              final boolean _tmpMetaRequested;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfMetaRequested);
              _tmpMetaRequested = _tmp_1 != 0;
              _item.setMetaRequested(_tmpMetaRequested);
              final boolean _tmpIsDir;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfIsDir);
              _tmpIsDir = _tmp_2 != 0;
              _item.setDir(_tmpIsDir);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, UsbDocuments> getPaginatedDataOrderedBySizeInDesc() {
    // Largest first by the numeric size column. Values compare as integers, so 1000 sorts above
    // 999, unlike in a text comparison.
    final String _sql = "SELECT * FROM documents ORDER BY  size DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, UsbDocuments>() {
      @Override
      public LimitOffsetDataSource<UsbDocuments> create() {
        // Same paging setup as the other factories, over the size-ordered query.
        return new LimitOffsetDataSource<UsbDocuments>(__db, _statement, false, "documents") {
          @Override
          protected List<UsbDocuments> convertRows(Cursor cursor) {
            final int _cursorIndexOfFullPath = cursor.getColumnIndexOrThrow("fullPath");
            final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfFileType = cursor.getColumnIndexOrThrow("file_type");
            final int _cursorIndexOfFileExtention = cursor.getColumnIndexOrThrow("file_extention");
            final int _cursorIndexOfParentPath = cursor.getColumnIndexOrThrow("parentPath");
            final int _cursorIndexOfModifiedDate = cursor.getColumnIndexOrThrow("modifiedDate");
            final int _cursorIndexOfSize = cursor.getColumnIndexOrThrow("size");
            final int _cursorIndexOfHidden = cursor.getColumnIndexOrThrow("hidden");
            final int _cursorIndexOfMetaRequested = cursor.getColumnIndexOrThrow("metaRequested");
            final int _cursorIndexOfIsDir = cursor.getColumnIndexOrThrow("isDir");
            final List<UsbDocuments> _result = new ArrayList<UsbDocuments>(cursor.getCount());
            while(cursor.moveToNext()) {
              final UsbDocuments _item;
              _item = new UsbDocuments();
              final String _tmpFullPath;
              _tmpFullPath = cursor.getString(_cursorIndexOfFullPath);
              _item.setFullPath(_tmpFullPath);
              final String _tmpName;
              _tmpName = cursor.getString(_cursorIndexOfName);
              _item.setName(_tmpName);
              final String _tmpFileType;
              _tmpFileType = cursor.getString(_cursorIndexOfFileType);
              _item.setFileType(_tmpFileType);
              final String _tmpFileExtention;
              _tmpFileExtention = cursor.getString(_cursorIndexOfFileExtention);
              _item.setFileExtention(_tmpFileExtention);
              final String _tmpParentPath;
              _tmpParentPath = cursor.getString(_cursorIndexOfParentPath);
              _item.setParentPath(_tmpParentPath);
              final long _tmpModifiedDate;
              _tmpModifiedDate = cursor.getLong(_cursorIndexOfModifiedDate);
              _item.setModifiedDate(_tmpModifiedDate);
              final long _tmpSize;
              _tmpSize = cursor.getLong(_cursorIndexOfSize);
              _item.setSize(_tmpSize);
              final boolean _tmpHidden;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfHidden);
              _tmpHidden = _tmp != 0;
              _item.setHidden(_tmpHidden);
              final boolean _tmpMetaRequested;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfMetaRequested);
              _tmpMetaRequested = _tmp_1 != 0;
              _item.setMetaRequested(_tmpMetaRequested);
              final boolean _tmpIsDir;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfIsDir);
              _tmpIsDir = _tmp_2 != 0;
              _item.setDir(_tmpIsDir);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, UsbDocuments> getPaginatedDataOrderedByFileTypeInDesc() {
    // Orders by the lowercased file_extention column, not file_type, so 'PDF' and 'pdf' sort
    // together. In this descending order, rows with a NULL extension come last, because SQLite
    // sorts NULL lowest.
    final String _sql = "SELECT * FROM documents ORDER BY  LOWER(file_extention) DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, UsbDocuments>() {
      @Override
      public LimitOffsetDataSource<UsbDocuments> create() {
        // Same paging setup as the other factories, over the extension-ordered query.
        return new LimitOffsetDataSource<UsbDocuments>(__db, _statement, false, "documents") {
          @Override
          protected List<UsbDocuments> convertRows(Cursor cursor) {
            final int _cursorIndexOfFullPath = cursor.getColumnIndexOrThrow("fullPath");
            final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfFileType = cursor.getColumnIndexOrThrow("file_type");
            final int _cursorIndexOfFileExtention = cursor.getColumnIndexOrThrow("file_extention");
            final int _cursorIndexOfParentPath = cursor.getColumnIndexOrThrow("parentPath");
            final int _cursorIndexOfModifiedDate = cursor.getColumnIndexOrThrow("modifiedDate");
            final int _cursorIndexOfSize = cursor.getColumnIndexOrThrow("size");
            final int _cursorIndexOfHidden = cursor.getColumnIndexOrThrow("hidden");
            final int _cursorIndexOfMetaRequested = cursor.getColumnIndexOrThrow("metaRequested");
            final int _cursorIndexOfIsDir = cursor.getColumnIndexOrThrow("isDir");
            final List<UsbDocuments> _result = new ArrayList<UsbDocuments>(cursor.getCount());
            while(cursor.moveToNext()) {
              final UsbDocuments _item;
              _item = new UsbDocuments();
              final String _tmpFullPath;
              _tmpFullPath = cursor.getString(_cursorIndexOfFullPath);
              _item.setFullPath(_tmpFullPath);
              final String _tmpName;
              _tmpName = cursor.getString(_cursorIndexOfName);
              _item.setName(_tmpName);
              final String _tmpFileType;
              _tmpFileType = cursor.getString(_cursorIndexOfFileType);
              _item.setFileType(_tmpFileType);
              final String _tmpFileExtention;
              _tmpFileExtention = cursor.getString(_cursorIndexOfFileExtention);
              _item.setFileExtention(_tmpFileExtention);
              final String _tmpParentPath;
              _tmpParentPath = cursor.getString(_cursorIndexOfParentPath);
              _item.setParentPath(_tmpParentPath);
              final long _tmpModifiedDate;
              _tmpModifiedDate = cursor.getLong(_cursorIndexOfModifiedDate);
              _item.setModifiedDate(_tmpModifiedDate);
              final long _tmpSize;
              _tmpSize = cursor.getLong(_cursorIndexOfSize);
              _item.setSize(_tmpSize);
              final boolean _tmpHidden;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfHidden);
              _tmpHidden = _tmp != 0;
              _item.setHidden(_tmpHidden);
              final boolean _tmpMetaRequested;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfMetaRequested);
              _tmpMetaRequested = _tmp_1 != 0;
              _item.setMetaRequested(_tmpMetaRequested);
              final boolean _tmpIsDir;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfIsDir);
              _tmpIsDir = _tmp_2 != 0;
              _item.setDir(_tmpIsDir);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, UsbDocuments> getPaginatedDataOrderedByNameInAsc() {
    // Ascending order that ignores case: 'alpha' precedes 'Beta' because LOWER compares 'alpha'
    // with 'beta'. Rows whose name is NULL come first.
    final String _sql = "SELECT * FROM documents ORDER BY  LOWER(name) ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, UsbDocuments>() {
      @Override
      public LimitOffsetDataSource<UsbDocuments> create() {
        // Same paging setup as the descending-name factory, with the order reversed.
        return new LimitOffsetDataSource<UsbDocuments>(__db, _statement, false, "documents") {
          @Override
          protected List<UsbDocuments> convertRows(Cursor cursor) {
            final int _cursorIndexOfFullPath = cursor.getColumnIndexOrThrow("fullPath");
            final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfFileType = cursor.getColumnIndexOrThrow("file_type");
            final int _cursorIndexOfFileExtention = cursor.getColumnIndexOrThrow("file_extention");
            final int _cursorIndexOfParentPath = cursor.getColumnIndexOrThrow("parentPath");
            final int _cursorIndexOfModifiedDate = cursor.getColumnIndexOrThrow("modifiedDate");
            final int _cursorIndexOfSize = cursor.getColumnIndexOrThrow("size");
            final int _cursorIndexOfHidden = cursor.getColumnIndexOrThrow("hidden");
            final int _cursorIndexOfMetaRequested = cursor.getColumnIndexOrThrow("metaRequested");
            final int _cursorIndexOfIsDir = cursor.getColumnIndexOrThrow("isDir");
            final List<UsbDocuments> _result = new ArrayList<UsbDocuments>(cursor.getCount());
            while(cursor.moveToNext()) {
              final UsbDocuments _item;
              _item = new UsbDocuments();
              final String _tmpFullPath;
              _tmpFullPath = cursor.getString(_cursorIndexOfFullPath);
              _item.setFullPath(_tmpFullPath);
              final String _tmpName;
              _tmpName = cursor.getString(_cursorIndexOfName);
              _item.setName(_tmpName);
              final String _tmpFileType;
              _tmpFileType = cursor.getString(_cursorIndexOfFileType);
              _item.setFileType(_tmpFileType);
              final String _tmpFileExtention;
              _tmpFileExtention = cursor.getString(_cursorIndexOfFileExtention);
              _item.setFileExtention(_tmpFileExtention);
              final String _tmpParentPath;
              _tmpParentPath = cursor.getString(_cursorIndexOfParentPath);
              _item.setParentPath(_tmpParentPath);
              final long _tmpModifiedDate;
              _tmpModifiedDate = cursor.getLong(_cursorIndexOfModifiedDate);
              _item.setModifiedDate(_tmpModifiedDate);
              final long _tmpSize;
              _tmpSize = cursor.getLong(_cursorIndexOfSize);
              _item.setSize(_tmpSize);
              final boolean _tmpHidden;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfHidden);
              _tmpHidden = _tmp != 0;
              _item.setHidden(_tmpHidden);
              final boolean _tmpMetaRequested;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfMetaRequested);
              _tmpMetaRequested = _tmp_1 != 0;
              _item.setMetaRequested(_tmpMetaRequested);
              final boolean _tmpIsDir;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfIsDir);
              _tmpIsDir = _tmp_2 != 0;
              _item.setDir(_tmpIsDir);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, UsbDocuments> getPaginatedDataOrderedByLastModifiedInAsc() {
    // Oldest first. This factory and the descending one read the same column, so switching between
    // them reverses the order of distinct dates.
    final String _sql = "SELECT * FROM documents ORDER BY  modifiedDate ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, UsbDocuments>() {
      @Override
      public LimitOffsetDataSource<UsbDocuments> create() {
        // Same paging setup as the other factories, over the date-ordered query.
        return new LimitOffsetDataSource<UsbDocuments>(__db, _statement, false, "documents") {
          @Override
          protected List<UsbDocuments> convertRows(Cursor cursor) {
            final int _cursorIndexOfFullPath = cursor.getColumnIndexOrThrow("fullPath");
            final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfFileType = cursor.getColumnIndexOrThrow("file_type");
            final int _cursorIndexOfFileExtention = cursor.getColumnIndexOrThrow("file_extention");
            final int _cursorIndexOfParentPath = cursor.getColumnIndexOrThrow("parentPath");
            final int _cursorIndexOfModifiedDate = cursor.getColumnIndexOrThrow("modifiedDate");
            final int _cursorIndexOfSize = cursor.getColumnIndexOrThrow("size");
            final int _cursorIndexOfHidden = cursor.getColumnIndexOrThrow("hidden");
            final int _cursorIndexOfMetaRequested = cursor.getColumnIndexOrThrow("metaRequested");
            final int _cursorIndexOfIsDir = cursor.getColumnIndexOrThrow("isDir");
            final List<UsbDocuments> _result = new ArrayList<UsbDocuments>(cursor.getCount());
            while(cursor.moveToNext()) {
              final UsbDocuments _item;
              _item = new UsbDocuments();
              final String _tmpFullPath;
              _tmpFullPath = cursor.getString(_cursorIndexOfFullPath);
              _item.setFullPath(_tmpFullPath);
              final String _tmpName;
              _tmpName = cursor.getString(_cursorIndexOfName);
              _item.setName(_tmpName);
              final String _tmpFileType;
              _tmpFileType = cursor.getString(_cursorIndexOfFileType);
              _item.setFileType(_tmpFileType);
              final String _tmpFileExtention;
              _tmpFileExtention = cursor.getString(_cursorIndexOfFileExtention);
              _item.setFileExtention(_tmpFileExtention);
              final String _tmpParentPath;
              _tmpParentPath = cursor.getString(_cursorIndexOfParentPath);
              _item.setParentPath(_tmpParentPath);
              final long _tmpModifiedDate;
              _tmpModifiedDate = cursor.getLong(_cursorIndexOfModifiedDate);
              _item.setModifiedDate(_tmpModifiedDate);
              final long _tmpSize;
              _tmpSize = cursor.getLong(_cursorIndexOfSize);
              _item.setSize(_tmpSize);
              final boolean _tmpHidden;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfHidden);
              _tmpHidden = _tmp != 0;
              _item.setHidden(_tmpHidden);
              final boolean _tmpMetaRequested;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfMetaRequested);
              _tmpMetaRequested = _tmp_1 != 0;
              _item.setMetaRequested(_tmpMetaRequested);
              final boolean _tmpIsDir;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfIsDir);
              _tmpIsDir = _tmp_2 != 0;
              _item.setDir(_tmpIsDir);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, UsbDocuments> getPaginatedDataOrderedBySizeInAsc() {
    // Smallest size first; rows with the same size have no defined order relative to each other.
    final String _sql = "SELECT * FROM documents ORDER BY  size ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, UsbDocuments>() {
      @Override
      public LimitOffsetDataSource<UsbDocuments> create() {
        // Same paging setup as the other factories, over the size-ordered query.
        return new LimitOffsetDataSource<UsbDocuments>(__db, _statement, false, "documents") {
          @Override
          protected List<UsbDocuments> convertRows(Cursor cursor) {
            final int _cursorIndexOfFullPath = cursor.getColumnIndexOrThrow("fullPath");
            final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfFileType = cursor.getColumnIndexOrThrow("file_type");
            final int _cursorIndexOfFileExtention = cursor.getColumnIndexOrThrow("file_extention");
            final int _cursorIndexOfParentPath = cursor.getColumnIndexOrThrow("parentPath");
            final int _cursorIndexOfModifiedDate = cursor.getColumnIndexOrThrow("modifiedDate");
            final int _cursorIndexOfSize = cursor.getColumnIndexOrThrow("size");
            final int _cursorIndexOfHidden = cursor.getColumnIndexOrThrow("hidden");
            final int _cursorIndexOfMetaRequested = cursor.getColumnIndexOrThrow("metaRequested");
            final int _cursorIndexOfIsDir = cursor.getColumnIndexOrThrow("isDir");
            final List<UsbDocuments> _result = new ArrayList<UsbDocuments>(cursor.getCount());
            while(cursor.moveToNext()) {
              final UsbDocuments _item;
              _item = new UsbDocuments();
              final String _tmpFullPath;
              _tmpFullPath = cursor.getString(_cursorIndexOfFullPath);
              _item.setFullPath(_tmpFullPath);
              final String _tmpName;
              _tmpName = cursor.getString(_cursorIndexOfName);
              _item.setName(_tmpName);
              final String _tmpFileType;
              _tmpFileType = cursor.getString(_cursorIndexOfFileType);
              _item.setFileType(_tmpFileType);
              final String _tmpFileExtention;
              _tmpFileExtention = cursor.getString(_cursorIndexOfFileExtention);
              _item.setFileExtention(_tmpFileExtention);
              final String _tmpParentPath;
              _tmpParentPath = cursor.getString(_cursorIndexOfParentPath);
              _item.setParentPath(_tmpParentPath);
              final long _tmpModifiedDate;
              _tmpModifiedDate = cursor.getLong(_cursorIndexOfModifiedDate);
              _item.setModifiedDate(_tmpModifiedDate);
              final long _tmpSize;
              _tmpSize = cursor.getLong(_cursorIndexOfSize);
              _item.setSize(_tmpSize);
              final boolean _tmpHidden;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfHidden);
              _tmpHidden = _tmp != 0;
              _item.setHidden(_tmpHidden);
              final boolean _tmpMetaRequested;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfMetaRequested);
              _tmpMetaRequested = _tmp_1 != 0;
              _item.setMetaRequested(_tmpMetaRequested);
              final boolean _tmpIsDir;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfIsDir);
              _tmpIsDir = _tmp_2 != 0;
              _item.setDir(_tmpIsDir);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, UsbDocuments> getPaginatedDataOrderedByFileTypeInAsc() {
    // Ascending by lowercased extension. NULL extensions sort before every string, so entries
    // without one lead the list.
    final String _sql = "SELECT * FROM documents ORDER BY  LOWER(file_extention) ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, UsbDocuments>() {
      @Override
      public LimitOffsetDataSource<UsbDocuments> create() {
        // Same paging setup as the other factories, over the extension-ordered query.
        return new LimitOffsetDataSource<UsbDocuments>(__db, _statement, false, "documents") {
          @Override
          protected List<UsbDocuments> convertRows(Cursor cursor) {
            final int _cursorIndexOfFullPath = cursor.getColumnIndexOrThrow("fullPath");
            final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfFileType = cursor.getColumnIndexOrThrow("file_type");
            final int _cursorIndexOfFileExtention = cursor.getColumnIndexOrThrow("file_extention");
            final int _cursorIndexOfParentPath = cursor.getColumnIndexOrThrow("parentPath");
            final int _cursorIndexOfModifiedDate = cursor.getColumnIndexOrThrow("modifiedDate");
            final int _cursorIndexOfSize = cursor.getColumnIndexOrThrow("size");
            final int _cursorIndexOfHidden = cursor.getColumnIndexOrThrow("hidden");
            final int _cursorIndexOfMetaRequested = cursor.getColumnIndexOrThrow("metaRequested");
            final int _cursorIndexOfIsDir = cursor.getColumnIndexOrThrow("isDir");
            final List<UsbDocuments> _result = new ArrayList<UsbDocuments>(cursor.getCount());
            while(cursor.moveToNext()) {
              final UsbDocuments _item;
              _item = new UsbDocuments();
              final String _tmpFullPath;
              _tmpFullPath = cursor.getString(_cursorIndexOfFullPath);
              _item.setFullPath(_tmpFullPath);
              final String _tmpName;
              _tmpName = cursor.getString(_cursorIndexOfName);
              _item.setName(_tmpName);
              final String _tmpFileType;
              _tmpFileType = cursor.getString(_cursorIndexOfFileType);
              _item.setFileType(_tmpFileType);
              final String _tmpFileExtention;
              _tmpFileExtention = cursor.getString(_cursorIndexOfFileExtention);
              _item.setFileExtention(_tmpFileExtention);
              final String _tmpParentPath;
              _tmpParentPath = cursor.getString(_cursorIndexOfParentPath);
              _item.setParentPath(_tmpParentPath);
              final long _tmpModifiedDate;
              _tmpModifiedDate = cursor.getLong(_cursorIndexOfModifiedDate);
              _item.setModifiedDate(_tmpModifiedDate);
              final long _tmpSize;
              _tmpSize = cursor.getLong(_cursorIndexOfSize);
              _item.setSize(_tmpSize);
              final boolean _tmpHidden;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfHidden);
              _tmpHidden = _tmp != 0;
              _item.setHidden(_tmpHidden);
              final boolean _tmpMetaRequested;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfMetaRequested);
              _tmpMetaRequested = _tmp_1 != 0;
              _item.setMetaRequested(_tmpMetaRequested);
              final boolean _tmpIsDir;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfIsDir);
              _tmpIsDir = _tmp_2 != 0;
              _item.setDir(_tmpIsDir);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public SumAndCount getTotalNumberOfNonHiddenItems() {
    // Takes COUNT and SUM over the rows stored with hidden as 0, and the aliases count and size
    // let the reader find the columns by name. With no matching row, the query still returns one
    // row, with COUNT 0 and SUM NULL.
    final String _sql = "SELECT COUNT(fullPath) as count, SUM(size) as size FROM documents WHERE hidden = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final SumAndCount _result;
      // The null branch is a guard, since an aggregate without GROUP BY always yields a row.
      if(_cursor.moveToFirst()) {
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        // The constructor takes the sum first and the count second, the reverse of the SELECT
        // order. Swapping these arguments would mix the two totals without any error.
        _result = new SumAndCount(_tmpSize,_tmpCount);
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
    // Same totals for rows stored with hidden as 1. A flag value other than 0 or 1 would be
    // counted by neither query, though readers map it to true; the adapters here only ever write 0
    // or 1.
    final String _sql = "SELECT COUNT(fullPath) as count, SUM(size)  as size FROM documents WHERE hidden = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final SumAndCount _result;
      if(_cursor.moveToFirst()) {
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _result = new SumAndCount(_tmpSize,_tmpCount);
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
  public List<UsbDocuments> getDocumentsWithParent(String parentPath) {
    // Unpaged form of getDocumentsWithParent. It returns every row under that parent in no
    // guaranteed order, and an empty list when none match or when parentPath is null.
    final String _sql = "SELECT * FROM documents WHERE parentPath = ?";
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
      final List<UsbDocuments> _result = new ArrayList<UsbDocuments>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UsbDocuments _item;
        _item = new UsbDocuments();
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
  public int countWhere(String filePath) {
    // Despite the parameter's name, the argument is matched against parentPath. The result is the
    // number of rows recorded directly under that path, leaving out rows with a null fullPath.
    final String _sql = "SELECT COUNT(fullPath) FROM documents WHERE parentPath=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (filePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filePath);
    }
    // Same read-in-a-transaction pattern as count(), with the argument bound before the
    // transaction starts.
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        final int _result;
        // COUNT always yields one row, so the zero branch is a guard; a null filePath gives 0.
        if (_cursor.moveToFirst()) {
          final int _tmp;
          _tmp = _cursor.getInt(0);
          _result = _tmp;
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

  // Runs whatever statement the caller supplies as a write and returns the number of rows it
  // changed.
  @Override
  public int deleteEntriesWhichSatisfies(SimpleSQLiteQuery query) {
    // Its own transaction tells the observers of the table when it ends.
    final SupportSQLiteStatement _stmt = __db.compileStatement(query.getSql());
    // bindTo copies the query's arguments into the compiled statement in order. Compiling and
    // binding happen before the transaction, so only the execution is inside it.
    query.bindTo(_stmt);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows this one statement changed, 0 when nothing
      // matched.
      final int _result = _stmt.executeUpdateDelete();
      // Success is marked only after the statement has run, so a failing statement is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
