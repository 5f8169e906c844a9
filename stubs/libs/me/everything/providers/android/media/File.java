/*
 * A small replacement of the me.everything providers library (me.everything:providers-android):
 * a row of the media store's files table (MediaStore.Files columns).
 */
package me.everything.providers.android.media;

import android.net.Uri;
import android.provider.MediaStore;

import me.everything.providers.core.Entity;
import me.everything.providers.core.FieldMapping;

public class File extends Entity {

    public static Uri uriExternal = MediaStore.Files.getContentUri("external");

    @FieldMapping(columnName = MediaStore.Files.FileColumns.DATE_ADDED, physicalType = FieldMapping.PhysicalType.Long)
    public long dateAdded;

    @FieldMapping(columnName = MediaStore.Files.FileColumns.DATE_MODIFIED, physicalType = FieldMapping.PhysicalType.Long)
    public long dateModified;

    @FieldMapping(columnName = MediaStore.Files.FileColumns.SIZE, physicalType = FieldMapping.PhysicalType.Long)
    public long size;
}
