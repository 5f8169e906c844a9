/*
 * Carries device-manager calls across a Binder. A client gets an IStorageSDKDeviceManager from
 * Stub.asInterface, which returns the service object itself when it lives in the same process and
 * otherwise a Proxy over the IBinder. Each Proxy method writes the interface token and its
 * arguments into a Parcel, calls transact with the method's code, then reads back any exception
 * and result. On the service side, Stub.onTransact checks the token, reads the same arguments in
 * the same order, calls the implementation and writes the reply. Codes, descriptor and argument
 * order must match on both sides, so any change goes into Proxy and onTransact together.
 */
package com.galmefen.storage_sdk;

import android.hardware.usb.UsbDevice;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

/**
 * Binder contract for opening, closing and listing drives, and for the listeners of their events.
 * Codes 1 to 10 follow the order of the methods below.
 */
public interface IStorageSDKDeviceManager extends IInterface {
    /**
     * Code 1: the path travels as a plain Parcel string, so a null path reaches the service as
     * null.
     */
    void close_device(String path) throws RemoteException;

    /**
     * Code 2: an int flag goes before the device, 1 when present and 0 for null, so a null device
     * arrives as null and no device fields are read.
     */
    void close_usb(UsbDevice usbDevice) throws RemoteException;

    /**
     * Code 3: the only call that sends a string and a parcelable together. The result comes back
     * after its own presence flag, so a null from the service becomes a null from the Proxy.
     */
    StorageSDKDeviceCommandResult custom_command(String path, StorageSDKDeviceCommand command) throws RemoteException;

    /**
     * Code 4: looks up by path and returns the same result type as list; a null result travels
     * back as a lone 0 flag.
     */
    StorageSDKDevicesResult info(String path) throws RemoteException;

    /**
     * Code 5: neither side reads or checks the bits of flags; they reach the implementation
     * exactly as given.
     */
    StorageSDKDevicesResult list(int flags) throws RemoteException;

    /**
     * Code 6: the path goes first, then the descriptor after its presence flag. The Proxy writes
     * the descriptor with flags 0, so the caller's own descriptor stays open after sending.
     */
    void open_device(String path, ParcelFileDescriptor usbFileDescriptor) throws RemoteException;

    /**
     * Code 7: the same wire form as codes 2 and 9, only the code differs, so swapping those
     * numbers would call the wrong method with no error.
     */
    void open_usb(UsbDevice usbDevice) throws RemoteException;

    /**
     * Code 8: the listener goes as a strong binder reference, not as parcel fields, and the
     * service rebuilds it with IStorageSDKDeviceStatus.Stub.asInterface.
     */
    void register_event_listener(IStorageSDKDeviceStatus status) throws RemoteException;

    /**
     * Code 9: same wire form as code 2, a presence flag then the device.
     */
    void scan_usb(UsbDevice usbDevice) throws RemoteException;

    /**
     * Code 10: the listener goes as a binder, as in code 8. Across processes, each call builds a
     * fresh Proxy, so registering and then unregistering one listener does not hand the service
     * the same wrapper object.
     */
    void unregister_event_listener(IStorageSDKDeviceStatus status) throws RemoteException;

    /**
     * Service-side base. A subclass implements the ten methods, and the Binder sends each incoming
     * call to them through onTransact.
     */
    public static abstract class Stub extends Binder implements IStorageSDKDeviceManager {
        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface find it, which
            // is how asInterface skips the Proxy within one process.
            this.attachInterface(this, "com.galmefen.storage_sdk.IStorageSDKDeviceManager");
        }

