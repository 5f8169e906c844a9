/*
 * A small replacement of the me.everything providers library (me.everything:providers-android):
 * a row of the contacts data table, queried as phone numbers (uri) or as e-mail addresses
 * (uriEmail); both keep the value in the same data column, told apart by the row's MIME type.
 */
package me.everything.providers.android.contacts;

import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import me.everything.providers.core.Entity;
import me.everything.providers.core.FieldMapping;

public class Contact extends Entity {

    public static Uri uri = Phone.CONTENT_URI;
    public static Uri uriEmail = Email.CONTENT_URI;

    @FieldMapping(columnName = ContactsContract.Contacts.DISPLAY_NAME, physicalType = FieldMapping.PhysicalType.String)
    public String displayName;

    @FieldMapping(columnName = ContactsContract.Contacts.PHOTO_URI, physicalType = FieldMapping.PhysicalType.String)
    public String uriPhoto;

    @FieldMapping(columnName = ContactsContract.Data.MIMETYPE, physicalType = FieldMapping.PhysicalType.String)
    private String mimeType;

    @FieldMapping(columnName = Phone.NUMBER, physicalType = FieldMapping.PhysicalType.String)
    private String value;   // Phone.NUMBER and Email.ADDRESS are the same column

    public String getPhone() {
        return Phone.CONTENT_ITEM_TYPE.equals(mimeType) ? value : null;
    }

    public String getEmail() {
        return Email.CONTENT_ITEM_TYPE.equals(mimeType) ? value : null;
    }
}
