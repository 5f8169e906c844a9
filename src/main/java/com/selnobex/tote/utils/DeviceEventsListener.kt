/*
 * Receives device events from the storage SDK and passes them on to a DeviceEventCallbacks
 * listener as device lists or as DeviceConnectionException errors. onPostProcess checks the
 * problem list in a fixed priority: missing permission, then unsupported device, then any other
 * error. For any of these it builds a localized message, reports it and unregisters itself from
 * DeviceManager. When there are no problems it registers itself again and reports either the
 * connected or the disconnected devices. The callback is set through setCallbackListener, and
 * clearing it also disposes any held disposable.
 */
package com.selnobex.tote.utils

import android.hardware.usb.UsbDevice
import android.util.Pair
import com.galmefen.storage_sdk.DeviceManager
import com.galmefen.storage_sdk.StorageSDKDevice
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.device.DeviceEvent
import com.selnobex.tote.R
import io.reactivex.disposables.Disposable

class DeviceEventsListener : DeviceEvent {

    private var disposable: Disposable? = null
    private var deviceEventsCallbackListener: DeviceEventCallbacks? = null

    /**
     * @param callBack the listener, or null to clear it
     * Used to set listener of this object
     */
    fun setCallbackListener(callBack: DeviceEventCallbacks?) {
        // Passing null both drops the listener and disposes the held disposable, so no work
        // remains tied to a released callback.
        deviceEventsCallbackListener = callBack
        if (deviceEventsCallbackListener == null) {
            disposable?.dispose()
            disposable = null
        }
    }

    /**
     * In the incoming parameters we are receiving three lists of connected, disconnected and problematic devices.
     * This method categorises them on the basis of StorageSDKError
     */
    override fun onPostProcess(
        connected: ArrayList<StorageSDKDevice>,
        disConnected: ArrayList<StorageSDKDevice>,
        problems: ArrayList<Pair<StorageSDKError, Pair<StorageSDKDevice, UsbDevice>>>
    ) {

        // The three lists are computed independently, but the when below runs only its first
        // matching branch, so a permission problem hides unsupported-device and other errors in
        // the same batch.
        val devicesWithError = problems.filter { !it.first.isNoError }
        val devicesWithoutPermission = problems.filter { it.first.isNoPermission }
        val unsupportedDevices = problems.filter { it.first.isInvalidDeviceError }

        when {
            devicesWithoutPermission.isNotEmpty() -> {
                // If no listener or no resources are set, message is null, so nothing is reported
                // and the unregister inside run is also skipped, which leaves the listener
                // registered.
                val message =
                    deviceEventsCallbackListener?.getApplicationResources()?.getString(R.string.message_no_permission_provided_for_connected_device)

                message?.run {
                    deviceEventsCallbackListener?.onGettingConnectedDeviceError(
                        DeviceConnectionException(message, DeviceConnectionErrorCodes.PERMISSION_ERROR)
                    )
                    // Unregistering after reporting an error stops further device events from
                    // reaching this listener.
                    DeviceManager.listener_unregister(this@DeviceEventsListener)
                }
            }

            unsupportedDevices.isNotEmpty() -> {
                val message =
                    deviceEventsCallbackListener?.getApplicationResources()?.getString(R.string.message_connected_device_not_supported)

                message?.run {
                    deviceEventsCallbackListener?.onGettingConnectedDeviceError(
                        DeviceConnectionException(message, DeviceConnectionErrorCodes.DEVICE_NOT_SUPPORTED)
                    )
                    DeviceManager.listener_unregister(this@DeviceEventsListener)
                }
            }

            devicesWithError.isNotEmpty() -> {
                deviceEventsCallbackListener?.getApplicationResources()?.let { resources ->

                    val message = with(resources) {
                        // With two failing entries this produces the found text, " 2 ", and the
                        // problem-device text, and the loop below then adds one " Error: " line
                        // per entry with that entry's ioException message.
                        this.getString(R.string.message_found) + " ${devicesWithError.size} " + this.getString(R.string.message_problem_device)
                    }

                    val detailedMessage = StringBuilder(message)
                    devicesWithError.forEach {
                        with(detailedMessage) {
                            append("\n")
                            append(" Error: ")
                            append(it.first.ioException.message)
                        }
                    }

                    deviceEventsCallbackListener?.onGettingConnectedDeviceError(
                        DeviceConnectionException(detailedMessage.toString(), DeviceConnectionErrorCodes.UNKNOWN_ERROR)
                    )

                    DeviceManager.listener_unregister(this@DeviceEventsListener)
                }
            }
            else -> { // state = three lists are either empty, or contain valid elements ==> connected, disconnected, or nothing is happening OK

                // Registers on every batch without problems, which restores a registration removed
                // by an error branch if onPostProcess is called again.
                DeviceManager.listener_register(this@DeviceEventsListener)

                when {
                    // When both lists are non-empty, only the connected list is reported for this
                    // batch.
                    connected.isNotEmpty() -> {
                        deviceEventsCallbackListener?.onGettingConnectedDeviceList(connected)
                    }
                    disConnected.isNotEmpty() -> {
                        deviceEventsCallbackListener?.onGettingDisconnectedDeviceList(disConnected)
                    }
                    else -> {
                        // didnt find items in the three passed lists to parse them
                    }
                }
            }
        }
    }

    override fun onPreProcess() {
        // do nothing intentional
    }
}
