/*
 * Stores UsbAudio objects as rows of the SQLite table audios through a Room database and reads
 * them back, with the SQL fixed in each method. Writes use three entity adapters built in the
 * constructor (insert-or-replace, plus delete and update matched on fullPath) or three shared
 * one-argument DELETE statements. Each write runs inside a transaction that commits only once
 * setTransactionSuccessful has been called. Reads bind arguments into a pooled RoomSQLiteQuery,
 * walk a Cursor and copy the seventeen columns into new objects with the same column-to-setter
 * mapping each time. Results are returned directly, as LiveData that re-queries after writes, as
 * RxJava Singles that query on subscription, or as paging factories over LIMIT/OFFSET windows.
 */
package com.selnobex.tote.dbinterface.audios;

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
 * The adapter fields are declared with raw types but hold anonymous subclasses typed for UsbAudio,
 * so calls through them are unchecked conversions; the annotation silences those warnings for the
 * whole class instead of at each call.
 */
@SuppressWarnings("unchecked")
public final class AudioDao_Impl implements AudioDao {
  /**
   * Every statement, pooled query, transaction and invalidation observer in this class is tied to
   * this one database. It is set once in the constructor and never replaced, so all methods share
   * its connections and its invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Binds and runs the INSERT OR REPLACE used by insertAll. It keeps a reusable compiled
   * statement, so one instance serves every call for the life of this object.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUsbAudio;

  /**
   * Removes one row per UsbAudio, matching on fullPath alone. None of the passed object's other
   * fields play any part in deciding which row goes.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUsbAudio;

  /**
   * Rewrites all seventeen columns of the row whose fullPath equals the passed object's fullPath;
   * only updateAudio uses it.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUsbAudio;

  /**
   * Shared compiled DELETE whose single argument is used as a LIKE pattern on fullPath, so one
   * call can remove many rows at once.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByFilePath;

  /**
   * Shared compiled DELETE that removes the rows whose fullPath equals the argument exactly and
   * lets the caller learn how many went.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteWhereFullPath;

  /**
   * Shared compiled DELETE that removes the rows whose parentPath equals the argument exactly.
   * Files in deeper subfolders store a different parentPath, so they are not touched.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteWhereParentPathIs;

  /**
   * Each adapter and shared statement made here only supplies its SQL through a createQuery
   * override and a bind routine; the library asks for the text when it needs the statement. All
   * write methods below rely on these six fields being set before they run.
   */
  public AudioDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column list in createQuery and the bind positions must stay in step: position 1 is
    // duration, 8 is fullPath, 12 is parentPath and 17 is isDir. Adding a field to UsbAudio means
    // adding a column name, a placeholder and a bind call here. Without all three the statement
    // fails to compile or stores values in the wrong columns.
    this.__insertionAdapterOfUsbAudio = new EntityInsertionAdapter<UsbAudio>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that collides on a unique or primary-key column first deletes
        // the old row and then inserts itself. Re-inserting an already stored file therefore
        // overwrites every column, including hidden and metaRequested, instead of failing.
        return "INSERT OR REPLACE INTO `audios`(`duration`,`albumName`,`artistName`,`genre`,`albumArt`,`songName`,`YEAR`,`fullPath`,`name`,`file_type`,`file_extention`,`parentPath`,`modifiedDate`,`size`,`hidden`,`metaRequested`,`isDir`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UsbAudio value) {
        // duration, modifiedDate and size go in through bindLong with no null check, unlike the
        // string fields that follow.
        stmt.bindLong(1, value.getDuration());
        // Each text field is bound as SQL NULL when absent, because the statement API does not
        // accept a null String in bindString. The column then holds NULL, and the read paths give
        // it back as a null String.
        if (value.getAlbumName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAlbumName());
        }
        if (value.getArtistName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getArtistName());
        }
        if (value.getGenre() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGenre());
        }
        if (value.getAlbumArt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAlbumArt());
        }
        if (value.getSongName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSongName());
        }
        if (value.getYear() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getYear());
        }
        if (value.getFullPath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFullPath());
        }
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        if (value.getFileType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFileType());
        }
        if (value.getFileExtention() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFileExtention());
        }
        if (value.getParentPath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getParentPath());
        }
        stmt.bindLong(13, value.getModifiedDate());
        stmt.bindLong(14, value.getSize());
        // SQLite has no boolean type, so hidden, metaRequested and isDir are stored as integers:
        // true becomes 1 and false becomes 0. The read paths turn any nonzero value back into
        // true, and the hidden totals filter on exactly 1 or 0.
        final int _tmp;
        _tmp = value.isHidden() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getMetaRequested() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDir() ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
      }
    };
    // Deletion is keyed only on fullPath, so an object whose other fields are stale still removes
    // the stored row. An object with a null fullPath binds NULL, and in SQL NULL = NULL is not
    // true, so nothing is deleted.
    this.__deletionAdapterOfUsbAudio = new EntityDeletionOrUpdateAdapter<UsbAudio>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `audios` WHERE `fullPath` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UsbAudio value) {
        // The DELETE text has a single placeholder, so only the path is bound; nothing else from
        // the object is read.
        if (value.getFullPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFullPath());
        }
      }
    };
    // Position 8 sets fullPath from the object and position 18 selects the row by that same value.
    // An update therefore can never move a row to a new path; changing a path takes a delete
    // followed by an insert.
    this.__updateAdapterOfUsbAudio = new EntityDeletionOrUpdateAdapter<UsbAudio>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation end this statement with an exception. updateAudio
        // then never reaches setTransactionSuccessful, and the surrounding transaction is rolled
        // back.
        return "UPDATE OR ABORT `audios` SET `duration` = ?,`albumName` = ?,`artistName` = ?,`genre` = ?,`albumArt` = ?,`songName` = ?,`YEAR` = ?,`fullPath` = ?,`name` = ?,`file_type` = ?,`file_extention` = ?,`parentPath` = ?,`modifiedDate` = ?,`size` = ?,`hidden` = ?,`metaRequested` = ?,`isDir` = ? WHERE `fullPath` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UsbAudio value) {
        // Positions 1 to 17 repeat the insertion adapter's order, so the SET list lines up with
        // the same columns. A change to one adapter's column order has to be copied to the other,
        // or updates and inserts would disagree about where each field lives.
        stmt.bindLong(1, value.getDuration());
        if (value.getAlbumName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAlbumName());
        }
        if (value.getArtistName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getArtistName());
        }
        if (value.getGenre() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGenre());
        }
        if (value.getAlbumArt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAlbumArt());
        }
        if (value.getSongName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSongName());
        }
        if (value.getYear() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getYear());
        }
        if (value.getFullPath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFullPath());
        }
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        if (value.getFileType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFileType());
        }
        if (value.getFileExtention() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFileExtention());
        }
        if (value.getParentPath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getParentPath());
        }
        stmt.bindLong(13, value.getModifiedDate());
        stmt.bindLong(14, value.getSize());
        final int _tmp;
        _tmp = value.isHidden() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getMetaRequested() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDir() ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        // The WHERE argument comes last, after the seventeen SET values, to fill the eighteenth
        // placeholder. A null fullPath matches no row, so such an update changes nothing.
        if (value.getFullPath() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFullPath());
        }
      }
    };
    // The argument is a LIKE pattern, so callers supply wildcards themselves: for example
    // '/music/%' removes every row whose fullPath starts with '/music/', at any depth. SQLite LIKE
    // also ignores case for ASCII letters by default, and '_' in the pattern matches any single
    // character.
    this.__preparedStmtOfDeleteByFilePath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM audios WHERE fullPath LIKE ?";
        return _query;
      }
    };
    // Plain equality, unlike the LIKE statement above, so '%' or '_' in the argument are taken
    // literally.
    this.__preparedStmtOfDeleteWhereFullPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM audios WHERE fullPath=?";
        return _query;
      }
    };
    // Matches direct children only. With the argument '/music', the row '/music/a.mp3' is removed,
    // but '/music/live/b.mp3', whose parentPath is '/music/live', stays.
    this.__preparedStmtOfDeleteWhereParentPathIs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM audios WHERE parentPath=?";
        return _query;
      }
    };
  }

  /**
   * Writes the whole list in one transaction, so either every row is stored or, if any insert
   * throws, none is. Observers of audios are notified once for the batch rather than once per row.
   * An empty list opens and commits an empty transaction.
   */
  @Override
  public void insertAll(List<? extends UsbAudio> audios) {
    // Opening the transaction before the adapter runs lets every row share one commit; without it
    // SQLite would wrap each insert in its own implicit transaction.
    __db.beginTransaction();
    try {
      // The adapter binds and runs its statement once per element, in list order. Because of OR
      // REPLACE, two elements that collide on a unique key leave only the later one stored.
      __insertionAdapterOfUsbAudio.insert(audios);
      // Marking success just before endTransaction is what makes the commit happen. An exception
      // from insert skips this line and jumps to finally, so the batch is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs even after an exception, so the transaction never stays open on this thread. Ending
      // it is also when Room's invalidation tracker looks for changes, which is what triggers
      // recomputation in loadAllLive, loadLiveCount and the paging data sources.
      __db.endTransaction();
    }
  }

  /**
   * Deletes each passed object's row by fullPath. Objects with no stored row are skipped without
   * error, and the removed-row count that handleMultiple returns is not passed on.
   */
  @Override
  public void deleteEntries(ArrayList<UsbAudio> audios) {
    // One transaction wraps all the per-object deletes, so they commit or roll back together and
    // observers see a single change.
    __db.beginTransaction();
    try {
      __deletionAdapterOfUsbAudio.handleMultiple(audios);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the stored row with the same fullPath using every field of the given object. If no
   * such row exists nothing happens and no error is raised, because an UPDATE that matches zero
   * rows is not a failure.
   */
  @Override
  public void updateAudio(UsbAudio audios) {
    __db.beginTransaction();
    try {
      // handle binds this one object and runs the UPDATE. Its affected-row count is dropped, so
      // callers cannot tell an update that matched from one that did not.
      __updateAdapterOfUsbAudio.handle(audios);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every row whose fullPath matches the LIKE pattern in path, inside its own transaction,
   * without reporting how many rows were removed.
   */
  @Override
  public void deleteByFilePath(String path) {
    // acquire hands out the cached compiled statement, or a new one if another caller is holding
    // it. It has to be paired with the release in finally, or the cache stays marked as in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFilePath.acquire();
    __db.beginTransaction();
    try {
      // A null path binds NULL, and LIKE against NULL is never true, so a null argument deletes
      // nothing rather than everything.
      if (path == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, path);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction has ended, so it is not handed to
      // another caller while this one may still be using it.
      __preparedStmtOfDeleteByFilePath.release(_stmt);
    }
  }

  /**
   * Follows the same transaction pattern as deleteByFilePath but uses exact equality and returns
   * the count. The result is 0 when the path was not stored; otherwise it is the number of rows
   * that held that fullPath.
   */
  @Override
  public int deleteWhereFullPath(String audioFullPath) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWhereFullPath.acquire();
    __db.beginTransaction();
    try {
      if (audioFullPath == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, audioFullPath);
      }
      // Returning from inside try still runs the finally block, so the transaction is ended and
      // the statement released before the caller receives the count.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWhereFullPath.release(_stmt);
    }
  }

  /**
   * Removes the direct children of one folder in its own transaction; the shared statement above
   * decides which rows count as children. No count is returned.
   */
  @Override
  public void deleteWhereParentPathIs(String parentPath) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWhereParentPathIs.acquire();
    __db.beginTransaction();
    try {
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

  /**
   * Counts rows whose fullPath is not NULL, since COUNT of a column skips NULLs, across the whole
   * table whether hidden or not.
   */
  @Override
  public int count() {
    final String _sql = "SELECT COUNT(fullPath) FROM audios";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This read runs inside a transaction too. The transaction is marked successful once the value
    // is in hand and ended in the outer finally.
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        final int _result;
        // An aggregate with no GROUP BY always yields exactly one row, so the else branch is only
        // a fallback. On an empty table that single row already holds 0.
        if(_cursor.moveToFirst()) {
          _result = _cursor.getInt(0);
        } else {
          _result = 0;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the pooled query returned before the outer finally ends the
        // transaction, so nothing from the read outlives it.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as count, but only for the direct children of one folder. With files in '/music' and
   * '/music/live', countWhere('/music') counts only the first folder's files.
   */
  @Override
  public int countWhere(String parentPath) {
    final String _sql = "SELECT COUNT(fullPath) FROM audios WHERE parentPath=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null parentPath binds NULL, and = never matches NULL, so the result is 0 rather than the
    // number of rows that have no parent.
    if (parentPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentPath);
    }
    // Binding happens before the transaction opens because it only fills the pooled query object
    // and does not touch the database.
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

  /**
   * Returns the whole table as one list, smallest files first, read on the calling thread inside a
   * transaction. Every row is held in memory at once, however large the table is.
   */
  @Override
  public List<UsbAudio> loadAll() {
    // SQLite column names are case-insensitive, so SIZE sorts by the size column. Rows of equal
    // size come back in no defined order.
    final String _sql = "SELECT * FROM audios ORDER BY SIZE asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        // Column positions are looked up by name once per query instead of being assumed from
        // SELECT *, so the table's column order does not matter. A missing column throws
        // IllegalArgumentException before any row is read.
        final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
        final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
        final int _cursorIndexOfArtistName = _cursor.getColumnIndexOrThrow("artistName");
        final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("genre");
        final int _cursorIndexOfAlbumArt = _cursor.getColumnIndexOrThrow("albumArt");
        final int _cursorIndexOfSongName = _cursor.getColumnIndexOrThrow("songName");
        final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("YEAR");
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
        // The list is presized from the cursor's row count, so adding the items never has to grow
        // it.
        final List<UsbAudio> _result = new ArrayList<UsbAudio>(_cursor.getCount());
        // The cursor starts before the first row, so moveToNext both advances it and ends the loop
        // when rows run out. An empty result gives an empty list, never null.
        while(_cursor.moveToNext()) {
          final UsbAudio _item;
          _item = new UsbAudio();
          final long _tmpDuration;
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
          _item.setDuration(_tmpDuration);
          final String _tmpAlbumName;
          // getString returns null for a NULL column, so text fields that were stored absent come
          // back as null rather than as empty strings.
          _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
          _item.setAlbumName(_tmpAlbumName);
          final String _tmpArtistName;
          _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
          _item.setArtistName(_tmpArtistName);
          final String _tmpGenre;
          _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
          _item.setGenre(_tmpGenre);
          final String _tmpAlbumArt;
          _tmpAlbumArt = _cursor.getString(_cursorIndexOfAlbumArt);
          _item.setAlbumArt(_tmpAlbumArt);
          final String _tmpSongName;
          _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
          _item.setSongName(_tmpSongName);
          final String _tmpYear;
          _tmpYear = _cursor.getString(_cursorIndexOfYear);
          _item.setYear(_tmpYear);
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
          // Any nonzero stored integer reads as true, so the 1 written by the adapters comes back
          // as true and 0 as false.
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
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns a LiveData of the whole table ordered by size. It recomputes on the database's query
   * executor whenever a write to audios commits, for example after insertAll or any of the deletes
   * here.
   */
  @Override
  public LiveData<List<UsbAudio>> loadAllLive() {
    final String _sql = "SELECT * FROM audios ORDER BY SIZE asc";
    // The query is acquired once and reused by every recomputation, so it cannot be released after
    // the first read; finalize releases it instead.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<UsbAudio>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<UsbAudio> compute() {
        // The observer is created on the first computation, not when the LiveData is built, so the
        // tracker only starts watching once the LiveData is first computed.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("audios") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate marks the cached list as stale and schedules compute again, so each
              // committed write to audios delivers a fresh list to active observers.
              invalidate();
            }
          };
          // The tracker holds the observer only weakly, so the observer lives exactly as long as
          // this ComputableLiveData keeps it in _observer. Once the LiveData is collected, the
          // tracker drops the observer without an explicit remove.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Unlike loadAll, no transaction is opened; each recomputation is a single query on the
        // executor thread.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
          final int _cursorIndexOfArtistName = _cursor.getColumnIndexOrThrow("artistName");
          final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("genre");
          final int _cursorIndexOfAlbumArt = _cursor.getColumnIndexOrThrow("albumArt");
          final int _cursorIndexOfSongName = _cursor.getColumnIndexOrThrow("songName");
          final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("YEAR");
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
          final List<UsbAudio> _result = new ArrayList<UsbAudio>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UsbAudio _item;
            _item = new UsbAudio();
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final String _tmpAlbumName;
            _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
            _item.setAlbumName(_tmpAlbumName);
            final String _tmpArtistName;
            _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
            _item.setArtistName(_tmpArtistName);
            final String _tmpGenre;
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            _item.setGenre(_tmpGenre);
            final String _tmpAlbumArt;
            _tmpAlbumArt = _cursor.getString(_cursorIndexOfAlbumArt);
            _item.setAlbumArt(_tmpAlbumArt);
            final String _tmpSongName;
            _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
            _item.setSongName(_tmpSongName);
            final String _tmpYear;
            _tmpYear = _cursor.getString(_cursorIndexOfYear);
            _item.setYear(_tmpYear);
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

      // finalize returns the shared query to the pool only when this object is garbage collected,
      // because any later recomputation may still need it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Lists the rows whose metaRequested flag is false, lazily. Nothing is queried until the Single
   * is subscribed, and each subscription runs the query again.
   */
  @Override
  public Single<List<UsbAudio>> loadAllEntriesWithoutMetadata() {
    // The adapters store metaRequested as 0 or 1, so = 0 selects exactly the rows saved with
    // false.
    final String _sql = "SELECT * FROM audios WHERE metaRequested = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // fromCallable runs call on the subscribing thread, so a caller that must stay off the main
    // thread has to add subscribeOn. An exception from the query, such as a missing column,
    // reaches the subscriber as onError.
    return Single.fromCallable(new Callable<List<UsbAudio>>() {
      @Override
      public List<UsbAudio> call() throws Exception {
        // Each subscription opens its own cursor and closes it in finally, even when mapping a row
        // throws.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
          final int _cursorIndexOfArtistName = _cursor.getColumnIndexOrThrow("artistName");
          final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("genre");
          final int _cursorIndexOfAlbumArt = _cursor.getColumnIndexOrThrow("albumArt");
          final int _cursorIndexOfSongName = _cursor.getColumnIndexOrThrow("songName");
          final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("YEAR");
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
          final List<UsbAudio> _result = new ArrayList<UsbAudio>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UsbAudio _item;
            _item = new UsbAudio();
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final String _tmpAlbumName;
            _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
            _item.setAlbumName(_tmpAlbumName);
            final String _tmpArtistName;
            _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
            _item.setArtistName(_tmpArtistName);
            final String _tmpGenre;
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            _item.setGenre(_tmpGenre);
            final String _tmpAlbumArt;
            _tmpAlbumArt = _cursor.getString(_cursorIndexOfAlbumArt);
            _item.setAlbumArt(_tmpAlbumArt);
            final String _tmpSongName;
            _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
            _item.setSongName(_tmpSongName);
            final String _tmpYear;
            _tmpYear = _cursor.getString(_cursorIndexOfYear);
            _item.setYear(_tmpYear);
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

      // The query was bound once when the method was called and is shared by every subscription,
      // so it goes back to the pool only when this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks up one row by exact fullPath on the calling thread, with no transaction. It returns null
   * when nothing matches; if several rows share the path, only the first one the cursor yields is
   * used.
   */
  @Override
  public UsbAudio findAudio(String audioPath) {
    final String _sql = "SELECT * FROM audios WHERE fullPath  = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (audioPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, audioPath);
    }
    // The pooled query is already bound, so the cursor reflects the table at this moment; later
    // writes do not change the returned object.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
      final int _cursorIndexOfArtistName = _cursor.getColumnIndexOrThrow("artistName");
      final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("genre");
      final int _cursorIndexOfAlbumArt = _cursor.getColumnIndexOrThrow("albumArt");
      final int _cursorIndexOfSongName = _cursor.getColumnIndexOrThrow("songName");
      final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("YEAR");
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
      final UsbAudio _result;
      if(_cursor.moveToFirst()) {
        _result = new UsbAudio();
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final String _tmpAlbumName;
        _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
        _result.setAlbumName(_tmpAlbumName);
        final String _tmpArtistName;
        _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
        _result.setArtistName(_tmpArtistName);
        final String _tmpGenre;
        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        _result.setGenre(_tmpGenre);
        final String _tmpAlbumArt;
        _tmpAlbumArt = _cursor.getString(_cursorIndexOfAlbumArt);
        _result.setAlbumArt(_tmpAlbumArt);
        final String _tmpSongName;
        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        _result.setSongName(_tmpSongName);
        final String _tmpYear;
        _tmpYear = _cursor.getString(_cursorIndexOfYear);
        _result.setYear(_tmpYear);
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
      // Unlike the LiveData and Single methods, this one releases its pooled query straight after
      // the read, since nothing can run it again.
      _statement.release();
    }
  }

  /**
   * Returns a LiveData holding the number of rows with a non-null fullPath. It recomputes after
   * each committed write to audios, using the same lazy weak observer and finalize release as
   * loadAllLive.
   */
  @Override
  public LiveData<Integer> loadLiveCount() {
    final String _sql = "SELECT COUNT(fullPath) FROM audios";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<Integer>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Integer compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("audios") {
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
            // The isNull check keeps a NULL result from being read as 0 by getInt. COUNT itself
            // yields 0 on an empty table, so observers then receive 0.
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

  /**
   * Returns the rows whose fullPath matches a caller-supplied LIKE pattern, for example '/music/%'
   * for everything below that folder. Without wildcards it acts as an equality test, except that
   * LIKE ignores ASCII case. It reads on the calling thread with no transaction.
   */
  @Override
  public List<UsbAudio> loadWherePath(String path) {
    final String _sql = "SELECT * FROM audios WHERE fullPath LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null path binds NULL, which LIKE never matches, so the result is an empty list.
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
      final int _cursorIndexOfArtistName = _cursor.getColumnIndexOrThrow("artistName");
      final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("genre");
      final int _cursorIndexOfAlbumArt = _cursor.getColumnIndexOrThrow("albumArt");
      final int _cursorIndexOfSongName = _cursor.getColumnIndexOrThrow("songName");
      final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("YEAR");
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
      final List<UsbAudio> _result = new ArrayList<UsbAudio>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UsbAudio _item;
        _item = new UsbAudio();
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpAlbumName;
        _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
        _item.setAlbumName(_tmpAlbumName);
        final String _tmpArtistName;
        _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
        _item.setArtistName(_tmpArtistName);
        final String _tmpGenre;
        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        _item.setGenre(_tmpGenre);
        final String _tmpAlbumArt;
        _tmpAlbumArt = _cursor.getString(_cursorIndexOfAlbumArt);
        _item.setAlbumArt(_tmpAlbumArt);
        final String _tmpSongName;
        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        _item.setSongName(_tmpSongName);
        final String _tmpYear;
        _tmpYear = _cursor.getString(_cursorIndexOfYear);
        _item.setYear(_tmpYear);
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

  /**
   * Lists the direct children of one folder, read on the calling thread with no transaction and no
   * ordering.
   */
  @Override
  public List<UsbAudio> getAudiosWhereParent(String folder) {
    final String _sql = "SELECT * FROM audios WHERE parentPath = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folder == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folder);
    }
    // There is no LIMIT, so a folder with thousands of files is read into one list; the paged
    // overload further down reads one window at a time.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
      final int _cursorIndexOfArtistName = _cursor.getColumnIndexOrThrow("artistName");
      final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("genre");
      final int _cursorIndexOfAlbumArt = _cursor.getColumnIndexOrThrow("albumArt");
      final int _cursorIndexOfSongName = _cursor.getColumnIndexOrThrow("songName");
      final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("YEAR");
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
      final List<UsbAudio> _result = new ArrayList<UsbAudio>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UsbAudio _item;
        _item = new UsbAudio();
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpAlbumName;
        _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
        _item.setAlbumName(_tmpAlbumName);
        final String _tmpArtistName;
        _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
        _item.setArtistName(_tmpArtistName);
        final String _tmpGenre;
        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        _item.setGenre(_tmpGenre);
        final String _tmpAlbumArt;
        _tmpAlbumArt = _cursor.getString(_cursorIndexOfAlbumArt);
        _item.setAlbumArt(_tmpAlbumArt);
        final String _tmpSongName;
        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        _item.setSongName(_tmpSongName);
        final String _tmpYear;
        _tmpYear = _cursor.getString(_cursorIndexOfYear);
        _item.setYear(_tmpYear);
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

  /**
   * Finds rows by path, one page at a time: a row qualifies if its fullPath matches the LIKE
   * pattern word or equals exactWord exactly. There is no ORDER BY, so each page is cut from
   * whatever order SQLite returns the matches in.
   */
  @Override
  public UsbAudio[] loadData(String word, String exactWord, int offset, int limit) {
    // The four placeholders are filled in SQL order, not parameter order. Slot 3 gets limit and
    // slot 4 gets offset, even though the Java signature lists offset first. For offset 20 and
    // limit 10 the query returns at most ten matches after skipping the first twenty.
    final String _sql = "SELECT * FROM audios WHERE fullPath like ? OR fullPath = ? LIMIT ? OFFSET  ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null word or exactWord binds NULL, and that half of the OR can never be true, so the other
    // half alone decides the match.
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    _argIndex = 2;
    if (exactWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, exactWord);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
      final int _cursorIndexOfArtistName = _cursor.getColumnIndexOrThrow("artistName");
      final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("genre");
      final int _cursorIndexOfAlbumArt = _cursor.getColumnIndexOrThrow("albumArt");
      final int _cursorIndexOfSongName = _cursor.getColumnIndexOrThrow("songName");
      final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("YEAR");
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
      // The array is sized exactly to the cursor's row count and filled with a running index, so
      // it has no null slots. No matches give a zero-length array.
      final UsbAudio[] _result = new UsbAudio[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final UsbAudio _item;
        _item = new UsbAudio();
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpAlbumName;
        _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
        _item.setAlbumName(_tmpAlbumName);
        final String _tmpArtistName;
        _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
        _item.setArtistName(_tmpArtistName);
        final String _tmpGenre;
        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        _item.setGenre(_tmpGenre);
        final String _tmpAlbumArt;
        _tmpAlbumArt = _cursor.getString(_cursorIndexOfAlbumArt);
        _item.setAlbumArt(_tmpAlbumArt);
        final String _tmpSongName;
        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        _item.setSongName(_tmpSongName);
        final String _tmpYear;
        _tmpYear = _cursor.getString(_cursorIndexOfYear);
        _item.setYear(_tmpYear);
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

  /**
   * Pages through the direct children of one folder; the String argument is compared with
   * parentPath. Here limit comes before offset in the signature, the reverse of loadData. For
   * limit 50 and offset 100 it returns the 101st to 150th children, in no defined order.
   */
  @Override
  public List<UsbAudio> getAudiosWhereParent(String fullPath, int limit, int offset) {
    final String _sql = "SELECT * FROM audios WHERE parentPath = ? LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fullPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fullPath);
    }
    _argIndex = 2;
    // Slot 2 fills LIMIT and slot 3 fills OFFSET. In SQLite a negative LIMIT means no upper bound,
    // so limit -1 returns every child after the offset.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
      final int _cursorIndexOfArtistName = _cursor.getColumnIndexOrThrow("artistName");
      final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("genre");
      final int _cursorIndexOfAlbumArt = _cursor.getColumnIndexOrThrow("albumArt");
      final int _cursorIndexOfSongName = _cursor.getColumnIndexOrThrow("songName");
      final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("YEAR");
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
      final List<UsbAudio> _result = new ArrayList<UsbAudio>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UsbAudio _item;
        _item = new UsbAudio();
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpAlbumName;
        _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
        _item.setAlbumName(_tmpAlbumName);
        final String _tmpArtistName;
        _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
        _item.setArtistName(_tmpArtistName);
        final String _tmpGenre;
        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        _item.setGenre(_tmpGenre);
        final String _tmpAlbumArt;
        _tmpAlbumArt = _cursor.getString(_cursorIndexOfAlbumArt);
        _item.setAlbumArt(_tmpAlbumArt);
        final String _tmpSongName;
        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        _item.setSongName(_tmpSongName);
        final String _tmpYear;
        _tmpYear = _cursor.getString(_cursorIndexOfYear);
        _item.setYear(_tmpYear);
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

  /**
   * Builds a paging factory over rows with size above 131072, sorted by lower-cased name in
   * Unicode collation, descending. Each create call returns a fresh data source; the paging
   * library asks for a new one when a write to audios invalidates the previous one.
   */
  @Override
  public DataSource.Factory<Integer, UsbAudio> getPaginatedDataOrderedByNameInDesc() {
    // Only rows with size strictly above 131072 are listed, so a row of exactly 131072 is left out
    // and 131073 is included. LOWER folds case first, and COLLATE UNICODE is the Android SQLite
    // collation that orders by Unicode rules instead of raw bytes.
    final String _sql = "SELECT * FROM audios WHERE size > 131072 ORDER BY LOWER(name) COLLATE UNICODE DESC";
    // One pooled query is shared by every data source this factory creates and is never released
    // here. The data source wraps it in its own COUNT and LIMIT/OFFSET queries rather than
    // altering it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, UsbAudio>() {
      @Override
      public LimitOffsetDataSource<UsbAudio> create() {
        // false keeps page loads outside a transaction, and the table name tells the data source
        // which table's invalidation should end it.
        return new LimitOffsetDataSource<UsbAudio>(__db, _statement, false, "audios") {
          @Override
          protected List<UsbAudio> convertRows(Cursor cursor) {
            final int _cursorIndexOfDuration = cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfAlbumName = cursor.getColumnIndexOrThrow("albumName");
            final int _cursorIndexOfArtistName = cursor.getColumnIndexOrThrow("artistName");
            final int _cursorIndexOfGenre = cursor.getColumnIndexOrThrow("genre");
            final int _cursorIndexOfAlbumArt = cursor.getColumnIndexOrThrow("albumArt");
            final int _cursorIndexOfSongName = cursor.getColumnIndexOrThrow("songName");
            final int _cursorIndexOfYear = cursor.getColumnIndexOrThrow("YEAR");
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
            final List<UsbAudio> _result = new ArrayList<UsbAudio>(cursor.getCount());
            // Rows are mapped in cursor order, which follows the ORDER BY, so each page keeps its
            // sort and lines up with the next page.
            while(cursor.moveToNext()) {
              final UsbAudio _item;
              _item = new UsbAudio();
              final long _tmpDuration;
              _tmpDuration = cursor.getLong(_cursorIndexOfDuration);
              _item.setDuration(_tmpDuration);
              final String _tmpAlbumName;
              _tmpAlbumName = cursor.getString(_cursorIndexOfAlbumName);
              _item.setAlbumName(_tmpAlbumName);
              final String _tmpArtistName;
              _tmpArtistName = cursor.getString(_cursorIndexOfArtistName);
              _item.setArtistName(_tmpArtistName);
              final String _tmpGenre;
              _tmpGenre = cursor.getString(_cursorIndexOfGenre);
              _item.setGenre(_tmpGenre);
              final String _tmpAlbumArt;
              _tmpAlbumArt = cursor.getString(_cursorIndexOfAlbumArt);
              _item.setAlbumArt(_tmpAlbumArt);
              final String _tmpSongName;
              _tmpSongName = cursor.getString(_cursorIndexOfSongName);
              _item.setSongName(_tmpSongName);
              final String _tmpYear;
              _tmpYear = cursor.getString(_cursorIndexOfYear);
              _item.setYear(_tmpYear);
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

  /**
   * Uses the same paging setup and size filter as the name-descending factory but puts the longest
   * duration first. Rows of equal duration have no defined relative order.
   */
  @Override
  public DataSource.Factory<Integer, UsbAudio> getPaginatedDataOrderedByDurationInDesc() {
    final String _sql = "SELECT * FROM audios WHERE size > 131072 ORDER BY duration DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, UsbAudio>() {
      @Override
      public LimitOffsetDataSource<UsbAudio> create() {
        return new LimitOffsetDataSource<UsbAudio>(__db, _statement, false, "audios") {
          @Override
          protected List<UsbAudio> convertRows(Cursor cursor) {
            final int _cursorIndexOfDuration = cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfAlbumName = cursor.getColumnIndexOrThrow("albumName");
            final int _cursorIndexOfArtistName = cursor.getColumnIndexOrThrow("artistName");
            final int _cursorIndexOfGenre = cursor.getColumnIndexOrThrow("genre");
            final int _cursorIndexOfAlbumArt = cursor.getColumnIndexOrThrow("albumArt");
            final int _cursorIndexOfSongName = cursor.getColumnIndexOrThrow("songName");
            final int _cursorIndexOfYear = cursor.getColumnIndexOrThrow("YEAR");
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
            final List<UsbAudio> _result = new ArrayList<UsbAudio>(cursor.getCount());
            while(cursor.moveToNext()) {
              final UsbAudio _item;
              _item = new UsbAudio();
              final long _tmpDuration;
              _tmpDuration = cursor.getLong(_cursorIndexOfDuration);
              _item.setDuration(_tmpDuration);
              final String _tmpAlbumName;
              _tmpAlbumName = cursor.getString(_cursorIndexOfAlbumName);
              _item.setAlbumName(_tmpAlbumName);
              final String _tmpArtistName;
              _tmpArtistName = cursor.getString(_cursorIndexOfArtistName);
              _item.setArtistName(_tmpArtistName);
              final String _tmpGenre;
              _tmpGenre = cursor.getString(_cursorIndexOfGenre);
              _item.setGenre(_tmpGenre);
              final String _tmpAlbumArt;
              _tmpAlbumArt = cursor.getString(_cursorIndexOfAlbumArt);
              _item.setAlbumArt(_tmpAlbumArt);
              final String _tmpSongName;
              _tmpSongName = cursor.getString(_cursorIndexOfSongName);
              _item.setSongName(_tmpSongName);
              final String _tmpYear;
              _tmpYear = cursor.getString(_cursorIndexOfYear);
              _item.setYear(_tmpYear);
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

  /**
   * Ascending counterpart of the name-descending factory, with the same filter and collation. A
   * name starting with 'a' sorts before one starting with 'B' because both are lower-cased first.
   */
  @Override
  public DataSource.Factory<Integer, UsbAudio> getPaginatedDataOrderedByNameInAsc() {
    final String _sql = "SELECT * FROM audios WHERE size > 131072 ORDER BY LOWER(name) COLLATE UNICODE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, UsbAudio>() {
      @Override
      public LimitOffsetDataSource<UsbAudio> create() {
        return new LimitOffsetDataSource<UsbAudio>(__db, _statement, false, "audios") {
          @Override
          protected List<UsbAudio> convertRows(Cursor cursor) {
            final int _cursorIndexOfDuration = cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfAlbumName = cursor.getColumnIndexOrThrow("albumName");
            final int _cursorIndexOfArtistName = cursor.getColumnIndexOrThrow("artistName");
            final int _cursorIndexOfGenre = cursor.getColumnIndexOrThrow("genre");
            final int _cursorIndexOfAlbumArt = cursor.getColumnIndexOrThrow("albumArt");
            final int _cursorIndexOfSongName = cursor.getColumnIndexOrThrow("songName");
            final int _cursorIndexOfYear = cursor.getColumnIndexOrThrow("YEAR");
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
            final List<UsbAudio> _result = new ArrayList<UsbAudio>(cursor.getCount());
            while(cursor.moveToNext()) {
              final UsbAudio _item;
              _item = new UsbAudio();
              final long _tmpDuration;
              _tmpDuration = cursor.getLong(_cursorIndexOfDuration);
              _item.setDuration(_tmpDuration);
              final String _tmpAlbumName;
              _tmpAlbumName = cursor.getString(_cursorIndexOfAlbumName);
              _item.setAlbumName(_tmpAlbumName);
              final String _tmpArtistName;
              _tmpArtistName = cursor.getString(_cursorIndexOfArtistName);
              _item.setArtistName(_tmpArtistName);
              final String _tmpGenre;
              _tmpGenre = cursor.getString(_cursorIndexOfGenre);
              _item.setGenre(_tmpGenre);
              final String _tmpAlbumArt;
              _tmpAlbumArt = cursor.getString(_cursorIndexOfAlbumArt);
              _item.setAlbumArt(_tmpAlbumArt);
              final String _tmpSongName;
              _tmpSongName = cursor.getString(_cursorIndexOfSongName);
              _item.setSongName(_tmpSongName);
              final String _tmpYear;
              _tmpYear = cursor.getString(_cursorIndexOfYear);
              _item.setYear(_tmpYear);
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

  /**
   * Shortest duration first among rows with size above 131072; otherwise it matches the
   * duration-descending factory.
   */
  @Override
  public DataSource.Factory<Integer, UsbAudio> getPaginatedDataOrderedByDurationInAsc() {
    final String _sql = "SELECT * FROM audios WHERE size > 131072 ORDER BY duration ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, UsbAudio>() {
      @Override
      public LimitOffsetDataSource<UsbAudio> create() {
        return new LimitOffsetDataSource<UsbAudio>(__db, _statement, false, "audios") {
          @Override
          protected List<UsbAudio> convertRows(Cursor cursor) {
            final int _cursorIndexOfDuration = cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfAlbumName = cursor.getColumnIndexOrThrow("albumName");
            final int _cursorIndexOfArtistName = cursor.getColumnIndexOrThrow("artistName");
            final int _cursorIndexOfGenre = cursor.getColumnIndexOrThrow("genre");
            final int _cursorIndexOfAlbumArt = cursor.getColumnIndexOrThrow("albumArt");
            final int _cursorIndexOfSongName = cursor.getColumnIndexOrThrow("songName");
            final int _cursorIndexOfYear = cursor.getColumnIndexOrThrow("YEAR");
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
            final List<UsbAudio> _result = new ArrayList<UsbAudio>(cursor.getCount());
            while(cursor.moveToNext()) {
              final UsbAudio _item;
              _item = new UsbAudio();
              final long _tmpDuration;
              _tmpDuration = cursor.getLong(_cursorIndexOfDuration);
              _item.setDuration(_tmpDuration);
              final String _tmpAlbumName;
              _tmpAlbumName = cursor.getString(_cursorIndexOfAlbumName);
              _item.setAlbumName(_tmpAlbumName);
              final String _tmpArtistName;
              _tmpArtistName = cursor.getString(_cursorIndexOfArtistName);
              _item.setArtistName(_tmpArtistName);
              final String _tmpGenre;
              _tmpGenre = cursor.getString(_cursorIndexOfGenre);
              _item.setGenre(_tmpGenre);
              final String _tmpAlbumArt;
              _tmpAlbumArt = cursor.getString(_cursorIndexOfAlbumArt);
              _item.setAlbumArt(_tmpAlbumArt);
              final String _tmpSongName;
              _tmpSongName = cursor.getString(_cursorIndexOfSongName);
              _item.setSongName(_tmpSongName);
              final String _tmpYear;
              _tmpYear = cursor.getString(_cursorIndexOfYear);
              _item.setYear(_tmpYear);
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

  /**
   * Lists rows whose lower-cased albumName equals the argument, lazily through a Single. The
   * argument is bound as given and not lower-cased here, so passing 'Abbey Road' matches nothing
   * and the caller must pass 'abbey road'.
   */
  @Override
  public Single<List<UsbAudio>> getAudiosWhereAlbumName(String albumName) {
    final String _sql = "SELECT * FROM audios WHERE LOWER(albumName) = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The argument is bound when this method is called, before any subscription, so every later
    // subscription searches for the same value.
    int _argIndex = 1;
    if (albumName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, albumName);
    }
    // The query runs only on subscription and on the subscriber's thread, and each subscription
    // builds a new list from a new cursor.
    return Single.fromCallable(new Callable<List<UsbAudio>>() {
      @Override
      public List<UsbAudio> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
          final int _cursorIndexOfArtistName = _cursor.getColumnIndexOrThrow("artistName");
          final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("genre");
          final int _cursorIndexOfAlbumArt = _cursor.getColumnIndexOrThrow("albumArt");
          final int _cursorIndexOfSongName = _cursor.getColumnIndexOrThrow("songName");
          final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("YEAR");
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
          final List<UsbAudio> _result = new ArrayList<UsbAudio>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UsbAudio _item;
            _item = new UsbAudio();
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final String _tmpAlbumName;
            _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
            _item.setAlbumName(_tmpAlbumName);
            final String _tmpArtistName;
            _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
            _item.setArtistName(_tmpArtistName);
            final String _tmpGenre;
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            _item.setGenre(_tmpGenre);
            final String _tmpAlbumArt;
            _tmpAlbumArt = _cursor.getString(_cursorIndexOfAlbumArt);
            _item.setAlbumArt(_tmpAlbumArt);
            final String _tmpSongName;
            _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
            _item.setSongName(_tmpSongName);
            final String _tmpYear;
            _tmpYear = _cursor.getString(_cursorIndexOfYear);
            _item.setYear(_tmpYear);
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
        _statement.release();
      }
    });
  }

  /**
   * Artist counterpart of getAudiosWhereAlbumName. The argument must already be lower-case to
   * match LOWER(artistName), and a null argument yields an empty list because NULL never compares
   * equal.
   */
  @Override
  public Single<List<UsbAudio>> getAudiosWhereArtistName(String artistName) {
    final String _sql = "SELECT * FROM audios WHERE LOWER(artistName) =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (artistName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, artistName);
    }
    return Single.fromCallable(new Callable<List<UsbAudio>>() {
      @Override
      public List<UsbAudio> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
          final int _cursorIndexOfArtistName = _cursor.getColumnIndexOrThrow("artistName");
          final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("genre");
          final int _cursorIndexOfAlbumArt = _cursor.getColumnIndexOrThrow("albumArt");
          final int _cursorIndexOfSongName = _cursor.getColumnIndexOrThrow("songName");
          final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("YEAR");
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
          final List<UsbAudio> _result = new ArrayList<UsbAudio>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UsbAudio _item;
            _item = new UsbAudio();
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final String _tmpAlbumName;
            _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
            _item.setAlbumName(_tmpAlbumName);
            final String _tmpArtistName;
            _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
            _item.setArtistName(_tmpArtistName);
            final String _tmpGenre;
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            _item.setGenre(_tmpGenre);
            final String _tmpAlbumArt;
            _tmpAlbumArt = _cursor.getString(_cursorIndexOfAlbumArt);
            _item.setAlbumArt(_tmpAlbumArt);
            final String _tmpSongName;
            _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
            _item.setSongName(_tmpSongName);
            final String _tmpYear;
            _tmpYear = _cursor.getString(_cursorIndexOfYear);
            _item.setYear(_tmpYear);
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
        _statement.release();
      }
    });
  }

  /**
   * Genre lookup that trims the stored value before lower-casing it, so a stored ' Rock ' matches
   * the argument 'rock'. The argument itself is neither trimmed nor lower-cased here.
   */
  @Override
  public Single<List<UsbAudio>> getAudiosWhereGenre(String genre) {
    final String _sql = "SELECT * FROM audios WHERE LOWER(TRIM(genre)) = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (genre == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, genre);
    }
    return Single.fromCallable(new Callable<List<UsbAudio>>() {
      @Override
      public List<UsbAudio> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
          final int _cursorIndexOfArtistName = _cursor.getColumnIndexOrThrow("artistName");
          final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("genre");
          final int _cursorIndexOfAlbumArt = _cursor.getColumnIndexOrThrow("albumArt");
          final int _cursorIndexOfSongName = _cursor.getColumnIndexOrThrow("songName");
          final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("YEAR");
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
          final List<UsbAudio> _result = new ArrayList<UsbAudio>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UsbAudio _item;
            _item = new UsbAudio();
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final String _tmpAlbumName;
            _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
            _item.setAlbumName(_tmpAlbumName);
            final String _tmpArtistName;
            _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
            _item.setArtistName(_tmpArtistName);
            final String _tmpGenre;
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            _item.setGenre(_tmpGenre);
            final String _tmpAlbumArt;
            _tmpAlbumArt = _cursor.getString(_cursorIndexOfAlbumArt);
            _item.setAlbumArt(_tmpAlbumArt);
            final String _tmpSongName;
            _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
            _item.setSongName(_tmpSongName);
            final String _tmpYear;
            _tmpYear = _cursor.getString(_cursorIndexOfYear);
            _item.setYear(_tmpYear);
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
        _statement.release();
      }
    });
  }

  /**
   * Pages over one row per album, grouping album names case-insensitively, and passes the size of
   * each group into UsbAudioGroupedByAlbum. Unlike the name and duration factories, it applies no
   * size filter.
   */
  @Override
  public DataSource.Factory<Integer, UsbAudioGroupedByAlbum> getAudiosGroupedByAlbumName() {
    // With SELECT * and GROUP BY, SQLite takes each group's plain columns from one of its rows
    // without saying which, so an album's path, name and art come from an arbitrary member. All
    // rows with a NULL albumName form one group. For 'Abbey Road', 'abbey road' and 'ABBEY ROAD'
    // the result is one item with count 3.
    final String _sql = "SELECT *, COUNT(fullPath) as count FROM audios group by LOWER(albumName)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, UsbAudioGroupedByAlbum>() {
      @Override
      public LimitOffsetDataSource<UsbAudioGroupedByAlbum> create() {
        return new LimitOffsetDataSource<UsbAudioGroupedByAlbum>(__db, _statement, false, "audios") {
          @Override
          protected List<UsbAudioGroupedByAlbum> convertRows(Cursor cursor) {
            final int _cursorIndexOfDuration = cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfAlbumName = cursor.getColumnIndexOrThrow("albumName");
            final int _cursorIndexOfArtistName = cursor.getColumnIndexOrThrow("artistName");
            final int _cursorIndexOfGenre = cursor.getColumnIndexOrThrow("genre");
            final int _cursorIndexOfAlbumArt = cursor.getColumnIndexOrThrow("albumArt");
            final int _cursorIndexOfSongName = cursor.getColumnIndexOrThrow("songName");
            final int _cursorIndexOfYear = cursor.getColumnIndexOrThrow("YEAR");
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
            // count is the alias from the SELECT list. It is read before the object is built
            // because UsbAudioGroupedByAlbum takes it in its constructor.
            final int _cursorIndexOfCount = cursor.getColumnIndexOrThrow("count");
            final List<UsbAudioGroupedByAlbum> _result = new ArrayList<UsbAudioGroupedByAlbum>(cursor.getCount());
            while(cursor.moveToNext()) {
              final UsbAudioGroupedByAlbum _item;
              final int _tmpCount;
              _tmpCount = cursor.getInt(_cursorIndexOfCount);
              // The remaining fields are filled through the same setters as plain UsbAudio rows,
              // so a grouped item carries the values of its representative row.
              _item = new UsbAudioGroupedByAlbum(_tmpCount);
              final long _tmpDuration;
              _tmpDuration = cursor.getLong(_cursorIndexOfDuration);
              _item.setDuration(_tmpDuration);
              final String _tmpAlbumName;
              _tmpAlbumName = cursor.getString(_cursorIndexOfAlbumName);
              _item.setAlbumName(_tmpAlbumName);
              final String _tmpArtistName;
              _tmpArtistName = cursor.getString(_cursorIndexOfArtistName);
              _item.setArtistName(_tmpArtistName);
              final String _tmpGenre;
              _tmpGenre = cursor.getString(_cursorIndexOfGenre);
              _item.setGenre(_tmpGenre);
              final String _tmpAlbumArt;
              _tmpAlbumArt = cursor.getString(_cursorIndexOfAlbumArt);
              _item.setAlbumArt(_tmpAlbumArt);
              final String _tmpSongName;
              _tmpSongName = cursor.getString(_cursorIndexOfSongName);
              _item.setSongName(_tmpSongName);
              final String _tmpYear;
              _tmpYear = cursor.getString(_cursorIndexOfYear);
              _item.setYear(_tmpYear);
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

  /**
   * Uses the same grouping scheme as the album factory: one item per case-insensitive artistName,
   * with the group's row count passed into UsbAudioGroupedByArtist.
   */
  @Override
  public DataSource.Factory<Integer, UsbAudioGroupedByArtist> getAudiosGroupedByArtistName() {
    // The plain columns again come from an unspecified row of each group. Rows with no artistName
    // collapse into one NULL group whose count covers all of them.
    final String _sql = "SELECT *,COUNT(fullPath) as count FROM audios group by LOWER(artistName)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, UsbAudioGroupedByArtist>() {
      @Override
      public LimitOffsetDataSource<UsbAudioGroupedByArtist> create() {
        return new LimitOffsetDataSource<UsbAudioGroupedByArtist>(__db, _statement, false, "audios") {
          @Override
          protected List<UsbAudioGroupedByArtist> convertRows(Cursor cursor) {
            final int _cursorIndexOfDuration = cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfAlbumName = cursor.getColumnIndexOrThrow("albumName");
            final int _cursorIndexOfArtistName = cursor.getColumnIndexOrThrow("artistName");
            final int _cursorIndexOfGenre = cursor.getColumnIndexOrThrow("genre");
            final int _cursorIndexOfAlbumArt = cursor.getColumnIndexOrThrow("albumArt");
            final int _cursorIndexOfSongName = cursor.getColumnIndexOrThrow("songName");
            final int _cursorIndexOfYear = cursor.getColumnIndexOrThrow("YEAR");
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
            final int _cursorIndexOfCount = cursor.getColumnIndexOrThrow("count");
            final List<UsbAudioGroupedByArtist> _result = new ArrayList<UsbAudioGroupedByArtist>(cursor.getCount());
            while(cursor.moveToNext()) {
              final UsbAudioGroupedByArtist _item;
              final int _tmpCount;
              _tmpCount = cursor.getInt(_cursorIndexOfCount);
              _item = new UsbAudioGroupedByArtist(_tmpCount);
              final long _tmpDuration;
              _tmpDuration = cursor.getLong(_cursorIndexOfDuration);
              _item.setDuration(_tmpDuration);
              final String _tmpAlbumName;
              _tmpAlbumName = cursor.getString(_cursorIndexOfAlbumName);
              _item.setAlbumName(_tmpAlbumName);
              final String _tmpArtistName;
              _tmpArtistName = cursor.getString(_cursorIndexOfArtistName);
              _item.setArtistName(_tmpArtistName);
              final String _tmpGenre;
              _tmpGenre = cursor.getString(_cursorIndexOfGenre);
              _item.setGenre(_tmpGenre);
              final String _tmpAlbumArt;
              _tmpAlbumArt = cursor.getString(_cursorIndexOfAlbumArt);
              _item.setAlbumArt(_tmpAlbumArt);
              final String _tmpSongName;
              _tmpSongName = cursor.getString(_cursorIndexOfSongName);
              _item.setSongName(_tmpSongName);
              final String _tmpYear;
              _tmpYear = cursor.getString(_cursorIndexOfYear);
              _item.setYear(_tmpYear);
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

  /**
   * Groups by genre after trimming and lower-casing, so ' Rock', 'rock' and 'ROCK ' become one
   * UsbAudioGroupedByGenre. This is the same normalisation getAudiosWhereGenre applies, so a group
   * can be fetched back by passing its trimmed, lower-cased genre.
   */
  @Override
  public DataSource.Factory<Integer, UsbAudioGroupedByGenre> getAudiosGroupedByGenre() {
    final String _sql = "SELECT * , COUNT(fullPath) as count FROM audios GROUP BY LOWER(TRIM(genre))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, UsbAudioGroupedByGenre>() {
      @Override
      public LimitOffsetDataSource<UsbAudioGroupedByGenre> create() {
        return new LimitOffsetDataSource<UsbAudioGroupedByGenre>(__db, _statement, false, "audios") {
          @Override
          protected List<UsbAudioGroupedByGenre> convertRows(Cursor cursor) {
            final int _cursorIndexOfDuration = cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfAlbumName = cursor.getColumnIndexOrThrow("albumName");
            final int _cursorIndexOfArtistName = cursor.getColumnIndexOrThrow("artistName");
            final int _cursorIndexOfGenre = cursor.getColumnIndexOrThrow("genre");
            final int _cursorIndexOfAlbumArt = cursor.getColumnIndexOrThrow("albumArt");
            final int _cursorIndexOfSongName = cursor.getColumnIndexOrThrow("songName");
            final int _cursorIndexOfYear = cursor.getColumnIndexOrThrow("YEAR");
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
            final int _cursorIndexOfCount = cursor.getColumnIndexOrThrow("count");
            final List<UsbAudioGroupedByGenre> _result = new ArrayList<UsbAudioGroupedByGenre>(cursor.getCount());
            while(cursor.moveToNext()) {
              final UsbAudioGroupedByGenre _item;
              final int _tmpCount;
              _tmpCount = cursor.getInt(_cursorIndexOfCount);
              _item = new UsbAudioGroupedByGenre(_tmpCount);
              final long _tmpDuration;
              _tmpDuration = cursor.getLong(_cursorIndexOfDuration);
              _item.setDuration(_tmpDuration);
              final String _tmpAlbumName;
              _tmpAlbumName = cursor.getString(_cursorIndexOfAlbumName);
              _item.setAlbumName(_tmpAlbumName);
              final String _tmpArtistName;
              _tmpArtistName = cursor.getString(_cursorIndexOfArtistName);
              _item.setArtistName(_tmpArtistName);
              final String _tmpGenre;
              _tmpGenre = cursor.getString(_cursorIndexOfGenre);
              _item.setGenre(_tmpGenre);
              final String _tmpAlbumArt;
              _tmpAlbumArt = cursor.getString(_cursorIndexOfAlbumArt);
              _item.setAlbumArt(_tmpAlbumArt);
              final String _tmpSongName;
              _tmpSongName = cursor.getString(_cursorIndexOfSongName);
              _item.setSongName(_tmpSongName);
              final String _tmpYear;
              _tmpYear = cursor.getString(_cursorIndexOfYear);
              _item.setYear(_tmpYear);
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

  /**
   * Counts the non-hidden rows and sums their sizes in one aggregate query, read on the calling
   * thread without a transaction, unlike count and countWhere.
   */
  @Override
  public SumAndCount getTotalNumberOfNonHiddenItems() {
    // hidden = 0 picks the rows the adapters stored with hidden false. COUNT(fullPath) skips NULL
    // paths, while SUM(size) adds the size of every matching row.
    final String _sql = "SELECT COUNT(fullPath) as count, SUM(size) as size FROM audios WHERE hidden = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final SumAndCount _result;
      // An aggregate with no GROUP BY returns one row even when nothing matches, so the null
      // branch only covers a cursor that has no rows at all.
      if(_cursor.moveToFirst()) {
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final long _tmpSize;
        // When no rows match, SUM yields NULL while COUNT yields 0.
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        // The constructor takes the size first and the count second, the reverse of the SELECT
        // list.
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

  /**
   * Mirror of getTotalNumberOfNonHiddenItems for hidden = 1. Since the adapters store only 0 or 1,
   * the two results together cover every row written through this class.
   */
  @Override
  public SumAndCount getTotalNumberOfHiddenItems() {
    final String _sql = "SELECT COUNT(fullPath) as count, SUM(size) as size  FROM audios WHERE hidden = 1";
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

  /**
   * Returns one window of rows with size above 131072, shortest first, as a lazy Single. For
   * offset 40 and limit 20 it yields the 41st to 60th rows in that order.
   */
  @Override
  public Single<List<UsbAudio>> getDataBasedOnDurationAscendingFromRange(int offset, int limit) {
    final String _sql = "SELECT * FROM audios WHERE size > 131072 ORDER BY duration ASC LIMIT ? OFFSET  ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The SQL puts LIMIT before OFFSET, so slot 1 takes limit even though offset is the first Java
    // parameter. Both are bound at call time, so each subscription re-reads the same window.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    return Single.fromCallable(new Callable<List<UsbAudio>>() {
      @Override
      public List<UsbAudio> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
          final int _cursorIndexOfArtistName = _cursor.getColumnIndexOrThrow("artistName");
          final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("genre");
          final int _cursorIndexOfAlbumArt = _cursor.getColumnIndexOrThrow("albumArt");
          final int _cursorIndexOfSongName = _cursor.getColumnIndexOrThrow("songName");
          final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("YEAR");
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
          final List<UsbAudio> _result = new ArrayList<UsbAudio>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UsbAudio _item;
            _item = new UsbAudio();
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final String _tmpAlbumName;
            _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
            _item.setAlbumName(_tmpAlbumName);
            final String _tmpArtistName;
            _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
            _item.setArtistName(_tmpArtistName);
            final String _tmpGenre;
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            _item.setGenre(_tmpGenre);
            final String _tmpAlbumArt;
            _tmpAlbumArt = _cursor.getString(_cursorIndexOfAlbumArt);
            _item.setAlbumArt(_tmpAlbumArt);
            final String _tmpSongName;
            _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
            _item.setSongName(_tmpSongName);
            final String _tmpYear;
            _tmpYear = _cursor.getString(_cursorIndexOfYear);
            _item.setYear(_tmpYear);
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
        _statement.release();
      }
    });
  }

  /**
   * Longest-first counterpart of the ascending range query. Stepping offset forward by limit walks
   * the same order as the duration-descending factory.
   */
  @Override
  public Single<List<UsbAudio>> getDataBasedOnDurationDescendingFromRange(int offset, int limit) {
    final String _sql = "SELECT * FROM audios WHERE size > 131072 ORDER BY duration DESC LIMIT ? OFFSET  ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    return Single.fromCallable(new Callable<List<UsbAudio>>() {
      @Override
      public List<UsbAudio> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
          final int _cursorIndexOfArtistName = _cursor.getColumnIndexOrThrow("artistName");
          final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("genre");
          final int _cursorIndexOfAlbumArt = _cursor.getColumnIndexOrThrow("albumArt");
          final int _cursorIndexOfSongName = _cursor.getColumnIndexOrThrow("songName");
          final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("YEAR");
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
          final List<UsbAudio> _result = new ArrayList<UsbAudio>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UsbAudio _item;
            _item = new UsbAudio();
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final String _tmpAlbumName;
            _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
            _item.setAlbumName(_tmpAlbumName);
            final String _tmpArtistName;
            _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
            _item.setArtistName(_tmpArtistName);
            final String _tmpGenre;
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            _item.setGenre(_tmpGenre);
            final String _tmpAlbumArt;
            _tmpAlbumArt = _cursor.getString(_cursorIndexOfAlbumArt);
            _item.setAlbumArt(_tmpAlbumArt);
            final String _tmpSongName;
            _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
            _item.setSongName(_tmpSongName);
            final String _tmpYear;
            _tmpYear = _cursor.getString(_cursorIndexOfYear);
            _item.setYear(_tmpYear);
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
        _statement.release();
      }
    });
  }

  /**
   * Uses the same lower-casing and Unicode collation as the name-ascending factory, so
   * offset/limit windows here follow that factory's ordering for the same data.
   */
  @Override
  public Single<List<UsbAudio>> getDataBasedOnNameAscendingFromRange(int offset, int limit) {
    final String _sql = "SELECT * FROM audios WHERE size > 131072 ORDER BY LOWER(name) COLLATE UNICODE ASC LIMIT ? OFFSET  ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    return Single.fromCallable(new Callable<List<UsbAudio>>() {
      @Override
      public List<UsbAudio> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
          final int _cursorIndexOfArtistName = _cursor.getColumnIndexOrThrow("artistName");
          final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("genre");
          final int _cursorIndexOfAlbumArt = _cursor.getColumnIndexOrThrow("albumArt");
          final int _cursorIndexOfSongName = _cursor.getColumnIndexOrThrow("songName");
          final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("YEAR");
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
          final List<UsbAudio> _result = new ArrayList<UsbAudio>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UsbAudio _item;
            _item = new UsbAudio();
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final String _tmpAlbumName;
            _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
            _item.setAlbumName(_tmpAlbumName);
            final String _tmpArtistName;
            _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
            _item.setArtistName(_tmpArtistName);
            final String _tmpGenre;
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            _item.setGenre(_tmpGenre);
            final String _tmpAlbumArt;
            _tmpAlbumArt = _cursor.getString(_cursorIndexOfAlbumArt);
            _item.setAlbumArt(_tmpAlbumArt);
            final String _tmpSongName;
            _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
            _item.setSongName(_tmpSongName);
            final String _tmpYear;
            _tmpYear = _cursor.getString(_cursorIndexOfYear);
            _item.setYear(_tmpYear);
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
        _statement.release();
      }
    });
  }

  /**
   * Descending name window: offset 0 with limit 10 returns the ten rows that sort last by
   * lower-cased name among those with size above 131072.
   */
  @Override
  public Single<List<UsbAudio>> getDataBasedOnNameDescendingFromRange(int offset, int limit) {
    final String _sql = "SELECT * FROM audios WHERE size > 131072 ORDER BY LOWER(name) COLLATE UNICODE DESC LIMIT ? OFFSET  ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    return Single.fromCallable(new Callable<List<UsbAudio>>() {
      @Override
      public List<UsbAudio> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
          final int _cursorIndexOfArtistName = _cursor.getColumnIndexOrThrow("artistName");
          final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("genre");
          final int _cursorIndexOfAlbumArt = _cursor.getColumnIndexOrThrow("albumArt");
          final int _cursorIndexOfSongName = _cursor.getColumnIndexOrThrow("songName");
          final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("YEAR");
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
          final List<UsbAudio> _result = new ArrayList<UsbAudio>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UsbAudio _item;
            _item = new UsbAudio();
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final String _tmpAlbumName;
            _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
            _item.setAlbumName(_tmpAlbumName);
            final String _tmpArtistName;
            _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
            _item.setArtistName(_tmpArtistName);
            final String _tmpGenre;
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            _item.setGenre(_tmpGenre);
            final String _tmpAlbumArt;
            _tmpAlbumArt = _cursor.getString(_cursorIndexOfAlbumArt);
            _item.setAlbumArt(_tmpAlbumArt);
            final String _tmpSongName;
            _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
            _item.setSongName(_tmpSongName);
            final String _tmpYear;
            _tmpYear = _cursor.getString(_cursorIndexOfYear);
            _item.setYear(_tmpYear);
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
        _statement.release();
      }
    });
  }

  /**
   * Runs whatever statement the caller built, on the calling thread, as a write in its own
   * transaction, so observers of the table are told. It returns the number of rows it changed.
   */
  @Override
  public int deleteEntriesWhichSatisfies(SimpleSQLiteQuery query) {
    // The caller's SQL is compiled afresh on every call rather than cached, because the text can
    // differ from one call to the next.
    final SupportSQLiteStatement _stmt = __db.compileStatement(query.getSql());
    // bindTo fills the placeholders from the query's own arguments in order, so the SQL needs as
    // many placeholders as the query carries arguments.
    query.bindTo(_stmt);
    // The transaction opens only after compiling and binding, so malformed SQL fails before any
    // transaction is started.
    __db.beginTransaction();
    try {
      // The returned count is the number of rows the statement changed; a DELETE that matched
      // three rows gives 3.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
