/*
 * Maps rows of the videos table to UsbVideo objects and back, all through the one RoomDatabase
 * passed to the constructor. The constructor builds reusable insert, delete and update statements,
 * which the write methods run inside a transaction that commits only when no exception escapes.
 * Read methods acquire a pooled query, bind its arguments, copy each cursor row into a new
 * UsbVideo column by column, then close the cursor and release the query. Two reads return
 * LiveData that reruns its query on the database's query executor after the videos table changes,
 * and one returns an RxJava Single that runs its query when subscribed. Boolean fields are stored
 * as 1 or 0 and read back as true for any non-zero value.
 */
package com.selnobex.tote.dbinterface.videos;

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
 * Besides the database handle, the only state is the six statement wrappers built once in the
 * constructor, so every method goes straight to SQLite. The fields use the adapter types without
 * generic arguments, and the unchecked suppression covers the calls made through them.
 */
@SuppressWarnings("unchecked")
public final class VideosDao_Impl implements VideosDao {
  /**
   * Every statement, query and transaction here runs against this database. It also supplies the
   * query executor and the invalidation tracker that the LiveData reads depend on.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole UsbVideo rows with INSERT OR REPLACE; insertAll is its only user.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUsbVideo;

  /**
   * Deletes one row per UsbVideo, matched on fullPath alone; deleteEntries is its only user.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUsbVideo;

  /**
   * Rewrites all eleven columns of the row found by the video's fullPath; update is its only user.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUsbVideo;

  /**
   * Holds the compiled LIKE delete, handed out with acquire and returned with release on each call
   * to deleteByFilePath.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByFilePath;

  /**
   * Holds the compiled delete by exact parentPath, used by deleteEntryWhereParentPathIs.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteEntryWhereParentPathIs;

  /**
   * Holds the compiled delete by exact fullPath, used by deleteWhereFullPath, which returns the
   * number of rows removed.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteWhereFullPath;

  /**
   * Only builds the wrappers: each supplies its SQL through createQuery, and each entity adapter's
   * bind fills that SQL's placeholders for one object. Nothing is read or written until a DAO
   * method is called.
   */
  public VideosDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUsbVideo = new EntityInsertionAdapter<UsbVideo>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means that a row colliding with an existing one on a unique or primary
        // key constraint deletes the old row and takes its place instead of failing. The eleven
        // placeholders are filled by bind below in the same order as the column list.
        return "INSERT OR REPLACE INTO `videos`(`duration`,`fullPath`,`name`,`file_type`,`file_extention`,`parentPath`,`modifiedDate`,`size`,`hidden`,`metaRequested`,`isDir`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UsbVideo value) {
        // Placeholders are numbered from 1 in column-list order: 1 duration, 2 fullPath, 3 name, 4
        // file_type, 5 file_extention, 6 parentPath. A null String is bound as SQL NULL because
        // Android's bindString rejects null.
        if (value.getDuration() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDuration());
        }
        if (value.getFullPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFullPath());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getFileType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileType());
        }
        if (value.getFileExtention() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFileExtention());
        }
        if (value.getParentPath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getParentPath());
        }
        // modifiedDate and size come from primitive getters, so they have no null case and are
        // bound as longs.
        stmt.bindLong(7, value.getModifiedDate());
        stmt.bindLong(8, value.getSize());
        // Booleans are stored as integers, 1 for true and 0 for false. For example, a hidden
        // directory whose metadata is not yet requested binds 9→1, 10→0 and 11→1.
        final int _tmp;
        _tmp = value.isHidden() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getMetaRequested() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDir() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
      }
    };
    this.__deletionAdapterOfUsbVideo = new EntityDeletionOrUpdateAdapter<UsbVideo>(__db) {
      @Override
      public String createQuery() {
        // Only fullPath is compared, so every other field of the passed UsbVideo is ignored. A
        // null fullPath binds NULL, and since `= NULL` is never true in SQL, no row is deleted.
        return "DELETE FROM `videos` WHERE `fullPath` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UsbVideo value) {
        if (value.getFullPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFullPath());
        }
      }
    };
    this.__updateAdapterOfUsbVideo = new EntityDeletionOrUpdateAdapter<UsbVideo>(__db) {
      @Override
      public String createQuery() {
        // SET and WHERE both take fullPath from the same object, so the row changed is the one
        // already stored under that path; if no row has that path, nothing is updated. OR ABORT
        // makes a constraint violation stop this statement and throw, which rolls back the
        // enclosing transaction in update.
        return "UPDATE OR ABORT `videos` SET `duration` = ?,`fullPath` = ?,`name` = ?,`file_type` = ?,`file_extention` = ?,`parentPath` = ?,`modifiedDate` = ?,`size` = ?,`hidden` = ?,`metaRequested` = ?,`isDir` = ? WHERE `fullPath` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UsbVideo value) {
        // Placeholders 1 to 11 are bound exactly as in the insert adapter, including the 1/0
        // encoding of the three booleans.
        if (value.getDuration() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDuration());
        }
        if (value.getFullPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFullPath());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getFileType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileType());
        }
        if (value.getFileExtention() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFileExtention());
        }
        if (value.getParentPath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getParentPath());
        }
        stmt.bindLong(7, value.getModifiedDate());
        stmt.bindLong(8, value.getSize());
        final int _tmp;
        _tmp = value.isHidden() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getMetaRequested() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDir() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        // Placeholder 12 is the WHERE key and is bound from the same getter as placeholder 2.
        if (value.getFullPath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFullPath());
        }
      }
    };
    this.__preparedStmtOfDeleteByFilePath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE uses the caller's pattern as given, with no wildcard added here, so "%" or "_" must
        // be in the argument. For example, "/mnt/usb/movies/%" removes every row under that
        // folder, while a pattern with no wildcard removes only matching paths (case-insensitively
        // for ASCII under SQLite's default LIKE).
        final String _query = "DELETE FROM videos WHERE fullPath Like ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEntryWhereParentPathIs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Equality on parentPath removes only the rows whose stored parent is exactly this path;
        // deeper descendants store a different parentPath and stay.
        final String _query = "DELETE FROM videos WHERE parentPath = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWhereFullPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Exact equality, so "/a/b.mp4" does not remove "/a/b.mp4.part". The caller receives the
        // count of removed rows.
        final String _query = "DELETE FROM videos WHERE fullPath=?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<? extends UsbVideo> usbVideos) {
    // The whole list is written in one transaction, so either every row is stored or, if any
    // insert throws, none are. An empty list commits an empty transaction.
    __db.beginTransaction();
    try {
      // The shared INSERT OR REPLACE runs once per element in list order. If two elements share a
      // key, the later one replaces the earlier.
      __insertionAdapterOfUsbVideo.insert(usbVideos);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached; after an exception it
      // rolls back before the exception leaves the method.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEntries(ArrayList<UsbVideo> listOfFiles) {
    __db.beginTransaction();
    try {
      // The DELETE runs once per element. A video with no stored row simply removes nothing and
      // does not raise an error.
      __deletionAdapterOfUsbVideo.handleMultiple(listOfFiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(UsbVideo video) {
    __db.beginTransaction();
    try {
      // An exception from the UPDATE, such as an OR ABORT constraint failure, skips
      // setTransactionSuccessful, so endTransaction rolls the change back.
      __updateAdapterOfUsbVideo.handle(video);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByFilePath(String path) {
    // The compiled statement is acquired before the transaction and released in the finally, after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFilePath.acquire();
    __db.beginTransaction();
    try {
      // A null path binds NULL, and LIKE NULL is never true, so the call removes nothing.
      if (path == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, path);
      }
      // The affected-row count is discarded because this method returns void.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByFilePath.release(_stmt);
    }
  }

  @Override
  public void deleteEntryWhereParentPathIs(String path) {
    // Same acquire, transaction and release sequence as deleteByFilePath, with an exact comparison
    // instead of LIKE.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEntryWhereParentPathIs.acquire();
    __db.beginTransaction();
    try {
      // A null path binds NULL, which matches no parentPath, including NULL ones, so nothing is
      // deleted.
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
  public int deleteWhereFullPath(String fullPath) {
    // Returns 1 when a row with this exact path existed and 0 when none did or fullPath is null.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWhereFullPath.acquire();
    __db.beginTransaction();
    try {
      if (fullPath == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, fullPath);
      }
      // The count is taken and the transaction marked successful inside the try. The finally
      // blocks then commit and release the statement before the value reaches the caller.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWhereFullPath.release(_stmt);
    }
  }

  @Override
  public List<UsbVideo> loadAll() {
    // Reads every row, ordered by size from smallest to largest; SQLite column names are
    // case-insensitive, so Size names the size column. Rows with equal sizes come back in no
    // SQL-defined order.
    final String _sql = "SELECT * FROM videos ORDER BY Size asc";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for zero arguments. It must be
    // released once, after the cursor is closed, which the inner finally does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The read runs inside a transaction that is marked successful only after all rows have been
    // copied. An exception while copying rolls it back and still closes the cursor.
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
        // throws IllegalArgumentException if the table lacks a column, for example after the
        // schema renames one.
        final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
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
        // getCount presizes the list. An empty table gives an empty list, never null.
        final List<UsbVideo> _result = new ArrayList<UsbVideo>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final UsbVideo _item;
          // Each row becomes a fresh UsbVideo filled through setters in column order, so the
          // objects in the result are not shared between calls.
          _item = new UsbVideo();
          final String _tmpDuration;
          _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
          _item.setDuration(_tmpDuration);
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
          // Booleans come back as ints and any non-zero value means true. For example, a stored 1
          // gives hidden = true and a stored 0 gives false.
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
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed before the query object is released, because releasing returns the
        // object to the pool for other callers.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<UsbVideo>> loadAllLive() {
    // Uses the same SQL as loadAll, but the returned LiveData runs it on the database's query
    // executor instead of the caller's thread and runs it again after changes to the videos table.
    final String _sql = "SELECT * FROM videos ORDER BY Size asc";
    // compute may run many times for the same LiveData, so this query object is acquired once here
    // and released only in finalize, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<UsbVideo>>(__db.getQueryExecutor()) {
      // Created on the first compute and kept in this field. The tracker holds observers weakly,
      // so this field keeps it alive for as long as the LiveData is reachable.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<UsbVideo> compute() {
        // Registration happens inside compute rather than at construction, so the table is watched
        // only once the LiveData has first been computed, and the null check keeps it to one
        // registration.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("videos") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate marks the current value stale, which makes compute run again and
              // deliver a fresh list to the LiveData's observers.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Unlike loadAll, no transaction is opened here; each run is a single query on the
        // executor thread.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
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
          final List<UsbVideo> _result = new ArrayList<UsbVideo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UsbVideo _item;
            _item = new UsbVideo();
            final String _tmpDuration;
            _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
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
          // Each run returns a new list, so observers receive a new object after every change
          // rather than a mutated one.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when this object is garbage collected, because compute
        // reuses it on every recompute.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public Single<List<UsbVideo>> loadAllEntriesWithoutMetadata() {
    // Selects only the rows stored with metaRequested = 0, that is, videos written with
    // getMetaRequested() false.
    final String _sql = "SELECT * FROM videos WHERE metaRequested = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // fromCallable defers the query until subscription, and each subscription runs it again on the
    // scheduler the caller chooses. An exception thrown in call, such as a missing column, reaches
    // the subscriber's onError.
    return Single.fromCallable(new Callable<List<UsbVideo>>() {
      @Override
      public List<UsbVideo> call() throws Exception {
        // The query object acquired above is bound once and reused by every run of call, so it is
        // not released here.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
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
          final List<UsbVideo> _result = new ArrayList<UsbVideo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UsbVideo _item;
            _item = new UsbVideo();
            final String _tmpDuration;
            _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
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
          // An empty result still completes the Single with an empty list rather than an error.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Release is left to finalize for the same reason as in loadAllLive: repeated
        // subscriptions reuse this query object.
        _statement.release();
      }
    });
  }

  @Override
  public int count() {
    // COUNT(fullPath) counts rows whose fullPath is not NULL. An aggregate without GROUP BY always
    // yields one row, so the 0 fallback below only covers a cursor that has no row.
    final String _sql = "SELECT COUNT(fullPath) FROM videos";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Wrapped in a transaction like loadAll; the count is read before the transaction is marked
    // successful.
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
  public UsbVideo getVideo(String fullPath) {
    // Exact fullPath match, run without a transaction. A null argument binds NULL, which matches
    // no row.
    final String _sql = "SELECT * FROM videos WHERE fullPath  = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (fullPath == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, fullPath);
    }
    // The query object and cursor are both released in the finally whether or not a row is found.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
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
      final UsbVideo _result;
      // Only the first row is read. When nothing matches, the method returns null, so callers must
      // check the result before using it.
      if(_cursor.moveToFirst()) {
        _result = new UsbVideo();
        final String _tmpDuration;
        _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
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
    // Same count as count(), but delivered as LiveData that recounts after every change to the
    // videos table.
    final String _sql = "SELECT COUNT(fullPath) FROM videos";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Uses the same lazy observer registration and finalize-time release as loadAllLive.
    return new ComputableLiveData<Integer>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Integer compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("videos") {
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
          // The value is a boxed Integer, and an empty cursor gives null instead of 0, unlike
          // count().
          if(_cursor.moveToFirst()) {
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

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<UsbVideo> getVideosStartingWithPath(String path) {
    // The caller supplies any wildcards. For example, "/mnt/usb/%" returns rows at every depth
    // below that folder, while a bare path returns only matching paths.
    final String _sql = "SELECT * FROM videos WHERE fullPath Like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (path == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, path);
    }
    // Runs without a transaction, and the rows are returned in no SQL-defined order.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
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
      final List<UsbVideo> _result = new ArrayList<UsbVideo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UsbVideo _item;
        _item = new UsbVideo();
        final String _tmpDuration;
        _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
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
  public UsbVideo[] loadData(String imgPath, String img, int zero, int limit) {
    // Returns the rows whose fullPath matches the pattern imgPath or equals img exactly, one page
    // at a time: limit goes to LIMIT and zero goes to OFFSET. For example, limit 20 and zero 40
    // skip 40 matches and return up to the next 20. With no ORDER BY, page boundaries follow
    // SQLite's unspecified row order.
    final String _sql = "SELECT * FROM videos WHERE fullPath LIKE ? OR fullPath = ? LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    if (imgPath == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, imgPath);
    }
    if (img == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, img);
    }
    // Placeholder 3 receives limit and placeholder 4 receives zero, the reverse of the order in
    // the method signature.
    _statement.bindLong(3, limit);
    _statement.bindLong(4, zero);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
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
      // The array is sized exactly to the page, and _index fills it in cursor order. No matches
      // give a zero-length array.
      final UsbVideo[] _result = new UsbVideo[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final UsbVideo _item;
        _item = new UsbVideo();
        final String _tmpDuration;
        _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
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
    // Produces one aggregate row, the number of non-hidden rows and the total of their sizes,
    // aliased count and size so they can be found by name. When no rows match, COUNT gives 0 and
    // SUM gives NULL.
    final String _sql = "SELECT COUNT(fullPath) as count, SUM(size) as size FROM videos WHERE hidden = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final SumAndCount _result;
      // An aggregate query always yields one row, so the null branch applies only to a cursor that
      // has no row.
      if(_cursor.moveToFirst()) {
        final int _tmpCount;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCount);
        _tmpCount = _tmp;
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        // SumAndCount receives the size total first and the count second, the opposite of the
        // SELECT order.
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
    // The same aggregate for hidden rows. The adapters write hidden only as 0 or 1, so for rows
    // written through them, this method and getTotalNumberOfNonHiddenItems together cover every
    // row.
    final String _sql = "SELECT COUNT(fullPath) as count, SUM(size) as size FROM videos WHERE hidden = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final SumAndCount _result;
      if(_cursor.moveToFirst()) {
        final int _tmpCount;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCount);
        _tmpCount = _tmp;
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
  public List<UsbVideo> getVideosWhereParent(String path) {
    // Returns only the direct children whose stored parentPath equals the argument. The list is
    // unbounded and in no SQL-defined order.
    final String _sql = "SELECT * FROM videos WHERE parentPath = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (path == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, path);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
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
      final List<UsbVideo> _result = new ArrayList<UsbVideo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UsbVideo _item;
        _item = new UsbVideo();
        final String _tmpDuration;
        _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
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
  public List<UsbVideo> getVideosWhereParent(String path, int limit, int offset) {
    // Paged form of the previous method. For example, limit 50 and offset 100 return at most the
    // 101st to 150th children in SQLite's unspecified order. SQLite treats a negative LIMIT as no
    // limit.
    final String _sql = "SELECT * FROM videos WHERE parentPath = ? LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (path == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, path);
    }
    // limit fills placeholder 2 and offset fills placeholder 3, matching the order of the method
    // signature.
    _statement.bindLong(2, limit);
    _statement.bindLong(3, offset);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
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
      final List<UsbVideo> _result = new ArrayList<UsbVideo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UsbVideo _item;
        _item = new UsbVideo();
        final String _tmpDuration;
        _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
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
  public int countWhere(String path) {
    // Counts the direct children of path that have a non-null fullPath, using the same transaction
    // pattern as count().
    final String _sql = "SELECT COUNT(fullPath) FROM videos WHERE parentPath=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (path == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, path);
    }
    // The argument is bound before beginTransaction. The inner finally releases the query after
    // the cursor closes, and the outer one ends the transaction.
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
    // Runs the caller's statement exactly as given, as a write in its own transaction, and returns
    // the number of rows it changed.
    final SupportSQLiteStatement _stmt = __db.compileStatement(query.getSql());
    // bindTo copies the query's arguments into the compiled statement's placeholders in order,
    // before any transaction is opened.
    query.bindTo(_stmt);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the statement changed. The transaction
      // commits only if the statement completes without throwing.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
