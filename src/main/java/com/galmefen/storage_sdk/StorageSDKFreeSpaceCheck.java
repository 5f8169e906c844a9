package com.galmefen.storage_sdk;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Checks whether the volume at volumePath can hold the file. Subclasses provide the free-space
 * lookup by overriding get_volume_info.
 */
abstract class StorageSDKFreeSpaceCheck {

    @NonNull
    private final StorageSDKFile file;
    @NonNull
    private final String volumePath;

    StorageSDKFreeSpaceCheck(@NonNull StorageSDKFile f, @NonNull String path) {
        file = f;
        volumePath = path;
    }

    /**
     * Reports low space only when both conditions hold: free space minus a 1 MiB reserve is below
     * the file size, and forTotal is below that size. For example, a 5 MiB file with 5.5 MiB free
     * leaves 4.5 MiB, which counts as short.
     */
    private boolean isLowOnSpace(long forTotal) {
        long size = file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE);
        // Note: we check that we have the space for file we writing,
        //       and we have spare free space to continue using the volume
        return (get_free_space(volumePath) - (1024 * 1024) < size) && (forTotal < size);
    }

    /**
     * Keeps only the first volume. The volume is null when the result has no volumes.
     */
    Pair<StorageSDKError, StorageSDKVolume> convert(StorageSDKVolumesResult v) {
        return new Pair<>(v.getStatus(), v.getVolumes() != null && v.getVolumes().length > 0 ? v.getVolumes()[0] : null);
    }

    /**
     * Returns -1 when the volume lookup reports an error or no volume.
     */
    long get_free_space(@NonNull String path) {
        Pair<StorageSDKError, StorageSDKVolume> vi = get_volume_info(path);
        return vi.first.isNoError() && null != vi.second ? vi.second.getSizeFree() : -1;
    }

    /**
     * Unless overridden, this reports notImplemented, so get_free_space yields -1.
     */
    @NonNull
    Pair<StorageSDKError, StorageSDKVolume> get_volume_info(@NonNull String path) {
        return new Pair<>(StorageSDKError.notImplemented(), null);
    }

    boolean noFreeSpace() {
        return isLowOnSpace(0);
    }

    boolean noFreeSpace(@Nullable StorageSDKFile total) {
        return isLowOnSpace(total != null ? total.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE) : 0);
    }
}
