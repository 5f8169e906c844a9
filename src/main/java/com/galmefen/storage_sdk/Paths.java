/*
 * Holds a path with its delimiter and normalizes it by resolving ".." segments on a stack, with
 * "/" as the default delimiter. Only absolute paths normalize; any other input gives an empty
 * string.
 */
package com.galmefen.storage_sdk;

import androidx.annotation.NonNull;

import java.util.Stack;

final class Paths {
    @NonNull
    private final String path;
    @NonNull
    private final String delimiter;

    Paths(@NonNull final String path) {
        this(path, getDefaultDelimiter());
    }

    Paths(@NonNull final String path, @NonNull final String delimiter) {
        this.path = path;
        this.delimiter = delimiter;
    }

    /**
     * Get path delimiter symbol. By default is '/'
     *
     * @return path delimiter symbol
     */
    @NonNull
    static String getDefaultDelimiter() {
        return "/";
    }

    /**
     * Normalize path:
     * /test/../test1/../test2 -> /test2
     *
     * @param path - path to normalize
     * @return normalized path
     * TODO: without delimiter won`t work properly
     */
    @NonNull
    static String normalize(@NonNull final String path) {
        return normalize(path, getDefaultDelimiter());
    }

    /**
     * TODO: without delimiter won`t work properly
     *
     * @param path
     * @param delimiter
     * @return normalized path
     */
    @NonNull
    static String normalize(@NonNull final String path, @NonNull final String delimiter) {
        return Paths.PathNormalization.normalize(path, delimiter);
    }

    @NonNull
    final String normalize() {
        return normalize(path, delimiter);
    }

    private static final class PathNormalization {
        @NonNull
        static String normalize(@NonNull final String path, @NonNull final String delimiter) {
            if (!path.startsWith(delimiter)) {
                // A relative path gives an empty string, not an error.
                return "";
            }
            final Stack<String> pathStack = new Stack<>();
            // String.split treats the delimiter as a regex and drops trailing empty strings, so a
            // leading delimiter yields a first element "" that serves as the root marker.
            // "/".split("/") gives an empty array, which is why the empty-stack case below exists.
            final String[] pathParts = path.split(delimiter);
            for (final String p : pathParts) {
                // Climbing above the root empties the stack and gives "". For "/..", the parts are
                // ["", ".."], the pop removes "", and the result is "". "." and empty segments are
                // pushed unchanged.
                if (p.equals("..")) {
                    pathStack.pop();
                    if (pathStack.size() == 0) {
                        return "";
                    }
                } else {
                    pathStack.push(p);
                }
            }
            // Only the root marker is left, as in "/a/..", where the parts ["", "a", ".."] leave
            // [""].
            if (1 == pathStack.size()) {
                return delimiter;
            }
            if (0 == pathStack.size()) {
                return delimiter;
            }
            StringBuilder sb = new StringBuilder();
            // Drops the root marker. Stack iterates from bottom to top, so the segments come out
            // in path order: "/test/../test1/../test2" leaves ["", "test2"], which gives "/test2".
            pathStack.remove(0);
            for (final String p : pathStack) {
                sb.append(delimiter);
                sb.append(p);
            }
            return sb.toString();
        }
    }
}
