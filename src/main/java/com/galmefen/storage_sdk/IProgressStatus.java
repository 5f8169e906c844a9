/*
 * Binder contract for a progress callback that passes two longs, offset and mount, and returns a
 * boolean. Its Stub, Proxy and asInterface follow the same scheme as IBatchProgressStatus: local
 * calls skip marshalling, and remote calls go through transaction code 1 with an interface token
 * check. The argument order on both sides is part of the contract. Changing only one side would
 * silently swap the two values.
 */
package com.galmefen.storage_sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IProgressStatus extends IInterface {
    boolean onProgress(long offset, long mount) throws RemoteException;
    
    public static abstract class Stub extends Binder implements IProgressStatus {
        private static class Proxy implements IProgressStatus {
            private IBinder binder;
            
            Proxy(IBinder binder) {
                this.binder = binder;
            }
            
            public IBinder asBinder() {
                return binder;
            }
            
            public String getInterfaceDescriptor() {
                return "com.galmefen.storage_sdk.IProgressStatus";
            }
            
            public boolean onProgress(long offset, long mount) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                
                try {
                    data.writeInterfaceToken("com.galmefen.storage_sdk.IProgressStatus");
                    // offset is written before mount, and the receiving side reads them in the
                    // same order.
                    data.writeLong(offset);
                    data.writeLong(mount);
                    // A blocking call (flags 0). The reply holds an exception marker followed by
                    // the result as an int, where nonzero means true.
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
            attachInterface(this, "com.galmefen.storage_sdk.IProgressStatus");
        }
        
        public static IProgressStatus asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            
            IInterface intf = binder.queryLocalInterface("com.galmefen.storage_sdk.IProgressStatus");
            
            if ((intf != null) && (intf instanceof IProgressStatus)) {
                return (IProgressStatus) intf;
            }
            
            return new Proxy(binder);
        }
        
        public IBinder asBinder() {
            return this;
        }
        
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface("com.galmefen.storage_sdk.IProgressStatus");
                    
                    // Java evaluates arguments left to right, so the first readLong becomes offset
                    // and the second becomes mount, matching the Proxy's write order.
                    boolean result = onProgress(data.readLong(), data.readLong());
                    
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.galmefen.storage_sdk.IProgressStatus");
                    
                    return true;
            }
            
            return super.onTransact(code, data, reply, flags);
        }
    }
}
