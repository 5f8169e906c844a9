/*
 * Stores and reads UsbImage rows in the images table through Room, and answers gallery queries
 * that merge the images and videos tables into UsbType rows. The constructor builds reusable
 * statement helpers once; each method then binds its arguments, runs SQL on the shared
 * RoomDatabase and copies cursor columns, looked up by name, into new objects. Each write runs
 * inside a begin, mark-successful, end transaction block, so a write that throws is rolled back.
 * Reads come in three shapes: blocking calls, RxJava Single values that query only when
 * subscribed, and LiveData that queries again whenever the images table changes. Booleans are
 * stored as 1 or 0, and any nonzero value reads back as true.
 */
package com.selnobex.tote.dbinterface.images;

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
import com.selnobex.tote.dbinterface.UsbType;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Holds only final references set in the constructor. All row data lives in the database, and
 * every call builds fresh result objects, so a list or object returned from one call is never
 * handed out again by a later call.
 */
public final class ImagesDao_Impl implements ImagesDao {
  /**
   * Every query, transaction and invalidation-tracker lookup in this class goes through this one
   * handle. Writes made here are therefore seen by the LiveData observers that this class
   * registers on the same database.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole UsbImage rows. Its bind order must match the twelve column names in its SQL text,
   * since parameters are bound by position rather than by name.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUsbImage;

  /**
   * Removes one row per UsbImage, matched on fullPath alone. The object's other fields play no
   * part in choosing the row.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUsbImage;

  /**
   * Rewrites all twelve columns of the row whose fullPath equals the object's fullPath, using
   * thirteen parameters in total.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUsbImage;

  /**
   * Holds the LIKE delete. Because deleteByFilePath borrows it through acquire and release, the
   * SQL is not recompiled on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByFilePath;

  /**
   * Holds the exact-match delete on fullPath, which deleteWhereFullPath borrows for each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteWhereFullPath;

  /**
   * Holds the delete of every row whose parentPath equals the argument, which
   * deleteWhereParentPathIs borrows for each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteWhereParentPathIs;

  /**
   * Runs no SQL. The adapters and shared statements only keep their SQL text here and compile it
   * the first time a caller acquires them, so building this object stays cheap.
   */
  public ImagesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUsbImage = new EntityInsertionAdapter<UsbImage>(__db) {
      @Override
      public String createQuery() {
        // On a conflict with a unique or primary key, REPLACE deletes the old row and then inserts
        // the new one. Inserting a UsbImage whose fullPath is already stored therefore overwrites
        // that entry instead of throwing, which lets insertAll act as an upsert.
        return "INSERT OR REPLACE INTO `images`(`width`,`height`,`fullPath`,`name`,`file_type`,`file_extention`,`parentPath`,`modifiedDate`,`size`,`hidden`,`metaRequested`,`isDir`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UsbImage value) {
        stmt.bindLong(1, value.getWidth());
        stmt.bindLong(2, value.getHeight());
        // A null string is bound as SQL NULL because bindString rejects null. The same check
        // guards every text column below.
        if (value.getFullPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFullPath());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getFileType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFileType());
        }
        if (value.getFileExtention() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFileExtention());
        }
        if (value.getParentPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getParentPath());
        }
        // modifiedDate and size are written as 64-bit integers. width and height also go through
        // bindLong, with their int values widened.
        stmt.bindLong(8, value.getModifiedDate());
        stmt.bindLong(9, value.getSize());
        final int _tmp;
        // The flag is stored as 1 or 0. The readers turn any nonzero value back into true, so a
        // value written here survives a round trip unchanged.
        _tmp = value.isHidden() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getMetaRequested() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDir() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
      }
    };
    this.__deletionAdapterOfUsbImage = new EntityDeletionOrUpdateAdapter<UsbImage>(__db) {
      @Override
      public String createQuery() {
        // The delete is keyed on fullPath only. handle reports how many rows it removed, 0 when no
        // row has that path, but the methods below ignore that number.
        return "DELETE FROM `images` WHERE `fullPath` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UsbImage value) {
        // A null fullPath binds NULL. "fullPath = NULL" is never true in SQL, so such an object
        // deletes nothing.
        if (value.getFullPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFullPath());
        }
      }
    };
    this.__updateAdapterOfUsbImage = new EntityDeletionOrUpdateAdapter<UsbImage>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint failure stops this one statement, undoes its partial changes
        // and throws. The transaction in update() then ends without being marked successful.
        return "UPDATE OR ABORT `images` SET `width` = ?,`height` = ?,`fullPath` = ?,`name` = ?,`file_type` = ?,`file_extention` = ?,`parentPath` = ?,`modifiedDate` = ?,`size` = ?,`hidden` = ?,`metaRequested` = ?,`isDir` = ? WHERE `fullPath` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UsbImage value) {
        // Indexes 1 to 12 mirror the insertion binds exactly. Only index 13, the WHERE key, is
        // added.
        stmt.bindLong(1, value.getWidth());
        stmt.bindLong(2, value.getHeight());
        if (value.getFullPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFullPath());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getFileType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFileType());
        }
        if (value.getFileExtention() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFileExtention());
        }
        if (value.getParentPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getParentPath());
        }
        stmt.bindLong(8, value.getModifiedDate());
        stmt.bindLong(9, value.getSize());
        final int _tmp;
        _tmp = value.isHidden() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getMetaRequested() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDir() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        // fullPath is bound twice from the same getter: as the new value at index 3 and as the
        // match key at index 13. An update therefore can never move a row to a different path. A
        // UsbImage whose path is not stored changes zero rows.
        if (value.getFullPath() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFullPath());
        }
      }
    };
    this.__preparedStmtOfDeleteByFilePath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE treats the argument as a pattern: % matches any run of characters, _ matches any
        // single character, and SQLite compares ASCII letters without regard to case. For example,
        // "/storage/usb/%" removes every row under that folder, and a path with no wildcards
        // removes only case-insensitive exact matches.
        final String _query = "DELETE FROM images WHERE fullPath like ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWhereFullPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This is plain equality, so unlike the LIKE delete above, letter case and underscores in
        // the path are matched literally.
        final String _query = "DELETE FROM images WHERE fullPath=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWhereParentPathIs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches only rows whose parentPath equals the argument exactly. Rows in deeper
        // subfolders carry their own parentPath, so they are left in place.
        final String _query = "DELETE FROM images WHERE parentPath=?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<? extends UsbImage> images) {
    // endTransaction commits only if setTransactionSuccessful ran before it; otherwise it rolls
    // back. Room also checks for changed tables when the transaction ends, which is what wakes
    // loadAllLive and loadLiveCount.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUsbImage.insert(images);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEntries(ArrayList<UsbImage> entries) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfUsbImage.handleMultiple(entries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletFiles(UsbImage file) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfUsbImage.handle(file);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(UsbImage usbImage) {
    __db.beginTransaction();
    try {
      __updateAdapterOfUsbImage.handle(usbImage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByFilePath(String filePath) {
    // acquire returns the cached compiled statement when no other caller holds it, and otherwise a
    // new one. The release in finally gives the statement back, so every acquire must be paired
    // with that release.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFilePath.acquire();
    __db.beginTransaction();
    try {
      // The argument is bound on every call because the same statement object is reused across
      // calls.
      int _argIndex = 1;
      if (filePath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, filePath);
      }
      // executeUpdateDelete returns how many rows the DELETE removed, and that number is returned
      // to the caller. 0 means the pattern matched nothing.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Both cleanup steps sit in finally. A delete that throws is therefore still rolled back,
      // and the shared statement is still freed for the next caller.
      __db.endTransaction();
      __preparedStmtOfDeleteByFilePath.release(_stmt);
    }
  }

  @Override
  public int deleteWhereFullPath(String fullpath) {
    // The returned count is the number of rows whose fullPath equals the argument character for
    // character. A null argument binds NULL and removes nothing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWhereFullPath.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (fullpath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, fullpath);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWhereFullPath.release(_stmt);
    }
  }

  @Override
  public void deleteWhereParentPathIs(String parentpath) {
    // Unlike the other two shared deletes, this one drops the row count from executeUpdateDelete,
    // so a caller cannot tell whether anything was removed.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWhereParentPathIs.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (parentpath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, parentpath);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWhereParentPathIs.release(_stmt);
    }
  }

  @Override
  public List<UsbImage> loadAll() {
    // ORDER BY SIZE sorts on the size column, smallest first; SQLite matches identifiers without
    // regard to case. Rows that have the same size come back in no fixed order.
    final String _sql = "SELECT * FROM images ORDER BY SIZE asc";
    // The second argument of acquire is the number of bind parameters, 0 here. The query object
    // comes from a shared pool and must be returned with release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs the read inside a transaction. The transaction is marked successful only after every
    // row has been copied, just before the list is returned.
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
        // throws IllegalArgumentException if the result lacks one of these columns.
        final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
        final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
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
        // getCount pre-sizes the list so that adding every row does not make it grow.
        final List<UsbImage> _result = new ArrayList<UsbImage>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final UsbImage _item;
          _item = new UsbImage();
          final int _tmpWidth;
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          _item.setWidth(_tmpWidth);
          final int _tmpHeight;
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          _item.setHeight(_tmpHeight);
          final String _tmpFullPath;
          // getString returns null for a NULL column, so a loaded UsbImage can carry null path,
          // name, type or extension fields.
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
          // Any nonzero stored value counts as true: 1 or 2 both give hidden = true, and only 0
          // gives false. The same rule applies to metaRequested and isDir.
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
        // The cursor is closed and the pooled query released in this inner finally, on both the
        // return path and the exception path. Both happen before the outer finally ends the
        // transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<UsbImage>> loadAllEntriesWithoutMetadata() {
    // Selects rows whose metaRequested flag is stored as 0, that is, rows written from a UsbImage
    // whose getMetaRequested() was false. A NULL in that column does not satisfy "= 0".
    final String _sql = "SELECT * FROM images WHERE metaRequested = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing runs until the Single is subscribed. Each subscription runs the query again, on the
    // subscribing thread, with the same prepared statement.
    return Single.fromCallable(new Callable<List<UsbImage>>() {
      @Override
      public List<UsbImage> call() throws Exception {
        // Unlike loadAll, this read has no transaction around it.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
          final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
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
          final List<UsbImage> _result = new ArrayList<UsbImage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UsbImage _item;
            _item = new UsbImage();
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            _item.setWidth(_tmpWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            _item.setHeight(_tmpHeight);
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

      // Every subscription reuses this pooled statement, so it cannot be released after the first
      // run. It goes back to the pool only when the garbage collector finalizes this callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<UsbImage>> loadAllLive() {
    // Uses the same SQL and ordering as loadAll, but delivers the list through LiveData and
    // recomputes it automatically after changes.
    final String _sql = "SELECT * FROM images ORDER BY SIZE asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute on Room's query executor, off the main thread. It runs once
    // when the LiveData becomes active and again after each invalidate.
    return new ComputableLiveData<List<UsbImage>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<UsbImage> compute() {
        // The observer is created only on the first compute. Later recomputes reuse it, so
        // registrations do not pile up.
        if (_observer == null) {
          // Watches the images table only. A write to videos or any other table does not trigger a
          // recompute of this list.
          _observer = new InvalidationTracker.Observer("images") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate schedules another compute, which runs the same statement again and
              // posts the fresh list to the LiveData's observers.
              invalidate();
            }
          };
          // The tracker keeps this observer only through a weak reference. It stays registered as
          // long as this ComputableLiveData is reachable through the returned LiveData.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The query runs after the observer is registered. A write that lands between the two
        // steps still triggers a later recompute instead of being missed.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
          final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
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
          final List<UsbImage> _result = new ArrayList<UsbImage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UsbImage _item;
            _item = new UsbImage();
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            _item.setWidth(_tmpWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            _item.setHeight(_tmpHeight);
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

      // The statement is shared by every recompute of this LiveData, so it is returned to the pool
      // only when the object is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public UsbImage getImage(String fullPath) {
    // Looks up the single entry whose fullPath matches exactly. Unlike loadImages, no wildcards
    // apply here.
    final String _sql = "SELECT * FROM images WHERE fullPath = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, which "fullPath = NULL" never matches, so null input returns
    // null.
    if (fullPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fullPath);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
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
      final UsbImage _result;
      // moveToFirst is false when no row matched, so the method returns null, and callers must
      // handle null for a path that is not stored. If several rows matched, only the first one is
      // read.
      if(_cursor.moveToFirst()) {
        _result = new UsbImage();
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _result.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _result.setHeight(_tmpHeight);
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
  public int count() {
    // COUNT(fullPath) skips rows whose fullPath is NULL, so the result can be lower than the
    // number of rows in the table.
    final String _sql = "SELECT COUNT(fullPath) FROM images";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The count runs inside a transaction, which is marked successful once the number has been
    // read.
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        final int _result;
        // An aggregate query without GROUP BY always returns exactly one row, so this SQL reaches
        // the else branch only if the cursor comes back empty.
        if(_cursor.moveToFirst()) {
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

  @Override
  public LiveData<Integer> loadLiveCount() {
    // This query and the observer below both name the images table. They must stay in step, or
    // writes to the counted table will not refresh the value.
    final String _sql = "SELECT COUNT(fullPath) FROM images";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Recomputes on Room's query executor. The first value is computed once the returned LiveData
    // becomes active.
    return new ComputableLiveData<Integer>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Integer compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("images") {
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
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // Yields null only when the first column is NULL; otherwise the int count is boxed
            // into an Integer for the LiveData.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            // The value is null only when the cursor returns no row.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement stays in use across recomputes and is returned only when the
        // garbage collector finalizes this object.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<UsbImage> loadImages(String filePath) {
    // Returns rows whose fullPath matches the LIKE pattern, with ASCII case ignored. For example,
    // "%.png" returns every path ending in .png or .PNG, and "/usb/a/%" returns everything below
    // that folder.
    final String _sql = "SELECT * FROM images WHERE fullPath like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (filePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filePath);
    }
    // This read runs without a transaction, as a single query on the shared database.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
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
      final List<UsbImage> _result = new ArrayList<UsbImage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UsbImage _item;
        _item = new UsbImage();
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item.setHeight(_tmpHeight);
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
  public UsbImage[] loadData(String fullPath, String exactPath, int offset, int limit) {
    // Matches by pattern or by exact path in one query. For example, fullPath "/usb/pics/%" with
    // exactPath "/usb/pics" returns the folder's own row together with every row beneath it.
    final String _sql = "SELECT * FROM images WHERE fullPath like ? OR fullPath = ? LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (fullPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fullPath);
    }
    // exactPath is compared with "=", so case and wildcard characters in it are matched literally,
    // unlike the pattern at index 1.
    _argIndex = 2;
    if (exactPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, exactPath);
    }
    // The method takes offset before limit, but the SQL reads "LIMIT ? OFFSET ?", so limit is
    // bound at index 3 and offset at index 4. Swapping them would use the page size as the number
    // of rows to skip.
    _argIndex = 3;
    // In SQLite a negative LIMIT means no limit. With limit 20 and offset 40, the call returns
    // matches 41 to 60.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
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
      // getCount sizes the array to fit the result exactly. _index points at the next free slot as
      // rows are copied in cursor order.
      final UsbImage[] _result = new UsbImage[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final UsbImage _item;
        _item = new UsbImage();
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item.setHeight(_tmpHeight);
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
  public List<UsbImage> getImagesWhereParentPath(String filePath, int limit, int offset) {
    // Here the method's parameter order, limit then offset, matches the SQL, so they bind at
    // indexes 2 and 3. An exact parentPath match lists one folder's direct entries one page at a
    // time.
    final String _sql = "SELECT * FROM images WHERE parentPath = ? LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (filePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filePath);
    }
    _argIndex = 2;
    // With limit 50 and offset 100, the call returns the folder's entries 101 to 150 as SQLite
    // yields them.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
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
      final List<UsbImage> _result = new ArrayList<UsbImage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UsbImage _item;
        _item = new UsbImage();
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item.setHeight(_tmpHeight);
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
  public SumAndCount getTotalNumberOfNonHiddenItems() {
    // Aggregates over rows stored with hidden = 0. For example, three such rows of sizes 10, 20
    // and 30 give count 3 and size 60. With no matching rows, COUNT is 0 while SUM is SQL NULL.
    final String _sql = "SELECT COUNT(fullPath) as count, SUM(size) as size FROM images WHERE hidden = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are found by the aliases count and size given in the SQL, not by table column
      // names.
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final SumAndCount _result;
      if(_cursor.moveToFirst()) {
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        // The SumAndCount constructor takes the sum first and the count second, the reverse of the
        // order the SQL selects them in.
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
    // Sums only rows whose hidden column is exactly 1, which is the value the binds write for
    // true.
    final String _sql = "SELECT COUNT(fullPath) as count, SUM(size) as size  FROM images WHERE hidden = 1";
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
  public Single<List<UsbType>> getGalleryData(int limit, int offset) {
    // Merges images and videos. An image row is kept only if both its height and its width lie
    // outside 1 to 256: 1920x1080 is kept, 1920x200 is dropped, and 0x0 is kept. Videos are not
    // filtered by size. ORDER BY, LIMIT and OFFSET apply to the merged result, and UNION ALL keeps
    // duplicate rows.
    final String _sql = "SELECT fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from images WHERE height NOT BETWEEN 1 AND 256 AND width NOT BETWEEN 1 AND 256 union all Select fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from videos order by modifiedDate DESC limit ? offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // limit is bound at index 1 and offset at index 2, matching the closing "limit ? offset ?" of
    // the merged query.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    // The query runs only when the Single is subscribed, and it reads both tables on each
    // subscription.
    return Single.fromCallable(new Callable<List<UsbType>>() {
      @Override
      public List<UsbType> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // A compound SELECT takes its column names from its first branch, and both branches list
          // the same ten names, so these lookups fit rows from either table.
          final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("fullPath");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("file_type");
          final int _cursorIndexOfParentPath = _cursor.getColumnIndexOrThrow("parentPath");
          final int _cursorIndexOfModifiedDate = _cursor.getColumnIndexOrThrow("modifiedDate");
          final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
          final int _cursorIndexOfHidden = _cursor.getColumnIndexOrThrow("hidden");
          final int _cursorIndexOfMetaRequested = _cursor.getColumnIndexOrThrow("metaRequested");
          final int _cursorIndexOfFileExtention = _cursor.getColumnIndexOrThrow("file_extention");
          final int _cursorIndexOfIsDir = _cursor.getColumnIndexOrThrow("isDir");
          final List<UsbType> _result = new ArrayList<UsbType>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UsbType _item;
            // Only the ten selected columns are copied. width and height are not part of this
            // merged result.
            _item = new UsbType();
            final String _tmpFullPath;
            _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
            _item.setFullPath(_tmpFullPath);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpFileType;
            _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
            _item.setFileType(_tmpFileType);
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
            final String _tmpFileExtention;
            _tmpFileExtention = _cursor.getString(_cursorIndexOfFileExtention);
            _item.setFileExtention(_tmpFileExtention);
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

      // Kept open for repeat subscriptions, the statement is released only when this callable is
      // finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<UsbImage> getImagesWhereParentPath(String parentpath) {
    // This overload has no paging: it returns every row whose parentPath equals the argument, in
    // no specified order.
    final String _sql = "SELECT * FROM images WHERE parentPath = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parentpath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentpath);
    }
    // A null parentPath binds NULL and therefore returns an empty list instead of failing.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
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
      final List<UsbImage> _result = new ArrayList<UsbImage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UsbImage _item;
        _item = new UsbImage();
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item.setHeight(_tmpHeight);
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
  public Single<List<UsbType>> getGalleryDataWhereModifiedDateIsLessThnOrEqualTo(
      long modifiedDate) {
    // Applies the same size filter, and both branches also require modifiedDate to be at most the
    // given value. There is no limit, so every older item comes back, newest first. With 1000,
    // items dated 1000 and 999 are included and 1001 is not.
    final String _sql = "SELECT fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from images WHERE height NOT BETWEEN 1 AND 256 AND width NOT BETWEEN 1 AND 256 AND modifiedDate <= ? union all Select fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from videos WHERE modifiedDate <= ?  order by modifiedDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same cutoff is bound twice, once for each branch of the UNION ALL, because each "?" is a
    // separate parameter.
    _statement.bindLong(_argIndex, modifiedDate);
    _argIndex = 2;
    _statement.bindLong(_argIndex, modifiedDate);
    return Single.fromCallable(new Callable<List<UsbType>>() {
      @Override
      public List<UsbType> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("fullPath");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("file_type");
          final int _cursorIndexOfParentPath = _cursor.getColumnIndexOrThrow("parentPath");
          final int _cursorIndexOfModifiedDate = _cursor.getColumnIndexOrThrow("modifiedDate");
          final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
          final int _cursorIndexOfHidden = _cursor.getColumnIndexOrThrow("hidden");
          final int _cursorIndexOfMetaRequested = _cursor.getColumnIndexOrThrow("metaRequested");
          final int _cursorIndexOfFileExtention = _cursor.getColumnIndexOrThrow("file_extention");
          final int _cursorIndexOfIsDir = _cursor.getColumnIndexOrThrow("isDir");
          final List<UsbType> _result = new ArrayList<UsbType>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UsbType _item;
            _item = new UsbType();
            final String _tmpFullPath;
            _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
            _item.setFullPath(_tmpFullPath);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpFileType;
            _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
            _item.setFileType(_tmpFileType);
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
            final String _tmpFileExtention;
            _tmpFileExtention = _cursor.getString(_cursorIndexOfFileExtention);
            _item.setFileExtention(_tmpFileExtention);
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
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<UsbType>> getGalleryDataByYear(long end, long start, int limit) {
    // Selects a half-open range, start inclusive and end exclusive. With start 100 and end 200,
    // items dated 100 and 199 are included and 200 is not. The limit caps the merged, newest-first
    // result, not each table separately.
    final String _sql = "SELECT fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from images WHERE height NOT BETWEEN 1 AND 256 AND width NOT BETWEEN 1 AND 256 AND modifiedDate < ? AND modifiedDate >= ? union all Select fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from videos WHERE modifiedDate < ? AND modifiedDate >= ? order by modifiedDate DESC limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // Binds follow the SQL order: end and start for images, the same pair again for videos, then
    // the limit. Note that the method's parameters list end before start.
    _statement.bindLong(_argIndex, end);
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    _argIndex = 4;
    _statement.bindLong(_argIndex, start);
    _argIndex = 5;
    _statement.bindLong(_argIndex, limit);
    return Single.fromCallable(new Callable<List<UsbType>>() {
      @Override
      public List<UsbType> call() throws Exception {
        // Each subscription runs this five-parameter query afresh on the shared database, without
        // a transaction.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("fullPath");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("file_type");
          final int _cursorIndexOfParentPath = _cursor.getColumnIndexOrThrow("parentPath");
          final int _cursorIndexOfModifiedDate = _cursor.getColumnIndexOrThrow("modifiedDate");
          final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
          final int _cursorIndexOfHidden = _cursor.getColumnIndexOrThrow("hidden");
          final int _cursorIndexOfMetaRequested = _cursor.getColumnIndexOrThrow("metaRequested");
          final int _cursorIndexOfFileExtention = _cursor.getColumnIndexOrThrow("file_extention");
          final int _cursorIndexOfIsDir = _cursor.getColumnIndexOrThrow("isDir");
          final List<UsbType> _result = new ArrayList<UsbType>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UsbType _item;
            _item = new UsbType();
            final String _tmpFullPath;
            _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
            _item.setFullPath(_tmpFullPath);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpFileType;
            _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
            _item.setFileType(_tmpFileType);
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
            final String _tmpFileExtention;
            _tmpFileExtention = _cursor.getString(_cursorIndexOfFileExtention);
            _item.setFileExtention(_tmpFileExtention);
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
        _statement.release();
      }
    });
  }

  @Override
  public UsbType getLatestItem() {
    // Returns the single newest item across both tables, with the same size filter on images, or
    // null when neither table has a qualifying row.
    final String _sql = "SELECT fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from images WHERE height NOT BETWEEN 1 AND 256 AND width NOT BETWEEN 1 AND 256 union all Select fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from videos order by modifiedDate DESC limit '1'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("fullPath");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("file_type");
      final int _cursorIndexOfParentPath = _cursor.getColumnIndexOrThrow("parentPath");
      final int _cursorIndexOfModifiedDate = _cursor.getColumnIndexOrThrow("modifiedDate");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfHidden = _cursor.getColumnIndexOrThrow("hidden");
      final int _cursorIndexOfMetaRequested = _cursor.getColumnIndexOrThrow("metaRequested");
      final int _cursorIndexOfFileExtention = _cursor.getColumnIndexOrThrow("file_extention");
      final int _cursorIndexOfIsDir = _cursor.getColumnIndexOrThrow("isDir");
      final UsbType _result;
      // This moveToFirst fails only when both branches are empty; LIMIT keeps any successful
      // result to one row.
      if(_cursor.moveToFirst()) {
        _result = new UsbType();
        final String _tmpFullPath;
        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
        _result.setFullPath(_tmpFullPath);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _result.setFileType(_tmpFileType);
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
        final String _tmpFileExtention;
        _tmpFileExtention = _cursor.getString(_cursorIndexOfFileExtention);
        _result.setFileExtention(_tmpFileExtention);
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
  public UsbType getOldestItem() {
    // Mirrors getLatestItem with ASC ordering, so it yields the oldest qualifying item. When
    // several items share the oldest date, which one is returned is not fixed.
    final String _sql = "SELECT fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from images WHERE height NOT BETWEEN 1 AND 256 AND width NOT BETWEEN 1 AND 256 union all Select fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from videos order by modifiedDate ASC limit '1'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("fullPath");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("file_type");
      final int _cursorIndexOfParentPath = _cursor.getColumnIndexOrThrow("parentPath");
      final int _cursorIndexOfModifiedDate = _cursor.getColumnIndexOrThrow("modifiedDate");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfHidden = _cursor.getColumnIndexOrThrow("hidden");
      final int _cursorIndexOfMetaRequested = _cursor.getColumnIndexOrThrow("metaRequested");
      final int _cursorIndexOfFileExtention = _cursor.getColumnIndexOrThrow("file_extention");
      final int _cursorIndexOfIsDir = _cursor.getColumnIndexOrThrow("isDir");
      final UsbType _result;
      // Returns null when neither table has a qualifying row.
      if(_cursor.moveToFirst()) {
        _result = new UsbType();
        final String _tmpFullPath;
        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
        _result.setFullPath(_tmpFullPath);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _result.setFileType(_tmpFileType);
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
        final String _tmpFileExtention;
        _tmpFileExtention = _cursor.getString(_cursorIndexOfFileExtention);
        _result.setFileExtention(_tmpFileExtention);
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
  public int countWhere(String filepath) {
    // Counts the direct entries of one folder, matched by exact parentPath. Entries whose fullPath
    // is NULL are not counted.
    final String _sql = "SELECT COUNT(fullPath) FROM images WHERE parentPath=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (filepath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filepath);
    }
    // As in count(), the read sits in a transaction that is marked successful only after the
    // number has been read from the cursor.
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        final int _result;
        if(_cursor.moveToFirst()) {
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

  /**
   * The caller supplies the whole statement, and it is run as a write in its own transaction, so
   * observers of the table are told. The number of rows it changed is returned.
   */
  @Override
  public int deleteEntriesWhichSatisfies(SimpleSQLiteQuery simpleSQLiteQuery) {
    // The caller's SQL is compiled afresh on every call, and bindTo copies the caller's arguments
    // into the statement before the transaction begins.
    final SupportSQLiteStatement _stmt = __db.compileStatement(simpleSQLiteQuery.getSql());
    simpleSQLiteQuery.bindTo(_stmt);
    __db.beginTransaction();
    try {
      // The SQL runs as an update-or-delete statement, so its row count is what comes back.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
