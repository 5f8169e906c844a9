/*
 * Describes one storage entry as a Parcelable record: a FILE_TYPE plus three arrays indexed by
 * enum ordinal. The arrays hold long options such as times, sizes and permission values, boolean
 * attributes, and names. Builder fills these arrays and flags which option and attribute slots it
 * set, and generate hands all of them to the package-private constructor without copying. The
 * flags travel with the record through the parcel and are read back by isNewOption and
 * isNewAttribute, where a null flag array counts as every slot being new. Access and AccessBuilder
 * test and set the nine permission bits of a mode value.
 */
package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

public final class StorageSDKFile implements Parcelable {

    /**
     * Reads a permission mode laid out as in POSIX: bits 0 to 2 are other execute, write and read,
     * bits 3 to 5 the same for group, and bits 6 to 8 for user. Higher bits are never tested.
     */
    public static class Access {

        private final long mode;

        public Access(long mode) {
            this.mode = mode;
        }

        /**
         * True if user, group or other may execute. For example, mode 0754 octal is true through
         * the user and group bits even though other lacks execute.
         */
        public boolean canExecute() {
            return canUserExecute() || canGroupExecute() || canOtherExecute();
        }

        public boolean canRead() {
            return canUserRead() || canGroupRead() || canOtherRead();
        }

        /**
         * Uses the same any-of rule as canExecute, so mode 0644 octal (decimal 420) is writable
         * through the user bit alone.
         */
        public boolean canWrite() {
            return canUserWrite() || canGroupWrite() || canOtherWrite();
        }

        public boolean canOtherExecute() {
            return getOtherExecute(mode);
        }

        public boolean canOtherRead() {
            return getOtherRead(mode);
        }

        public boolean canOtherWrite() {
            return getOtherWrite(mode);
        }

        public boolean canGroupExecute() {
            return getGroupExecute(mode);
        }

        public boolean canGroupRead() {
            return getGroupRead(mode);
        }

        public boolean canGroupWrite() {
            return getGroupWrite(mode);
        }

        public boolean canUserExecute() {
            return getUserExecute(mode);
        }

        public boolean canUserRead() {
            return getUserRead(mode);
        }

        public boolean canUserWrite() {
            return getUserWrite(mode);
        }

        /**
         * Each static getter masks one bit of a raw mode, so a mode can be tested without an
         * Access instance. Within each triple the order is read, write, execute from high bit to
         * low, so group read is bit 5 (value 32).
         */
        public static boolean getGroupExecute(long mode) {
            return (mode & (1 << 3)) != 0;
        }

        public static boolean getGroupRead(long mode) {
            return (mode & (1 << 5)) != 0;
        }

        public static boolean getGroupWrite(long mode) {
            return (mode & (1 << 4)) != 0;
        }

        public static boolean getOtherExecute(long mode) {
            return (mode & (1 << 0)) != 0;
        }

        public static boolean getOtherRead(long mode) {
            return (mode & (1 << 2)) != 0;
        }

        public static boolean getOtherWrite(long mode) {
            return (mode & (1 << 1)) != 0;
        }

        public static boolean getUserExecute(long mode) {
            return (mode & (1 << 6)) != 0;
        }

        public static boolean getUserRead(long mode) {
            return (mode & (1 << 8)) != 0;
        }

        public static boolean getUserWrite(long mode) {
            return (mode & (1 << 7)) != 0;
        }
    }

    /**
     * Builds a mode by OR-ing the same bits that Access tests. Setters only add bits and never
     * clear them, and they return this for chaining. For example, setUserRead, setUserWrite,
     * setGroupRead and setOtherRead give 256 + 128 + 32 + 4 = 420, which is 0644 octal.
     */
    public static class AccessBuilder {

        /**
         * Starts with no bits set unless the int constructor seeds it with an existing mode.
         */
        int posixMode = 0;

        public AccessBuilder(int posixMode) {
            this.posixMode = posixMode;
        }

        public AccessBuilder() {
        }

        public int getPosixMode() {

            return posixMode;
        }

        @NonNull
        public AccessBuilder setGroupExecute() {
            posixMode |= (1 << 3);
            return this;
        }

        @NonNull
        public AccessBuilder setGroupRead() {
            posixMode |= (1 << 5);
            return this;
        }

