package com.selnobex.tote.firmware

import android.content.Context
import android.hardware.usb.UsbDevice

import com.github.mjdev.libaums.UsbMassStorageDevice
import com.galmefen.storage_sdk.StorageSDKDevice

import io.reactivex.Single

import java.util.Observer

import kotlin.Pair

/**
 * Abstract interface will be provided to handle all interaction with Paragon
 * storageSDKDevice and Libaums
 *
 */
interface ToolkitScsiManager {

    // Requests permission for UsbDevice.
    fun requestUsbDevicePermission(context: Context)

    // Get the selected device.
    fun getUsbMassStorageDevice(): UsbMassStorageDevice?
    fun getUsbDevice(): UsbDevice?

    // Confirm if user has granted usb permissions.
    fun checkUsbPermissions(): Single<UsbMassStorageDevice>

    // Confirm if selected device is connected or not.
    fun checkIfDeviceCanBeConnected(): Boolean

    // Save device information using Libaums.
    fun saveDeviceInformationUsingLibaums(usbDevice: UsbMassStorageDevice):
            Single<Boolean>

    fun updateFirmwareIfRequired(): Single<Boolean>

    // Check the firmware status when back is pressed.
    fun checkForFirmwareStatusWhenPressedBack(): Boolean
    fun firmwareUpgradeApiCallObservable(): Single<Pair<Boolean, Boolean>>

    // Check if battery can be showed on UI.
    fun canShowBatteryStatus(): Boolean

    // Confirm if file operations are allowed.
    fun canPerformFileOperation(): Boolean

    fun getBatteryStatus(): Int
    fun getBatteryResourceForCurrentStatus(): Int
    fun getDialogDataForBatteryStatus(): Int

    /* These are used for handling battery observers in different classes/UI. adding battery observer will allows
     * monitor battery state changes.*/
    fun addBatteryObserver(observer: Observer)
    fun deleteBatteryObservers()
    fun deleteBatteryObserver(observer: Observer)
    // Whether the low battery dialog should be shown.
    fun showLowBatteryDialog(): Boolean
    fun addBatteryStatus(forDevices: List<StorageSDKDevice>)
    fun getBatteryStatusInt(): Int
}
