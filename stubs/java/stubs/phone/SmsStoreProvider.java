/*
 * Stand-in for the phone's SMS provider (Telephony.Sms, authority "sms"): the messages of a text
 * file, one a line, "+15551234; 1700000000000; inbox; text" (address; date in ms; box: inbox,
 * sent, draft, outbox, failed or queued; the body, the rest of the line). Messages with the same
 * address share a thread. Serves content://sms, content://sms/<box> and content://sms/<id>.
 */
package stubs.phone;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony.Sms;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

final class SmsStoreProvider extends StoreProvider {

    /** The boxes, at the index of their Telephony.Sms.MESSAGE_TYPE_ value. */
    private static final List<String> BOXES = Arrays.asList("all", "inbox", "sent", "draft", "outbox", "failed", "queued");

    private final File file;

    SmsStoreProvider(File file) {
        this.file = file;
    }

    @Override
    protected void fill() {
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT, person INTEGER,"
                + " date INTEGER, date_sent INTEGER, read INTEGER, seen INTEGER, status INTEGER,"
                + " type INTEGER, subject TEXT, body TEXT, service_center TEXT, locked INTEGER, error_code INTEGER)");
        for (String[] fields : records(file, 4)) {
            int type = fields.length < 4 ? -1 : BOXES.indexOf(fields[2].toLowerCase(Locale.ROOT));
            if (type < 1) throw new IllegalArgumentException("not an SMS line: " + String.join(";", fields));
            ContentValues values = new ContentValues();
            values.put("thread_id", threadOf(fields[0]));
            values.put("address", fields[0]);
            values.put("date", Long.parseLong(fields[1]));
            values.put("date_sent", Long.parseLong(fields[1]));
            values.put("read", 1);
            values.put("seen", 1);
            values.put("status", Sms.STATUS_NONE);
            values.put("type", type);
            values.put("body", fields[3]);
            values.put("locked", 0);
            values.put("error_code", 0);
            db.insert("sms", null, values);
        }
    }

    /** The thread of an address: that of its earlier messages, else the next number. */
    private long threadOf(String address) {
        try (Cursor cursor = db.rawQuery("SELECT IFNULL((SELECT thread_id FROM sms WHERE address = ?),"
                + " (SELECT IFNULL(MAX(thread_id), 0) + 1 FROM sms))", new String[] {address})) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Override
    protected String[] source(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() == 1 && BOXES.indexOf(segments.get(0)) > 0) {
            return new String[] {"sms", "type = ?", String.valueOf(BOXES.indexOf(segments.get(0)))};
        }
        return listOrItem("sms", uri, 0);
    }
}
