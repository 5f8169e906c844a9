/*
 * Declares a Binder interface for local file work (copy progress, delete, create a directory or
 * file, free space, reading and writing file info), together with the Stub that serves it and the
 * Proxy that calls it from another process. A caller gets an implementation through
 * Stub.asInterface. That returns the service object itself when it lives in the same process, and
 * a Proxy otherwise. Each Proxy method writes the interface token and its arguments into a Parcel,
 * sends a numbered transaction and reads the reply. Stub.onTransact reads the same fields under
 * the same number, calls the implementation and writes the result back, so numbers and field order
 * must match on both sides.
 */
package com.galmefen.storage_sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

/**
 * Every method may run in another process, so each can throw RemoteException when the binder link
 * fails, and object arguments and results can be null because null is carried across as an
 * explicit marker.
 */
public interface IStorageSDKFileOperations extends IInterface {
    StorageSDKProgressInfo onLocalCopy(StorageSDKProgressInfo progr_info) throws RemoteException;

    StorageSDKError deleteLocal(StorageSDKFileSource src) throws RemoteException;

    StorageSDKError createDirectoryLocal(StorageSDKFileSource parent_dir, StorageSDKFile new_dir) throws RemoteException;

    long getFreeSpaceLocal(StorageSDKFileSource src) throws RemoteException;

    StorageSDKError setInfoLocal(StorageSDKFileSource src, StorageSDKFile file_info) throws RemoteException;

    StorageSDKFile getInfoLocal(StorageSDKFileSource src) throws RemoteException;

    /**
     * Returns an open descriptor for the new file. Across processes, Binder gives the caller its
     * own duplicate of the descriptor, which the caller then owns and has to close.
     */
    ParcelFileDescriptor createAndOpenFile(StorageSDKFileSource parent_dir, StorageSDKFile new_file) throws RemoteException;

    /**
     * Server-side base class: a service subclasses it and implements the seven methods, and Binder
     * delivers incoming calls to onTransact, which decodes them.
     */
    public static abstract class Stub extends Binder implements IStorageSDKFileOperations {
        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface in the same
            // process find it, so local callers skip parceling entirely.
            this.attachInterface(this, "com.galmefen.storage_sdk.IStorageSDKFileOperations");
        }

        public static IStorageSDKFileOperations asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // queryLocalInterface yields an object only when the binder is a local object
                // attached under this same descriptor. Calls then go straight to the
                // implementation with the caller's own argument objects. For a remote binder it
                // yields null, and calls go through a new Proxy.
                IInterface iin = obj.queryLocalInterface("com.galmefen.storage_sdk.IStorageSDKFileOperations");
                return (iin != null && iin instanceof IStorageSDKFileOperations) ? (IStorageSDKFileOperations) iin : new IStorageSDKFileOperations.Stub.Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Binder calls this with the caller's data parcel, and the code selects the method. A
         * branch returns true to report the call as handled, and codes not listed go to Binder's
         * default handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a descriptor query with the interface name, so a client can ask what the
                // binder implements.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.galmefen.storage_sdk.IStorageSDKFileOperations");
                    return true;
                case 1:
                    // Reads the token written by writeInterfaceToken and throws SecurityException
                    // if it names another interface; this also moves the read position past the
                    // token to the first argument.
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileOperations");
                    StorageSDKProgressInfo parcel_progr_info = null;
                    // Each nullable argument is preceded by an int marker: nonzero means an object
                    // follows, 0 means null. For example, a null progress info arrives as the
                    // single int 0 and reaches onLocalCopy as null.
                    if (data.readInt() != 0) {
                        parcel_progr_info = StorageSDKProgressInfo.CREATOR.createFromParcel(data);
                    }

