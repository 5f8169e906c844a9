/*
 * Carries device events from the service back to a listener across a Binder. A listener is a Stub
 * subclass whose binder is passed to register_event_listener, and the service calls device_event
 * on whatever asInterface gives it, the Stub itself in one process or a Proxy otherwise. Both
 * sides use code 1 and the same descriptor string. The status travels after a presence flag, so a
 * null status arrives as null.
 */
package com.galmefen.storage_sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of a listener for device events: each status lists the devices opened and
 * closed and the errors since the last one. Code 1 is device_event.
 */
public interface IStorageSDKDeviceStatus extends IInterface {
    void device_event(StorageSDKDeviceManagerStatus status) throws RemoteException;

    /**
     * Listener-side base. A subclass implements device_event, and the Binder sends incoming code-1
     * calls to it.
     */
    public static abstract class Stub extends Binder implements IStorageSDKDeviceStatus {
        public Stub() {
            this.attachInterface(this, "com.galmefen.storage_sdk.IStorageSDKDeviceStatus");
        }

        /**
         * A null binder gives null. A local listener is returned as itself; a remote one gets a
         * new Proxy on each call.
         */
        public static IStorageSDKDeviceStatus asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.galmefen.storage_sdk.IStorageSDKDeviceStatus");
                return (iin != null && iin instanceof IStorageSDKDeviceStatus) ? (IStorageSDKDeviceStatus) iin : new IStorageSDKDeviceStatus.Stub.Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Reads the status in the order the Proxy wrote it, a flag and then the fields. Other
         * codes fall through to Binder's default.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.galmefen.storage_sdk.IStorageSDKDeviceStatus");
                    break;
                case 1: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKDeviceStatus");
                    StorageSDKDeviceManagerStatus status = null;
                    // A 0 flag means null was sent, so the listener is called with null.
                    if (data.readInt() != 0) {
                        status = StorageSDKDeviceManagerStatus.CREATOR.createFromParcel(data);
                    }
                    this.device_event(status);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }

            return true;
        }

        /**
         * Used by the service to reach a listener in another process. Its only state is the remote
         * binder.
         */
        private static class Proxy implements IStorageSDKDeviceStatus {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return "com.galmefen.storage_sdk.IStorageSDKDeviceStatus";
            }

            public void device_event(StorageSDKDeviceManagerStatus status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKDeviceStatus");
                    if (status != null) {
                        _data.writeInt(1);
                        status.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 make the call wait for the reply, so the service's device_event call
                    // returns only after the listener's implementation does.
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
