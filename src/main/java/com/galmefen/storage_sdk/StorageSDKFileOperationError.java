/*
 * Describes a single failure in a file operation: a StorageSDKError plus the optional source and
 * destination it concerns, and a flag saying which of the two is at fault. The static factories
 * fill in the common cases, and getErrorPair uses the flag to pick the side to report. Instances
 * are immutable apart from the lazily built description, and they cross process boundaries as
 * Parcelables.
 */
package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class StorageSDKFileOperationError implements Parcelable {

    @NonNull
    private final StorageSDKError error;

    @Nullable
    private final StorageSDKFileSource source;

    @Nullable
    private final StorageSDKFileSource destination;

    /**
     * Chooses which side getErrorPair reports: true means source, false means destination.
     */
    private final boolean problemInSource;

    /**
     * Built on the first toString call and then reused, which is safe because every field it
     * depends on is final; it is not written to the parcel.
     */
    private String cachedDescription = null;

    public StorageSDKFileOperationError(@NonNull final StorageSDKError error, @Nullable final StorageSDKFileSource source, @Nullable final StorageSDKFileSource destination, final boolean problemInSource) {

        this.error = error;
        this.source = source;
        this.destination = destination;
        this.problemInSource = problemInSource;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; any nonzero flag byte
     * counts as true.
     */
    private StorageSDKFileOperationError(@NonNull final Parcel in) {

        error = in.readParcelable(StorageSDKError.class.getClassLoader());
        source = in.readParcelable(StorageSDKFileSource.class.getClassLoader());
        destination = in.readParcelable(StorageSDKFileSource.class.getClassLoader());
        problemInSource = (0 != in.readByte());
    }

    static StorageSDKFileOperationError cancel() {

        return new StorageSDKFileOperationError(StorageSDKError.cancel(), null, null, false);
    }

    @NonNull
    static List<StorageSDKFileOperationError> errors(@NonNull final StorageSDKError error, @NonNull final StorageSDKFileSource[] sources) {

        final List<StorageSDKFileOperationError> errors = new ArrayList<>(sources.length);
        for (final StorageSDKFileSource s : sources)
            errors.add(new StorageSDKFileOperationError(error, s, null, true));

        return errors;
    }

    static StorageSDKFileOperationError noError() {

        return new StorageSDKFileOperationError(StorageSDKError.noError(), null, null, false);
    }

    /**
     * Blames the source even though the source is null, so getErrorPair returns a pair whose first
     * element is null.
     */
    static StorageSDKFileOperationError userLimit() {

        return new StorageSDKFileOperationError(StorageSDKError.userLimit(), null, null, true);
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Nullable
    public StorageSDKFileSource getDestination() {

        return destination;
    }

    @NonNull
    public StorageSDKError getError() {

        return error;
    }

    @NonNull
    Pair<StorageSDKFileSource, StorageSDKError> getErrorPair() {

        // For example, with problemInSource false and no destination this returns (null, error).
        return new Pair<>(problemInSource ? source : destination, error);
    }

    @Nullable
    public StorageSDKFileSource getSource() {
        return source;
    }

    public boolean isCancel() {

        return error.isCancel();
    }

    public boolean isNoError() {

        return error.isNoError();
    }

    public boolean isProblemInSource() {

        return problemInSource;
    }

    boolean isUserLimit() {
        return error.isUserLimit();
    }

    @Override
    @NonNull
    public String toString() {
        // Without a source only the error text is used, even if a destination is set; with both it
        // reads "error : source->destination".
        if (null == cachedDescription) {
            if (null == source)
                cachedDescription = error.toString();
            else {
                if (null != destination)
                    cachedDescription = error.toString() + " : " + source.toString() + "->" + destination.toString();
                else
                    cachedDescription = error.toString() + " : " + source.toString();
            }
        }
        return cachedDescription;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {

        // A null parcel writes nothing; the order must match the Parcel constructor.
        if (null != parcel) {
            parcel.writeParcelable(error, i);
            parcel.writeParcelable(source, i);
            parcel.writeParcelable(destination, i);
            parcel.writeByte((byte) (problemInSource ? 1 : 0));
        }
    }

    public static final Creator<StorageSDKFileOperationError> CREATOR = new Creator<StorageSDKFileOperationError>() {

        @Override
        public StorageSDKFileOperationError createFromParcel(final Parcel parcel) {

            // A null parcel yields a service-error placeholder with no sources instead of
            // throwing.
            return (null != parcel) ? new StorageSDKFileOperationError(parcel) : new StorageSDKFileOperationError(StorageSDKError.serviceError(), null, null, false);
        }

        @Override
        public StorageSDKFileOperationError[] newArray(final int i) {

            return new StorageSDKFileOperationError[i];
        }
    };
}
