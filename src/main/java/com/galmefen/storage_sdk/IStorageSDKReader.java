/*
 * Defines a Binder interface for a byte-buffer operation and a close call, with its Stub and
 * Proxy. operate treats its array as an output buffer. The Proxy sends only the array's length and
 * an operation code. The Stub allocates a fresh array of that length, lets the implementation fill
 * it, and returns the int result followed by the array, which the Proxy copies back into the
 * caller's array.
 */
package com.galmefen.storage_sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IStorageSDKReader extends IInterface {
    /**
     * The caller's array contents are not sent; only what the implementation writes into the
     * server-side array comes back. In the same process, asInterface returns the Stub itself, so
     * the implementation writes directly into the caller's array.
     */
    int operate(byte[] stream, int operation_code) throws RemoteException;

    void close() throws RemoteException;

    public static abstract class Stub extends Binder implements IStorageSDKReader {
        public Stub() {
            this.attachInterface(this, "com.galmefen.storage_sdk.IStorageSDKReader");
        }

        public static IStorageSDKReader asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.galmefen.storage_sdk.IStorageSDKReader");
                return (iin != null && iin instanceof IStorageSDKReader) ? (IStorageSDKReader) iin : new IStorageSDKReader.Stub.Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.galmefen.storage_sdk.IStorageSDKReader");
                    break;
                case 1:
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKReader");
                    // A length of -1 stands for a null array. For example, a 4096-byte buffer
                    // arrives as 4096, and the implementation receives a new zero-filled array of
                    // 4096 bytes.
                    int stream_length = data.readInt();
                    byte[] stream;
                    if (stream_length < 0) {
                        stream = null;
                    } else {
                        stream = new byte[stream_length];
                    }

                    // The operation code follows the length, the order in which the Proxy writes
                    // them.
                    int operation_code = data.readInt();
                    int _result = this.operate(stream, operation_code);
                    reply.writeNoException();
                    // The result goes before the array, and the Proxy reads them in that same
                    // order.
                    reply.writeInt(_result);
                    reply.writeByteArray(stream);
                    return true;
                case 2:
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKReader");
                    this.close();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }

            return true;
        }

        private static class Proxy implements IStorageSDKReader {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return "com.galmefen.storage_sdk.IStorageSDKReader";
            }

            public int operate(byte[] stream, int operation_code) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKReader");
                    if (stream == null) {
                        // -1 signals a null array, so the Stub passes null to the implementation.
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(stream.length);
                    }

                    _data.writeInt(operation_code);
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // Copies the returned bytes into the caller's array in place; the returned
                    // length has to match stream.length, or the read throws.
                    _reply.readByteArray(stream);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public void close() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKReader");
                    // Transaction 2 carries only the token; the reply holds only the no-exception
                    // header.
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
}
