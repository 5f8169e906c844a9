/*
 * Carries the outcome of a volume query across the binder: a status plus an optional array of
 * volumes, which is null for results built by fromError.
 */
package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class StorageSDKVolumesResult implements Parcelable {
    @NonNull
    private final StorageSDKError status;
    @Nullable
    private final StorageSDKVolume[] volumes;

    private StorageSDKVolumesResult(final Parcel in) {
        status = in.readParcelable(StorageSDKError.class.getClassLoader());
        // Reads the status, then the array, matching writeToParcel; a null array written by
        // writeTypedArray comes back as null from createTypedArray.
        volumes = in.createTypedArray(StorageSDKVolume.CREATOR);
    }

    StorageSDKVolumesResult(@NonNull final StorageSDKError status, @Nullable final StorageSDKVolume[] volumes) {
        this.status = status;
        this.volumes = volumes;
    }

    @NonNull
    static StorageSDKVolumesResult fromError(@NonNull final StorageSDKError error) {
        // Error results carry no volumes, so callers must check getVolumes for null.
        return new StorageSDKVolumesResult(error, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    StorageSDKError getStatus() {
        return status;
    }

    @Nullable
    StorageSDKVolume[] getVolumes() {
        return volumes;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(status, flags);
        dest.writeTypedArray(volumes, flags);
    }

    public static final Parcelable.Creator<StorageSDKVolumesResult> CREATOR = new Parcelable.Creator<StorageSDKVolumesResult>() {
        @Override public StorageSDKVolumesResult createFromParcel(final Parcel in) {
            return new StorageSDKVolumesResult(in);
        }

        @Override public StorageSDKVolumesResult[] newArray(int size) {
            return new StorageSDKVolumesResult[size];
        }
    };
}
