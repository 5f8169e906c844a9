/*
 * Snapshot of a running file operation, handed across processes: progress information, the
 * per-file errors collected so far, and a cancel flag. It is built directly or by
 * StorageSDKFileOperationsResult.getStatus, and it is read through its getters.
 */
package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

final class StorageSDKFileOperationsStatus implements Parcelable {

    @NonNull
    private final StorageSDKProgressInfo progressInfo;

    @NonNull
    private final StorageSDKFileOperationError[] errors;

    private final boolean cancel;

    StorageSDKFileOperationsStatus(@NonNull final StorageSDKProgressInfo progressInfo, @NonNull final StorageSDKFileOperationError[] errors, final boolean cancel) {

        this.progressInfo = progressInfo;
        this.errors = errors;
        this.cancel = cancel;
    }

    /**
     * The cancel byte comes first, then progress, then errors, matching writeToParcel; only a byte
     * of 1 counts as cancelled.
     */
    private StorageSDKFileOperationsStatus(@NonNull final Parcel in) {

        cancel = (1 == in.readByte());
        progressInfo = in.readParcelable(StorageSDKProgressInfo.class.getClassLoader());
        errors = in.createTypedArray(StorageSDKFileOperationError.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    public StorageSDKFileOperationError[] getErrors() {

        return errors;
    }

    @NonNull
    public StorageSDKProgressInfo getProgressInformation() {

        return progressInfo;
    }

    public boolean isCancel() {

        return cancel;
    }

    /**
     * Means an empty array only; a status holding a single entry whose own error is noError still
     * returns false.
     */
    boolean isNoError() {
        return (0 == errors.length);
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        // A null parcel writes nothing.
        if (null != parcel) {
            parcel.writeByte((byte) (cancel ? 1 : 0));
            parcel.writeParcelable(progressInfo, i);
            parcel.writeTypedArray(errors, i);
        }
    }

    public static final Creator<StorageSDKFileOperationsStatus> CREATOR = new Creator<StorageSDKFileOperationsStatus>() {

        @Override
        public StorageSDKFileOperationsStatus createFromParcel(final Parcel parcel) {

            // A null parcel yields a not-cancelled status in the prepare stage with no errors.
            return (null != parcel) ? new StorageSDKFileOperationsStatus(parcel) : new StorageSDKFileOperationsStatus(StorageSDKProgressInfo.progressPrepare(), new StorageSDKFileOperationError[]{}, false);
        }

        @Override
        public StorageSDKFileOperationsStatus[] newArray(final int i) {

            return new StorageSDKFileOperationsStatus[i];
        }
    };
}
