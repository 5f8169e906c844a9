/*
 * Carries an I/O call's error status and an int size across process boundaries. The parcel holds
 * the status followed by the size, written and read in that order. fromError marks a failure with
 * a size of -1.
 */
package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

final class StorageSDKIOResult implements Parcelable {

    @NonNull
    private final StorageSDKError status;

    private final int size;

    StorageSDKIOResult(@NonNull StorageSDKError status, int size) {
        this.status = status;
        this.size = size;
    }

    private StorageSDKIOResult(Parcel in) {
        status = in.readParcelable(StorageSDKError.class.getClassLoader());
        size = in.readInt();
    }

    static StorageSDKIOResult fromError(@NonNull StorageSDKError status) {
        // A size of -1 separates a failure result from any real byte count, including 0.
        return new StorageSDKIOResult(status, -1);
    }

    int getSize() {
        return size;
    }

    @NonNull
    StorageSDKError getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(status, flags);
        dest.writeInt(size);
    }

    public static final Creator<StorageSDKIOResult> CREATOR = new Creator<StorageSDKIOResult>() {
        @Override
        public StorageSDKIOResult createFromParcel(Parcel in) {
            return new StorageSDKIOResult(in);
        }

        @Override
        public StorageSDKIOResult[] newArray(int size) {
            return new StorageSDKIOResult[size];
        }
    };
}
