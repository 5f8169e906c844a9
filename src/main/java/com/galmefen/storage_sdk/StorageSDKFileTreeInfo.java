/*
 * Holds the outcome of a file tree scan as an array of trees plus file, folder and byte totals,
 * and carries it across process boundaries as a Parcelable. Inside the package, the Builder
 * gathers counts either one file at a time through addFile or by absorbing whole tree infos
 * through addTreeInfo. getTreeInfo then produces the immutable result and can append extra trees.
 * merge combines two finished infos the same way, concatenating the tree arrays in order and
 * summing each counter. writeToParcel must write the fields in the same order that the Parcel
 * constructor reads them.
 */
package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class StorageSDKFileTreeInfo implements Parcelable {

    @NonNull
    private final StorageSDKFileTree[] trees;

    private final long fileCount;
    private final long folderCount;
    private final long totalSizeInBytes;

    private StorageSDKFileTreeInfo(@NonNull StorageSDKFileTree[] trees, long fileCount, long folderCount,
                                   long totalSizeInBytes) {
        this.trees = trees;
        this.fileCount = fileCount;
        this.folderCount = folderCount;
        this.totalSizeInBytes = totalSizeInBytes;
    }

    /**
     * Reads the fields in writeToParcel's order: the typed tree array, then the file count, the
     * folder count and the byte total.
     */
    private StorageSDKFileTreeInfo(Parcel in) {
        trees = in.createTypedArray(StorageSDKFileTree.CREATOR);
        fileCount = in.readLong();
        folderCount = in.readLong();
        totalSizeInBytes = in.readLong();
    }

    public long getFileCount() {
        return fileCount;
    }

    public long getFolderCount() {
        return folderCount;
    }

    /**
     * Adds the folder and file counts, so 3 folders and 10 files give 13.
     */
    public long getTotalCount() {
        return getFolderCount() + getFileCount();
    }

    public long getTotalSizeInBytes() {
        return totalSizeInBytes;
    }

    @Deprecated
    @NonNull
    public StorageSDKFileTree getTree() {
        // When there are no trees, this builds a new tree around a freshly generated default file
        // instead of returning null. When there are several trees, only the first one is returned.
        if (trees.length > 0) {
            return trees[0];
        } else {
            return new StorageSDKFileTree(StorageSDKFile.Builder.get().generate(), null, null);
        }
    }

    @NonNull
    public StorageSDKFileTree[] getTrees() {
        return trees;
    }

    @NonNull
    public StorageSDKFileTreeInfo merge(@Nullable StorageSDKFileTreeInfo treeInfo) {
        // A null argument gives a new instance with the same counts that shares this instance's
        // tree array.
        if (treeInfo == null) {
            return new StorageSDKFileTreeInfo(trees, fileCount, folderCount, totalSizeInBytes);
        }

        // This instance's trees come first, followed by the argument's. For example, 2 trees and 3
        // trees give an array of 5, with the argument's trees at indices 2 to 4.
        StorageSDKFileTree[] newTrees = new StorageSDKFileTree[trees.length + treeInfo.trees.length];
        System.arraycopy(trees, 0, newTrees, 0, trees.length);
        System.arraycopy(treeInfo.trees, 0, newTrees, trees.length, treeInfo.trees.length);
        long newFileCount = fileCount + treeInfo.fileCount;
        long newFolderCount = folderCount + treeInfo.folderCount;
        long newTotal = totalSizeInBytes + treeInfo.totalSizeInBytes;
        return new StorageSDKFileTreeInfo(newTrees, newFileCount, newFolderCount, newTotal);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(trees, flags);
        dest.writeLong(fileCount);
        dest.writeLong(folderCount);
        dest.writeLong(totalSizeInBytes);
    }

    public static final Creator<StorageSDKFileTreeInfo> CREATOR = new Creator<StorageSDKFileTreeInfo>() {
        @Override
        public StorageSDKFileTreeInfo createFromParcel(Parcel in) {
            return new StorageSDKFileTreeInfo(in);
        }

        @Override
        public StorageSDKFileTreeInfo[] newArray(int size) {
            return new StorageSDKFileTreeInfo[size];
        }
    };

    /**
     * Mutable and unsynchronized; it is meant to be filled by one caller and then turned into a
     * result with getTreeInfo.
     */
    final static class Builder {

        @Nullable
        private StorageSDKFileTree[] trees = null;

        private long fileCount = 0;
        private long folderCount = 0;
        private long totalSizeInBytes = 0;

        Builder() {
        }

        void addFile(@NonNull StorageSDKFile file) {
            // A directory raises only the folder count. Any other file raises the file count and
            // adds its SIZE_FILE option to the byte total.
            if (file.isDirectory()) {
                ++folderCount;
            } else {
                ++fileCount;
                totalSizeInBytes += file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE);
            }
        }

        void addTreeInfo(@NonNull StorageSDKFileTreeInfo treeInfo) {
            fileCount += treeInfo.fileCount;
            folderCount += treeInfo.folderCount;
            totalSizeInBytes += treeInfo.totalSizeInBytes;
            // The first absorbed info's array is adopted by reference. Each later array is copied
            // onto the end of a new array, in the order the infos arrive.
            if (trees == null) {
                trees = treeInfo.trees;
            } else {
                StorageSDKFileTree[] newTrees = new StorageSDKFileTree[trees.length + treeInfo.trees.length];
                System.arraycopy(trees, 0, newTrees, 0, trees.length);
                System.arraycopy(treeInfo.trees, 0, newTrees, trees.length, treeInfo.trees.length);
                trees = newTrees;
            }
        }

        @NonNull
        StorageSDKFileTreeInfo getTreeInfo() {
            // Uses an empty array when nothing was absorbed, so the result's trees field is never
            // null.
            return new StorageSDKFileTreeInfo(trees == null ? new StorageSDKFileTree[0] : trees, fileCount, folderCount,
                totalSizeInBytes);
        }

        @NonNull
        StorageSDKFileTreeInfo getTreeInfo(@NonNull StorageSDKFileTree[] newTrees) {
            // Trees absorbed earlier come before newTrees. The counts are left as they are, so
            // newTrees add nothing to the file, folder or size totals.
            if (trees != null) {
                StorageSDKFileTree[] allTrees = new StorageSDKFileTree[trees.length + newTrees.length];
                System.arraycopy(trees, 0, allTrees, 0, trees.length);
                System.arraycopy(newTrees, 0, allTrees, trees.length, newTrees.length);
                return new StorageSDKFileTreeInfo(allTrees, fileCount, folderCount, totalSizeInBytes);
            } else {
                return new StorageSDKFileTreeInfo(newTrees, fileCount, folderCount, totalSizeInBytes);
            }
        }
    }
}
