/*
 * Room database holding only the HistoryModel table at schema version 1, handed out as one lazily
 * built instance per process.
 */
package com.selnobex.tote.database.history

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [HistoryModel::class],
    version = 1
)
abstract class HistoryDatabase : RoomDatabase() {
    abstract fun historyDaoAccess(): HistoryDao

    companion object {

        private var instance: HistoryDatabase? = null
        const val HISTORY_DATABASE_NAME = "history-db"

        /**
         * Synchronized so that concurrent first calls build a single database; later calls return
         * the cached instance and ignore their context and dbName.
         */
        @Synchronized
        fun getInstance(context: Context, dbName: String): HistoryDatabase {
            if (instance == null) {
                instance = Room.databaseBuilder(context, HistoryDatabase::class.java, dbName).build()
            }
            return instance ?: throw NullPointerException()
        }
    }
}
