/*
 * Pairs an error status with an optional array of files and carries both across process boundaries
 * as a Parcelable. fromError builds the failure form, which has no files. writeToParcel and the
 * Parcel constructor share one field order: the status, then the typed file array.
 */
package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class StorageSDKFilesResult implements Parcelable {

    @NonNull
    private final StorageSDKError status;

    @Nullable
    private final StorageSDKFile[] files;

    /**
     * fls may be null, and fromError always passes null, so callers of getFiles must expect a null
     * array.
     */
    public StorageSDKFilesResult(@NonNull StorageSDKError status, @Nullable StorageSDKFile[] fls) {
        this.status = status;
        this.files = fls;
    }

    private StorageSDKFilesResult(Parcel in) {
        status = in.readParcelable(StorageSDKError.class.getClassLoader());
        // Must come after the status read to match writeToParcel's order. The CREATOR given
        // decides how each file element is rebuilt.
        files = in.createTypedArray(StorageSDKFile.CREATOR);
    }

    @NonNull
    static StorageSDKFilesResult fromError(@NonNull StorageSDKError st) {
        return new StorageSDKFilesResult(st, null);
    }

    @Nullable
    StorageSDKFile[] getFiles() {
        return files;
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
        dest.writeTypedArray(files, flags);
    }

    public static final Creator<StorageSDKFilesResult> CREATOR = new Creator<StorageSDKFilesResult>() {
        @Override
        public StorageSDKFilesResult createFromParcel(Parcel in) {
            return new StorageSDKFilesResult(in);
        }

        @Override
        public StorageSDKFilesResult[] newArray(int size) {
            return new StorageSDKFilesResult[size];
        }
    };
}
