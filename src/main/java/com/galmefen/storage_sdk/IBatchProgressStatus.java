/*
 * Binder contract for a single progress callback that carries a StorageSDKProgressInfo and returns
 * a boolean to the caller. Stub is implemented on the receiving side. asInterface returns that
 * local object when it lives in the same process, or wraps a remote binder in Proxy.
 * Proxy.onProgress and Stub.onTransact must write and read the same sequence under transaction
 * code 1: interface token, a 1/0 presence flag, the parcelable when present, then a reply int for
 * the result.
 */
package com.galmefen.storage_sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBatchProgressStatus extends IInterface {
    boolean onProgress(StorageSDKProgressInfo info) throws RemoteException;
    
    public static abstract class Stub extends Binder implements IBatchProgressStatus {
        private static class Proxy implements IBatchProgressStatus {
            private IBinder binder;
            
            Proxy(IBinder binder) {
                this.binder = binder;
            }
            
            public IBinder asBinder() {
                return binder;
            }
            
            public String getInterfaceDescriptor() {
                return "com.galmefen.storage_sdk.IBatchProgressStatus";
            }
            
            public boolean onProgress(StorageSDKProgressInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                
                try {
                    data.writeInterfaceToken("com.galmefen.storage_sdk.IBatchProgressStatus");
                    
                    // The presence flag lets a null info cross the binder. The receiving side
                    // reads the flag and passes null to onProgress when it is 0.
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    
                    // Flags of 0 make the call synchronous, so this thread blocks until the other
                    // side replies. readException rethrows any exception the implementation
                    // reported.
                    binder.transact(1, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
                
                return result;
            }
        }
        
        public Stub() {
            attachInterface(this, "com.galmefen.storage_sdk.IBatchProgressStatus");
        }
        
        public static IBatchProgressStatus asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            
            IInterface intf = binder.queryLocalInterface("com.galmefen.storage_sdk.IBatchProgressStatus");
            
            if ((intf != null) && (intf instanceof IBatchProgressStatus)) {
                return (IBatchProgressStatus) intf;
            }
            
            return new Proxy(binder);
        }
        
        public IBinder asBinder() {
            return this;
        }
        
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface("com.galmefen.storage_sdk.IBatchProgressStatus");
                    
                    // This reads the flag first, then the parcelable only when the flag is
                    // nonzero, mirroring the Proxy's write order exactly.
                    boolean result = onProgress((data.readInt() != 0) ? StorageSDKProgressInfo.CREATOR.createFromParcel(data) : null);
                    
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.galmefen.storage_sdk.IBatchProgressStatus");
                    
                    return true;
            }
            
            // Codes other than 1 and the descriptor query go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
