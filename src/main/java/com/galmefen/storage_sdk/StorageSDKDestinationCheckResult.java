/*
 * Carries the outcome of a destination check through a Parcel: the sources that can be copied
 * without conflict, the sources that collide with an existing entry, and the existing destination
 * entries they collide with. StorageSDKDestinationChecker builds it, and the Parcel constructor
 * pairs with writeToParcel to move it between processes.
 */
package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

final class StorageSDKDestinationCheckResult implements Parcelable {

    @NonNull
    private final StorageSDKFileSource[] normalSources;
    @NonNull
    private final StorageSDKFileSource[] conflictSources;
    @NonNull
    private final StorageSDKFileSource[] conflictDestination;

    StorageSDKDestinationCheckResult(@NonNull StorageSDKFileSource[] normalSources,
                                     @NonNull StorageSDKFileSource[] conflictSources,
                                     @NonNull StorageSDKFileSource[] conflictDestination) {
        this.normalSources = normalSources;
        this.conflictSources = conflictSources;
        this.conflictDestination = conflictDestination;
    }

    /**
     * Reads the arrays in the same order writeToParcel writes them; changing one order without the
     * other would swap the arrays on arrival.
     */
    private StorageSDKDestinationCheckResult(@NonNull Parcel in) {
        normalSources = in.createTypedArray(StorageSDKFileSource.CREATOR);
        conflictSources = in.createTypedArray(StorageSDKFileSource.CREATOR);
        conflictDestination = in.createTypedArray(StorageSDKFileSource.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedArray(normalSources, i);
        parcel.writeTypedArray(conflictSources, i);
        parcel.writeTypedArray(conflictDestination, i);
    }

    public static final Creator<StorageSDKDestinationCheckResult> CREATOR = new Creator<StorageSDKDestinationCheckResult>() {
        @Override
        public StorageSDKDestinationCheckResult createFromParcel(Parcel in) {
            return new StorageSDKDestinationCheckResult(in);
        }

        @Override
        public StorageSDKDestinationCheckResult[] newArray(int size) {
            return new StorageSDKDestinationCheckResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The getters return the stored arrays themselves rather than copies, so callers share them
     * with this result.
     */
    @NonNull
    StorageSDKFileSource[] getConflictDestination() {
        return conflictDestination;
    }

    @NonNull
    StorageSDKFileSource[] getConflictSources() {
        return conflictSources;
    }

    @NonNull
    StorageSDKFileSource[] getNormalSources() {
        return normalSources;
    }
}
