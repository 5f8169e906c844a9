/*
 * Backs the app's SQLite store for five file categories (images, others, documents, audios,
 * videos), each a table keyed by `fullPath`, and hands out one lazily built DAO per category.
 * `createOpenHelper` wires a RoomOpenHelper delegate that creates, drops and validates the five
 * tables, while `createInvalidationTracker` lists the same table names so change notifications
 * cover every table. `clearAllTables` empties all five in one transaction and then compacts the
 * file. The DAO getters share this database instance as their lock and each builds its DAO at most
 * once.
 */
package com.selnobex.tote.dbinterface;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.selnobex.tote.dbinterface.audios.AudioDao;
import com.selnobex.tote.dbinterface.audios.AudioDao_Impl;
import com.selnobex.tote.dbinterface.documents.DocumentsDao;
import com.selnobex.tote.dbinterface.documents.DocumentsDao_Impl;
import com.selnobex.tote.dbinterface.images.ImagesDao;
import com.selnobex.tote.dbinterface.images.ImagesDao_Impl;
import com.selnobex.tote.dbinterface.others.OthersDao;
import com.selnobex.tote.dbinterface.others.OthersDao_Impl;
import com.selnobex.tote.dbinterface.videos.VideosDao;
import com.selnobex.tote.dbinterface.videos.VideosDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete AppDatabase whose schema here must stay in step across createAllTables,
 * validateMigration, createInvalidationTracker and clearAllTables. Adding a column or table in one
 * place but not the others makes validation throw or leaves a table untracked.
 */
