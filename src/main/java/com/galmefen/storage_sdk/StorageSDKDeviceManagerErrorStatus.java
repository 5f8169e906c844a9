/*
 * Carries one failure reported for a device: a required StorageSDKError together with the SDK
 * device and the USB device it concerns, either of which may be null. Instances are built directly
 * inside the package or rebuilt from a Parcel. StorageSDKDeviceManagerStatus keeps an array of
 * them and unpacks each one through the three getters into a nested Pair.
 */
package com.galmefen.storage_sdk;

import android.hardware.usb.UsbDevice;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/* package */final class StorageSDKDeviceManagerErrorStatus implements Parcelable {
    /**
     * Default creator
     */
    public static final Creator<StorageSDKDeviceManagerErrorStatus> CREATOR =
            new Creator<StorageSDKDeviceManagerErrorStatus>() {
                @Override
                public StorageSDKDeviceManagerErrorStatus createFromParcel( Parcel in ) {
                    // Delegates to the private parcel constructor, which reads the fields in the
                    // order writeToParcel wrote them.
                    return new StorageSDKDeviceManagerErrorStatus( in );
                }

                @Override
                public StorageSDKDeviceManagerErrorStatus[] newArray( int size ) {
                    return new StorageSDKDeviceManagerErrorStatus[size];
                }
            };

    @NonNull
    private final StorageSDKError error;
    @Nullable
    private final StorageSDKDevice sdkDevice;
    @Nullable
    private final UsbDevice usbDevice;

    /**
     * Constructor from parcel
     *
     * @param in
     *         parcel
     */
    private StorageSDKDeviceManagerErrorStatus( @NonNull Parcel in ) {
        // Fields are read in exactly the order writeToParcel writes them: SDK device, error, USB
        // device. Reordering either side misaligns every later read. Each read passes its own
        // type's class loader so the nested Parcelable can be recreated.
        this.sdkDevice = in.readParcelable( StorageSDKDevice.class.getClassLoader() );
        this.error = in.readParcelable( StorageSDKError.class.getClassLoader() );
        this.usbDevice = in.readParcelable( UsbDevice.class.getClassLoader() );
    }

    /**
     * Parametrized constructor
     *
     * @param sdkDevice
     *         device
     * @param error
     *         error
     * @param usbDevice
     *         usb device
     */
    /* package */StorageSDKDeviceManagerErrorStatus( @Nullable StorageSDKDevice sdkDevice,
                                                     @NonNull StorageSDKError error,
                                                     @Nullable UsbDevice usbDevice ) {
        this.sdkDevice = sdkDevice;
        this.error = error;
        this.usbDevice = usbDevice;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns error
     *
     * @return error
     */
    @NonNull
    /* package */StorageSDKError getError() {
        return this.error;
    }

    /**
     * Returns device
     *
     * @return device
     */
    @Nullable
    /* package */StorageSDKDevice getSdkDevice() {
        return this.sdkDevice;
    }

    /**
     * Returns usb device
     *
     * @return usb device
     */
    @Nullable
    /* package */
    UsbDevice getUsbDevice() {
        return this.usbDevice;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // Write order must match the parcel constructor. A null SDK device or USB device is
        // written as a null marker and comes back as null.
        dest.writeParcelable( this.sdkDevice, flags );
        dest.writeParcelable( this.error, flags );
        dest.writeParcelable( this.usbDevice, flags );
    }
}
