/*
 * Room entity for the others table, inheriting its columns from UsbType; toString renders it as
 * Gson JSON.
 */
package com.selnobex.tote.dbinterface.others

import androidx.room.Entity
import com.google.gson.Gson
import com.selnobex.tote.dbinterface.UsbType

@Entity(tableName = "others")
open class UsbOther : UsbType() {
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