@SuppressWarnings({"unchecked", "deprecation"}) 
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO instances, null until their getter first runs. They are volatile so a thread that
  // skips the lock in a getter sees a fully built object and not a half-published reference.
  private volatile ImagesDao _imagesDao;

  private volatile AudioDao _audioDao;

  private volatile DocumentsDao _documentsDao;

  private volatile OthersDao _othersDao;

  private volatile VideosDao _videosDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version argument 2 is the schema version RoomOpenHelper compares against the
    // file's stored version. The two trailing strings are identity hashes it checks against the
    // row that createAllTables writes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // All five tables repeat the same ten base columns (fullPath through isDir), with
        // `fullPath` as the sole primary key. Only images adds width and height, audios adds seven
        // metadata columns and videos adds duration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `images` (`width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `fullPath` TEXT NOT NULL, `name` TEXT NOT NULL, `file_type` TEXT NOT NULL, `file_extention` TEXT NOT NULL, `parentPath` TEXT NOT NULL, `modifiedDate` INTEGER NOT NULL, `size` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `metaRequested` INTEGER NOT NULL, `isDir` INTEGER NOT NULL, PRIMARY KEY(`fullPath`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `others` (`fullPath` TEXT NOT NULL, `name` TEXT NOT NULL, `file_type` TEXT NOT NULL, `file_extention` TEXT NOT NULL, `parentPath` TEXT NOT NULL, `modifiedDate` INTEGER NOT NULL, `size` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `metaRequested` INTEGER NOT NULL, `isDir` INTEGER NOT NULL, PRIMARY KEY(`fullPath`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `documents` (`fullPath` TEXT NOT NULL, `name` TEXT NOT NULL, `file_type` TEXT NOT NULL, `file_extention` TEXT NOT NULL, `parentPath` TEXT NOT NULL, `modifiedDate` INTEGER NOT NULL, `size` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `metaRequested` INTEGER NOT NULL, `isDir` INTEGER NOT NULL, PRIMARY KEY(`fullPath`))");
        // In audios only `songName` and `YEAR` lack NOT NULL, so they are the only columns that
        // accept null. Here `duration` is INTEGER, while in videos it is TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `audios` (`duration` INTEGER NOT NULL, `albumName` TEXT NOT NULL, `artistName` TEXT NOT NULL, `genre` TEXT NOT NULL, `albumArt` TEXT NOT NULL, `songName` TEXT, `YEAR` TEXT, `fullPath` TEXT NOT NULL, `name` TEXT NOT NULL, `file_type` TEXT NOT NULL, `file_extention` TEXT NOT NULL, `parentPath` TEXT NOT NULL, `modifiedDate` INTEGER NOT NULL, `size` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `metaRequested` INTEGER NOT NULL, `isDir` INTEGER NOT NULL, PRIMARY KEY(`fullPath`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `videos` (`duration` TEXT NOT NULL, `fullPath` TEXT NOT NULL, `name` TEXT NOT NULL, `file_type` TEXT NOT NULL, `file_extention` TEXT NOT NULL, `parentPath` TEXT NOT NULL, `modifiedDate` INTEGER NOT NULL, `size` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `metaRequested` INTEGER NOT NULL, `isDir` INTEGER NOT NULL, PRIMARY KEY(`fullPath`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single identity row even if table creation runs again on an
        // existing master table.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7bf5f898d32e1da70461a15ce46dc857\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the five data tables only; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `images`");
        _db.execSQL("DROP TABLE IF EXISTS `others`");
        _db.execSQL("DROP TABLE IF EXISTS `documents`");
        _db.execSQL("DROP TABLE IF EXISTS `audios`");
        _db.execSQL("DROP TABLE IF EXISTS `videos`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Notifies registered callbacks in list order after the tables exist. A null callback list
        // is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker initialised before user onOpen
        // callbacks run, so callbacks that query or observe tables find the tracker ready.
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
        // Each block builds the expected TableInfo from a column map (capacity equal to the column
        // count, 12 here) and compares it with what TableInfo.read finds on disk. In each Column,
        // the third argument is NOT NULL and the fourth is the primary-key position, so `fullPath`
        // is 1 and every other column is 0.
        final HashMap<String, TableInfo.Column> _columnsImages = new HashMap<String, TableInfo.Column>(12);
        _columnsImages.put("width", new TableInfo.Column("width", "INTEGER", true, 0));
        _columnsImages.put("height", new TableInfo.Column("height", "INTEGER", true, 0));
        _columnsImages.put("fullPath", new TableInfo.Column("fullPath", "TEXT", true, 1));
        _columnsImages.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsImages.put("file_type", new TableInfo.Column("file_type", "TEXT", true, 0));
        _columnsImages.put("file_extention", new TableInfo.Column("file_extention", "TEXT", true, 0));
        _columnsImages.put("parentPath", new TableInfo.Column("parentPath", "TEXT", true, 0));
        _columnsImages.put("modifiedDate", new TableInfo.Column("modifiedDate", "INTEGER", true, 0));
        _columnsImages.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
        _columnsImages.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0));
        _columnsImages.put("metaRequested", new TableInfo.Column("metaRequested", "INTEGER", true, 0));
        _columnsImages.put("isDir", new TableInfo.Column("isDir", "INTEGER", true, 0));
        // Empty foreign-key and index sets mean equality holds only if the on-disk table also has
        // none.
        final HashSet<TableInfo.ForeignKey> _foreignKeysImages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImages = new TableInfo("images", _columnsImages, _foreignKeysImages, _indicesImages);
        final TableInfo _existingImages = TableInfo.read(_db, "images");
        // Any difference in column name, type, nullability or key position aborts opening with
        // both schemas in the message. Tables are checked in order, so the first mismatching table
        // stops the rest.
        if (! _infoImages.equals(_existingImages)) {
          throw new IllegalStateException("Migration didn't properly handle images(com.selnobex.tote.dbinterface.images.UsbImage).\n"
                  + " Expected:\n" + _infoImages + "\n"
                  + " Found:\n" + _existingImages);
        }
        final HashMap<String, TableInfo.Column> _columnsOthers = new HashMap<String, TableInfo.Column>(10);
        _columnsOthers.put("fullPath", new TableInfo.Column("fullPath", "TEXT", true, 1));
        _columnsOthers.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsOthers.put("file_type", new TableInfo.Column("file_type", "TEXT", true, 0));
        _columnsOthers.put("file_extention", new TableInfo.Column("file_extention", "TEXT", true, 0));
        _columnsOthers.put("parentPath", new TableInfo.Column("parentPath", "TEXT", true, 0));
        _columnsOthers.put("modifiedDate", new TableInfo.Column("modifiedDate", "INTEGER", true, 0));
        _columnsOthers.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
        _columnsOthers.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0));
        _columnsOthers.put("metaRequested", new TableInfo.Column("metaRequested", "INTEGER", true, 0));
        _columnsOthers.put("isDir", new TableInfo.Column("isDir", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOthers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOthers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOthers = new TableInfo("others", _columnsOthers, _foreignKeysOthers, _indicesOthers);
        final TableInfo _existingOthers = TableInfo.read(_db, "others");
        if (! _infoOthers.equals(_existingOthers)) {
          throw new IllegalStateException("Migration didn't properly handle others(com.selnobex.tote.dbinterface.others.UsbOther).\n"
                  + " Expected:\n" + _infoOthers + "\n"
                  + " Found:\n" + _existingOthers);
        }
        final HashMap<String, TableInfo.Column> _columnsDocuments = new HashMap<String, TableInfo.Column>(10);
        _columnsDocuments.put("fullPath", new TableInfo.Column("fullPath", "TEXT", true, 1));
        _columnsDocuments.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsDocuments.put("file_type", new TableInfo.Column("file_type", "TEXT", true, 0));
        _columnsDocuments.put("file_extention", new TableInfo.Column("file_extention", "TEXT", true, 0));
        _columnsDocuments.put("parentPath", new TableInfo.Column("parentPath", "TEXT", true, 0));
        _columnsDocuments.put("modifiedDate", new TableInfo.Column("modifiedDate", "INTEGER", true, 0));
        _columnsDocuments.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
        _columnsDocuments.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0));
        _columnsDocuments.put("metaRequested", new TableInfo.Column("metaRequested", "INTEGER", true, 0));
        _columnsDocuments.put("isDir", new TableInfo.Column("isDir", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocuments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocuments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocuments = new TableInfo("documents", _columnsDocuments, _foreignKeysDocuments, _indicesDocuments);
        final TableInfo _existingDocuments = TableInfo.read(_db, "documents");
        if (! _infoDocuments.equals(_existingDocuments)) {
          throw new IllegalStateException("Migration didn't properly handle documents(com.selnobex.tote.dbinterface.documents.UsbDocuments).\n"
                  + " Expected:\n" + _infoDocuments + "\n"
                  + " Found:\n" + _existingDocuments);
        }
        // Seventeen entries, matching the audios CREATE statement; `songName` and `YEAR` are
        // passed false for NOT NULL to mirror their nullable columns.
        final HashMap<String, TableInfo.Column> _columnsAudios = new HashMap<String, TableInfo.Column>(17);
        _columnsAudios.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsAudios.put("albumName", new TableInfo.Column("albumName", "TEXT", true, 0));
        _columnsAudios.put("artistName", new TableInfo.Column("artistName", "TEXT", true, 0));
        _columnsAudios.put("genre", new TableInfo.Column("genre", "TEXT", true, 0));
        _columnsAudios.put("albumArt", new TableInfo.Column("albumArt", "TEXT", true, 0));
        _columnsAudios.put("songName", new TableInfo.Column("songName", "TEXT", false, 0));
        _columnsAudios.put("YEAR", new TableInfo.Column("YEAR", "TEXT", false, 0));
        _columnsAudios.put("fullPath", new TableInfo.Column("fullPath", "TEXT", true, 1));
        _columnsAudios.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsAudios.put("file_type", new TableInfo.Column("file_type", "TEXT", true, 0));
        _columnsAudios.put("file_extention", new TableInfo.Column("file_extention", "TEXT", true, 0));
        _columnsAudios.put("parentPath", new TableInfo.Column("parentPath", "TEXT", true, 0));
        _columnsAudios.put("modifiedDate", new TableInfo.Column("modifiedDate", "INTEGER", true, 0));
        _columnsAudios.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
        _columnsAudios.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0));
        _columnsAudios.put("metaRequested", new TableInfo.Column("metaRequested", "INTEGER", true, 0));
        _columnsAudios.put("isDir", new TableInfo.Column("isDir", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudios = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudios = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudios = new TableInfo("audios", _columnsAudios, _foreignKeysAudios, _indicesAudios);
        final TableInfo _existingAudios = TableInfo.read(_db, "audios");
        if (! _infoAudios.equals(_existingAudios)) {
          throw new IllegalStateException("Migration didn't properly handle audios(com.selnobex.tote.dbinterface.audios.UsbAudio).\n"
                  + " Expected:\n" + _infoAudios + "\n"
                  + " Found:\n" + _existingAudios);
        }
        // Videos declares `duration` as TEXT, so a migration that stores it as INTEGER fails this
        // comparison.
        final HashMap<String, TableInfo.Column> _columnsVideos = new HashMap<String, TableInfo.Column>(11);
        _columnsVideos.put("duration", new TableInfo.Column("duration", "TEXT", true, 0));
        _columnsVideos.put("fullPath", new TableInfo.Column("fullPath", "TEXT", true, 1));
        _columnsVideos.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsVideos.put("file_type", new TableInfo.Column("file_type", "TEXT", true, 0));
        _columnsVideos.put("file_extention", new TableInfo.Column("file_extention", "TEXT", true, 0));
        _columnsVideos.put("parentPath", new TableInfo.Column("parentPath", "TEXT", true, 0));
        _columnsVideos.put("modifiedDate", new TableInfo.Column("modifiedDate", "INTEGER", true, 0));
        _columnsVideos.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
        _columnsVideos.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0));
        _columnsVideos.put("metaRequested", new TableInfo.Column("metaRequested", "INTEGER", true, 0));
        _columnsVideos.put("isDir", new TableInfo.Column("isDir", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideos = new TableInfo("videos", _columnsVideos, _foreignKeysVideos, _indicesVideos);
        final TableInfo _existingVideos = TableInfo.read(_db, "videos");
        if (! _infoVideos.equals(_existingVideos)) {
          throw new IllegalStateException("Migration didn't properly handle videos(com.selnobex.tote.dbinterface.videos.UsbVideo).\n"
                  + " Expected:\n" + _infoVideos + "\n"
                  + " Found:\n" + _existingVideos);
        }
      }
    }, "7bf5f898d32e1da70461a15ce46dc857", "8705fd484e4c7783bfce6dfdb9793402");
    // Builds the helper configuration from the database name and the callback above; the factory
    // supplied in the Room configuration decides the concrete helper class.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Table names here must match the created tables exactly, otherwise observers of a missing
    // name receive no invalidations.
    return new InvalidationTracker(this, "images","others","documents","audios","videos");
  }

  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread because the deletes and VACUUM below can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes commit together; if any execSQL throws, setTransactionSuccessful is
      // skipped and endTransaction rolls every table back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `images`");
      _db.execSQL("DELETE FROM `others`");
      _db.execSQL("DELETE FROM `documents`");
      _db.execSQL("DELETE FROM `audios`");
      _db.execSQL("DELETE FROM `videos`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, after the transaction ends, so a full WAL checkpoint pushes the deletions
      // into the main file. The cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so compaction is skipped when a caller's outer
      // transaction is still open. Example: clearAllTables called within another transaction
      // leaves inTransaction() true, and the file keeps its size.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ImagesDao imagesDao() {
    // Fast path without locking once the DAO exists; the volatile read makes this check sound.
    if (_imagesDao != null) {
      return _imagesDao;
    } else {
      // Locks on the database instance shared by all five getters. The second null check stops two
      // threads that both saw null from building two DAOs.
      synchronized(this) {
        if(_imagesDao == null) {
          _imagesDao = new ImagesDao_Impl(this);
        }
        return _imagesDao;
      }
    }
  }

  @Override
  public AudioDao audiosDao() {
    // Same double-checked pattern as imagesDao, storing into `_audioDao` although the getter is
    // named `audiosDao`.
    if (_audioDao != null) {
      return _audioDao;
    } else {
      synchronized(this) {
        if(_audioDao == null) {
          _audioDao = new AudioDao_Impl(this);
        }
        return _audioDao;
      }
    }
  }

  @Override
  public DocumentsDao documentsDao() {
    // Same lazy, single-instance construction as the other getters, passing this database to
    // DocumentsDao_Impl.
    if (_documentsDao != null) {
      return _documentsDao;
    } else {
      synchronized(this) {
        if(_documentsDao == null) {
          _documentsDao = new DocumentsDao_Impl(this);
        }
        return _documentsDao;
      }
    }
  }

  @Override
  public OthersDao othersDao() {
    // Same lazy, single-instance construction, holding the lock on this shared database instance
    // while OthersDao_Impl is built.
    if (_othersDao != null) {
      return _othersDao;
    } else {
      synchronized(this) {
        if(_othersDao == null) {
          _othersDao = new OthersDao_Impl(this);
        }
        return _othersDao;
      }
    }
  }

  @Override
  public VideosDao videosDao() {
    // Same lazy, single-instance construction. Each DAO receives this database, so all five share
    // its open helper and invalidation tracker.
    if (_videosDao != null) {
      return _videosDao;
    } else {
      synchronized(this) {
        if(_videosDao == null) {
          _videosDao = new VideosDao_Impl(this);
        }
        return _videosDao;
      }
    }
  }
}
