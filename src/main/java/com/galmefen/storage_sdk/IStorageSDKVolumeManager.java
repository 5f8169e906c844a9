/*
 * Carries volume requests between processes over Android Binder. A caller gets an
 * IStorageSDKVolumeManager from Stub.asInterface. In the same process that is the Stub subclass
 * itself; otherwise it is a Proxy that writes the interface token and the arguments into a Parcel,
 * sends them under a numeric code, and reads back an exception marker and an optional result. On
 * the service side, Stub.onTransact checks the token, reads the arguments in the same order, calls
 * the abstract method that a service subclass implements, and writes the reply. Both sides must
 * agree on each code, on the argument order and on the 1/0 presence flag placed before every
 * Parcelable.
 */
package com.galmefen.storage_sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract for the volumes of the opened drives: list, info, attach, detach, rename, flush
 * and the names given to new volumes. Codes 1 to 10 follow the order of the methods below.
 */
public interface IStorageSDKVolumeManager extends IInterface {
    /**
     * Runs a device command for the given path. The command and the result may each be null,
     * because both cross the wire behind a presence flag.
     */
    StorageSDKDeviceCommandResult custom_command(String path, StorageSDKDeviceCommand command) throws RemoteException;

    void set_default_volume_name(String name) throws RemoteException;

    void set_prefix_volume_name(String prefix) throws RemoteException;

    /**
     * flags travels as a plain int and reaches the service unchanged; volume_reattach passes its
     * flags the same way.
     */
    StorageSDKError volume_attach(String mountPoint, int flags) throws RemoteException;

    StorageSDKError volume_detach(String mountPoint) throws RemoteException;

    StorageSDKError volume_flush(String path) throws RemoteException;

    StorageSDKVolumesResult volume_info(String mountPoint) throws RemoteException;

    /**
     * fromCache is sent as an int, 1 for true and 0 for false, and the service side reads any
     * nonzero value as true.
     */
    StorageSDKVolumesResult volume_list(boolean fromCache) throws RemoteException;

    StorageSDKError volume_reattach(String mountPoint, int flags) throws RemoteException;

    StorageSDKError volume_rename(String mountPoint, String label) throws RemoteException;

    /**
     * Base for the service side: a subclass implements the ten methods, and this class turns
     * incoming transactions into calls on them.
     */
    public static abstract class Stub extends Binder implements IStorageSDKVolumeManager {
        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface in
            // asInterface can find it, and callers in the same process skip the Parcel round trip.
            this.attachInterface(this, "com.galmefen.storage_sdk.IStorageSDKVolumeManager");
        }

        /**
         * Returns null for a null binder. Otherwise it returns the local object when the binder
         * lives in this process and implements this interface, and a new Proxy around the binder
         * in every other case, so each call with a remote binder builds a fresh Proxy.
         */
        public static IStorageSDKVolumeManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
                return (iin != null && iin instanceof IStorageSDKVolumeManager) ? (IStorageSDKVolumeManager) iin : new IStorageSDKVolumeManager.Stub.Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches one incoming call by its code. Each numbered case calls enforceInterface
         * first, which rejects a Parcel whose token names another interface, then reads the
         * arguments and calls the method. It writes writeNoException before any result so that the
         * Proxy's readException finds the marker first. Returning true tells Binder the code was
         * handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a descriptor query with the interface name; this case breaks out to the
                // final return true instead of returning inside the case.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
                    break;
                case 1: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
                    String path = data.readString();
                    StorageSDKDeviceCommand command = null;
                    // A 0 flag means the caller passed null, so command stays null and no
                    // Parcelable bytes follow.
                    if (data.readInt() != 0) {
                        command = StorageSDKDeviceCommand.CREATOR.createFromParcel(data);
                    }
                    StorageSDKDeviceCommandResult _result = this.custom_command(path, command);
                    reply.writeNoException();
                    // A null result goes out as a single 0; otherwise it goes out as 1 followed by
                    // the object's fields, which the Proxy reads back through CREATOR.
                    if (_result != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value, for
                        // Parcelables that act on that flag.
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
                    // readString gives null when the Proxy wrote a null string, so name may be
                    // null here.
                    String name = data.readString();
                    this.set_default_volume_name(name);
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
                    String prefix = data.readString();
                    this.set_prefix_volume_name(prefix);
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
                    String mountPoint = data.readString();
                    // The mount point is read before flags because the Proxy writes them in that
                    // order; reading them the other way round would misparse the Parcel.
                    int flags_arg = data.readInt();
                    StorageSDKError _result = this.volume_attach(mountPoint, flags_arg);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 5: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
                    String mountPoint = data.readString();
                    StorageSDKError _result = this.volume_detach(mountPoint);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 6: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
                    String path = data.readString();
                    StorageSDKError _result = this.volume_flush(path);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 7: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
                    String mountPoint = data.readString();
                    StorageSDKVolumesResult _result = this.volume_info(mountPoint);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 8: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
                    // Example: the Proxy writes 1 for true, so fromCache becomes true; a 0 gives
                    // false.
                    boolean fromCache = data.readInt() != 0;
                    StorageSDKVolumesResult _result = this.volume_list(fromCache);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 9: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
                    String mountPoint = data.readString();
                    int flags_arg = data.readInt();
                    StorageSDKError _result = this.volume_reattach(mountPoint, flags_arg);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 10: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
                    String mountPoint = data.readString();
                    // mountPoint comes first and label second, matching the Proxy. Both are
                    // strings, so swapping the order on one side only raises no error and hands
                    // the service the two values exchanged.
                    String label = data.readString();
                    StorageSDKError _result = this.volume_rename(mountPoint, label);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                default:
                    // Unknown codes go to Binder's own handling, which covers the standard system
                    // transactions and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }

            return true;
        }

