/*
 * Adds the data-column path to a media-store video row and derives the millisecond modification
 * time that the video contract reports for each item.
 */
package com.selnobex.tote.dbinterface.phone.wrappers

import android.provider.MediaStore
import java.io.File

import me.everything.providers.android.media.Video
import me.everything.providers.core.FieldMapping

class VideoWrapper : Video() {

    @FieldMapping(columnName = MediaStore.MediaColumns.DATA, physicalType = FieldMapping.PhysicalType.String)
    var path : String? = null

    /**
     * java.io.File.lastModified returns 0 for a missing file, so the last fallback reads the
     * timestamp without an existence check.
     */
    fun lastModifiedDate() : Long{
        val dateModified = dateModified.takeIf { it != 0L }?.times(1000) // the store keeps seconds
        return dateModified ?: dateAdded.takeIf { it != 0L }?.times(1000)
        ?: dateTaken.takeIf { it != 0L }
        ?: File(path).lastModified()
    }

}
