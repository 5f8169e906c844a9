package com.selnobex.tote.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase

/**
 * The app's database file of the given name (in the app's database folder), opened read-only so
 * that neither its contents nor its version change.
 */
class DatabaseHelperTote(private val context: Context, private val name: String) {

    /**
     * Runs SQLite's integrity check on the file: true when it passes. Throws when the file can't
     * be opened.
     */
    fun checkForIntegrity(): Boolean {
        val database = SQLiteDatabase.openDatabase(
            context.getDatabasePath(name).path, null, SQLiteDatabase.OPEN_READONLY
        )
        try {
            return database.isDatabaseIntegrityOk
        } finally {
            database.close()
        }
    }
}
