/*
 * Maps a media-store file row, adds its data-column path, and turns it into a FileUtils.FileEntry
 * whose modification time is in milliseconds.
 */
package com.selnobex.tote.dbinterface.phone.wrappers

import android.provider.MediaStore
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.FileUtils
import me.everything.providers.android.media.File
import me.everything.providers.core.FieldMapping

class FileWrapper : File() {

    @FieldMapping(columnName = MediaStore.MediaColumns.DATA, physicalType = FieldMapping.PhysicalType.String)
    var path : String? = null

    /**
     * Falls back from dateModified to dateAdded, both stored in seconds and multiplied by 1000,
     * then to the file's own timestamp, and finally to 0; for example, dateModified 0 and
     * dateAdded 1700000000 give 1700000000000.
     */
    fun lastModifiedDate() : Long{
        val dateModified = dateModified.takeIf { it != 0L }?.times(1000) // the store keeps seconds
        return dateModified ?: dateAdded.takeIf { it != 0L }?.times(1000)
        ?: java.io.File(path).takeIf { it.exists() }?.lastModified() ?: 0
    }

    fun toFileEntry(): FileUtils.FileEntry {
        val src = StorageSDKFileSource.javaIOSource(path ?: "")
        // With no slash, lastIndexOf gives -1, so the whole path becomes the name.
        val name = src.path.substring(src.path.lastIndexOf("/") + 1)
        val item = StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE)
            .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, name)
            .setOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION, lastModifiedDate())
            .setOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE, size)
            .generate()
        return FileUtils.FileEntry(src, item)
    }
}
