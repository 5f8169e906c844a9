/*
 * Sorts file sources into three groups (Java IO, storage SDK and SAF), which are fixed once get
 * builds the splitter. Static helpers pair sources with one error, collect their paths and take a
 * volume name from the first segment of a path. getStorageSDKVolumes combines those names for the
 * storage SDK sources and an optional destination into one list without duplicates.
 */
package com.galmefen.storage_sdk;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

final class SourceSplitter {
    @NonNull
    private final StorageSDKFileSource[] javaIOSources;
    @NonNull
    private final StorageSDKFileSource[] safIOSources;
    @NonNull
    private final StorageSDKFileSource[] storageSDKSources;

    private SourceSplitter(@NonNull final StorageSDKFileSource[] storageSDKSources,
                           @NonNull final StorageSDKFileSource[] javaIOSources,
                           @NonNull final StorageSDKFileSource[] safIOSources) {
        this.storageSDKSources = storageSDKSources;
        this.javaIOSources = javaIOSources;
        this.safIOSources = safIOSources;
    }

    /**
     * Split sources to sources, which actually placed on local storage, on storage sdk and on SAF
     *
     * @param sources - sources to split
     * @return splitter holding the split sources
     */
    @NonNull
    static SourceSplitter get(@NonNull final StorageSDKFileSource[] sources) {
        final List<StorageSDKFileSource> storageSDKSources = new LinkedList<>();
        final List<StorageSDKFileSource> javaIOSources = new LinkedList<>();
        final List<StorageSDKFileSource> safIOSources = new LinkedList<>();
        for (final StorageSDKFileSource src : sources) {
            // The checks run in order: a source that matches several kinds goes to the first of
            // Java IO, storage SDK and SAF, and a source that matches none is dropped.
            if (src.isJavaIO()) {
                javaIOSources.add(src);
            } else if (src.isStorageSDK()) {
                storageSDKSources.add(src);
            } else if (src.isSAF()) {
                safIOSources.add(src);
            }
        }
        // The constructor takes storage SDK, Java IO, then SAF, which is a different order from
        // the field declarations, so swapping these arguments would misroute the groups.
        return new SourceSplitter(
                storageSDKSources.toArray(new StorageSDKFileSource[0]),
                javaIOSources.toArray(new StorageSDKFileSource[0]),
                safIOSources.toArray(new StorageSDKFileSource[0]));
    }

    /**
     * Get array of all sources with error
     *
     * @param sources - sources to make error
     * @param error   - error to map sources
     * @return - list of errored sources
     */
    @NonNull
    static List<Pair<StorageSDKFileSource, StorageSDKError>> getError(
            @NonNull final StorageSDKFileSource[] sources,
            @NonNull final StorageSDKError error
    ) {
        // Every pair shares the same error instance, and an empty input gives an empty list.
        final List<Pair<StorageSDKFileSource, StorageSDKError>> errors = new ArrayList<>(sources.length);
        for (final StorageSDKFileSource source : sources) {
            errors.add(new Pair<>(source, error));
        }
        return errors;
    }

    @NonNull
    static String[] getPaths(@NonNull final StorageSDKFileSource[] sources) {
        final String[] paths = new String[sources.length];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = sources[i].getPath();
        }
        return paths;
    }

    @Nullable
    static String volumeName(@NonNull final StorageSDKFileSource source) {
        final String path = source.getPath();
        // An empty path makes charAt throw StringIndexOutOfBoundsException, while a path without a
        // leading '/' gives null.
        if ('/' != path.charAt(0)) {
            // TODO: process error instead
            return null;
        }
        final int index = path.indexOf('/', 1);
        // Takes the first segment: "/vol/dir/file" gives "vol", "/vol" gives "vol", and "/" gives
        // "".
        return -1 == index ? path.substring(1) : path.substring(1, index);
    }

    @NonNull
    StorageSDKFileSource[] getJavaIOSources() {
        return javaIOSources;
    }

    @NonNull
    StorageSDKFileSource[] getSAFIOSources() {
        return safIOSources;
    }

    @NonNull
    StorageSDKFileSource[] getStorageSDKSources() {
        return storageSDKSources;
    }

    @NonNull
    List<String> getStorageSDKVolumes(@Nullable final StorageSDKFileSource destination) {
        final List<String> result = new LinkedList<>();

        // Volume names keep first-seen order and appear once each, and null names are skipped.
        for (StorageSDKFileSource storageSDKSource : storageSDKSources) {
            final String volume = volumeName(storageSDKSource);
            if (null != volume && !result.contains(volume)) {
                result.add(volume);
            }
        }
        // The destination's volume is added unless it is Java IO, so a SAF destination is included
        // as well.
        if (null != destination && !destination.isJavaIO()) {
            final String volume = volumeName(destination);
            if (null != volume && !result.contains(volume)) {
                result.add(volume);
            }
        }
        return result;
    }
}