                    StorageSDKProgressInfo _result = this.onLocalCopy(parcel_progr_info);
                    // The no-exception header must come before the result, because the Proxy calls
                    // readException before it reads anything else.
                    reply.writeNoException();
                    // The result uses the same marker scheme: 1 then the object, or 0 alone for
                    // null.
                    if (_result != null) {
                        reply.writeInt(1);
                        // The flag PARCELABLE_WRITE_RETURN_VALUE marks the object as a
                        // return value rather than an argument.
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case 2:
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileOperations");
                    StorageSDKFileSource parcel_src = null;
                    if (data.readInt() != 0) {
                        parcel_src = StorageSDKFileSource.CREATOR.createFromParcel(data);
                    }

                    StorageSDKError delete_error = this.deleteLocal(parcel_src);
                    reply.writeNoException();
                    if (delete_error != null) {
                        reply.writeInt(1);
                        delete_error.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case 3:
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileOperations");
                    StorageSDKFileSource parent_dir = null;
                    // Two objects are read in the order the Proxy wrote them, the source first and
                    // then the file description; reading them in the other order would parse one
                    // type's bytes as the other.
                    if (data.readInt() != 0) {
                        parent_dir = StorageSDKFileSource.CREATOR.createFromParcel(data);
                    }

                    StorageSDKFile new_dir = null;
                    if (data.readInt() != 0) {
                        new_dir = StorageSDKFile.CREATOR.createFromParcel(data);
                    }

                    StorageSDKError create_directory_error = this.createDirectoryLocal(parent_dir, new_dir);
                    reply.writeNoException();
                    if (create_directory_error != null) {
                        reply.writeInt(1);
                        create_directory_error.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case 4:
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileOperations");
                    StorageSDKFileSource free_space_src = null;
                    if (data.readInt() != 0) {
                        free_space_src = StorageSDKFileSource.CREATOR.createFromParcel(data);
                    }

                    // A primitive long cannot be null, so it is written with no marker and the
                    // Proxy reads it with a bare readLong.
                    long free_space = this.getFreeSpaceLocal(free_space_src);
                    reply.writeNoException();
                    reply.writeLong(free_space);
                    return true;
                case 5:
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileOperations");
                    StorageSDKFileSource set_info_src = null;
                    if (data.readInt() != 0) {
                        set_info_src = StorageSDKFileSource.CREATOR.createFromParcel(data);
                    }

                    StorageSDKFile file_info = null;
                    if (data.readInt() != 0) {
                        file_info = StorageSDKFile.CREATOR.createFromParcel(data);
                    }

                    StorageSDKError set_info_error = this.setInfoLocal(set_info_src, file_info);
                    reply.writeNoException();
                    if (set_info_error != null) {
                        reply.writeInt(1);
                        set_info_error.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case 6:
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileOperations");
                    StorageSDKFileSource get_info_src = null;
                    if (data.readInt() != 0) {
                        get_info_src = StorageSDKFileSource.CREATOR.createFromParcel(data);
                    }

                    StorageSDKFile src_info = this.getInfoLocal(get_info_src);
                    reply.writeNoException();
                    if (src_info != null) {
                        reply.writeInt(1);
                        src_info.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case 7:
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileOperations");
                    StorageSDKFileSource file_parent_dir = null;
                    if (data.readInt() != 0) {
                        file_parent_dir = StorageSDKFileSource.CREATOR.createFromParcel(data);
                    }

                    StorageSDKFile new_file = null;
                    if (data.readInt() != 0) {
                        new_file = StorageSDKFile.CREATOR.createFromParcel(data);
                    }

                    // The descriptor is written with the return-value flag, and for a
                    // ParcelFileDescriptor that closes this side's copy once it is written.
                    // Returning it therefore hands ownership to the caller.
                    ParcelFileDescriptor descriptor = this.createAndOpenFile(file_parent_dir, new_file);
                    reply.writeNoException();
                    if (descriptor != null) {
                        reply.writeInt(1);
                        descriptor.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation that turns each method into a synchronous transaction on the
         * remote binder and decodes the reply.
         */
        private static class Proxy implements IStorageSDKFileOperations {
            /**
             * The binder received from the service; it is set once in the constructor and every
             * call is sent through it.
             */
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Returns the remote binder rather than the Proxy itself, so two Proxies wrapping the
             * same service expose the same binder.
             */
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * The same string the Stub attaches and enforces; a mismatch makes every call fail
             * with SecurityException on the server.
             */
            public String getInterfaceDescriptor() {
                return "com.galmefen.storage_sdk.IStorageSDKFileOperations";
            }

            public StorageSDKProgressInfo onLocalCopy(StorageSDKProgressInfo progr_info) throws RemoteException {
                // Both parcels come from a pool and are recycled in finally, even when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                StorageSDKProgressInfo result;
                try {
                    // The token goes first because the Stub's enforceInterface reads it before any
                    // argument.
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileOperations");
                    if (progr_info != null) {
                        _data.writeInt(1);
                        // Flag 0 marks an ordinary argument, unlike the return-value flag the Stub
                        // uses for results.
                        progr_info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // Flags 0 make the call synchronous: transact blocks until the Stub has filled
                    // the reply. Code 1 must match case 1 in onTransact.
                    this.remote.transact(1, _data, _reply, 0);
                    // Rethrows here any exception the server recorded in the reply, before any
                    // result bytes are read.
                    _reply.readException();
                    StorageSDKProgressInfo info;
                    if (_reply.readInt() != 0) {
                        info = StorageSDKProgressInfo.CREATOR.createFromParcel(_reply);
                    } else {
                        info = null;
                    }

                    // The result is taken out inside the try block because the reply parcel is
                    // recycled in finally and its contents are then no longer readable.
                    result = info;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public StorageSDKError deleteLocal(StorageSDKFileSource src) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                StorageSDKError result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileOperations");
                    if (src != null) {
                        _data.writeInt(1);
                        src.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // Code 2 dispatches to deleteLocal on the server; a null error comes back when
                    // the implementation returned null.
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    StorageSDKError error;
                    if (_reply.readInt() != 0) {
                        error = StorageSDKError.CREATOR.createFromParcel(_reply);
                    } else {
                        error = null;
                    }

                    result = error;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public StorageSDKError createDirectoryLocal(StorageSDKFileSource parent_dir, StorageSDKFile new_dir) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                StorageSDKError result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileOperations");
                    // The parent directory is written before the new directory's description, the
                    // order case 3 reads them in.
                    if (parent_dir != null) {
                        _data.writeInt(1);
                        parent_dir.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    if (new_dir != null) {
                        _data.writeInt(1);
                        new_dir.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    StorageSDKError error;
                    if (_reply.readInt() != 0) {
                        error = StorageSDKError.CREATOR.createFromParcel(_reply);
                    } else {
                        error = null;
                    }

                    result = error;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public long getFreeSpaceLocal(StorageSDKFileSource src) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                long result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileOperations");
                    if (src != null) {
                        _data.writeInt(1);
                        src.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // Code 4 is answered with a header and a bare long, so there is no marker to
                    // read.
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public StorageSDKError setInfoLocal(StorageSDKFileSource src, StorageSDKFile file_info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                StorageSDKError result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileOperations");
                    if (src != null) {
                        _data.writeInt(1);
                        src.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // The file info follows the source, matching the read order in case 5.
                    if (file_info != null) {
                        _data.writeInt(1);
                        file_info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    this.remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    StorageSDKError error;
                    if (_reply.readInt() != 0) {
                        error = StorageSDKError.CREATOR.createFromParcel(_reply);
                    } else {
                        error = null;
                    }

                    result = error;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public StorageSDKFile getInfoLocal(StorageSDKFileSource src) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                StorageSDKFile result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileOperations");
                    if (src != null) {
                        _data.writeInt(1);
                        src.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // Code 6 returns a file description, or null when the marker read below is 0.
                    this.remote.transact(6, _data, _reply, 0);
                    _reply.readException();
                    StorageSDKFile file;
                    if (_reply.readInt() != 0) {
                        file = StorageSDKFile.CREATOR.createFromParcel(_reply);
                    } else {
                        file = null;
                    }

                    result = file;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public ParcelFileDescriptor createAndOpenFile(StorageSDKFileSource parent_dir, StorageSDKFile new_file) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                ParcelFileDescriptor result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileOperations");
                    if (parent_dir != null) {
                        _data.writeInt(1);
                        parent_dir.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    if (new_file != null) {
                        _data.writeInt(1);
                        new_file.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // Code 7 must be read on the server with the parent first and the new file
                    // second, as written above.
                    this.remote.transact(7, _data, _reply, 0);
                    _reply.readException();
                    ParcelFileDescriptor descriptor = null;
                    if (_reply.readInt() != 0) {
                        // The descriptor read here is a new descriptor in this process, separate
                        // from the server's, and the caller is responsible for closing it.
                        descriptor = android.os.ParcelFileDescriptor.CREATOR.createFromParcel(_reply);
                    }

                    result = descriptor;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }
        }
    }
}
