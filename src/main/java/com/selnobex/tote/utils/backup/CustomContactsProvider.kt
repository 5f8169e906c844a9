/*
 * Extends the library's contacts provider to gather contacts from both its phone-number and email
 * content URIs. It also opens a contact's display photo from a URI string as a stream.
 */
package com.selnobex.tote.utils.backup

import android.content.Context
import android.net.Uri
import java.io.IOException
import java.io.InputStream
import me.everything.providers.android.contacts.Contact
import me.everything.providers.android.contacts.ContactsProvider
import me.everything.providers.core.Data
import timber.log.Timber

class CustomContactsProvider(private val context: Context) : ContactsProvider(context) {

    fun getContactsList(): List<Contact> {
        val contacts = ArrayList<Contact>()
        // Phone rows are added first, then email rows, with no merging, so a contact found under
        // both URIs appears once per URI.
        contacts.addAll(getContactsWithPhoneNumber().list)
        contacts.addAll(getContactsWithEmail().list)
        return contacts
    }

    fun getContactsWithPhoneNumber(): Data<Contact> {
        return getContentTableData(Contact.uri, Contact::class.java)
    }

    fun getContactsWithEmail(): Data<Contact> {
        return getContentTableData(Contact.uriEmail, Contact::class.java)
    }

    /**
     * Returns null when parsing or opening throws IOException; otherwise the caller gets an open
     * stream and must close it.
     */
    fun openDisplayPhoto(photoUri: String): InputStream? {
        var fis: InputStream? = null
        try {
            val uri = Uri.parse(photoUri)

            val assetFileDescriptor =
                    context.getContentResolver().openAssetFileDescriptor(uri, "r")

            fis = assetFileDescriptor!!.createInputStream()

        } catch (e: IOException) {
            Timber.e("Error :" + e.message)

        }

        return fis
    }
}
