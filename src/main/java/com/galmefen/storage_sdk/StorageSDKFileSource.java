/*
 * Identifies a file by a path string and the backend that serves it (Java IO, storage SDK or SAF),
 * and does '/'-separated path arithmetic on it: parent, child, name, ancestry test, re-rooting and
 * volume name. Sources are immutable value objects whose equality and hash use both type and path.
 * The string form and the hash are cached on first use. TypeSplitter buckets arrays of sources by
 * type, using the enum ordinal as the bucket index.
 */
package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public final class StorageSDKFileSource implements Parcelable {

    /**
     * Zero means the hash has not been computed yet, so a hash that happens to sum to 0 is simply
     * recomputed on each call.
     */
    private String cachedString = null;
    private int cachedHash = 0;

    public enum SOURCE_TYPE {

        JAVA_IO, STORAGE_SDK, SAF_CLIENT, UNKNOWN;

        /**
         * Negative bytes and bytes greater than the constant count map to UNKNOWN; 0 to 2 give the
         * constants in declaration order.
         */
        static SOURCE_TYPE fromByte(final byte b) {

            return (b > SOURCE_TYPE.values().length) || (b < 0) ? UNKNOWN : SOURCE_TYPE.values()[b];
        }

        /**
         * Null maps to UNKNOWN. The ordinal is both the parcel encoding and TypeSplitter's bucket
         * index, so reordering the constants changes both.
         */
        static byte toByte(final SOURCE_TYPE t) {

            return (byte) ((null != t) ? t.ordinal() : UNKNOWN.ordinal());
        }

        @Override
        public String toString() {
            switch (this) {
                case JAVA_IO:
                    return "Java IO";
                case STORAGE_SDK:
                    return "Storage SDK";
                case SAF_CLIENT:
                    return "Saf client";
                default:
                    return "Unknown";
            }
        }
    }

    private final StorageSDKFileSource.SOURCE_TYPE type;
    @NonNull
    private final String path;

    private StorageSDKFileSource(@NonNull final StorageSDKFileSource.SOURCE_TYPE t, @NonNull final String path) {

        this.type = t;
        this.path = path;
    }

    /**
     * Reads the type byte and then the path, matching writeToParcel.
     */
    private StorageSDKFileSource(final Parcel in) {

        type = SOURCE_TYPE.fromByte(in.readByte());

        path = in.readString();
    }

    @NonNull
    private static String getParentPath(@NonNull final String p) {

        int pos = p.lastIndexOf('/');
        if (pos == (p.length() - 1))
            pos = p.lastIndexOf('/', pos - 1);

        if (-1 == pos)
            return p;
        else if (0 == pos)
            return "/";

        return p.substring(0, pos);
    }

    public static StorageSDKFileSource fromParcelable(final Parcelable parcelable) {

        return parcelable instanceof StorageSDKFileSource ? (StorageSDKFileSource) parcelable : null;
    }

    /**
     * Keeps the array length; elements that are not StorageSDKFileSource become null.
     */
    public static StorageSDKFileSource[] fromParcelable(final Parcelable[] parcelable) {

        StorageSDKFileSource[] result = new StorageSDKFileSource[parcelable.length];
        for (int i = 0; i < result.length; ++i)
            result[i] = fromParcelable(parcelable[i]);

        return result;
    }

    @NonNull
    public static StorageSDKFileSource javaIOSource(@NonNull final String p) {

        return new StorageSDKFileSource(SOURCE_TYPE.JAVA_IO, p);
    }

    @NonNull
    public static StorageSDKFileSource like(@NonNull final StorageSDKFileSource fs, @NonNull final String p) {

        return new StorageSDKFileSource(fs.type, p);
    }

    @NonNull
    public static StorageSDKFileSource safIOSource(@NonNull final String p) {

        return new StorageSDKFileSource(SOURCE_TYPE.SAF_CLIENT, p);
    }

    @NonNull
    public static StorageSDKFileSource storageSDKIOSource(@NonNull final String p) {

        return new StorageSDKFileSource(SOURCE_TYPE.STORAGE_SDK, p);
    }

    @NonNull
    public StorageSDKFileSource children(@NonNull final String name) {

        if (name.equals("..")) {
            return new StorageSDKFileSource(type, getParentPath(path));
        } else if (path.equals("/"))
            return new StorageSDKFileSource(type, path + name);

        return new StorageSDKFileSource(type, path + '/' + name);
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public boolean equals(Object o) {

        if (o == this)
            return true;

        // Compares type and the exact path string, so "/a" and "/a/" are different sources.
        return (o instanceof StorageSDKFileSource) && (((StorageSDKFileSource) o).type == type) && ((StorageSDKFileSource) o).path.equals(path);
    }

    public boolean equalsType(@NonNull final StorageSDKFileSource source) {

        return (source.type == type);
    }

    @NonNull
    public String getName() {

        int end = this.path.length();
        int pos = this.path.lastIndexOf('/');
        if (pos > 0 && pos == end - 1) {
            end = pos;
            pos = this.path.lastIndexOf('/', pos - 1);
        }

        if (-1 == pos)
            return this.path.substring(0, end);

        return this.path.substring(pos + 1, end);
    }

    @NonNull
    public String getPath() {

        return path;
    }

    @Override
    public int hashCode() {

        if (cachedHash == 0)
            cachedHash = path.hashCode() + SOURCE_TYPE.toByte(type);

        return cachedHash;
    }

    public boolean isChildOf(@NonNull final StorageSDKFileSource parent) {
        // Walks upward and returns true only when a strict ancestor equals parent (same type and
        // path), so a source is never its own child. For example, "/a/b" with parent "/" visits
        // "/a" and then "/", which matches. The walk stops at the root, or at a path that is its
        // own parent.
        StorageSDKFileSource child = this;
        while (!child.isRoot()) {
            final StorageSDKFileSource next = child.parent();
            if (next.equals(child)) break;
            child = next;
            if (child.equals(parent)) return true;
        }
        return false;
    }

    public boolean isJavaIO() {

        return SOURCE_TYPE.JAVA_IO == type;
    }

    public boolean isRoot() {

        // Only the exact string "/" is the root.
        return (1 == path.length()) && ('/' == path.charAt(0));
    }

    public boolean isSAF() {

        return SOURCE_TYPE.SAF_CLIENT == type;
    }

    public boolean isStorageSDK() {

        return SOURCE_TYPE.STORAGE_SDK == type;
    }

    @NonNull
    public StorageSDKFileSource parent() {

        return new StorageSDKFileSource(type, getParentPath(path));
    }

    @Override
    @NonNull
    public String toString() {
        if (null == cachedString) {
            cachedString = type.toString() + ": '" + path + "'";
        }
        return cachedString;
    }

    public StorageSDKFileSource updatePart(@NonNull final StorageSDKFileSource part, @NonNull StorageSDKFileSource rest) {

        final Stack<String> parents = new Stack<>();
        for (StorageSDKFileSource p = this; !(p.isRoot() || p.equals(part)); p = p.parent()) {
            parents.push(p.getName());
            if (p.parent().equals(p)) break;
        }

        while (!parents.isEmpty())
            rest = rest.children(parents.pop());

        return rest;
    }

    @Nullable
    public String volumeName() {

        if (type != SOURCE_TYPE.STORAGE_SDK)
            return null;

        if ('/' != path.charAt(0))
            return null;

        final int next = path.indexOf('/', 1);
        return (-1 == next) ? path.substring(1) : path.substring(1, next);
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {

        parcel.writeByte(SOURCE_TYPE.toByte(type));

        parcel.writeString(path);
    }

    public static final Creator<StorageSDKFileSource> CREATOR = new Creator<StorageSDKFileSource>() {

        @Override
        public StorageSDKFileSource createFromParcel(final Parcel parcel) {

            return new StorageSDKFileSource(parcel);
        }

        @Override
        public StorageSDKFileSource[] newArray(final int i) {

            return new StorageSDKFileSource[i];
        }
    };

    /**
     * Splits sources into one array per type, indexed by ordinal, and keeps them for later
     * lookups.
     */
    public static class TypeSplitter {

        @NonNull
        private final ArrayList<StorageSDKFileSource[]> sourcesByType;

        public TypeSplitter(@Nullable final StorageSDKFileSource[] sources) {
            sourcesByType = groupByType(sources, false);
        }

        public TypeSplitter(@Nullable final StorageSDKFileSource[] sources, boolean sort) {
            sourcesByType = groupByType(sources, sort);
        }

        @NonNull
        private static ArrayList<StorageSDKFileSource[]> groupByType(@Nullable final StorageSDKFileSource[] sources, boolean sort) {

            // UNKNOWN's ordinal equals the number of constants before it, so buckets exist only
            // for JAVA_IO, STORAGE_SDK and SAF_CLIENT.
            final byte typeCount = SOURCE_TYPE.toByte(SOURCE_TYPE.UNKNOWN);
            final ArrayList<List<StorageSDKFileSource>> sourcesListByType = new ArrayList<>(typeCount);

            for (int i = 0; i < typeCount; ++i)
                sourcesListByType.add(new LinkedList<StorageSDKFileSource>());

            if (sources != null) {
                for (final StorageSDKFileSource s : sources)
                    sourcesListByType.get(SOURCE_TYPE.toByte(s.type)).add(s);
            }

            ArrayList<StorageSDKFileSource[]> sourcesByType = new ArrayList<>(typeCount);
            for (int i = 0; i < typeCount; ++i) {
                List<StorageSDKFileSource> fs = sourcesListByType.get(i);
                // Sorts by plain String order of the path within each type; without sort the input
                // order is kept.
                if (sort) {
                    Collections.sort(fs, new Comparator<StorageSDKFileSource>() {
                        @Override
                        public int compare(StorageSDKFileSource lhs, StorageSDKFileSource rhs) {
                            return lhs.path.compareTo(rhs.path);
                        }
                    });
                }
                sourcesByType.add(fs.toArray(new StorageSDKFileSource[0]));
            }

            return sourcesByType;
        }

        @NonNull
        public StorageSDKFileSource[] getSources(@NonNull SOURCE_TYPE t) {

            return sourcesByType.get(SOURCE_TYPE.toByte(t));
        }

        @NonNull
        public StorageSDKFileSource[] getSourcesNot(@NonNull SOURCE_TYPE t) {

            final List<StorageSDKFileSource> sourcesAll = new LinkedList<>();
            final byte typeCount = SOURCE_TYPE.toByte(SOURCE_TYPE.UNKNOWN);
            for (int i = 0; i < typeCount; ++i)
                if (t != SOURCE_TYPE.fromByte((byte) i)) {
                    StorageSDKFileSource[] sourcesOfType = this.sourcesByType.get(i);
                    if (sourcesOfType != null) {
                        Collections.addAll(sourcesAll, sourcesOfType);
                    }
                }

            return sourcesAll.toArray(new StorageSDKFileSource[0]);
        }
    }
}
