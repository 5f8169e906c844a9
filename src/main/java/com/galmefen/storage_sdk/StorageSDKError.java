/*
 * Holds the outcome of a storage operation as one value from a fixed set of error codes, and
 * carries it across process boundaries as an Android Parcelable. Each code travels as its enum
 * ordinal: the package-level factories and writeToParcel turn a code into an int with
 * ERROR_CODE.toInt, and the int constructor and Parcel constructor turn it back with
 * ERROR_CODE.fromInt. Callers test the result with the is* predicates, some of which group several
 * codes. The text for a code comes from one of two switches: a built-in English one, or one that
 * looks up string resources when a Context is given.
 */
package com.galmefen.storage_sdk;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public final class StorageSDKError implements Parcelable {
    /**
     * Android uses this to rebuild instances from a Parcel, through the private Parcel
     * constructor, and to allocate typed arrays; the Parcelable contract requires the field to be
     * public, static and named CREATOR.
     */
    @NonNull
    public static final Creator<StorageSDKError> CREATOR = new Creator<StorageSDKError>() {
        @Override
        public StorageSDKError createFromParcel(Parcel in) {
            return new StorageSDKError(in);
        }

        @Override
        public StorageSDKError[] newArray(int size) {
            return new StorageSDKError[size];
        }
    };

    /**
     * The int form of each code is its ordinal: ERROR_UNKNOWN is 0, ERROR_NO is 1, and so on up to
     * ERROR_USER_LIMIT at 21. Inserting, removing or reordering constants therefore changes what
     * every stored or parcelled int means.
     */
    enum ERROR_CODE {
        ERROR_UNKNOWN,
        ERROR_NO,
        ERROR_NO_PERMISSION,
        ERROR_INVALID_ARGUMENT,
        ERROR_INVALID_DEVICE,
        ERROR_NOT_IMPLEMENTED,
        ERROR_CANT_LOAD_LIBRARY,
        ERROR_CANT_CONNECT_TO_SERVICE,
        ERROR_NOT_FOUND,
        ERROR_CANCEL,
        ERROR_READ,
        ERROR_WRITE,
        ERROR_EXIST,
        ERROR_IS_EMPTY,
        ERROR_NOT_EMPTY,
        ERROR_NOT_DIRECTORY,
        ERROR_IS_DIRECTORY,
        ERROR_RO_VOLUME,
        ERROR_UNKNOWN_FS,
        ERROR_NO_FREE_SPACE,
        ERROR_DIFFERENT_VOLUMES,
        ERROR_USER_LIMIT;

        /**
         * Turns a raw int into a code, with any value outside 0 to values().length - 1 becoming
         * ERROR_UNKNOWN. With 22 constants, 5 gives ERROR_NOT_IMPLEMENTED, while -1 and 22 both
         * give ERROR_UNKNOWN.
         */
        @NonNull
        static ERROR_CODE fromInt(int errorCode) {
            return (errorCode >= 0 && errorCode < values().length) ? values()[errorCode] : ERROR_CODE.ERROR_UNKNOWN;
        }

        /**
         * A null code is written as ERROR_UNKNOWN, so the result is always a valid ordinal that
         * fromInt maps back to the same code.
         */
        static int toInt(@Nullable ERROR_CODE error) {
            return (error != null ? error : ERROR_CODE.ERROR_UNKNOWN).ordinal();
        }
    }

    /**
     * Never null, because both constructors assign it from fromInt, which falls back to
     * ERROR_UNKNOWN instead of returning null.
     */
    @NonNull
    private final ERROR_CODE errorCode;

    /**
     * Each factory below sends its code through toInt and the int constructor. The round trip
     * returns the same code, so these are shorthands for building an instance of one fixed kind.
     */
    @NonNull
    static StorageSDKError noError() {
        return new StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_NO));
    }

    @NonNull
    static StorageSDKError cancel() {
        return new StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_CANCEL));
    }

    @NonNull
    static StorageSDKError unknownError() {
        return new StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_UNKNOWN));
    }

    @NonNull
    static StorageSDKError cantLoadLibraryError() {
        return new StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_CANT_LOAD_LIBRARY));
    }

    @NonNull
    static StorageSDKError serviceError() {
        return new StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_CANT_CONNECT_TO_SERVICE));
    }

    @NonNull
    static StorageSDKError noPermissionError() {
        return new StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_NO_PERMISSION));
    }

    @NonNull
    static StorageSDKError badParamError() {
        return new StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_INVALID_ARGUMENT));
    }

    @NonNull
    static StorageSDKError deviceNotSupport() {
        return new StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_INVALID_DEVICE));
    }

    @NonNull
    static StorageSDKError notImplemented() {
        return new StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_NOT_IMPLEMENTED));
    }

    @NonNull
    static StorageSDKError notFoundError() {
        return new StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_NOT_FOUND));
    }

    @NonNull
    static StorageSDKError exist() {
        return new StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_EXIST));
    }

    @NonNull
    static StorageSDKError notEmpty() {
        return new StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_NOT_EMPTY));
    }

    @NonNull
    static StorageSDKError directoryError() {
        return new StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_IS_DIRECTORY));
    }

    @NonNull
    static StorageSDKError noFreeSpace() {
        return new StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_NO_FREE_SPACE));
    }

    @NonNull
    static StorageSDKError userLimit() {
        return new StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_USER_LIMIT));
    }

    @NonNull
    static StorageSDKError writeError() {
        return new StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_WRITE));
    }

    @NonNull
    static StorageSDKError readError() {
        return new StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_READ));
    }

    @NonNull
    static StorageSDKError differentVolumes() {
        return new StorageSDKError(ERROR_CODE.toInt(ERROR_CODE.ERROR_DIFFERENT_VOLUMES));
    }

    /**
     * Takes a raw int code without checking it; out-of-range values quietly become ERROR_UNKNOWN
     * rather than throwing.
     */
    StorageSDKError(int errorCode) {
        this.errorCode = ERROR_CODE.fromInt(errorCode);
    }

    /**
     * Reads the single int written by writeToParcel. An int that no constant matches also becomes
     * ERROR_UNKNOWN here.
     */
    private StorageSDKError(Parcel in) {
        this.errorCode =  ERROR_CODE.fromInt(in.readInt());
    }

    /**
     * Success is a code of its own (ERROR_NO, ordinal 1), separate from ERROR_UNKNOWN (ordinal 0).
     * An instance built from 0 is therefore an unknown error, not success.
     */
    public boolean isNoError() {
        return ERROR_CODE.ERROR_NO == errorCode;
    }

    public boolean isNoPermission() {
        return ERROR_CODE.ERROR_NO_PERMISSION == errorCode;
    }

    public boolean isInvalidArgumentError() {
        return ERROR_CODE.ERROR_INVALID_ARGUMENT == errorCode;
    }

    public boolean isInvalidDeviceError() {
        return ERROR_CODE.ERROR_INVALID_DEVICE == errorCode;
    }

    public boolean isNotImplementedError() {
        return ERROR_CODE.ERROR_NOT_IMPLEMENTED == errorCode;
    }

    /**
     * Groups two codes: failure to load the library and failure to connect to the service both
     * count as a service error.
     */
    public boolean isServiceError() {
        return ERROR_CODE.ERROR_CANT_LOAD_LIBRARY == errorCode || ERROR_CODE.ERROR_CANT_CONNECT_TO_SERVICE == errorCode;
    }

    public boolean isNotFoundError() {
        return ERROR_CODE.ERROR_NOT_FOUND == errorCode;
    }

    public boolean isCancel() {
        return ERROR_CODE.ERROR_CANCEL == errorCode;
    }

    public boolean isReadError() {
        return ERROR_CODE.ERROR_READ == errorCode;
    }

    public boolean isWriteError() {
        return ERROR_CODE.ERROR_WRITE == errorCode;
    }

    public boolean isExist() {
        return ERROR_CODE.ERROR_EXIST == errorCode;
    }

    public boolean isEmptyError() {
        return ERROR_CODE.ERROR_IS_EMPTY == errorCode;
    }

    public boolean isNotEmptyError() {
        return ERROR_CODE.ERROR_NOT_EMPTY == errorCode;
    }

    public boolean isNotDirectoryError() {
        return ERROR_CODE.ERROR_NOT_DIRECTORY == errorCode;
    }

    public boolean isIsDirectoryError() {
        return ERROR_CODE.ERROR_IS_DIRECTORY == errorCode;
    }

    public boolean isRoVolumeError() {
        return ERROR_CODE.ERROR_RO_VOLUME == errorCode;
    }

    public boolean isUnknownFsError() {
        return ERROR_CODE.ERROR_UNKNOWN_FS == errorCode;
    }

    public boolean isNoFreeSpace() {
        return ERROR_CODE.ERROR_NO_FREE_SPACE == errorCode;
    }

    public boolean isDifferentVolumes() {
        return ERROR_CODE.ERROR_DIFFERENT_VOLUMES == errorCode;
    }

    public boolean isUserLimit() {
        return ERROR_CODE.ERROR_USER_LIMIT == errorCode;
    }

    /**
     * True for any of four codes: write failure, missing permission, no free space or already
     * exists. isWriteError and isExist each cover only one of them.
     */
    public boolean isTargetError() {
        return isWriteError() || isNoPermission() || isNoFreeSpace() || isExist();
    }

    /**
     * Builds the exception but does not throw it; its message is the built-in English description,
     * with no "Error: " prefix.
     */
    @NonNull
    public IOException getIOException() {
        return new IOException(getDescription());
    }

    /**
     * The "Error: " prefix is added for every code, so a success reads "Error: OK".
     */
    @NonNull
    @Override
    public String toString() {
        return "Error: " + getDescription();
    }

    /**
     * Two instances are equal exactly when their codes match, whichever factory or constructor
     * made them.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof  StorageSDKError && ((StorageSDKError) obj).errorCode == this.errorCode;
    }

    /**
     * Based only on the code's ordinal, so equal instances get equal hashes; ERROR_CANCEL, ordinal
     * 9, hashes to 22.
     */
    @Override
    public int hashCode() {
        return this.errorCode.ordinal() + 13;
    }

    /**
     * Zero because the parcel holds only an int and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the code as its ordinal int, the one value the Parcel constructor reads back; flags
     * play no part.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ERROR_CODE.toInt(this.errorCode));
    }

    /**
     * Returns a text that can be localized by looking up string resources through the given
     * Context. Without a Context it falls back to the fixed English text.
     */
    @NonNull
    public String getDescription(@Nullable Context context) {
        if (context == null)
            return getDescription();
        // Holds the string resource id chosen by the switch below. The resources are looked up
        // only after the switch, so the switch itself never touches the Context.
        int code;
        switch (errorCode) {
            case ERROR_NO:                          code = R.string.ERROR_NO; break;
            case ERROR_NO_PERMISSION:               code = R.string.ERROR_NO_PERMISSION; break;
            case ERROR_INVALID_ARGUMENT:            code = R.string.ERROR_INVALID_ARGUMENT; break;
            case ERROR_INVALID_DEVICE:              code = R.string.ERROR_INVALID_DEVICE; break;
            case ERROR_NOT_IMPLEMENTED:             code = R.string.ERROR_NOT_IMPLEMENTED; break;
            case ERROR_CANT_LOAD_LIBRARY:           code = R.string.ERROR_CANT_LOAD_LIBRARY; break;
            case ERROR_CANT_CONNECT_TO_SERVICE:     code = R.string.ERROR_CANT_CONNECT_TO_SERVICE; break;
            case ERROR_NOT_FOUND:                   code = R.string.ERROR_NOT_FOUND; break;
            case ERROR_CANCEL:                      code = R.string.ERROR_CANCEL; break;
            case ERROR_READ:                        code = R.string.ERROR_READ; break;
            case ERROR_WRITE:                       code = R.string.ERROR_WRITE; break;
            case ERROR_EXIST:                       code = R.string.ERROR_EXIST; break;
            case ERROR_IS_EMPTY:                    code = R.string.ERROR_IS_EMPTY; break;
            case ERROR_NOT_EMPTY:                   code = R.string.ERROR_NOT_EMPTY; break;
            case ERROR_NOT_DIRECTORY:               code = R.string.ERROR_NOT_DIRECTORY; break;
            case ERROR_IS_DIRECTORY:                code = R.string.ERROR_IS_DIRECTORY; break;
            case ERROR_RO_VOLUME:                   code = R.string.ERROR_RO_VOLUME; break;
            case ERROR_UNKNOWN_FS:                  code = R.string.ERROR_UNKNOWN_FS; break;
            case ERROR_NO_FREE_SPACE:               code = R.string.ERROR_NO_FREE_SPACE; break;
            case ERROR_DIFFERENT_VOLUMES:           code = R.string.ERROR_DIFFERENT_VOLUMES; break;
            // Any code without its own case here, ERROR_UNKNOWN included, gets the resource for an
            // unknown error.
            default:                                code = R.string.ERROR_UNKNOWN;
        }
        // Resolves the id through the Context's current resources, so the language follows the
        // Context's configuration.
        return context.getResources().getString(code);
    }

    /**
     * Built-in English text, used when there is no Context and for toString and getIOException.
     * Every constant has a case here except ERROR_UNKNOWN, which falls to the default.
     */
    private String getDescription() {
        String str;
        switch (errorCode) {
            case ERROR_NO:                          str = "OK"; break;
            case ERROR_NO_PERMISSION:               str = "No permission"; break;
            case ERROR_INVALID_ARGUMENT:            str = "Invalid argument"; break;
            case ERROR_INVALID_DEVICE:              str = "Device not support"; break;
            case ERROR_NOT_IMPLEMENTED:             str = "Not implemented"; break;
            case ERROR_CANT_LOAD_LIBRARY:           str = "Can't load JNI library"; break;
            case ERROR_CANT_CONNECT_TO_SERVICE:     str = "Can't connect to service"; break;
            case ERROR_NOT_FOUND:                   str = "Not found"; break;
            case ERROR_CANCEL:                      str = "Cancel"; break;
            case ERROR_READ:                        str = "Read error"; break;
            case ERROR_WRITE:                       str = "Write error"; break;
            case ERROR_EXIST:                       str = "Is exist"; break;
            case ERROR_IS_EMPTY:                    str = "Is empty"; break;
            case ERROR_NOT_EMPTY:                   str = "Not empty"; break;
            case ERROR_NOT_DIRECTORY:               str = "Is not a directory"; break;
            case ERROR_IS_DIRECTORY:                str = "Is directory"; break;
            case ERROR_RO_VOLUME:                   str = "Volume is read only"; break;
            case ERROR_UNKNOWN_FS:                  str = "Unknown file system"; break;
            case ERROR_NO_FREE_SPACE:               str = "No free space"; break;
            case ERROR_DIFFERENT_VOLUMES:           str = "File operation between different volumes not supported"; break;
            case ERROR_USER_LIMIT:                  str = "User limit"; break;
            // Reached only by ERROR_UNKNOWN, because errorCode can never be null and every other
            // constant has its own case above.
            default:                                str = "Error unknown";
        }
        return str;
    }
}
