package com.galmefen.storage_sdk.device;

import android.hardware.usb.UsbDevice;

import androidx.annotation.NonNull;

/**
 * @description
 *  callback to ask if device needs to be attached or not
 */
public interface UsbFilterCallback {

    /**
     * @description
     *  decides if device needs to be attached or not
     * @param device {@link UsbDevice}
     * @return true if the device should be attached
     */
    boolean attachDevice(@NonNull UsbDevice device);
}
