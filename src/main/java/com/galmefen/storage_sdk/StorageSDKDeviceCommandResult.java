package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/* package */final class StorageSDKDeviceCommandResult implements Parcelable {
    /**
     * Default creator
     */
    public static final Creator<StorageSDKDeviceCommandResult> CREATOR = new Creator<StorageSDKDeviceCommandResult>() {
        @Override
        public StorageSDKDeviceCommandResult createFromParcel( Parcel in ) {
            return new StorageSDKDeviceCommandResult( in );
        }

        @Override
        public StorageSDKDeviceCommandResult[] newArray( int size ) {
            return new StorageSDKDeviceCommandResult[size];
        }
    };

    @Nullable
    private final byte[] additionalData;
    @NonNull
    private final StorageSDKError status;

    /**
     * Constructor from parcel
     *
     * @param in
     *         parcel
     */
    protected StorageSDKDeviceCommandResult( Parcel in ) {
        // Status is read before the data, matching writeToParcel. The class loader lets the parcel
        // find StorageSDKError's creator.
        this.status = in.readParcelable( StorageSDKError.class.getClassLoader() );
        this.additionalData = in.createByteArray();
    }

    /**
     * Parametrized constructor
     *
     * @param status
     *         command status
     * @param additionalData
     *         additional data received from device
     */
    /* package */StorageSDKDeviceCommandResult( @NonNull StorageSDKError status, @Nullable byte[] additionalData ) {
        this.status = status;
        // Both values are stored by reference.
        this.additionalData = additionalData;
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
     * Returns additional data that was receiving from device
     *
     * @return additional data that was receiving from device
     */
    @Nullable
    public byte[] getAdditionalData() {
        // Returns the stored array itself, not a copy, unlike
        // StorageSDKDeviceCommand.getAdditionalData.
        return this.additionalData;
    }

    /**
     * Returns StorageSDKError
     *
     * @return StorageSDKError
     */
    @NonNull
    public StorageSDKError getStatus() {
        return this.status;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // This order fixes the parcel layout that the parcel constructor reads.
        dest.writeParcelable( this.status, flags );
        dest.writeByteArray( this.additionalData );
    }
}
