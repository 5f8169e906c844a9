/*
 * Room entity for the videos table that extends UsbType with a duration string; hasNoMetadata
 * treats an empty duration as a sign that metadata is still missing.
 */
package com.selnobex.tote.dbinterface.videos

import android.text.TextUtils
import androidx.room.ColumnInfo
import androidx.room.Entity
import com.google.gson.Gson
import com.selnobex.tote.dbinterface.UsbType

@Entity(tableName = UsbVideo.TABLE_NAME)
open class UsbVideo : UsbType() {

    @ColumnInfo(name = "duration")
    var duration : String = ""

    /**
     * Equality and hashing both come from UsbType, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
       return super.equals(other)
    }

    override fun toString(): String {
        return Gson().toJson(this)
    }

    // Files between 4 KB and 500 MB without a duration still need metadata extraction
    override fun hasNoMetadata()
            = TextUtils.isEmpty(duration) && !isHidden && isNotToteDirectory() && !metaRequested && size > 4096 &&
            size / 1024f / 1024f < 500

    override fun hashCode(): Int {
        return super.hashCode()
    }

    /**
     * The DAO queries write the table name as the literal videos, so renaming it means changing
     * them too.
     */
    companion object {
        const val TABLE_NAME = "videos"
    }
}