        @NonNull
        public AccessBuilder setGroupWrite() {
            posixMode |= (1 << 4);
            return this;
        }

        @NonNull
        public AccessBuilder setOtherExecute() {
            posixMode |= (1 << 0);
            return this;
        }

        @NonNull
        public AccessBuilder setOtherRead() {
            posixMode |= (1 << 2);
            return this;
        }

        @NonNull
        public AccessBuilder setOtherWrite() {
            posixMode |= (1 << 1);
            return this;
        }

        @NonNull
        public AccessBuilder setUserExecute() {
            posixMode |= (1 << 6);
            return this;
        }

        @NonNull
        public AccessBuilder setUserRead() {
            posixMode |= (1 << 8);
            return this;
        }

        @NonNull
        public AccessBuilder setUserWrite() {
            posixMode |= (1 << 7);
            return this;
        }

    }

    /**
     * Collects the type, options, attributes and names for one StorageSDKFile. Both constructors
     * start updatedOptions and updatedAttributes as fresh all-false arrays, so in the generated
     * file only the slots set through this builder are marked new.
     */
    public static class Builder {
        private final int type;
        private final boolean[]   updatedOptions    = new boolean[FILE_OPTIONS.values().length];
        private final boolean[]   updatedAttributes = new boolean[FILE_ATTRIBUTES.values().length];
        private final String[]    names;
        private final long[]      options;
        private final boolean[]   attributes;

        private Builder(FILE_TYPE type) {
            this.type = FILE_TYPE.toInt(type);
            names = new String[FILE_NAMES.values().length];
            options = new long[FILE_OPTIONS.values().length];
            attributes = new boolean[FILE_ATTRIBUTES.values().length];

            Arrays.fill(updatedOptions, false);
            Arrays.fill(updatedAttributes, false);
        }

        /**
         * Reuses the given arrays rather than copying them, so setOption, setAttribute and
         * setNames on this builder also write into the source file's arrays.
         */
        private Builder(@NonNull FILE_TYPE type, @NonNull String[] names, @NonNull long[] options, @NonNull boolean[] attributes) {
            this.type       = FILE_TYPE.toInt(type);
            this.names      = names;
            this.options    = options;
            this.attributes = attributes;

            Arrays.fill(updatedOptions, false);
            Arrays.fill(updatedAttributes, false);
        }

        @NonNull
        public static Builder get() {
            // Starts an entry with every option 0, every attribute false and every name null.
            return new Builder(FILE_TYPE.FT_UNKNOWN);
        }

        @NonNull
        public static Builder get(@NonNull FILE_TYPE type) {
            return new Builder(type);
        }

        @NonNull
        public Builder setOption(@NonNull FILE_OPTIONS index, long value) {
            // A null index maps to the UNKNOWN slot. That slot exists because each array is sized
            // by the full enum length, including UNKNOWN.
            options[FILE_OPTIONS.toInt(index)] = value;
            updatedOptions[FILE_OPTIONS.toInt(index)] = true;
            return this;
        }

        @NonNull
        public Builder setAttribute(@NonNull FILE_ATTRIBUTES index, boolean value) {
            attributes[FILE_ATTRIBUTES.toInt(index)] = value;
            updatedAttributes[FILE_ATTRIBUTES.toInt(index)] = true;
            return this;
        }

        @NonNull
        public Builder setNames(@NonNull FILE_NAMES index, @Nullable String value) {
            // Unlike options and attributes, names carry no update flag.
            names[FILE_NAMES.toInt(index)] = value;
            return this;
        }

        @NonNull
        static Builder get(@NonNull FILE_TYPE type, @NonNull StorageSDKFile file) {
            return new Builder(type, file.names, file.options, file.attributes);
        }

        @NonNull
        static Builder get(@NonNull String name, @NonNull StorageSDKFile file) {
            // Keeps the file's type and its other names but replaces FILE_NAME. Because the names
            // array is shared, the source file's name changes as well.
            Builder result = new Builder(file.type, file.names, file.options, file.attributes);
            result.setNames(FILE_NAMES.FILE_NAME, name);
            return result;
        }

        @NonNull
        public StorageSDKFile generate() {
            // Passes the builder's arrays without copying them, so setters called after generate
            // also change files already produced.
            return new StorageSDKFile(type, options, updatedOptions, attributes, updatedAttributes, names);
        }
    }

