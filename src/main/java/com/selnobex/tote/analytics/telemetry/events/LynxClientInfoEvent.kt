/*
 * Builds the event-specific telemetry payload for a client-info event: the activity id and client
 * id are always set, while each device, storage and language field is added only when it holds a
 * value. The base class's buildPayload then adds the timestamp.
 */
package com.selnobex.tote.analytics.telemetry.events

import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants

data class LynxClientInfoEvent(
    val client_id: String,
    val software_version: String,
    val os_version: String,
    val manufacturer: String,
    val model: String,
    val storage_memory: Long,
    val free_space: Long,
    val carrier_name: String,
    val os_language: String,
    val app_language: String,
    val client_battery_level: Long
) : MyTelemetryEvent() {

    override fun buildEventSpecificPayload(): Map<String, Any> {

        val result = mutableMapOf<String, Any>()

        result["activity_id"] = TelemetryActivityConstants.lynxClientInfoEventId
        // client_id is written even when empty, unlike the optional fields below.
        result["client_id"] = client_id

        // Only add non-empty strings and positive numbers
        if (software_version.isNotEmpty()) result["software_version"] = software_version
        if (os_version.isNotEmpty()) result["os_version"] = os_version
        if (manufacturer.isNotEmpty()) result["manufacturer"] = manufacturer
        if (model.isNotEmpty()) result["model"] = model
        // Sizes of zero or less are left out, so a storage_memory of 0 gives no key at all rather
        // than a 0.
        if (storage_memory > 0) result["storage_memory"] = storage_memory
        if (free_space > 0) result["free_space"] = free_space
        if (carrier_name.isNotEmpty()) result["carrier_name"] = carrier_name
        if (os_language.isNotEmpty()) result["os_language"] = os_language
        if (app_language.isNotEmpty()) result["app_language"] = app_language
        // A battery level of 0 is dropped the same way as a missing one: 0 yields no
        // client_battery_level key, while 57 is sent as 57.
        if (client_battery_level > 0) result["client_battery_level"] = client_battery_level

        return result
    }
}
