/*
 * A small replacement of the me.everything providers library (me.everything:providers-android):
 * the rows of one query: the cursor itself, or the rows mapped to entities (each field marked with
 * @FieldMapping, in the class and its superclasses, takes its column's value).
 */
package me.everything.providers.core;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Data<T extends Entity> {

    private final Cursor cursor;
    private final Class<T> type;

    public Data(Cursor cursor, Class<T> type) {
        this.cursor = cursor;
        this.type = type;
    }

    public Cursor getCursor() {
        return cursor;
    }

    /** Maps every row, then closes the cursor. */
    public List<T> getList() {
        final List<T> list = new ArrayList<>();
        if (cursor == null) return list;
        try {
            while (cursor.moveToNext()) list.add(fromCursor(cursor));
        } finally {
            cursor.close();
        }
        return list;
    }

    private T fromCursor(Cursor row) {
        try {
            final T entity = type.newInstance();
            for (Class<?> c = type; c != null && c != Entity.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    final FieldMapping mapping = field.getAnnotation(FieldMapping.class);
                    if (mapping == null) continue;
                    final int column = row.getColumnIndex(mapping.columnName());
                    if (column < 0 || row.isNull(column)) continue;
                    field.setAccessible(true);
                    field.set(entity, read(row, column, mapping.physicalType(), field.getType()));
                }
            }
            return entity;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("can't map a row to " + type, e);
        }
    }

    private static Object read(Cursor row, int column, FieldMapping.PhysicalType physical, Class<?> field) {
        switch (physical) {
            case Blob:
                return row.getBlob(column);
            case Double:
                return row.getDouble(column);
            case Float:
                return row.getFloat(column);
            case String:
                return row.getString(column);
            default:
                final long value = row.getLong(column);
                if (field == boolean.class || field == Boolean.class) return value != 0;
                if (field == int.class || field == Integer.class) return (int) value;
                return value;
        }
    }
}
