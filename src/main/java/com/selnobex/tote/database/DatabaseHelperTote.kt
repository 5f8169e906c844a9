package com.selnobex.tote.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase

/**
 * Checks the app's own database file [name] (in the app's database folder) without Room, so the
 * schema version of the file plays no part. A file that can't be opened throws.
 */
class DatabaseHelperTote(private val context: Context, private val name: String) {

    fun checkForIntegrity(): Boolean {
        val database = SQLiteDatabase.openDatabase(context.getDatabasePath(name).absolutePath, null, SQLiteDatabase.OPEN_READWRITE)
        try {
            return database.isDatabaseIntegrityOk
        } finally {
            database.close()
        }
    }
}
