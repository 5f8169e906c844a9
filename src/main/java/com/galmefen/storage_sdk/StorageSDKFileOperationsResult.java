/*
 * Carries the results of a batch file operation as two parallel arrays, paths and their errors,
 * together with progress information. The static get overloads build it from lists of (path,
 * error) pairs or from sources that share one error. The instance get and getStatus convert it
 * back into pairs or into a StorageSDKFileOperationsStatus, recreating every path as a storage-SDK
 * source.
 */
package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

final class StorageSDKFileOperationsResult implements Parcelable {

    /**
     * Paired with errors by index: errors[i] belongs to paths[i].
     */
    @NonNull
    private final String[] paths;

    @NonNull
    private final StorageSDKError[] errors;

    @NonNull
    private final StorageSDKProgressInfo progressInfo;

    private StorageSDKFileOperationsResult(@NonNull final String[] paths, @NonNull final StorageSDKError[] errors, @NonNull final StorageSDKProgressInfo progressInfo) {

        this.paths = paths;
        this.errors = errors;
        this.progressInfo = progressInfo;
    }

    /**
     * Reads the path array, then the error array, then the progress info, matching writeToParcel.
     */
    private StorageSDKFileOperationsResult(Parcel in) {
        paths = in.createStringArray();
        errors = in.createTypedArray(StorageSDKError.CREATOR);
        progressInfo = in.readParcelable(StorageSDKProgressInfo.class.getClassLoader());
    }

    @NonNull
    static StorageSDKFileOperationsResult get(@NonNull final List<Pair<String, StorageSDKError>> data, @NonNull final StorageSDKProgressInfo progressInfo) {

        final String[] nPaths = new String[data.size()];
        final StorageSDKError[] nErrors = new StorageSDKError[data.size()];
        int i = 0;
        for (final Pair<String, StorageSDKError> p : data) {
            nPaths[i] = p.first;
            nErrors[i] = p.second;
            ++i;
        }

        return new StorageSDKFileOperationsResult(nPaths, nErrors, progressInfo);
    }

    @NonNull
    static StorageSDKFileOperationsResult get(@NonNull final List<Pair<String, StorageSDKError>> data, @Nullable final String[] paths, @NonNull final StorageSDKError error, @NonNull final StorageSDKProgressInfo progressInfo) {

        if (null != paths)
            for (final String p : paths)
                data.add(new Pair<>(p, error));

        return StorageSDKFileOperationsResult.get(data, progressInfo);
    }

    @NonNull
    static StorageSDKFileOperationsResult get(@NonNull final StorageSDKFileSource[] paths, @NonNull final StorageSDKError error, @NonNull final StorageSDKProgressInfo progressInfo) {

        final List<Pair<String, StorageSDKError>> data = new ArrayList<>(paths.length);
        for (final StorageSDKFileSource fs : paths)
            data.add(new Pair<>(fs.getPath(), error));

        return StorageSDKFileOperationsResult.get(data, progressInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    List<Pair<StorageSDKFileSource, StorageSDKError>> get() {

        final List<Pair<StorageSDKFileSource, StorageSDKError>> data = new ArrayList<>(paths.length);
        for (int i = 0; i < paths.length; i++)
            data.add(new Pair<>(StorageSDKFileSource.storageSDKIOSource(paths[i]), errors[i]));

        return data;
    }

    @NonNull
    public StorageSDKProgressInfo getProgressInfo() {
        return (progressInfo);
    }

    @NonNull
    final StorageSDKFileOperationsStatus getStatus(final boolean step) {

        final int count = (errors.length < this.paths.length) ? errors.length : this.paths.length;
        final StorageSDKFileOperationError[] operationErrors = new StorageSDKFileOperationError[count];
        for (int i = 0; i < count; ++i)
            operationErrors[i] = new StorageSDKFileOperationError(errors[i], StorageSDKFileSource.storageSDKIOSource(paths[i]), null, true);

        return new StorageSDKFileOperationsStatus(progressInfo, operationErrors, step);
    }

    boolean isNoError() {
        // Looks only at the first error: an empty result, or errors {noError, failure}, both count
        // as no error.
        return ((0 == errors.length) || errors[0].isNoError());
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {

        parcel.writeStringArray(paths);
        parcel.writeTypedArray(errors, i);
        parcel.writeParcelable(progressInfo, i);
    }

    public static final Creator<StorageSDKFileOperationsResult> CREATOR = new Creator<StorageSDKFileOperationsResult>() {

        @Override
        public StorageSDKFileOperationsResult createFromParcel(final Parcel parcel) {

            return new StorageSDKFileOperationsResult(parcel);
        }

        @Override
        public StorageSDKFileOperationsResult[] newArray(final int i) {

            return new StorageSDKFileOperationsResult[i];
        }
    };
}