        /**
         * A null binder gives null. A local object found under the descriptor is used directly if
         * it implements this interface; otherwise, as for any remote binder, a new Proxy wraps the
         * binder.
         */
        public static IStorageSDKDeviceManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.galmefen.storage_sdk.IStorageSDKDeviceManager");
                return (iin != null && iin instanceof IStorageSDKDeviceManager) ? (IStorageSDKDeviceManager) iin : new IStorageSDKDeviceManager.Stub.Proxy(obj);
            }
        }

        /**
         * The Stub is its own Binder; Proxy.asBinder instead returns the remote handle.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case must read arguments in exactly the order the matching Proxy method wrote them,
         * because a Parcel has no field names. Codes it does not list go to Binder's own handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Asks only for the descriptor: the reply is that string, with no exception
                // header, and the break leads to the final return true.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.galmefen.storage_sdk.IStorageSDKDeviceManager");
                    break;
                case 1: {
                    // Checks the token the Proxy wrote first; a mismatched descriptor throws a
                    // SecurityException before any argument is read.
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKDeviceManager");
                    String path = data.readString();
                    this.close_device(path);
                    // The no-exception header must come first, because the Proxy's readException
                    // reads it before anything else.
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKDeviceManager");
                    UsbDevice usbDevice = null;
                    // The Proxy's presence flag: 0 means null was sent and no device fields
                    // follow.
                    if (data.readInt() != 0) {
                        usbDevice = UsbDevice.CREATOR.createFromParcel(data);
                    }
                    this.close_usb(usbDevice);
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKDeviceManager");
                    String path = data.readString();
                    StorageSDKDeviceCommand command = null;
                    if (data.readInt() != 0) {
                        command = StorageSDKDeviceCommand.CREATOR.createFromParcel(data);
                    }
                    // The implementation may return null; the flag written below tells the Proxy
                    // which case it was.
                    StorageSDKDeviceCommandResult _result = this.custom_command(path, command);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        // Writes the result's fields after a 1 flag; PARCELABLE_WRITE_RETURN_VALUE
                        // marks it as a return value.
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKDeviceManager");
                    String path = data.readString();
                    StorageSDKDevicesResult _result = this.info(path);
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
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKDeviceManager");
                    // Named apart from onTransact's own flags parameter, which holds the Binder
                    // call's flags, not the caller's value.
                    int flags_arg = data.readInt();
                    StorageSDKDevicesResult _result = this.list(flags_arg);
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
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKDeviceManager");
                    String path = data.readString();
                    // A descriptor read from the parcel is a new one in this process; nothing here
                    // closes it, so that is left to open_device's implementation.
                    ParcelFileDescriptor usbFileDescriptor = null;
                    if (data.readInt() != 0) {
                        usbFileDescriptor = ParcelFileDescriptor.CREATOR.createFromParcel(data);
                    }
                    this.open_device(path, usbFileDescriptor);
                    reply.writeNoException();
                    return true;
                }
                case 7: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKDeviceManager");
                    UsbDevice usbDevice = null;
                    if (data.readInt() != 0) {
                        usbDevice = UsbDevice.CREATOR.createFromParcel(data);
                    }
                    this.open_usb(usbDevice);
                    reply.writeNoException();
                    return true;
                }
                case 8: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKDeviceManager");
                    // A null binder becomes a null listener through asInterface, and
                    // register_event_listener is still called with it.
                    IStorageSDKDeviceStatus status = IStorageSDKDeviceStatus.Stub.asInterface(data.readStrongBinder());
                    this.register_event_listener(status);
                    reply.writeNoException();
                    return true;
                }
                case 9: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKDeviceManager");
                    UsbDevice usbDevice = null;
                    if (data.readInt() != 0) {
                        usbDevice = UsbDevice.CREATOR.createFromParcel(data);
                    }
                    this.scan_usb(usbDevice);
                    reply.writeNoException();
                    return true;
                }
                case 10: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKDeviceManager");
                    // The same listener sent from another process arrives as a new Proxy wrapper
                    // each time.
                    IStorageSDKDeviceStatus status = IStorageSDKDeviceStatus.Stub.asInterface(data.readStrongBinder());
                    this.unregister_event_listener(status);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Binder's base handling returns false for codes it does not know, and the
                    // caller sees the transaction fail.
                    return super.onTransact(code, data, reply, flags);
            }

            // Reached only from the INTERFACE_TRANSACTION case; every other case returns on its
            // own.
            return true;
        }

        private static class Proxy implements IStorageSDKDeviceManager {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Not one of the interface's ten methods; it returns the same descriptor the Stub
             * registers and checks.
             */
            public String getInterfaceDescriptor() {
                return "com.galmefen.storage_sdk.IStorageSDKDeviceManager";
            }

            /**
             * Every Proxy method follows one pattern: obtain two pooled Parcels, write the token
             * and then the arguments, transact with flags 0 so the call waits for the reply,
             * rethrow any exception the service wrote, and recycle both parcels in finally, even
             * when transact throws.
             */
            public void close_device(String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKDeviceManager");
                    _data.writeString(path);
                    this.remote.transact(1, _data, _reply, 0);
                    // Throws here if the service wrote an exception in place of the no-exception
                    // header.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void close_usb(UsbDevice usbDevice) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKDeviceManager");
                    // Presence flag first, so onTransact knows whether device fields follow.
                    if (usbDevice != null) {
                        _data.writeInt(1);
                        usbDevice.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public StorageSDKDeviceCommandResult custom_command(String path, StorageSDKDeviceCommand command) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKDeviceCommandResult _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKDeviceManager");
                    _data.writeString(path);
                    if (command != null) {
                        _data.writeInt(1);
                        command.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    // The result is unpacked from _reply inside try, before finally recycles the
                    // parcel to the pool.
                    if (_reply.readInt() != 0) {
                        _result = StorageSDKDeviceCommandResult.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public StorageSDKDevicesResult info(String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKDevicesResult _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKDeviceManager");
                    _data.writeString(path);
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = StorageSDKDevicesResult.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public StorageSDKDevicesResult list(int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKDevicesResult _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKDeviceManager");
                    _data.writeInt(flags);
                    // The final 0 is the transaction's flags, not the caller's flags value written
                    // above.
                    this.remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = StorageSDKDevicesResult.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public void open_device(String path, ParcelFileDescriptor usbFileDescriptor) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKDeviceManager");
                    _data.writeString(path);
                    if (usbFileDescriptor != null) {
                        _data.writeInt(1);
                        // Flags 0 leave the caller's descriptor open after it is written, so the
                        // caller still owns it.
                        usbFileDescriptor.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.remote.transact(6, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void open_usb(UsbDevice usbDevice) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKDeviceManager");
                    if (usbDevice != null) {
                        _data.writeInt(1);
                        usbDevice.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.remote.transact(7, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void register_event_listener(IStorageSDKDeviceStatus status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKDeviceManager");
                    // Sends a reference to the listener's Binder; the service calls device_event
                    // back through it.
                    _data.writeStrongBinder(status != null ? status.asBinder() : null);
                    this.remote.transact(8, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void scan_usb(UsbDevice usbDevice) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKDeviceManager");
                    if (usbDevice != null) {
                        _data.writeInt(1);
                        usbDevice.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.remote.transact(9, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void unregister_event_listener(IStorageSDKDeviceStatus status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKDeviceManager");
                    // Sends the same binder as register_event_listener did for this listener,
                    // which is what the service receives for both calls.
                    _data.writeStrongBinder(status != null ? status.asBinder() : null);
                    this.remote.transact(10, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
