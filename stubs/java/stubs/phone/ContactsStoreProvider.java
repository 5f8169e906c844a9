/*
 * Stand-in for the phone's contacts provider (ContactsContract): the contacts of a text file, one a
 * line, "Name; +15551234; name@example.com" (after the name any number of phone numbers and
 * e-mail addresses, an address being a field with '@'). Serves contacts, data, data/phones and
 * data/emails (each also with an id) with the contract's columns.
 */
package stubs.phone;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.io.File;
import java.util.List;

final class ContactsStoreProvider extends StoreProvider {

    private final File file;

    ContactsStoreProvider(File file) {
        this.file = file;
    }

    @Override
    protected void fill() {
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, photo_uri TEXT,"
                + " has_phone_number INTEGER)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, raw_contact_id INTEGER,"
                + " display_name TEXT, photo_uri TEXT, mimetype TEXT, data1 TEXT, data2 INTEGER)");
        db.execSQL("CREATE VIEW phones AS SELECT * FROM data WHERE mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'");
        db.execSQL("CREATE VIEW emails AS SELECT * FROM data WHERE mimetype = '" + Email.CONTENT_ITEM_TYPE + "'");
        for (String[] fields : records(file, 0)) {
            ContentValues contact = new ContentValues();
            contact.put("display_name", fields[0]);
            contact.put("has_phone_number", 0);
            long id = db.insert("contacts", null, contact);
            for (int i = 1; i < fields.length; i++) {
                if (fields[i].isEmpty()) continue;
                boolean email = fields[i].contains("@");
                ContentValues data = new ContentValues();
                data.put("contact_id", id);
                // raw_contact_id reuses the contact's own id, so each contact here has exactly one
                // raw contact, unlike the platform, which keeps raw contacts in their own table
                // with their own ids and may join several under one contact.
                data.put("raw_contact_id", id);
                data.put("display_name", fields[0]);
                data.put("mimetype", email ? Email.CONTENT_ITEM_TYPE : Phone.CONTENT_ITEM_TYPE);
                data.put("data1", fields[i]);
                // Every phone number gets TYPE_MOBILE and every address TYPE_HOME in this stub,
                // whatever it is; on the platform, data2 holds the type each entry was saved with.
                data.put("data2", email ? Email.TYPE_HOME : Phone.TYPE_MOBILE);
                db.insert("data", null, data);
                if (!email) db.execSQL("UPDATE contacts SET has_phone_number = 1 WHERE _id = ?", new Object[] {id});
            }
        }
    }

    @Override
    protected String[] source(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.isEmpty()) return null;
        if (segments.get(0).equals("contacts")) return listOrItem("contacts", uri, 1);
        if (!segments.get(0).equals("data")) return null;
        if (segments.size() > 1 && (segments.get(1).equals("phones") || segments.get(1).equals("emails"))) {
            return listOrItem(segments.get(1), uri, 2);
        }
        return listOrItem("data", uri, 1);
    }
}
