/*
 * Seven key strings for device info; the two size constants ending in IN_MB have string values
 * ending only in _mb.
 */
package com.selnobex.tote.analytics.telemetry

object TOTE_DEVICE_INFO_KEYS {
    const val DEVICE_ID = "device_id"
    const val DEVICE_BATTERY_LEVEL = "device_battery_level"
    const val FIRMWARE_VERSION = "firmware_version"
    const val MCU_VERSION = "mcu_version"
    const val CLIENT_ID = "client_id"
    const val DEVICE_FREE_SIZE_IN_MB = "device_free_size_mb"
    const val DEVICE_TOTAL_SIZE_IN_MB = "device_total_size_mb"
}
