/*
 * Describes one storage volume, with its name, free, used and total sizes, filesystem type and
 * mount state, as an immutable Parcelable. The nested enums travel as ordinals and are mapped back
 * with range checks, so unknown numbers fall back to a default constant. A second constructor
 * copies an existing volume with its state recomputed from an attach type. Identity is the name
 * alone: equals and hashCode look at nothing else.
 */
package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class StorageSDKVolume implements Parcelable {
    public enum FILESYSTEM_TYPE {
        FS_UNKNOWN,
        FS_NTFS,
        FS_HFS,
        FS_FAT,
        FS_EXFAT,
        FS_EXTFS;

        @NonNull
        static FILESYSTEM_TYPE fromInt(int value) {
            // Ordinal lookup with fallback: 2 gives FS_HFS, while -1 or 6, one past the last of
            // six constants, gives FS_UNKNOWN.
            return value >= 0 && value < FILESYSTEM_TYPE.values().length
                    ? FILESYSTEM_TYPE.values()[value]
                    : FS_UNKNOWN;
        }

        /**
         * Null maps to the ordinal of FS_UNKNOWN, which is 0, so writing a missing type still
         * yields a valid number.
         */
        public static int toInt(@Nullable  FILESYSTEM_TYPE type) {
            if (type == null)
                type = FS_UNKNOWN;

            return type.ordinal();
        }

        @Override
        public String toString() {
            // Short labels that StorageSDKVolume.toString puts in brackets at the start.
            switch (this) {
                case FS_NTFS:
                    return "NTFS";
                case FS_HFS:
                    return "HFS";
                case FS_FAT:
                    return "FAT";
                case FS_EXFAT:
                    return "exFAT";
                case FS_EXTFS:
                    return "ExtFS";
                case FS_UNKNOWN:
                default:
                    return "Unknown";
            }
        }
    }

    public enum FILESYSTEM_STATE {
        FS_STATE_UNKNOWN,
        FS_STATE_HIDDEN,
        FS_STATE_UNMOUNTED,
        FS_STATE_READ_ONLY,
        FS_STATE_MOUNTED,
        FS_STATE_DISABLE;

        @NonNull
        static FILESYSTEM_STATE fromInt(int value) {
            return value >= 0 && value < FILESYSTEM_STATE.values().length
                    ? FILESYSTEM_STATE.values()[value]
                    : FS_STATE_UNKNOWN;
        }

        public static int toInt(@Nullable FILESYSTEM_STATE state) {
            if (state == null)
                state = FS_STATE_UNKNOWN;

            return state.ordinal();
        }

        @Override
        public String toString() {
            // Compact codes used in the volume's toString: RW means mounted, RO read-only, OFF
            // unmounted.
            switch (this) {
                case FS_STATE_HIDDEN:
                    return "HID";
                case FS_STATE_UNMOUNTED:
                    return "OFF";
                case FS_STATE_READ_ONLY:
                    return "RO";
                case FS_STATE_MOUNTED:
                    return "RW";
                case FS_STATE_DISABLE:
                    return "--";
                case FS_STATE_UNKNOWN:
                default:
                    return "??";
            }
        }
    }

    public enum FILESYSTEM_ATTACH_TYPE {
        FS_DETACH,
        FS_ATTACH_READ_ONLY,
        FS_ATTACH_READ_WRITE;

        @NonNull
        static FILESYSTEM_ATTACH_TYPE fromInt(int value) {
            // Out-of-range values fall back to FS_DETACH, since this enum has no unknown constant.
            return value >= 0 && value < FILESYSTEM_ATTACH_TYPE.values().length
                    ? FILESYSTEM_ATTACH_TYPE.values()[value]
                    : FS_DETACH;
        }

        public static int toInt(@Nullable FILESYSTEM_ATTACH_TYPE attachType) {
            if (attachType == null)
                attachType = FS_DETACH;

            return attachType.ordinal();
        }
    }

    private final String name;
    private final long sizeFree;
    private final long sizeUsed;
    private final long sizeTotal;
    private final FILESYSTEM_TYPE type;
    private final FILESYSTEM_STATE state;

    /**
     * Lazily computed caches; 0 and null mean not computed yet.
     */
    private int cachedHash = 0;
    private String cachedString = null;

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a change to one side must be
     * mirrored on the other.
     */
    private StorageSDKVolume(final Parcel in) {
        name = in.readString();
        sizeFree = in.readLong();
        sizeUsed = in.readLong();
        sizeTotal = in.readLong();
        type = FILESYSTEM_TYPE.fromInt(in.readInt());
        state = FILESYSTEM_STATE.fromInt(in.readInt());
    }

    StorageSDKVolume(@Nullable final FILESYSTEM_ATTACH_TYPE attachType,
                     @Nullable final StorageSDKVolume source) {
        // State from the attach type: read-only gives FS_STATE_READ_ONLY, read-write gives
        // FS_STATE_MOUNTED, detach keeps the source's state (or unknown with no source), and a
        // null attach type gives unknown.
        final FILESYSTEM_STATE state;
        if (attachType != null) {
            switch (attachType) {
                case FS_ATTACH_READ_ONLY:
                    state = FILESYSTEM_STATE.FS_STATE_READ_ONLY;
                    break;
                case FS_ATTACH_READ_WRITE:
                    state = FILESYSTEM_STATE.FS_STATE_MOUNTED;
                    break;
                case FS_DETACH:
                default:
                    if (source == null)
                        state = FILESYSTEM_STATE.FS_STATE_UNKNOWN;
                    else
                        state = source.state;
            }
        } else {
            state = FILESYSTEM_STATE.FS_STATE_UNKNOWN;
        }
        this.state = state;

        // Without a source the copy is an unnamed, zero-sized volume of unknown type.
        if (source == null) {
            type = FILESYSTEM_TYPE.FS_UNKNOWN;
            name = "";

            sizeFree = 0;
            sizeUsed = 0;
            sizeTotal = 0;
        } else {
            type = source.type;
            name = source.name;

            sizeFree = source.sizeFree;
            sizeUsed = source.sizeUsed;
            sizeTotal = source.sizeTotal;
        }
    }

    StorageSDKVolume(@Nullable final String name,
                     long sizeFree, long sizeUsed, long sizeTotal,
                     int type, int state) {
        // A null name becomes empty so getName stays non-null; the type and state ints go through
        // the range-checked fromInt.
        this.name = name == null ? "" : name;
        this.sizeFree = sizeFree;
        this.sizeUsed = sizeUsed;
        this.sizeTotal = sizeTotal;
        this.type = FILESYSTEM_TYPE.fromInt(type);
        this.state = FILESYSTEM_STATE.fromInt(state);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object o) {
        // Volumes with equal names are equal even when sizes, type or state differ, consistent
        // with hashCode using only the name.
        return o instanceof StorageSDKVolume && ((StorageSDKVolume)o).name.equals(name);
    }

    @NonNull
    public String getName() {
        return name;
    }

    public long getSizeFree() {
        return sizeFree;
    }

    public long getSizeTotal() {
        return sizeTotal;
    }

    public long getSizeUsed() {
        return sizeUsed;
    }

    @NonNull
    public FILESYSTEM_STATE getState() {
        return state;
    }

    @NonNull
    public FILESYSTEM_TYPE getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Example: a name whose hashCode is 100 caches 113. A sum of exactly 0 looks like the
        // unset marker, so it is recomputed on every call.
        if (cachedHash == 0)
            cachedHash = (name == null ? 0 : name.hashCode()) + 13;

        return cachedHash;
    }

    public boolean isAttached() {
        // Read-only counts as attached; hidden, unmounted, disabled and unknown do not.
        return FILESYSTEM_STATE.FS_STATE_MOUNTED == state || FILESYSTEM_STATE.FS_STATE_READ_ONLY == state;
    }

    @NonNull
    @Override
    public String toString() {
        if (cachedString == null) {
            synchronized (this) {
                if (cachedString == null) {
                    // Built once under double-checked locking, e.g. "[NTFS] Data (RW) [100/500]"
                    // with used over total; sizeFree is not shown.
                    cachedString = "[" + type.toString() + "] " + name + " (" + state.toString() + ") [" + sizeUsed + "/" + sizeTotal + "]";
                }
            }
        }

        return cachedString;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(name);
        dest.writeLong(sizeFree);
        dest.writeLong(sizeUsed);
        dest.writeLong(sizeTotal);
        // Enums go out as ordinals, so reordering enum constants changes what readers decode.
        dest.writeInt(FILESYSTEM_TYPE.toInt(type));
        dest.writeInt(FILESYSTEM_STATE.toInt(state));
    }

    public static final Creator<StorageSDKVolume> CREATOR = new Creator<StorageSDKVolume>() {
        @Override public StorageSDKVolume createFromParcel(final Parcel in) {
            return new StorageSDKVolume(in);
        }

        @Override public StorageSDKVolume[] newArray(final int size) {
            return new StorageSDKVolume[size];
        }
    };
}
