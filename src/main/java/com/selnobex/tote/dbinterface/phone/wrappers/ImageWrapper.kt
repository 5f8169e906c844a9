/*
 * Adds the data-column path to a media-store image row and derives one millisecond modification
 * time from its date fields.
 */
package com.selnobex.tote.dbinterface.phone.wrappers

import android.provider.MediaStore
import java.io.File

import me.everything.providers.android.media.Image
import me.everything.providers.core.FieldMapping

class ImageWrapper : Image() {

    @FieldMapping(columnName = MediaStore.MediaColumns.DATA, physicalType = FieldMapping.PhysicalType.String)
    var path : String? = null

    /**
     * dateTaken is used without scaling because MediaStore stores it in milliseconds; the result
     * is 0 when every source is missing.
     */
    fun lastModifiedDate() : Long{
        val dateModified = dateModified.takeIf { it != 0L }?.times(1000) // the store keeps seconds
        return dateModified ?: dateAdded.takeIf { it != 0L }?.times(1000)
        ?: dateTaken.takeIf { it != 0L }
        ?: File(path).takeIf { it.exists() }?.lastModified() ?: 0
    }

}
