/*
 * A small replacement of the me.everything providers library (me.everything:providers-android):
 * a row of the media store's video table (MediaStore.Video.Media columns).
 */
package me.everything.providers.android.media;

import android.net.Uri;
import android.provider.MediaStore;

import me.everything.providers.core.Entity;
import me.everything.providers.core.FieldMapping;

public class Video extends Entity {

    public static Uri uriExternal = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    public static Uri uriInternal = MediaStore.Video.Media.INTERNAL_CONTENT_URI;

    @FieldMapping(columnName = MediaStore.Video.Media.DATE_ADDED, physicalType = FieldMapping.PhysicalType.Long)
    public long dateAdded;

    @FieldMapping(columnName = MediaStore.Video.Media.DATE_MODIFIED, physicalType = FieldMapping.PhysicalType.Long)
    public long dateModified;

    @FieldMapping(columnName = MediaStore.Video.Media.DATE_TAKEN, physicalType = FieldMapping.PhysicalType.Long)
    public long dateTaken;

    @FieldMapping(columnName = MediaStore.Video.Media.SIZE, physicalType = FieldMapping.PhysicalType.Long)
    public long size;
}
