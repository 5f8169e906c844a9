/*
 * A small replacement of the me.everything providers library (me.everything:providers-android):
 * a row of the media store's image table (MediaStore.Images.Media columns).
 */
package me.everything.providers.android.media;

import android.net.Uri;
import android.provider.MediaStore;

import me.everything.providers.core.Entity;
import me.everything.providers.core.FieldMapping;

public class Image extends Entity {

    public static Uri uriExternal = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public static Uri uriInternal = MediaStore.Images.Media.INTERNAL_CONTENT_URI;

    @FieldMapping(columnName = MediaStore.Images.Media.DATE_ADDED, physicalType = FieldMapping.PhysicalType.Long)
    public long dateAdded;

    @FieldMapping(columnName = MediaStore.Images.Media.DATE_MODIFIED, physicalType = FieldMapping.PhysicalType.Long)
    public long dateModified;

    @FieldMapping(columnName = MediaStore.Images.Media.DATE_TAKEN, physicalType = FieldMapping.PhysicalType.Long)
    public long dateTaken;

    @FieldMapping(columnName = MediaStore.Images.Media.SIZE, physicalType = FieldMapping.PhysicalType.Long)
    public long size;
}
