/*
 * Defines the columns shared by the entity classes, named by the UsbMetadata constants, with
 * fullPath as the primary key. Paths are stored without a volume; getFullPathWithVolume adds one
 * when needed. The other helpers check for the working directory, report metadata state and
 * convert a row into a StorageSDKFile.
 */
package com.selnobex.tote.dbinterface

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey
import com.galmefen.storage_sdk.StorageSDKFile

open class UsbType() {
    @ColumnInfo(name = SIZE)
    var size: Long = 0
    @ColumnInfo(name = MODIFIED_DATE)
    var modifiedDate: Long = 0

    @ColumnInfo(name = IS_DIR)
    var isDir: Boolean = false

    @ColumnInfo(name = HIDDEN)
    var isHidden: Boolean = false

    @ColumnInfo(name = META_REQUESTED)
    var metaRequested: Boolean = false

    /**
     * Being the primary key, fullPath allows only one row per path in each table.
     */
    @PrimaryKey
    @ColumnInfo(name = PATH)
    var fullPath: String = ""

    @ColumnInfo(name = NAME)
    var name: String = ""

    @ColumnInfo(name = FILE_TYPE)
    var fileType: String = ""

    @ColumnInfo(name = FILE_EXTENTION)
    var fileExtention: String = ""

    @ColumnInfo(name = PARENT_PATH)
    var parentPath: String = ""

    @androidx.room.Ignore
    fun getFullPathWithVolume(volumeName: String): String {
        // Volume "usb1" with path "/a.txt" gives "//usb1/a.txt"; volume "//usb1" gives the same
        // without another prefix.
        if (volumeName.startsWith("//"))
            return volumeName+fullPath
        else
            return "//"+volumeName+fullPath
    }

    @androidx.room.Ignore
    fun isNotToteDirectory(): Boolean {
        // Matches .TOTE_WORKING_DIR anywhere in the path, so entries below that folder are also
        // treated as part of it.
        return !fullPath.contains(".TOTE_WORKING_DIR")
    }

    fun isDirectory(): Boolean {
        return isDir
    }

    @androidx.room.Ignore
    open fun hasNoMetadata(): Boolean {
        // Returns false in the base class; the method is open, so subclasses can report their own
        // state.
        return false
    }
    @androidx.room.Ignore
    fun toStorageSDKFile(): StorageSDKFile {
        // Only the name, size and modification time are carried over; the path and hidden flag are
        // not.
        val type = if (isDir) StorageSDKFile.FILE_TYPE.FT_DIRECTORY else StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE
        return  StorageSDKFile.Builder.get(type)
                .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, name)
                .setOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE, size)
                .setOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION, modifiedDate)
                .generate()

    }
}
