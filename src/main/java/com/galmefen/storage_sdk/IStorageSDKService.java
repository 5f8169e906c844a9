/*
 * Defines a Binder interface through which a client gets four manager binders and sends a
 * notification. A Stub serves calls in the owning process, and a Proxy forwards them from other
 * processes. Stub.asInterface returns the local object when the binder lives in the same process
 * and otherwise wraps it in a Proxy. Each Proxy method writes the interface token, sends a fixed
 * code and reads an exception status and any result. Stub.onTransact checks the token, calls the
 * matching method and writes the reply in that same order, so codes and field order must change on
 * both sides together.
 */
package com.galmefen.storage_sdk;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of StorageSDKService: the managers it hands out, one for each part of the SDK, and
 * the notification shown while a drive keeps the service in the foreground. Codes 1 to 5 follow the
 * order of the methods below.
 */
public interface IStorageSDKService extends IInterface {
    IStorageSDKDeviceManager getDeviceManager() throws RemoteException;

    IStorageSDKFileManager getFileManager() throws RemoteException;

    IStorageSDKMediaManager getMediaManager() throws RemoteException;

    IStorageSDKVolumeManager getVolumeManager() throws RemoteException;

    void setNotification(Notification notification) throws RemoteException;

    public static abstract class Stub extends Binder implements IStorageSDKService {
        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface in the same
            // process finds it and asInterface skips the Proxy.
            this.attachInterface(this, "com.galmefen.storage_sdk.IStorageSDKService");
        }

        public static IStorageSDKService asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy around nothing.
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.galmefen.storage_sdk.IStorageSDKService");
                // The instanceof check covers an object registered under this descriptor that is
                // not this interface; any binder that is not usable directly gets a Proxy that
                // marshals each call through transact.
                return (iin != null && iin instanceof IStorageSDKService) ? (IStorageSDKService) iin : new IStorageSDKService.Stub.Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query without a token check; the break falls
                // through to the final return true.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.galmefen.storage_sdk.IStorageSDKService");
                    break;
                case 1: {
                    // Throws a SecurityException if the parcel does not begin with this
                    // descriptor, as written by the Proxy's writeInterfaceToken.
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKService");
                    IStorageSDKDeviceManager _result = this.getDeviceManager();
                    // The no-exception marker must come before the result, because the Proxy calls
                    // readException before readStrongBinder.
                    reply.writeNoException();
                    // A null manager is sent as a null binder, which asInterface on the client
                    // turns back into null.
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKService");
                    IStorageSDKFileManager _result = this.getFileManager();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKService");
                    IStorageSDKMediaManager _result = this.getMediaManager();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKService");
                    IStorageSDKVolumeManager _result = this.getVolumeManager();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                case 5: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKService");
                    Notification notification = null;
                    // The leading int is a presence flag: 0 means the caller passed null, and any
                    // other value means a Notification follows in the parcel.
                    if (data.readInt() != 0) {
                        notification = Notification.CREATOR.createFromParcel(data);
                    }
                    this.setNotification(notification);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes outside this contract are left to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }

            return true;
        }

        private static class Proxy implements IStorageSDKService {
            /**
             * The binder every call is sent through; asBinder returns it, so the proxy can itself
             * be passed on to another process.
             */
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return "com.galmefen.storage_sdk.IStorageSDKService";
            }

            public IStorageSDKDeviceManager getDeviceManager() throws RemoteException {
                // Parcels come from a pool and are recycled in finally, so they return to it even
                // when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IStorageSDKDeviceManager _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKService");
                    // Flags 0 makes the call synchronous: transact blocks until the remote side
                    // has filled the reply.
                    this.remote.transact(1, _data, _reply, 0);
                    // Rethrows here an exception that the remote method reported, before any
                    // result is read.
                    _reply.readException();
                    // The returned binder goes through asInterface again, so a manager living in
                    // this process comes back as the object itself and a remote one as its own
                    // proxy.
                    _result = IStorageSDKDeviceManager.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public IStorageSDKFileManager getFileManager() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IStorageSDKFileManager _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKService");
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    _result = IStorageSDKFileManager.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public IStorageSDKMediaManager getMediaManager() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IStorageSDKMediaManager _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKService");
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    _result = IStorageSDKMediaManager.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public IStorageSDKVolumeManager getVolumeManager() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IStorageSDKVolumeManager _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKService");
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    _result = IStorageSDKVolumeManager.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public void setNotification(Notification notification) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKService");
                    // Writes the flag that onTransact case 5 reads: 1 followed by the
                    // notification's fields, or only 0 for null.
                    if (notification != null) {
                        _data.writeInt(1);
                        notification.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.remote.transact(5, _data, _reply, 0);
                    // Nothing is returned, but reading the status still delivers a remote
                    // exception to the caller.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
