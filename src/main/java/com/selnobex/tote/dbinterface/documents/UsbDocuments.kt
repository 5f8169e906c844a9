package com.selnobex.tote.dbinterface.documents

import androidx.room.Entity
import com.google.gson.Gson
import com.selnobex.tote.dbinterface.UsbType

/**
 * An entity that is a row in the documents database table.
 *
 * @ Entity marks the class as an entity. This class will have a mapping SQLite table in the database.
 */
@Entity(tableName = "documents")
open class UsbDocuments : UsbType() {
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
