/*
 * Defines a Binder interface with three argument-free calls, named for starting, stopping and
 * locating a media server, together with the Stub that serves them and the Proxy that sends them.
 * Stub.asInterface returns the local object or wraps a remote binder in a Proxy. The Proxy sends
 * transaction 1, 2 or 3 carrying only the interface token, and onTransact maps the same numbers
 * back to the methods. Only media_server_path carries data back, as a String.
 */
package com.galmefen.storage_sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IStorageSDKMediaManager extends IInterface {
    void media_server_start() throws RemoteException;

    void media_server_stop() throws RemoteException;

    /**
     * The returned path may be null; writeString and readString carry null across as is.
     */
    String media_server_path() throws RemoteException;

    public static abstract class Stub extends Binder implements IStorageSDKMediaManager {
        public Stub() {
            // Attaching under the descriptor lets asInterface in the same process find this object
            // and call it directly.
            this.attachInterface(this, "com.galmefen.storage_sdk.IStorageSDKMediaManager");
        }

        public static IStorageSDKMediaManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // A local object registered under this descriptor is returned as is; any other
                // binder is wrapped in a Proxy.
                IInterface iin = obj.queryLocalInterface("com.galmefen.storage_sdk.IStorageSDKMediaManager");
                return (iin != null && iin instanceof IStorageSDKMediaManager) ? (IStorageSDKMediaManager) iin : new IStorageSDKMediaManager.Stub.Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.galmefen.storage_sdk.IStorageSDKMediaManager");
                    // After the break, control reaches the final return true, so the descriptor
                    // query counts as handled.
                    break;
                case 1:
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKMediaManager");
                    // The call has no arguments, so after the token check the reply holds only the
                    // no-exception header.
                    this.media_server_start();
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKMediaManager");
                    this.media_server_stop();
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKMediaManager");
                    String _result = this.media_server_path();
                    reply.writeNoException();
                    // The path is written after the header, matching the order in which the Proxy
                    // reads it.
                    reply.writeString(_result);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }

            return true;
        }

        private static class Proxy implements IStorageSDKMediaManager {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return "com.galmefen.storage_sdk.IStorageSDKMediaManager";
            }

            public void media_server_start() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKMediaManager");
                    // Synchronous transaction 1 carrying only the token; it blocks until the
                    // server has handled the call.
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void media_server_stop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKMediaManager");
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public String media_server_path() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String path;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKMediaManager");
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    // Read after readException and before the reply is recycled in finally.
                    path = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return path;
            }
        }
    }
}
