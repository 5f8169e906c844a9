/*
 * Couples an operation status with an optional tree info and parcels them as two nested
 * Parcelables, status first and tree info second. If the Parcel constructor receives null, it
 * builds a status in the prepare state that holds one service error, together with an empty tree
 * info. The object is therefore fully populated even then.
 */
package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class StorageSDKFilesTreeStatus implements Parcelable {

    @NonNull
    private final StorageSDKFileOperationsStatus status;

    @Nullable
    private final StorageSDKFileTreeInfo treeInfo;

    StorageSDKFilesTreeStatus(@NonNull StorageSDKFileOperationsStatus st, @Nullable StorageSDKFileTreeInfo treeInf) {
        status = st;
        treeInfo = treeInf;
    }

    private StorageSDKFilesTreeStatus(Parcel in) {
        // For a null parcel, the code builds a status instead of throwing: prepare progress, a
        // single service-error entry, and a final false flag.
        if (in != null) {
            status = in.readParcelable(StorageSDKFileOperationsStatus.class.getClassLoader());
            treeInfo = in.readParcelable(StorageSDKFileTreeInfo.class.getClassLoader());
        } else {
            status = new StorageSDKFileOperationsStatus(
                StorageSDKProgressInfo.progressPrepare(),
                new StorageSDKFileOperationError[]{
                    new StorageSDKFileOperationError(
                        StorageSDKError.serviceError(),
                        null,
                        null,
                        false)},
                false);
            // A Builder with nothing added yields an empty tree array and zero counts.
            treeInfo = new StorageSDKFileTreeInfo.Builder().getTreeInfo();
        }
    }

    @NonNull
    public StorageSDKFileOperationsStatus getStatus() {
        return status;
    }

    @Nullable
    public StorageSDKFileTreeInfo getTreeInfo() {
        return treeInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null destination is skipped and nothing is written.
        if (dest != null) {
            dest.writeParcelable(status, flags);
            dest.writeParcelable(treeInfo, flags);
        }
    }

    public static final Parcelable.Creator<StorageSDKFilesTreeStatus> CREATOR =
        new Parcelable.Creator<StorageSDKFilesTreeStatus>() {
            @Override
            public StorageSDKFilesTreeStatus createFromParcel(Parcel in) {
                return new StorageSDKFilesTreeStatus(in);
            }

            @Override
            public StorageSDKFilesTreeStatus[] newArray(int size) {
                return new StorageSDKFilesTreeStatus[size];
            }
        };
}
