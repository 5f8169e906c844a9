package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/* package */final class StorageSDKDevicesResult implements Parcelable {
    /**
     * Default creator
     */
    public static final Creator<StorageSDKDevicesResult> CREATOR = new Creator<StorageSDKDevicesResult>() {
        @Override
        public StorageSDKDevicesResult createFromParcel( Parcel in ) {
            return new StorageSDKDevicesResult( in );
        }

        @Override
        public StorageSDKDevicesResult[] newArray( int size ) {
            return new StorageSDKDevicesResult[size];
        }
    };

    /**
     * Null when the result came from fromError, or when null was passed to the constructor.
     */
    @Nullable
    private final StorageSDKDevice[] devices;
    @NonNull
    private final StorageSDKError status;

    /**
     * Constructor from parcel
     *
     * @param in
     *         parcel
     */
    private StorageSDKDevicesResult( @NonNull Parcel in ) {
        // Status is read first, then devices, matching writeToParcel.
        this.status = in.readParcelable( StorageSDKError.class.getClassLoader() );
        this.devices = in.createTypedArray( StorageSDKDevice.CREATOR );
    }

    /**
     * Parametrized constructor
     *
     * @param status
     *         error
     * @param devices
     *         devices
     */
    /* package */StorageSDKDevicesResult( @NonNull StorageSDKError status, @Nullable StorageSDKDevice[] devices ) {
        this.status = status;
        this.devices = devices;
    }

    /**
     * Creates devices result with error status
     *
     * @param status
     *         error
     * @return devices results
     */
    @NonNull
    /* package */static StorageSDKDevicesResult fromError( @NonNull StorageSDKError status ) {
        // Error results carry no device array, so callers of getDevices must handle null.
        return new StorageSDKDevicesResult( status, null );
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
     * Returns devices
     *
     * @return devices
     */
    @Nullable
    /* package */StorageSDKDevice[] getDevices() {
        // Returns the stored array itself, with no copy.
        return this.devices;
    }

    /**
     * Returns StorageSDKError
     *
     * @return StorageSDKError
     */
    @NonNull
    /* package */StorageSDKError getStatus() {
        return this.status;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // The write order must match the parcel constructor.
        dest.writeParcelable( this.status, flags );
        dest.writeTypedArray( this.devices, flags );
    }
}
