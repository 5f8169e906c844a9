/*
 * Eleven key strings covering client ID, battery, storage, free space, device make and model, OS
 * and software versions, languages and carrier.
 */
package com.selnobex.tote.analytics.telemetry

object LYNX_CLIENT_INFO_KEYS {
    const val CLIENT_ID = "client_id"
    const val CLIENT_BATTERY_LEVEL = "client_battery_level"
    const val STORAGE_MEMORY = "storage_memory"
    const val FREE_SPACE = "free_space"
    const val MANUFACTURER = "manufacturer"
    const val MODEL = "model"
    const val OS_VERSION = "os_version"
    const val SOFTWARE_VERSION = "software_version"
    const val APP_LANGUAGE = "app_language"
    const val CARRIER_NAME = "carrier_name"
    const val OS_LANGUAGE = "os_language"
}
