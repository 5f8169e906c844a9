/*
 * Carries chunks of bytes to a writer object over Binder. The sending side gets the writer through
 * Stub.asInterface. The Proxy packs the array and the count, waits for the reply and returns the
 * int that the writer produced, while Stub.onTransact on the writer's side unpacks them and calls
 * operate. close sends only the interface token and waits until the writer side has handled it.
 */
package com.galmefen.storage_sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract for a writer that takes the bytes the service reads: operate gets a buffer and
 * the count of bytes in it, and returns what it took or -1. The codes are 1 for operate and 2 for
 * close.
 */
public interface IStorageSDKWriter extends IInterface {
    int operate(byte[] stream, int count) throws RemoteException;

    void close() throws RemoteException;

    public static abstract class Stub extends Binder implements IStorageSDKWriter {
        public Stub() {
            this.attachInterface(this, "com.galmefen.storage_sdk.IStorageSDKWriter");
        }

        public static IStorageSDKWriter asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.galmefen.storage_sdk.IStorageSDKWriter");
                return (iin != null && iin instanceof IStorageSDKWriter) ? (IStorageSDKWriter) iin : new IStorageSDKWriter.Stub.Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.galmefen.storage_sdk.IStorageSDKWriter");
                    break;
                case 1: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKWriter");
                    // The array arrives with its own length, and count travels separately; this
                    // code does not compare the two, so operate receives both exactly as they were
                    // sent.
                    byte[] stream = data.createByteArray();
                    int count = data.readInt();
                    int _result = this.operate(stream, count);
                    reply.writeNoException();
                    // The int result goes back without a presence flag, because a primitive cannot
                    // be null.
                    reply.writeInt(_result);
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKWriter");
                    this.close();
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }

            return true;
        }

        private static class Proxy implements IStorageSDKWriter {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return "com.galmefen.storage_sdk.IStorageSDKWriter";
            }

            /**
             * Across processes the writer gets a new array built from these bytes, and nothing is
             * written back into the reply, so changes operate makes to it never reach the caller's
             * array. In the same process, asInterface hands out the Stub itself and the array is
             * shared.
             */
            public int operate(byte[] stream, int count) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKWriter");
                    _data.writeByteArray(stream);
                    _data.writeInt(count);
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException, which throws first if the writer side
                    // reported an exception.
                    _result = _reply.readInt();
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
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKWriter");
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
