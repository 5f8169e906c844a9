/*
 * Defines the telemetry event that carries a device's identifiers, firmware and MCU versions,
 * storage sizes and battery level, flattened into a payload map tagged with the device-info
 * activity id.
 */
package com.selnobex.tote.analytics.telemetry.events

import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants

data class ToteDeviceInfoEvent(
    val client_id: String,
    val device_id: String,
    val firmware_version: String,
    val mcu_version: String,
    val device_total_size_mb: Long,
    val device_free_size_mb: Long,
    val device_battery_level: Long
) : MyTelemetryEvent() {

    override fun buildEventSpecificPayload(): Map<String, Any> {
        val payload = mutableMapOf<String, Any>()
        payload["activity_id"] = TelemetryActivityConstants.toteDeviceInfoEventId
        payload["client_id"] = client_id
        payload["device_id"] = device_id
        payload["firmware_version"] = firmware_version
        payload["mcu_version"] = mcu_version
        payload["device_total_size_mb"] = device_total_size_mb
        payload["device_free_size_mb"] = device_free_size_mb

        // Only include battery level if it is valid
        if (device_battery_level > 0) {
            // A reading of 0 or -1 leaves the key out entirely instead of sending a placeholder,
            // so consumers must treat the key as optional.
            payload["device_battery_level"] = device_battery_level
        }

        return payload
    }
}
