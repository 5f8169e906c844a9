/*
 * Splits the sources of a move into those that may go to the destination and those rejected with
 * badParamError. A source is rejected when it has the same source type as the destination and the
 * destination is that source or lies inside it. The split is made once in the constructor, and the
 * accessors return the stored results in input order.
 */
package com.galmefen.storage_sdk;

import android.util.Pair;

import androidx.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;

final class MoveSourcesChecker {

    @NonNull
    private final StorageSDKFileSource[] validSources;
    @NonNull
    private final List<Pair<StorageSDKFileSource, StorageSDKError>> invalidSources = new LinkedList<>();

    MoveSourcesChecker(@NonNull StorageSDKFileSource[] sources, @NonNull StorageSDKFileSource destination) {
        List<StorageSDKFileSource> validSources = new LinkedList<>();
        for (StorageSDKFileSource source : sources) {
            if (MoveSourcesChecker.conflicts(source, destination)) {
                invalidSources.add(new Pair<StorageSDKFileSource, StorageSDKError>(source, StorageSDKError.badParamError()));
            } else {
                validSources.add(source);
            }
        }
        this.validSources = validSources.toArray(new StorageSDKFileSource[0]);
    }

    private static boolean conflicts(@NonNull StorageSDKFileSource source, @NonNull StorageSDKFileSource destination) {
        return source.equalsType(destination) && isSubPath(source.getPath(), destination.getPath());
    }

    /**
     * True when B equals A or lies below it after normalization. Raw A of "/" always counts. E.g.
     * "/music" contains "/music/rock" but not "/musicals", because of the appended "/".
     */
    private static boolean isSubPath(@NonNull String pathA, @NonNull String pathB) {
        String normalizedPathA = Paths.normalize(pathA);
        String normalizedPathB = Paths.normalize(pathB);
        return (normalizedPathB.startsWith(normalizedPathA + "/") || normalizedPathA.equals(normalizedPathB)) // $NON-NLS-1$
                || pathA.equals("/"); // $NON-NLS-1$
    }

    @NonNull
    StorageSDKFileSource[] correctSources() {
        return validSources;
    }

    @NonNull
    List<Pair<StorageSDKFileSource, StorageSDKError>> invalidStatus() {
        return invalidSources;
    }
}
