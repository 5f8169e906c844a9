package com.selnobex.tote.utils

import android.content.res.Resources
import com.galmefen.storage_sdk.StorageSDKDevice

/**
 * @assignment Interface to handle the connected and disconnected devices and its error event.
 */
interface DeviceEventCallbacks {

    fun noExternalDevicesFound()
    fun onGettingConnectedDeviceList(list: List<StorageSDKDevice>)
    fun onGettingDisconnectedDeviceList(disConnected: List<StorageSDKDevice>)
    /**
     * Error passed by DeviceEventsListener is a DeviceConnectionException with message and error
     * code.
     */
    fun onGettingConnectedDeviceError(exception: Throwable)
    fun onDeviceEjected()
    /**
     * Supplies strings for error messages; without it, no error is reported.
     */
    fun getApplicationResources(): Resources
}
