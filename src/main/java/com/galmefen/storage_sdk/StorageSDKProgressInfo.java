/*
 * Describes the progress of a file operation: its kind, the current file object, item and byte
 * counters with their grand totals, and an optional destination. These snapshots are immutable and
 * parcelable, and static factories build the common ones. The mutable Builder tracks a running
 * operation. It starts in PREPARE with every counter at -1, takes grand totals from tree infos,
 * and advances current counters as files or directories are added. setCopy, setDelete, setMove and
 * setOperate switch its kind, and build() takes a snapshot. A counter of -1 means unknown and is
 * left out of the toString text.
 */
package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class StorageSDKProgressInfo implements Parcelable {

    public enum PROGRESS_TYPE {
        PREPARE,
        OPERATE,
        DELETE_OPERATION,
        COPY_OPERATION,
        MOVE_OPERATION,
        UNKNOWN;

        @NonNull
        static PROGRESS_TYPE fromInt(int value) {
            // Out-of-range values, for example -1 or 6 with six constants, map to UNKNOWN instead
            // of throwing an index exception.
            if (value < 0 || value >= PROGRESS_TYPE.values().length) {
                return UNKNOWN;
            }
            return PROGRESS_TYPE.values()[value];
        }

        static int toInt(@Nullable PROGRESS_TYPE type) {
            // Null is written as UNKNOWN's ordinal, 5, so a null type is read back as UNKNOWN.
            return (type == null ? UNKNOWN : type).ordinal();
        }
    }

    @Nullable
    private String description = null;

    @NonNull
    private final PROGRESS_TYPE type;

    @NonNull
    private final StorageSDKFile fsObject;

    /**
     * A value of -1 marks a counter as unknown. progressDirectory, progressPrepare and a fresh
     * Builder set all five counters this way.
     */
    private final long currentTotalItems;
    private final long grandTotalItems;
    private final long currentItemProgress;
    private final long currentTotalSize;
    private final long grandTotalSize;

    @Nullable
    private final StorageSDKFileSource fsObjectPath;

    private StorageSDKProgressInfo(@NonNull PROGRESS_TYPE type, @NonNull StorageSDKFile fsObj, long currentTotalItem,
                                   long grandTotalItem, long currentItemProgress, long currentTotalSize, long grandTotalSize,
                                   @Nullable StorageSDKFileSource fsObjectPath) {
        this.type = type;
        this.fsObject = fsObj;
        this.currentTotalItems = currentTotalItem;
        this.grandTotalItems = grandTotalItem;
        this.currentItemProgress = currentItemProgress;
        this.currentTotalSize = currentTotalSize;
        this.grandTotalSize = grandTotalSize;
        this.fsObjectPath = fsObjectPath;
    }

    /**
     * Reads in writeToParcel's order. The type arrives as an ordinal and passes through fromInt,
     * so a bad value becomes UNKNOWN.
     */
    private StorageSDKProgressInfo(@NonNull Parcel in) {
        type = PROGRESS_TYPE.fromInt(in.readInt());
        fsObject = in.readParcelable(StorageSDKFile.class.getClassLoader());
        currentTotalItems = in.readLong();
        grandTotalItems = in.readLong();
        currentItemProgress = in.readLong();
        currentTotalSize = in.readLong();
        grandTotalSize = in.readLong();
        fsObjectPath = in.readParcelable(StorageSDKFileSource.class.getClassLoader());
    }

    /**
     * One placeholder file shared by every progressPrepare snapshot, so a new one is not generated
     * on each call.
     */
    private static final StorageSDKFile defaultFile = StorageSDKFile.Builder.get().generate();

    @NonNull
    private String appendProgressDetails(@NonNull String header) {
        StringBuilder builder = new StringBuilder(header);
        builder.append(currentTotalItems);
        // A grand total of -1 is omitted. For example, 3 of 10 items renders as "3/10", while an
        // unknown grand total renders only "3".
        if (-1 != grandTotalItems) {
            builder.append('/').append(grandTotalItems);
        }
        builder.append(' ').append(fsObject.toString());
        builder.append('{');
        // Only regular files get the per-file part, showing bytes done over file size. For
        // example, 512 bytes of a 2048-byte file render "512b/2048b ", and with totals 4096 of
        // 8192 the braces read "{512b/2048b 4096b/8192b}".
        if (StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE == fsObject.getType()) {
            builder.append(currentItemProgress).append('b').append('/').append(fsObject.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)).append('b')
                .append(' ');
        }
        builder.append(currentTotalSize);
        if (-1 != grandTotalSize) {
            builder.append('b').append('/').append(grandTotalSize);
        }
        builder.append('b').append('}');
        return builder.toString();
    }

    @NonNull
    public static StorageSDKProgressInfo progressDirectory(@NonNull StorageSDKFile fsObj) {
        // Directory snapshot: OPERATE type, every counter unknown, and no destination.
        return new StorageSDKProgressInfo(PROGRESS_TYPE.OPERATE, fsObj, -1, -1, -1, -1, -1,
            null);
    }

    @NonNull
    public static StorageSDKProgressInfo progressFile(@NonNull StorageSDKProgressInfo progress,
                                                      @NonNull StorageSDKFile fileObj, long sizeProgress) {
        // Builds on an earlier snapshot. It keeps the item counts, grand size and destination,
        // sets the item progress, and adds that progress to the running byte total. For example, a
        // total of 1000 and a sizeProgress of 200 give item progress 200 and a total of 1200. The
        // type is always OPERATE, whatever the earlier snapshot's type was.
        return new StorageSDKProgressInfo(PROGRESS_TYPE.OPERATE, fileObj, progress.getCurrentTotalItems(),
            progress.getGrandTotalItems(), sizeProgress, progress.getCurrentTotalSize() + sizeProgress,
            progress.getGrandTotalSize(), progress.getFsObjectPath());
    }

    @NonNull
    public static StorageSDKProgressInfo progressOperate(@NonNull StorageSDKFile fsObject, long currentTotalItem,
                                                         long grandTotalItem, long currentItemProgress,
                                                         long currentTotalSize, long grandTotalSize,
                                                         @Nullable StorageSDKFileSource fsObjectPath) {
        return new StorageSDKProgressInfo(PROGRESS_TYPE.OPERATE, fsObject,
            currentTotalItem, grandTotalItem, currentItemProgress, currentTotalSize, grandTotalSize, fsObjectPath);
    }

    @NonNull
    public static StorageSDKProgressInfo progressPrepare() {
        // Uses the shared placeholder file with every counter set to -1.
        return new StorageSDKProgressInfo(PROGRESS_TYPE.PREPARE, defaultFile, -1, -1, -1, -1, -1,
            null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getCurrentItemProgress() {
        return currentItemProgress;
    }

    public long getCurrentTotalItems() {
        return currentTotalItems;
    }

    public long getCurrentTotalSize() {
        return currentTotalSize;
    }

    @NonNull
    public StorageSDKFile getFsObject() {
        return fsObject;
    }

    @Nullable
    public StorageSDKFileSource getFsObjectPath() {
        return fsObjectPath;
    }

    public long getGrandTotalItems() {
        return grandTotalItems;
    }

    public long getGrandTotalSize() {
        return grandTotalSize;
    }

    @Deprecated
    @NonNull
    public StorageSDKFile getItem() {
        return fsObject;
    }

    @NonNull
    public PROGRESS_TYPE getType() {
        return type;
    }

    @Override
    public String toString() {
        // Built once and cached. DELETE and MOVE show only the item count and the object, while
        // OPERATE and COPY add the byte figures through appendProgressDetails.
        if (this.description == null) {
            switch (type) {
                case PREPARE:
                    this.description = "Prepare";
                    break;
                case OPERATE:
                    this.description = appendProgressDetails("Progress: ");
                    break;
                case DELETE_OPERATION:
                    this.description = new StringBuilder().append("Delete: ").append(currentTotalItems).append(" ").append(fsObject.toString()).toString();
                    break;
                case COPY_OPERATION:
                    this.description = appendProgressDetails("Copy: ");
                    break;
                case MOVE_OPERATION:
                    this.description = new StringBuilder().append("Move: ").append(currentTotalItems).append(" ").append(fsObject.toString()).toString();
                    break;
                case UNKNOWN:
                default:
                    this.description = "Unknown";
                    break;
            }
            // A destination, when set, is appended as " dst: " followed by its text for every
            // type, including PREPARE and UNKNOWN.
            if (fsObjectPath != null) {
                this.description = new StringBuilder().append(this.description).append(" dst: ").append(fsObjectPath.toString()).toString();
            }
        }
        return this.description;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // This order must match the Parcel constructor: the type ordinal, the file, the five
        // counters in field order, then the destination.
        dest.writeInt(PROGRESS_TYPE.toInt(type));
        dest.writeParcelable(fsObject, flags);
        dest.writeLong(currentTotalItems);
        dest.writeLong(grandTotalItems);
        dest.writeLong(currentItemProgress);
        dest.writeLong(currentTotalSize);
        dest.writeLong(grandTotalSize);
        dest.writeParcelable(fsObjectPath, flags);
    }

    public static final Creator<StorageSDKProgressInfo> CREATOR = new Creator<StorageSDKProgressInfo>() {
        @Override
        @NonNull
        public StorageSDKProgressInfo createFromParcel(@NonNull Parcel in) {
            return new StorageSDKProgressInfo(in);
        }

        @Override
        @NonNull
        public StorageSDKProgressInfo[] newArray(int size) {
            return new StorageSDKProgressInfo[size];
        }
    };

    public static final class Builder {

        private PROGRESS_TYPE type;
        private StorageSDKFile fsObject;
        private long currentItemProgress;
        private long currentTotalItems;
        private long grandTotalItems;
        private long currentTotalSize;
        private long grandTotalSize;
        @Nullable
        private StorageSDKFileSource fsObjectPath;

        /**
         * Starts in PREPARE with a newly generated placeholder file, no destination and every
         * counter at -1.
         */
        public Builder() {
            type = PROGRESS_TYPE.PREPARE;
            fsObject = StorageSDKFile.Builder.get().generate();
            fsObjectPath = null;
            currentItemProgress = -1L;
            currentTotalItems = -1L;
            grandTotalItems = -1L;
            currentTotalSize = -1L;
            grandTotalSize = -1L;
        }

        /**
         * Null input gives the same state as the no-argument constructor. Otherwise every field is
         * taken from the snapshot, including the destination.
         */
        public Builder(@Nullable StorageSDKProgressInfo info) {
            if (info == null) {
                type = PROGRESS_TYPE.PREPARE;
                fsObject = StorageSDKFile.Builder.get().generate();
                fsObjectPath = null;
                currentItemProgress = -1L;
                currentTotalItems = -1L;
                grandTotalItems = -1L;
                currentTotalSize = -1L;
                grandTotalSize = -1L;
            } else {
                type = info.type;
                fsObject = info.fsObject;
                currentItemProgress = info.getCurrentItemProgress();
                currentTotalItems = info.getCurrentTotalItems();
                grandTotalItems = info.getGrandTotalItems();
                currentTotalSize = info.getCurrentTotalSize();
                grandTotalSize = info.getGrandTotalSize();
                fsObjectPath = info.getFsObjectPath();
            }
        }

        private void resetForPrepare() {
            // Acts only in PREPARE, moving the current counters from -1 to 0 so that later
            // increments count from zero. Grand totals are left for addFileTreeInfo, and a builder
            // already in COPY, DELETE or MOVE keeps its counts when it switches kind.
            if (PROGRESS_TYPE.PREPARE == type) {
                currentItemProgress = 0;
                currentTotalItems = 0;
                currentTotalSize = 0;
            }
        }

        public void addDirectory(@NonNull StorageSDKFile dirObj) {
            fsObject = dirObj;
            // Increments directly. If no reset has happened, a count of -1 becomes 0 on the first
            // directory, so it undercounts by one.
            ++currentTotalItems;
            currentItemProgress = 0;
        }

        public void addFile(@NonNull StorageSDKFile fileObj, boolean compressed) {
            fsObject = fileObj;
            ++currentTotalItems;
            // The item's progress is set to its full size, which counts the file as done. In
            // compressed mode the running size grows by 1 per file, so three files add 3.
            currentItemProgress = fileObj.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE);
            currentTotalSize += compressed ? 1 : currentItemProgress;
        }

        public void addFileTreeInfo(@NonNull StorageSDKFileTreeInfo treeInfo) {
            // Turns an unknown -1 into 0 before adding. For example, a tree info with 13 items
            // then gives 13, not 12.
            if (-1 == grandTotalItems) {
                grandTotalItems = 0;
            }
            if (-1 == grandTotalSize) {
                grandTotalSize = 0;
            }
            grandTotalItems += treeInfo.getTotalCount();
            grandTotalSize += treeInfo.getTotalSizeInBytes();
        }

        public void addFileTreeInfoCompressed(@NonNull StorageSDKFileTreeInfo treeInfo) {
            if (-1 == grandTotalItems) {
                grandTotalItems = 0;
            }
            if (-1 == grandTotalSize) {
                grandTotalSize = 0;
            }
            grandTotalItems += treeInfo.getTotalCount();
            // Here the file count serves as the size, so a grand size of 10 means ten files. This
            // matches addFile's step of 1 per compressed file.
            grandTotalSize += treeInfo.getFileCount();
        }

        @NonNull
        public StorageSDKProgressInfo build() {
            // The snapshot takes the current values. Later builder calls change only the builder,
            // although the file and destination objects are shared by reference.
            return new StorageSDKProgressInfo(type, fsObject,
                currentTotalItems, grandTotalItems, currentItemProgress, currentTotalSize, grandTotalSize,
                fsObjectPath);
        }

        public void setCopy() {
            resetForPrepare();
            type = PROGRESS_TYPE.COPY_OPERATION;
        }

        public void setDelete() {
            resetForPrepare();
            type = PROGRESS_TYPE.DELETE_OPERATION;
        }

        public void setFsObject(@NonNull StorageSDKFile filObj) {
            fsObject = filObj;
            // A new current object restarts its progress at 0 and leaves the item counts
            // unchanged.
            currentItemProgress = 0;
        }

        public void setFsObjectPath(@Nullable StorageSDKFileSource fsObjPath) {
            fsObjectPath = fsObjPath;
        }

        public void setMove() {
            resetForPrepare();
            type = PROGRESS_TYPE.MOVE_OPERATION;
        }

        public void setOperate() {
            // Switches only from PREPARE. If the builder is already COPY, DELETE or MOVE, nothing
            // changes, so the specific kind of operation is kept.
            if (PROGRESS_TYPE.PREPARE == type) {
                resetForPrepare();
                type = PROGRESS_TYPE.OPERATE;
            }
        }

        public void updateProgress(@NonNull StorageSDKProgressInfo info) {
            // Copies every field except the destination, which keeps the builder's own value.
            type = info.type;
            fsObject = info.fsObject;
            currentTotalItems = info.currentTotalItems;
            grandTotalItems = info.grandTotalItems;
            currentItemProgress = info.currentItemProgress;
            currentTotalSize = info.currentTotalSize;
            grandTotalSize = info.grandTotalSize;
        }
    }
}
