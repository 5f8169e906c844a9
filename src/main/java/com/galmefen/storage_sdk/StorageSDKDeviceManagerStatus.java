/*
 * Bundles three possibly null arrays: attached devices, detached devices and per-device error
 * records. It travels between components as a Parcelable. The package-level getters turn each
 * array into a new ArrayList, giving an empty list instead of null. getErrorsAL also flattens each
 * error record into a Pair of error and a Pair of SDK device and USB device.
 */
package com.galmefen.storage_sdk;

import android.hardware.usb.UsbDevice;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;

final class StorageSDKDeviceManagerStatus implements Parcelable {
    /**
     * Default creator
     */
    public static final Creator<StorageSDKDeviceManagerStatus> CREATOR = new Creator<StorageSDKDeviceManagerStatus>() {
        @Override
        public StorageSDKDeviceManagerStatus createFromParcel( Parcel in ) {
            return new StorageSDKDeviceManagerStatus( in );
        }

        @Override
        public StorageSDKDeviceManagerStatus[] newArray( int size ) {
            return new StorageSDKDeviceManagerStatus[size];
        }
    };

    @Nullable
    private final StorageSDKDevice[] attachedDevices;
    @Nullable
    private final StorageSDKDevice[] detachedDevices;
    @Nullable
    private final StorageSDKDeviceManagerErrorStatus[] errorStatuses;

    /**
     * Constructor from parcel
     *
     * @param in
     *         parcel
     */
    private StorageSDKDeviceManagerStatus( @NonNull Parcel in ) {
        // createTypedArray returns null when writeTypedArray was given null, so a null array comes
        // back as null rather than as an empty array. The read order matches writeToParcel.
        this.attachedDevices = in.createTypedArray( StorageSDKDevice.CREATOR );
        this.detachedDevices = in.createTypedArray( StorageSDKDevice.CREATOR );
        this.errorStatuses = in.createTypedArray( StorageSDKDeviceManagerErrorStatus.CREATOR );
    }

    /**
     * Parametrized constructor
     *
     * @param attachedDevices
     *         attached devices array
     * @param detachedDevices
     *         detached devices array
     * @param errorStatuses
     *         error list
     */
    /* package */StorageSDKDeviceManagerStatus( @Nullable StorageSDKDevice[] attachedDevices,
                                                @Nullable StorageSDKDevice[] detachedDevices,
                                                @Nullable StorageSDKDeviceManagerErrorStatus[] errorStatuses ) {
        // The arrays are stored by reference, not copied, so later changes to them by the caller
        // show through the getters.
        this.attachedDevices = attachedDevices;
        this.detachedDevices = detachedDevices;
        this.errorStatuses = errorStatuses;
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
     * Returns attached devices list
     *
     * @return attached devices list
     */
    @NonNull
    /* package */ArrayList<StorageSDKDevice> getAttachedAL() {
        // Builds a new list sized to the array on each call, so callers may add or remove entries
        // without touching the stored array. The elements themselves are shared.
        if ( null != this.attachedDevices ) {
            ArrayList<StorageSDKDevice> attachedDeviceArrayList = new ArrayList<>( this.attachedDevices.length );
            Collections.addAll( attachedDeviceArrayList, this.attachedDevices );
            return attachedDeviceArrayList;
        }

        // A null array yields an empty list, so callers need no null check.
        return new ArrayList<>( 0 );
    }

    /**
     * Returns detached devices
     *
     * @return detached devices
     */
    @NonNull
    /* package */ArrayList<StorageSDKDevice> getDetachedAL() {
        if ( null != this.detachedDevices ) {
            ArrayList<StorageSDKDevice> detachedDeviceArrayList = new ArrayList<>( this.detachedDevices.length );
            Collections.addAll( detachedDeviceArrayList, this.detachedDevices );
            return detachedDeviceArrayList;
        }

        return new ArrayList<>( 0 );
    }

    /**
     * Returns errors
     *
     * @return errors
     */
    /* package */
    @NonNull
    ArrayList<Pair<StorageSDKError, Pair<StorageSDKDevice, UsbDevice>>> getErrorsAL() {
        if ( null != this.errorStatuses ) {
            // Adds one pair per error record, in array order. For example, two records give a
            // two-element list whose second entry is (error, (SDK device, USB device)) of the
            // second record, and either inner value may be null.
            ArrayList<Pair<StorageSDKError, Pair<StorageSDKDevice, UsbDevice>>> errorArrayList =
                    new ArrayList<>( this.errorStatuses.length );
            for ( StorageSDKDeviceManagerErrorStatus errorStatus : this.errorStatuses ) {
                errorArrayList.add( new Pair<>( errorStatus.getError(), new Pair<>( errorStatus.getSdkDevice(), errorStatus.getUsbDevice() ) ) );
            }
            return errorArrayList;
        }
        return new ArrayList<>( 0 );
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // Write order is attached, detached, errors, and it must match the parcel constructor.
        dest.writeTypedArray( this.attachedDevices, flags );
        dest.writeTypedArray( this.detachedDevices, flags );
        dest.writeTypedArray( this.errorStatuses, flags );
    }
}
