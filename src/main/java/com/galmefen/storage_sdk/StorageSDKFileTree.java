/*
 * Represents a node in a file hierarchy: a StorageSDKFile with optional child nodes and an
 * optional link back to its parent. Package code builds nodes through the constructor, and callers
 * only read them through the getters. A node is parcelled as its file, then its children array,
 * then its parent, each written recursively.
 */
package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class StorageSDKFileTree implements Parcelable {

    @NonNull
    private final StorageSDKFile file;

    /**
     * Null and an empty array stay distinct across parcelling, because a null typed array is read
     * back as null.
     */
    @Nullable
    private final StorageSDKFileTree[] children;

    @Nullable
    private final StorageSDKFileTree parent;

    StorageSDKFileTree(@NonNull final StorageSDKFile file, @Nullable final StorageSDKFileTree[] children, @Nullable final StorageSDKFileTree parent) {

        this.file = file;
        this.children = children;
        this.parent = parent;
    }

    /**
     * Reads file, children and parent in the same order writeToParcel writes them.
     */
    private StorageSDKFileTree(final Parcel in) {

        file = in.readParcelable(StorageSDKFile.class.getClassLoader());
        children = in.createTypedArray(StorageSDKFileTree.CREATOR);
        parent = in.readParcelable(StorageSDKFileTree.class.getClassLoader());
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @NonNull
    public StorageSDKFile get() {

        return file;
    }

    @Nullable
    public StorageSDKFileTree[] getChildren() {

        return children;
    }

    /**
     * Returns exactly the array that getChildren returns.
     */
    @Deprecated
    @Nullable
    public StorageSDKFileTree[] getChilds() {

        return getChildren();
    }

    @Nullable
    public StorageSDKFileTree getParent() {

        return parent;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {

        parcel.writeParcelable(file, i);
        parcel.writeTypedArray(children, i);
        parcel.writeParcelable(parent, i);
    }

    public static final Creator<StorageSDKFileTree> CREATOR = new Creator<StorageSDKFileTree>() {

        @Override
        public StorageSDKFileTree createFromParcel(final Parcel parcel) {

            return new StorageSDKFileTree(parcel);
        }

        @Override
        public StorageSDKFileTree[] newArray(final int i) {

            return new StorageSDKFileTree[i];
        }
    };
}
