@file:JvmName("BackupDataCrawlerKt")

package com.selnobex.tote.ui.backup

import me.everything.providers.android.telephony.Sms
import org.json.JSONObject

private fun toJson(sms: Sms): JSONObject {
    return JSONObject().apply {
        put("address", sms.address)
        put("body", sms.body)
        put("subject", sms.subject)
        put("person", sms.person)
        put("read", sms.read)
        put("receivedDate", sms.receivedDate)
        put("sentDate", sms.sentDate)
        put("threadId", sms.threadId)
        put("type", sms.type)
        put("seen", sms.seen)
    }
}

private fun escapeXml(value: Any?): String =
    value.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;")

fun toXml(sms: Sms): String {
    // Null fields come out as the text "null" because of toString.
    val body = "body" + '=' + '"'.toString() + escapeXml(sms.body) + '"'.toString() + ' '
    val subject = "subject" + '=' + '"'.toString() + escapeXml(sms.subject) + '"'.toString() + ' '
    val person = "person" + '=' + '"'.toString() + escapeXml(sms.person) + '"'.toString() + ' '
    val read = "read" + '=' + '"'.toString() + sms.read.toString() + '"'.toString() + ' '
    val receivedDate = "receivedDate" + '=' + '"'.toString() + sms.receivedDate.toString() + '"'.toString() + ' '
    val sentDate = "sentDate" + '=' + '"'.toString() + sms.sentDate.toString() + '"'.toString() + ' '
    val threadId = "threadId" + '=' + '"'.toString() + sms.threadId.toString() + '"'.toString() + ' '
    val type = "type" + '=' + '"' + sms.type.toString() + '"'.toString() + ' '
    val seen = "seen" + '=' + '"'.toString() + sms.seen.toString() + '"'.toString() + ' '
    // Attributes keep this fixed order, each followed by a space. For example, the result ends
    // with seen="true" />.
    return '<'
        .toString() + "sms" + ' ' + body + subject +person + read + receivedDate + sentDate + threadId + type + seen + '/' + '>'
}
