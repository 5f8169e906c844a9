/*
 * A small replacement of the me.everything providers library (me.everything:providers-android):
 * queries a content provider (all columns) and hands back the rows as Data.
 */
package me.everything.providers.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public abstract class AbstractProvider {

    protected final Context context;

    protected AbstractProvider(Context context) {
        this.context = context;
    }

    protected <T extends Entity> Data<T> getContentTableData(Uri uri, Class<T> type) {
        return getContentTableData(uri, null, null, null, type);
    }

    /** Null when the provider gives no cursor. */
    protected <T extends Entity> Data<T> getContentTableData(Uri uri, String selection, String[] selectionArgs,
                                                            String sortOrder, Class<T> type) {
        final Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, sortOrder);
        return cursor == null ? null : new Data<>(cursor, type);
    }
}
