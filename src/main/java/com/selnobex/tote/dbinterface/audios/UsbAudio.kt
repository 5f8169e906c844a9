/*
 * Room entity for the audios table, adding audio metadata columns to the fields inherited from
 * UsbType, with a JSON toString and a check for rows that still need metadata.
 */
package com.selnobex.tote.dbinterface.audios

import android.text.TextUtils

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore

import com.google.gson.Gson
import com.selnobex.tote.dbinterface.UsbType

@Entity(tableName = "audios")
open class UsbAudio : UsbType() {

    @ColumnInfo(name = "duration") var duration: Long = 0
    @ColumnInfo(name = "albumName") var albumName: String = ""
    @ColumnInfo(name = "artistName") var artistName: String = ""
    @ColumnInfo(name = "genre") var genre: String = ""
    @ColumnInfo(name = "albumArt") var albumArt: String = ""
    @ColumnInfo(name = "songName") var songName: String? = ""
    @ColumnInfo(name = "YEAR") var year: String? = ""


    /**
     * Prefixes "//" only when volumeName lacks it, then appends albumArt, e.g. "sda1" and "/a.jpg"
     * give "//sda1/a.jpg".
     */
    fun getFullAlbumArt(volumeName: String): String {
        return when {
            !volumeName.startsWith("//") -> "//$volumeName$albumArt"
            else -> "$volumeName$albumArt"
        }
    }
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun toString(): String {
        return Gson().toJson(this)
    }

    /**
     * True only when songName is null or empty, the entry is not hidden, isNotToteDirectory holds,
     * metadata was not yet requested and size exceeds 4096.
     */
    @Ignore
    override fun hasNoMetadata(): Boolean {
        return TextUtils.isEmpty(this.songName)
                && !isHidden
                && isNotToteDirectory()
                && !metaRequested
                && size > 4096
    }
}
