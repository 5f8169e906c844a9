/*
 * A small replacement of the me.everything providers library (me.everything:providers-android):
 * the contacts with a phone number.
 */
package me.everything.providers.android.contacts;

import android.content.Context;

import me.everything.providers.core.AbstractProvider;
import me.everything.providers.core.Data;

public class ContactsProvider extends AbstractProvider {

    public ContactsProvider(Context context) {
        super(context);
    }

    public Data<Contact> getContacts() {
        return getContentTableData(Contact.uri, Contact.class);
    }
}
