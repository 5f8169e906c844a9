/*
 * Room entity for the images table that adds pixel height and width to UsbType and prints itself
 * as Gson JSON.
 */
package com.selnobex.tote.dbinterface.images

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.google.gson.Gson
import com.selnobex.tote.dbinterface.UsbType

@Entity(tableName = "images")
open class UsbImage : UsbType() {
    @ColumnInfo(name = "height")
    var height = 0

    @ColumnInfo(name = "width")
    var width = 0

    override fun toString(): String {
        return Gson().toJson(this)
    }

    /**
     * A width of 0 marks dimensions that have not been read yet.
     */
    override fun hasNoMetadata(): Boolean {
        return width == 0 && !isHidden && isNotToteDirectory() && !metaRequested && size > 0
    }

}