    /**
     * Ordinals serve as array indexes and as the parcel layout, so adding or reordering constants
     * shifts which slot each constant reads.
     */
    public enum FILE_ATTRIBUTES {
        HIDDEN,
        ARCHIVE,
        NORMAL,
        SYSTEM,
        SUB_DIR,
        LINK,
        COMPRESSED,
        ENCRYPTED,
        READ_ONLY,
        UNKNOWN;

        @NonNull
        static FILE_ATTRIBUTES fromInt(int index) {
            return index >= 0 && index < FILE_ATTRIBUTES.values().length ?
                    FILE_ATTRIBUTES.values()[index] : UNKNOWN;
        }

        /**
         * Treats null as UNKNOWN, so a null index reads or writes the last array slot.
         */
        static int toInt(@Nullable FILE_ATTRIBUTES value) {
            return (value == null ? UNKNOWN : value).ordinal();
        }
    }

    /**
     * SIZE_FILE is the total that the copier compares against the bytes it has read.
     */
    public enum FILE_OPTIONS {
        TIME_CREATION,
        TIME_MODIFICATION,
        TIME_REFF,
        TIME_CHANGE,
        SIZE_FILE,
        SIZE_VALID,
        SIZE_ALLOC,
        SIZE_TOTAL_ALLOC,
        PERMISSION_UGM_UID,
        PERMISSION_UGM_GID,
        PERMISSION_UGM_MODE,
        DEVICE_ID,
        DEVICE_TYPE,
        UNKNOWN;

        @NonNull
        static FILE_OPTIONS fromInt(int index) {
            // Any out-of-range value, for example 14, gives UNKNOWN.
            return index >= 0 && index < FILE_OPTIONS.values().length ?
                    FILE_OPTIONS.values()[index] : UNKNOWN;
        }

        static int toInt(@Nullable FILE_OPTIONS value) {
            return (value == null ? UNKNOWN : value).ordinal();
        }
    }

    /**
     * Unlike in the other enums, the fallback FT_UNKNOWN is ordinal 0, so a null or out-of-range
     * type becomes 0.
     */
    public enum FILE_TYPE {
        FT_UNKNOWN,
        FT_ROOT,
        FT_VOLUME,
        FT_DIRECTORY,
        FT_REGULAR_FILE,
        FT_SYMLINK,
        FT_BLOCK_DEVICE,
        FT_CHAR_DEVICE,
        FT_SOCKET,
        FT_FIFO,
        FT_UPPER_DIRECTORY;

        @NonNull
        static FILE_TYPE fromInt(int index) {
            return index >= 0 && index < FILE_TYPE.values().length ?
                    FILE_TYPE.values()[index] : FT_UNKNOWN;
        }

        /**
         * Gives the value that writeToParcel stores for the type.
         */
        static int toInt(@Nullable FILE_TYPE value) {
            return (value == null ? FT_UNKNOWN : value).ordinal();
        }
    }

    /**
     * FILE_NAME is ordinal 0, so equals and hashCode read it as names[0].
     */
    public enum FILE_NAMES {
        FILE_NAME,
        LINK_PATH,
        UNKNOWN;

        @NonNull
        static FILE_NAMES fromInt(int index) {
            return index >= 0 && index < FILE_NAMES.values().length ?
                    FILE_NAMES.values()[index] : UNKNOWN;
        }

        static int toInt(@Nullable FILE_NAMES value) {
            return (value == null ? UNKNOWN : value).ordinal();
        }

    }

    @NonNull
    private final FILE_TYPE type;
    @NonNull
    private final long[]    options;
    /**
     * Null means the flags are not tracked, and isNewOption then reports every option as new.
     */
    @Nullable
    private final boolean[]   updatedOptions;
    @NonNull
    private final boolean[] attributes;
    /**
     * Null makes isNewAttribute report every attribute as new.
     */
    @Nullable
    private final boolean[] updatedAttributes;
    @NonNull
    private final String[]  names;
    /**
     * A value of 0 means the hash is not yet computed, so a hash that happens to be 0 is
     * recomputed on every call.
     */
    private int hashCache = 0;

