/*
 * A small replacement of the me.everything providers library (me.everything:providers-android):
 * images and videos of the media store, on internal or external storage.
 */
package me.everything.providers.android.media;

import android.content.Context;

import me.everything.providers.core.AbstractProvider;
import me.everything.providers.core.Data;

public class MediaProvider extends AbstractProvider {

    public enum Storage { INTERNAL, EXTERNAL }

    public MediaProvider(Context context) {
        super(context);
    }

    public Data<Image> getImages(Storage storage) {
        return getContentTableData(storage == Storage.INTERNAL ? Image.uriInternal : Image.uriExternal, Image.class);
    }

    public Data<Video> getVideos(Storage storage) {
        return getContentTableData(storage == Storage.INTERNAL ? Video.uriInternal : Video.uriExternal, Video.class);
    }
}
