/*
 * Stand-in for the phone's own content providers: the part the three stores share. Each keeps its
 * rows in an in-memory SQLite database and answers a query with the caller's projection,
 * selection, sort order and the uri's "limit" parameter (a LIMIT inside the sort order wins).
 */
package stubs.phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

abstract class StoreProvider extends ContentProvider {

    protected SQLiteDatabase db;

    /** Creates the tables and fills them. */
    protected abstract void fill();

    /**
     * What uri reads: {table or view} or {table or view, condition with one ?, its value}; null
     * for a uri this store doesn't hold.
     */
    protected abstract String[] source(Uri uri);

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        fill();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] source = source(uri);
        if (source == null) return null;
        StringBuilder sql = new StringBuilder("SELECT ")
                .append(projection == null ? "*" : TextUtils.join(", ", projection))
                .append(" FROM ").append(source[0]);
        List<String> where = new ArrayList<>();
        List<String> args = new ArrayList<>();
        if (source.length > 1) {
            where.add(source[1]);
            args.add(source[2]);
        }
        if (!TextUtils.isEmpty(selection)) where.add("(" + selection + ")");
        if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
        if (!where.isEmpty()) sql.append(" WHERE ").append(TextUtils.join(" AND ", where));
        if (!TextUtils.isEmpty(sortOrder)) sql.append(" ORDER BY ").append(sortOrder);
        String limit = uri.getQueryParameter("limit");
        if (limit != null && (sortOrder == null || !sortOrder.toUpperCase(Locale.ROOT).contains("LIMIT"))) {
            sql.append(" LIMIT ").append(limit);
        }
        return db.rawQuery(sql.toString(), args.toArray(new String[0]));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("the stand-in store is read-only: " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the stand-in store is read-only: " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the stand-in store is read-only: " + uri);
    }

    /** {table} for a list, {table, "_id = ?", id} for an item (a uri ending in its id). */
    protected static String[] listOrItem(String table, Uri uri, int listSegments) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() == listSegments) return new String[] {table};
        if (segments.size() == listSegments + 1 && TextUtils.isDigitsOnly(uri.getLastPathSegment())) {
            return new String[] {table, "_id = ?", uri.getLastPathSegment()};
        }
        return null;
    }

    /** The file's lines split at ';' and trimmed, less blank lines and '#' comments; none if no file. */
    protected static List<String[]> records(File file, int limit) {
        if (!file.isFile()) return Collections.emptyList();
        List<String[]> records = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                if (line.trim().isEmpty() || line.trim().startsWith("#")) continue;
                String[] fields = line.split(";", limit);
                for (int i = 0; i < fields.length; i++) fields[i] = fields[i].trim();
                records.add(fields);
            }
        } catch (IOException e) {
            throw new IllegalStateException("can't read " + file, e);
        }
        return records;
    }
}