    /**
     * Stores the arrays as given, without copying. An out-of-range type int becomes FT_UNKNOWN
     * through fromInt.
     */
    StorageSDKFile(int type, @NonNull long[] options, @Nullable boolean[] updatedOptions, @NonNull boolean[] attributes, @Nullable boolean[] updatedAttributes, @NonNull String[] names) {
        this.type = FILE_TYPE.fromInt(type);
        this.options = options;
        this.updatedOptions = updatedOptions;
        this.attributes = attributes;
        this.updatedAttributes = updatedAttributes;
        this.names = names;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A null array written there
     * comes back as null, so untracked flags stay untracked.
     */
    private StorageSDKFile(Parcel source) {
        type = FILE_TYPE.fromInt(source.readInt());
        options = source.createLongArray();
        updatedOptions = source.createBooleanArray();
        attributes = source.createBooleanArray();
        updatedAttributes = source.createBooleanArray();
        names = source.createStringArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the type as its ordinal, so the writing and reading sides must share the same
        // FILE_TYPE constant order.
        dest.writeInt(FILE_TYPE.toInt(type));
        dest.writeLongArray(options);
        dest.writeBooleanArray(updatedOptions);
        dest.writeBooleanArray(attributes);
        dest.writeBooleanArray(updatedAttributes);
        dest.writeStringArray(names);
    }

    public static final Parcelable.Creator<StorageSDKFile> CREATOR = new Parcelable.Creator<StorageSDKFile>() {
        @Override
        public StorageSDKFile createFromParcel(Parcel source) {
            return new StorageSDKFile(source);
        }

        @Override
        public StorageSDKFile[] newArray(int size) {
            return new StorageSDKFile[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof StorageSDKFile) {
            StorageSDKFile check = (StorageSDKFile) obj;
            // Identity depends only on the type and names[0]. Options, attributes, the link path
            // and the flags are ignored, so two FT_REGULAR_FILE entries named a.txt with different
            // sizes are equal, and any two FT_ROOT entries are equal.
            if (type != check.type) {
                return false;
            } else {
                switch (type) {
                    case FT_UNKNOWN:
                    case FT_ROOT:
                    case FT_UPPER_DIRECTORY:
                    default:
                        return true;
                    case FT_VOLUME:
                    case FT_DIRECTORY:
                    case FT_REGULAR_FILE:
                    case FT_SYMLINK:
                    case FT_BLOCK_DEVICE:
                    case FT_CHAR_DEVICE:
                    case FT_SOCKET:
                    case FT_FIFO:
                        return names[0].equals(check.names[0]);
                }
            }
        }
        return false;
    }

    public boolean getAttribute(FILE_ATTRIBUTES index) {
        return attributes[FILE_ATTRIBUTES.toInt(index)];
    }

    @NonNull
    boolean[] getAttributes() {
        return attributes;
    }

    int getIntType() {
        return FILE_TYPE.toInt(type);
    }

    public String getName() {
        // An FT_UPPER_DIRECTORY entry reports .. whatever its names array holds.
        return type == FILE_TYPE.FT_UPPER_DIRECTORY ?
                "..": names[FILE_NAMES.toInt(FILE_NAMES.FILE_NAME)];
    }

    public String getName(FILE_NAMES index) {
        // The .. override applies to every index, including LINK_PATH.
        return type == FILE_TYPE.FT_UPPER_DIRECTORY ?
                ".." : names[FILE_NAMES.toInt(index)];
    }

    @NonNull
    String[] getNames() {
        return names;
    }

    public long getOption(FILE_OPTIONS index) {
        return options[FILE_OPTIONS.toInt(index)];
    }

    @NonNull
    long[] getOptions() {
        return options;
    }

    @NonNull
    StorageSDKFile getTimesUpdatedInfo() {
        boolean[] newUpdatedOptions = new boolean[options.length];
        if (updatedOptions != null)
            System.arraycopy(updatedOptions, 0, newUpdatedOptions, 0, updatedOptions.length);
        else
            Arrays.fill(newUpdatedOptions, false);

        newUpdatedOptions[FILE_OPTIONS.toInt(FILE_OPTIONS.TIME_CREATION)] = true;
        newUpdatedOptions[FILE_OPTIONS.toInt(FILE_OPTIONS.TIME_REFF)] = true;
        newUpdatedOptions[FILE_OPTIONS.toInt(FILE_OPTIONS.TIME_CHANGE)] = true;
        newUpdatedOptions[FILE_OPTIONS.toInt(FILE_OPTIONS.TIME_MODIFICATION)] = true;
        return new StorageSDKFile(FILE_TYPE.toInt(type), options, newUpdatedOptions, attributes, updatedAttributes, names);
    }

    @NonNull
    public FILE_TYPE getType() {
        return type;
    }

    @Nullable
    boolean[] getUpdatedAttributes() {
        return updatedAttributes;
    }

    @Nullable
    boolean[] getUpdatedOptions() {
        return updatedOptions;
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals: the three types that equals compares by type alone hash by
        // type only, and the others add the name. For a regular file named a the hash is 7 + 7 *
        // type.hashCode() + 13 * "a".hashCode(), and a null name adds 0.
        if (hashCache == 0) {
            boolean byTypeOnly = type == FILE_TYPE.FT_UNKNOWN || type == FILE_TYPE.FT_ROOT
                    || type == FILE_TYPE.FT_UPPER_DIRECTORY;
            hashCache = 7 + 7 * type.hashCode() + (byTypeOnly || names[0] == null ? 0 : 13 * names[0].hashCode());
        }
        return hashCache;
    }

    public boolean isDevice() {
        return FILE_TYPE.FT_BLOCK_DEVICE == type || FILE_TYPE.FT_CHAR_DEVICE == type;
    }

    public boolean isDirectory() {
        // FT_SYMLINK is not counted here.
        return FILE_TYPE.FT_ROOT == type || FILE_TYPE.FT_VOLUME == type
                || FILE_TYPE.FT_DIRECTORY == type || FILE_TYPE.FT_UPPER_DIRECTORY == type;
    }

    public boolean isHidden() {
        return getAttribute(FILE_ATTRIBUTES.HIDDEN);
    }

    public boolean isNewAttribute(FILE_ATTRIBUTES index) {
        return updatedAttributes == null ||
                updatedAttributes[FILE_ATTRIBUTES.toInt(index)];
    }

    public boolean isNewOption(FILE_OPTIONS index) {
        return updatedOptions == null ||
                updatedOptions[FILE_OPTIONS.toInt(index)];
    }

    /**
     * Only FT_UPPER_DIRECTORY gives false.
     */
    public boolean isNotUpperDirectory() {
        return FILE_TYPE.FT_UPPER_DIRECTORY != type;
    }

    @NonNull
    @Override
    public String toString() {
        String typePrefix;
        // Builds a short label from the type. Symlinks show the name, then ->, then the link path,
        // while root and upper directory ignore the names.
        switch (type) {
            case FT_VOLUME: typePrefix = "Volume: " + names[FILE_NAMES.FILE_NAME.ordinal()]; break;
            case FT_DIRECTORY: typePrefix = "DIR: " + names[FILE_NAMES.FILE_NAME.ordinal()]; break;
            case FT_REGULAR_FILE: typePrefix = "REG: " + names[FILE_NAMES.FILE_NAME.ordinal()]; break;
            case FT_SYMLINK: typePrefix = "SLINK: " + names[FILE_NAMES.FILE_NAME.ordinal()] + " -> " + names[FILE_NAMES.LINK_PATH.ordinal()]; break;
            case FT_BLOCK_DEVICE: typePrefix = "BLOCK: " + names[FILE_NAMES.FILE_NAME.ordinal()]; break;
            case FT_CHAR_DEVICE: typePrefix = "CHAR: " + names[FILE_NAMES.FILE_NAME.ordinal()]; break;
            case FT_SOCKET: typePrefix = "SOCKET: " + names[FILE_NAMES.FILE_NAME.ordinal()]; break;
            case FT_FIFO: typePrefix = "FIFO: " + names[FILE_NAMES.FILE_NAME.ordinal()]; break;
            case FT_ROOT: typePrefix = "Root: /"; break;
            case FT_UPPER_DIRECTORY: typePrefix = "Upper folder"; break;
            case FT_UNKNOWN:
            default: typePrefix  = "UNKNOWN: " +  names[FILE_NAMES.FILE_NAME.ordinal()];
        }
        return typePrefix;
    }

}
