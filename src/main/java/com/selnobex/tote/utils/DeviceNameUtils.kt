/*
 * Maps a USB product and vendor id pair to a display name and stores it as the connected device
 * name in PrefsUtils. Both ids must match a known pair, and any other pair stores the default
 * name.
 */
package com.selnobex.tote.utils

import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeviceNameUtils @Inject constructor(private val prefsUtils: PrefsUtils) {

    fun setDeviceName(pid: String, vid: String){
        // Both ids are lowercased with the default locale before comparison, so "AA21" with "0BC2"
        // takes the first branch. Both drives share one vendor id, so only the product id tells
        // them apart.
        when {
            (pid.lowercase(Locale.getDefault()) == POWER_DRIVE_PROD_ID) && (vid.lowercase(
                Locale.getDefault()
            ) == POWER_DRIVE_VENDOR_ID) -> {
                prefsUtils.connectedDeviceName = DEVICE_POWER_DRIVE
            }
            (pid.lowercase(Locale.getDefault()) == JOY_DRIVE_PROD_ID) && (vid.lowercase(
                Locale.getDefault()
            ) == JOY_DRIVE_VENDOR_ID) -> {
                prefsUtils.connectedDeviceName = DEVICE_JOY_DRIVE
            }
            else -> {
                prefsUtils.connectedDeviceName = DEFAULT_NAME
            }
        }
    }

    companion object{
        const val POWER_DRIVE_PROD_ID = "aa21"
        const val POWER_DRIVE_VENDOR_ID = "0bc2"

        const val JOY_DRIVE_PROD_ID = "aa20"
        const val JOY_DRIVE_VENDOR_ID = "0bc2"

        const val DEVICE_POWER_DRIVE = "VR Power Drive"
        const val DEVICE_JOY_DRIVE = "Joy Drive"

        const val DEFAULT_NAME = "EMPower Drive"
    }
}
