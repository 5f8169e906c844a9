/*
 * Supplies all device contacts and SMS messages through the library providers, as a singleton
 * built from the application context. Each call creates a new provider and queries again, so
 * nothing is cached between calls.
 */
package com.selnobex.tote.utils.backup

import android.content.Context
import com.selnobex.tote.injection.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import me.everything.providers.android.contacts.Contact
import me.everything.providers.android.contacts.ContactsProvider
import me.everything.providers.android.telephony.Sms
import me.everything.providers.android.telephony.TelephonyProvider

@Singleton
class InternalDataProvider
@Inject constructor(@ApplicationContext private val context: Context) {

    fun getContacts(): List<Contact> {
        // Uses the library's base provider here, not the combined phone-and-email list from
        // CustomContactsProvider.
        val provider = ContactsProvider(context)
        return provider.contacts.list
    }

    fun getMessages(): List<Sms> {
        val telephonyProvider = TelephonyProvider(context)
        val list = telephonyProvider.getSms(TelephonyProvider.Filter.ALL)
        return list.list
    }

}
