/*
 * A small replacement of the me.everything providers library (me.everything:providers-android):
 * the SMS messages.
 */
package me.everything.providers.android.telephony;

import android.content.Context;
import android.provider.Telephony;

import me.everything.providers.core.AbstractProvider;
import me.everything.providers.core.Data;

public class TelephonyProvider extends AbstractProvider {

    /** Which messages: ALL is every box. */
    public enum Filter { ALL }

    public TelephonyProvider(Context context) {
        super(context);
    }

    public Data<Sms> getSms(Filter filter) {
        return getContentTableData(Telephony.Sms.CONTENT_URI, Sms.class);
    }
}
