package com.selnobex.tote.firmware

import android.content.Context

import com.github.mjdev.libaums.UsbMassStorageDevice
import com.github.mjdev.libaums.driver.scsi.ScsiBlockDevice

import io.reactivex.Single

import kotlin.Pair

/**
 * Abstracts interface will be provided to check if firmware update is available to be installed.
 */
interface FirmwareUpdateHelper {

    // confirm if update is available.
    fun checkIfFirmwareUpdateIsAvailable(): Single<String>

    // Store device serial number and JMicron information.
    fun storeDeviceSerialNumberAndJMicron(scsiBlockDevice: ScsiBlockDevice): Single<Boolean>

    // Check if firmware interaction is still going on.
    fun isNotInMiddleOfFirmwareUpdate(): Boolean
    fun firmwareUpgradeApiCallObservable(selectedDevice: UsbMassStorageDevice, context: Context): Single<Pair<Boolean, Boolean>>
}
