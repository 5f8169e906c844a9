/*
 * A small replacement of the me.everything providers library (me.everything:providers-android):
 * a row of the SMS table (Telephony.Sms columns).
 */
package me.everything.providers.android.telephony;

import android.provider.Telephony;

import me.everything.providers.core.Entity;
import me.everything.providers.core.FieldMapping;

public class Sms extends Entity {

    @FieldMapping(columnName = Telephony.Sms.ADDRESS, physicalType = FieldMapping.PhysicalType.String)
    public String address;

    @FieldMapping(columnName = Telephony.Sms.BODY, physicalType = FieldMapping.PhysicalType.String)
    public String body;

    @FieldMapping(columnName = Telephony.Sms.SUBJECT, physicalType = FieldMapping.PhysicalType.String)
    public String subject;

    @FieldMapping(columnName = Telephony.Sms.PERSON, physicalType = FieldMapping.PhysicalType.Int)
    public int person;

    @FieldMapping(columnName = Telephony.Sms.READ, physicalType = FieldMapping.PhysicalType.Int)
    public boolean read;

    @FieldMapping(columnName = Telephony.Sms.DATE, physicalType = FieldMapping.PhysicalType.Long)
    public long receivedDate;

    @FieldMapping(columnName = Telephony.Sms.DATE_SENT, physicalType = FieldMapping.PhysicalType.Long)
    public long sentDate;

    @FieldMapping(columnName = Telephony.Sms.THREAD_ID, physicalType = FieldMapping.PhysicalType.Int)
    public int threadId;

    /** Telephony.Sms.MESSAGE_TYPE_INBOX, _SENT, _DRAFT … */
    @FieldMapping(columnName = Telephony.Sms.TYPE, physicalType = FieldMapping.PhysicalType.Int)
    public int type;

    @FieldMapping(columnName = Telephony.Sms.SEEN, physicalType = FieldMapping.PhysicalType.Int)
    public boolean seen;
}