        /**
         * Client side, used when the binder belongs to another process. Each method packs its
         * arguments, makes a blocking call with flags 0 and unpacks the reply.
         */
        private static class Proxy implements IStorageSDKVolumeManager {
            /**
             * The service's binder: every call goes through it, and asBinder returns it so the
             * caller can pass the same service along.
             */
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return "com.galmefen.storage_sdk.IStorageSDKVolumeManager";
            }

            public StorageSDKDeviceCommandResult custom_command(String path, StorageSDKDeviceCommand command) throws RemoteException {
                // Both Parcels come from Android's pool and go back to it in the finally block,
                // even when transact or unmarshalling throws, so neither may be used after
                // recycle.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKDeviceCommandResult _result;
                try {
                    // The token must come first, because onTransact's enforceInterface reads it
                    // before any argument.
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
                    _data.writeString(path);
                    if (command != null) {
                        _data.writeInt(1);
                        command.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Code 1 must match the custom_command case in onTransact; changing the number
                    // on one side only sends the call to another method.
                    this.remote.transact(1, _data, _reply, 0);
                    // Rethrows an exception that the service side wrote into the reply. On success
                    // it consumes the no-exception marker, so the next int read is the presence
                    // flag.
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = StorageSDKDeviceCommandResult.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                // A null here means the service returned null, not that the call failed; failures
                // arrive as exceptions from transact or readException.
                return _result;
            }

            /**
             * Nothing is read back, but the call still waits for the reply so that an exception on
             * the service side reaches the caller.
             */
            public void set_default_volume_name(String name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
                    _data.writeString(name);
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void set_prefix_volume_name(String prefix) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
                    _data.writeString(prefix);
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public StorageSDKError volume_attach(String mountPoint, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKError _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
                    _data.writeString(mountPoint);
                    _data.writeInt(flags);
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = StorageSDKError.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public StorageSDKError volume_detach(String mountPoint) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKError _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
                    _data.writeString(mountPoint);
                    this.remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = StorageSDKError.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public StorageSDKError volume_flush(String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKError _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
                    _data.writeString(path);
                    this.remote.transact(6, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = StorageSDKError.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public StorageSDKVolumesResult volume_info(String mountPoint) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKVolumesResult _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
                    _data.writeString(mountPoint);
                    this.remote.transact(7, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = StorageSDKVolumesResult.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public StorageSDKVolumesResult volume_list(boolean fromCache) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKVolumesResult _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
                    // The boolean has no direct slot in the Parcel here, so true goes out as 1 and
                    // false as 0.
                    _data.writeInt(fromCache ? 1 : 0);
                    this.remote.transact(8, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = StorageSDKVolumesResult.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public StorageSDKError volume_reattach(String mountPoint, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKError _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
                    _data.writeString(mountPoint);
                    _data.writeInt(flags);
                    // Uses the same mountPoint-then-flags layout as volume_attach, so on the wire
                    // the two calls differ only by their code.
                    this.remote.transact(9, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = StorageSDKError.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public StorageSDKError volume_rename(String mountPoint, String label) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKError _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKVolumeManager");
                    _data.writeString(mountPoint);
                    _data.writeString(label);
                    // Code 10 is the highest code this interface handles; a new method needs a new
                    // code on both the Proxy and the Stub.
                    this.remote.transact(10, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = StorageSDKError.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }
}
