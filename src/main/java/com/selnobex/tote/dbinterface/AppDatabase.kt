/*
 * Provides a Room database holding five entity tables and caches one instance per database name in
 * the companion's map. getInstance creates the instance on the first request for a name, then
 * opens it for writing and runs SQLite's integrity check on every call. If the check fails or
 * opening throws, createDBAgain closes the instance, deletes its files and builds an empty one
 * that replaces the cached entry. clearInstance closes and forgets all instances, while
 * removeInstance only forgets one.
 */
package com.selnobex.tote.dbinterface

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.selnobex.tote.database.RoomConfig
import com.selnobex.tote.dbinterface.audios.AudioDao
import com.selnobex.tote.dbinterface.audios.UsbAudio
import com.selnobex.tote.dbinterface.documents.DocumentsDao
import com.selnobex.tote.dbinterface.documents.UsbDocuments
import com.selnobex.tote.dbinterface.images.ImagesDao
import com.selnobex.tote.dbinterface.images.UsbImage
import com.selnobex.tote.dbinterface.others.OthersDao
import com.selnobex.tote.dbinterface.others.UsbOther
import com.selnobex.tote.dbinterface.videos.UsbVideo
import com.selnobex.tote.dbinterface.videos.VideosDao
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

@Database(entities = [UsbImage::class, UsbOther::class, UsbDocuments::class, UsbAudio::class, UsbVideo::class], exportSchema = true, version = 2)
abstract class AppDatabase : RoomDatabase() {

    companion object {
        private var instances = ConcurrentHashMap<String, AppDatabase>()
        /**
         * Synchronized on the companion, so two callers cannot both create, check or rebuild the
         * same name at once.
         */
        @Synchronized
        fun getInstance(context: Context, DB_NAME: String): AppDatabase {
            if (!instances.containsKey(DB_NAME)) {
                val instance = create(context, DB_NAME)
                instances[DB_NAME] = instance
            }

            // A database that fails the integrity check or cannot be opened is recreated
            try {
                // Opening the writable database is where an unreadable file shows up as an
                // exception, which the catch below handles the same way as a failed check.
                if(instances[DB_NAME]!!.openHelper.writableDatabase.isDatabaseIntegrityOk) {
                    return instances[DB_NAME]!!
                } else {
                    Timber.d("Database integrity fails for:" + DB_NAME)
                    // The rebuilt database is empty: every stored row for this name is lost.
                    val recreated = instances[DB_NAME]!!.createDBAgain(instances[DB_NAME]!!, context)
                    instances.remove(DB_NAME)
                    instances[DB_NAME] = recreated
                }
            } catch (e: Exception) {
                Timber.e("was corrupted Db " + e)
                val recreated = instances[DB_NAME]!!.createDBAgain(instances[DB_NAME]!!, context)
                instances.remove(DB_NAME)
                instances[DB_NAME] = recreated
            }

            return instances[DB_NAME]!!
        }

        /**
         * Each instance is closed before the map is cleared, so a later getInstance builds a fresh
         * one.
         */
        fun clearInstance() {
            instances.forEach {
                it.value.close()
            }

            instances.clear()
        }

        /**
         * With destructive fallback, a version change that has no migration drops and recreates
         * the tables rather than failing.
         */
        private fun create(context: Context, dbName: String): AppDatabase = Room.databaseBuilder(
                context,
                AppDatabase::class.java,
                dbName)
                .fallbackToDestructiveMigration()
                .build()

        /**
         * The key comes from RoomConfig, so it must match the name used in getInstance; the
         * removed instance is not closed.
         */
        fun removeInstance(name: String, serialNumber: String) {
            val key = RoomConfig.roomFileName(name, serialNumber)
            instances.remove(key)
        }
    }

    // Deletes every file in the database folder named like the database, then builds it anew
    fun createDBAgain(appDatabase: AppDatabase, context: Context): AppDatabase {
        val openHelper = appDatabase.openHelper
        val dbName = openHelper.databaseName
        // Closed first so no open connection still uses the files that are about to be deleted.
        appDatabase.close()
        // Matches on the name before the last dot, plus the write-ahead log and shared-memory
        // files: for "abc", the files "abc", "abc.tmp", "abc-wal" and "abc-shm" are deleted.
        context.getDatabasePath(dbName).parentFile.listFiles().filter {
            it.nameWithoutExtension == dbName || it.name == "$dbName-wal" || it.name == "$dbName-shm"
        }.apply {
            this.forEach {
                it.delete()
            }
        }
        // Rebuilt under the same name, so callers keep using the same key.
        return AppDatabase.create(context, dbName)
    }
    abstract fun imagesDao(): ImagesDao
    abstract fun audiosDao(): AudioDao
    abstract fun videosDao(): VideosDao
    abstract fun documentsDao(): DocumentsDao
    abstract fun othersDao(): OthersDao
}
