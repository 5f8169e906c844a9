/*
 * Sorts copy sources into those that would conflict at a destination and those that would not,
 * using a caller-supplied existence test, and wraps the sorted arrays in a
 * StorageSDKDestinationCheckResult. check is the only way to build an instance, and the getters
 * just forward to that result.
 */
package com.galmefen.storage_sdk;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

final class StorageSDKDestinationChecker {
    @NonNull
    private final StorageSDKDestinationCheckResult result;

    /**
     * Supplied by the caller, so the checker itself never queries storage.
     */
    interface StorageSDKExistsChecker {
        boolean exists(@NonNull StorageSDKFileSource file);
    }

    private StorageSDKDestinationChecker(@NonNull StorageSDKDestinationCheckResult result) {
        this.result = result;
    }

    static StorageSDKDestinationChecker check(@NonNull StorageSDKExistsChecker existsChecker, @NonNull StorageSDKFileSource[] sources, @NonNull StorageSDKFileSource destination) {
        // With one source the destination itself is tested as that source's target; it is listed
        // as the conflict destination whether or not it exists.
        if(1 == sources.length) {
            if (existsChecker.exists(destination))
                return new StorageSDKDestinationChecker(new StorageSDKDestinationCheckResult(
                        new StorageSDKFileSource[0],
                        sources,
                        new StorageSDKFileSource[] { destination }));
            else
                return new StorageSDKDestinationChecker(new StorageSDKDestinationCheckResult(
                        sources,
                        new StorageSDKFileSource[0],
                        new StorageSDKFileSource[] { destination }));
        } else {
            // With zero or several sources, each is tested as a child of destination named after
            // the source. Example: sources a and b, destination d, and only d/a existing gives
            // normal [b], conflict [a] and conflict destinations [d/a]. Zero sources give three
            // empty arrays.
            final List<StorageSDKFileSource> normal = new ArrayList<>(sources.length);
            final List<StorageSDKFileSource> conflict = new ArrayList<>(sources.length);
            final List<StorageSDKFileSource> conflict_destination = new ArrayList<>(sources.length);

            StorageSDKFileSource dir_path;
            for (StorageSDKFileSource src : sources) {
                dir_path = destination.children(src.getName());
                if (existsChecker.exists(dir_path)) {
                    conflict.add(src);
                    // Keeps each conflicting destination only once, by equals, when several
                    // sources map to the same child name.
                    if(!conflict_destination.contains(dir_path)) {
                        conflict_destination.add(dir_path);
                    }
                } else {
                    normal.add(src);
                }
            }

            return new StorageSDKDestinationChecker(new StorageSDKDestinationCheckResult(
                    normal.toArray(new StorageSDKFileSource[0]),
                    conflict.toArray(new StorageSDKFileSource[0]),
                    conflict_destination.toArray(new StorageSDKFileSource[0])));
        }
    }

    @NonNull
    StorageSDKFileSource[] getConflictDestination() {
        return result.getConflictDestination();
    }

    @NonNull
    StorageSDKFileSource[] getConflictSources() {
        return result.getConflictSources();
    }

    @NonNull
    StorageSDKFileSource[] getNormalSources() {
        return result.getNormalSources();
    }

    @NonNull
    StorageSDKDestinationCheckResult getResult() {
        return result;
    }
}
