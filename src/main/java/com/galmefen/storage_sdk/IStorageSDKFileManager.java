/*
 * Carries file operations on the drive across processes over Android Binder. A caller gets an
 * IStorageSDKFileManager from Stub.asInterface, which returns the service object itself inside its
 * own process and a Proxy otherwise. Each Proxy method packs its arguments into a Parcel, sends
 * one synchronous transaction with that method's code and unpacks the reply. Stub.onTransact reads
 * the same fields in the same order, calls the matching method of the concrete subclass and writes
 * the result back. The two sides share no state beyond the descriptor string, the codes and the
 * field layout of each call, and all of these must match exactly.
 */
package com.galmefen.storage_sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

/**
 * Binder contract for the files of the drive: single calls on one path, copies between the drive
 * and descriptors, readers or writers of the caller, and the batch operations with progress. Codes 1
 * to 25 follow the order of the methods below.
 */
public interface IStorageSDKFileManager extends IInterface {
    /**
     * Both the source array and the destination may be null on the wire. The proxy writes a 0
     * marker for a null destination, and writeTypedArray encodes a null array, so the stub passes
     * null through to the implementation unchanged.
     */
    StorageSDKDestinationCheckResult check_destination(StorageSDKFileSource[] sources, StorageSDKFileSource destination) throws RemoteException;

    /**
     * The command travels as an optional parcelable behind a presence marker, so a null command
     * reaches the implementation as null instead of failing in transport.
     */
    StorageSDKDeviceCommandResult custom_command(String path, StorageSDKDeviceCommand command) throws RemoteException;

    /**
     * Carries three separate source arrays, two flags, an optional destination and two binders.
     * Across processes, callback and progress stay live objects in the caller's process, so any
     * calls made on them run there, through Binder.
     */
    StorageSDKFileOperationsStatus file_batch_copy_move(StorageSDKFileSource[] sources, StorageSDKFileSource[] sdk_tree_sources, StorageSDKFileSource[] storage_tree_sources, boolean overwrite, StorageSDKFileSource destination, boolean sdk2storage, IStorageSDKFileOperations callback, StorageSDKProgressInfo progressPrepare, IBatchProgressStatus progress) throws RemoteException;

    /**
     * secure is sent as an int, 1 or 0, between the source array and the optional progressPrepare.
     */
    StorageSDKFileOperationsStatus file_batch_delete(StorageSDKFileSource[] sources, boolean secure, StorageSDKProgressInfo progressPrepare, IBatchProgressStatus progress) throws RemoteException;

    StorageSDKFilesTreeStatus file_batch_tree(StorageSDKFileSource[] sources, int attributes, StorageSDKProgressInfo progressPrepare, IBatchProgressStatus progress) throws RemoteException;

    StorageSDKError file_check_access(String path, int mode) throws RemoteException;

    /**
     * Sources here are plain path strings rather than file-source parcelables. failFastMode and
     * symlink each travel as an int, and the stub reads any nonzero value as true.
     */
    StorageSDKFileOperationsResult file_copy_1(String[] sources, String destination, boolean failFastMode, boolean symlink, IProgressStatus progress) throws RemoteException;

    /**
     * io is a ParcelFileDescriptor. Across processes the service therefore receives its own
     * descriptor for the caller's open file, not a path. stat rides along as an optional
     * parcelable.
     */
    StorageSDKError file_copy_2(ParcelFileDescriptor io, StorageSDKFile stat, String destination, boolean async, IProgressStatus progress) throws RemoteException;

    StorageSDKError file_copy_3(String source, ParcelFileDescriptor destination, IProgressStatus progress) throws RemoteException;

    /**
     * Unlike file_copy_2, the source is an IStorageSDKReader binder that lives with the caller.
     * The implementation reaches it only by calling that object, not through a descriptor.
     */
    StorageSDKError file_copy_4(IStorageSDKReader source, StorageSDKFile stat, String destination, boolean async, IProgressStatus progress) throws RemoteException;

    /**
     * The source is a path string and the destination is an IStorageSDKWriter binder owned by the
     * caller, which is the reverse arrangement of file_copy_4.
     */
    StorageSDKError file_copy_5(String source, IStorageSDKWriter destination, IProgressStatus progress) throws RemoteException;

    StorageSDKError file_create(String path, StorageSDKFile stat) throws RemoteException;

    StorageSDKFileOperationsResult file_delete(String[] sources, IProgressStatus progress) throws RemoteException;

    StorageSDKError file_flush(String path) throws RemoteException;

    StorageSDKFileOperationsResult file_flush_volume(String[] paths) throws RemoteException;

    StorageSDKFilesResult file_info_get(String path) throws RemoteException;

    StorageSDKError file_info_set(String path, StorageSDKFile data) throws RemoteException;

    StorageSDKFilesResult file_list(String path) throws RemoteException;

    StorageSDKFileOperationsResult file_move(String[] sources, String destination, boolean failFastMode, boolean symlink, IProgressStatus progress) throws RemoteException;

    /**
     * Every argument except progressStatus is optional on the wire, each behind its own 1 or 0
     * marker, so any of those four may arrive as null.
     */
    StorageSDKError file_one_copy(ParcelFileDescriptor fileInfo, StorageSDKFile stat, StorageSDKFileSource destination, StorageSDKProgressInfo progressInfo, IBatchProgressStatus progressStatus) throws RemoteException;

    /**
     * Across processes, buffer is an output only. The proxy sends just its length, the service
     * fills a fresh zeroed array of that length, and the whole array is then copied back over the
     * caller's buffer. start and length travel as plain ints and are not checked here.
     */
    StorageSDKIOResult file_read(String path, long offset, byte[] buffer, int start, int length) throws RemoteException;

    /**
     * Returns a bare boolean, written as an int 1 or 0 with no presence marker; file_unlink does
     * the same.
     */
    boolean file_rename(String oldPath, String newPath) throws RemoteException;

    boolean file_unlink(String path) throws RemoteException;

    /**
     * The whole buffer is sent, not just the slice from start to start + count. For a 65536-byte
     * buffer with start 0 and count 100, all 65536 bytes are written into the Parcel. Nothing is
     * copied back to the caller's array.
     */
    StorageSDKIOResult file_write(String path, long offset, byte[] buffer, int start, int count) throws RemoteException;

    StorageSDKVolumesResult volume_info_get(String path) throws RemoteException;

    /**
     * Base class for the service side. A subclass supplies the 25 file methods and inherits the
     * plumbing that turns each incoming numbered transaction into a call on one of them.
     */
    public static abstract class Stub extends Binder implements IStorageSDKFileManager {
        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface finds it.
            // This is what lets asInterface skip the proxy when caller and service share a
            // process.
            this.attachInterface(this, "com.galmefen.storage_sdk.IStorageSDKFileManager");
        }

        /**
         * Turns a raw IBinder into this interface. A null binder gives null, never a proxy, so
         * callers must check the result before use.
         */
        public static IStorageSDKFileManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // queryLocalInterface returns an object only when the binder lives in this process
                // and was registered under this same descriptor.
                IInterface iin = obj.queryLocalInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                // A local hit is cast and used directly: calls skip parceling, and arguments are
                // passed as the same objects, not as copies. Any other binder gets a new Proxy on
                // each call of asInterface, and all its calls go through transact.
                return (iin != null && iin instanceof IStorageSDKFileManager) ? (IStorageSDKFileManager) iin : new IStorageSDKFileManager.Stub.Proxy(obj);
            }
        }

        /**
         * The Stub itself is the binder handed to other processes, so a remote Proxy's
         * transactions arrive at this object's onTransact.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches one incoming transaction. Each numbered case checks the interface token,
         * reads the arguments in exactly the order the matching Proxy method wrote them, and calls
         * the abstract method. It then writes a no-exception header followed by the result.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with the interface name. This case
                // breaks out of the switch and relies on the final return true, unlike the
                // numbered cases.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    break;
                case 1: {
                    // enforceInterface reads the token written by writeInterfaceToken and throws
                    // when it names another interface. A transaction for a different contract that
                    // also uses code 1 is thus rejected before any argument is read.
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    StorageSDKFileSource[] sources = data.createTypedArray(StorageSDKFileSource.CREATOR);
                    StorageSDKFileSource destination = null;
                    // A nullable parcelable is preceded by an int. A 0 means null and nothing
                    // follows; any other value means the object's fields come next. Reading the
                    // marker but not the object, or the reverse, would shift every later field.
                    if (data.readInt() != 0) {
                        destination = StorageSDKFileSource.CREATOR.createFromParcel(data);
                    }
                    StorageSDKDestinationCheckResult _result = this.check_destination(sources, destination);
                    reply.writeNoException();
                    // Results use the same marker scheme: a 1 then the object, or just a 0 when
                    // the implementation returned null, which the proxy turns back into null.
                    if (_result != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells the result's writeToParcel that it
                        // is being written as a return value. What it does with that flag depends
                        // on the result class.
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    // The path is read before the command marker because the proxy writes it
                    // first. Reversing either side would make the marker read consume part of the
                    // string.
                    String path = data.readString();
                    StorageSDKDeviceCommand command = null;
                    if (data.readInt() != 0) {
                        command = StorageSDKDeviceCommand.CREATOR.createFromParcel(data);
                    }
                    StorageSDKDeviceCommandResult _result = this.custom_command(path, command);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    StorageSDKFileSource[] sources = data.createTypedArray(StorageSDKFileSource.CREATOR);
                    StorageSDKFileSource[] sdk_tree_sources = data.createTypedArray(StorageSDKFileSource.CREATOR);
                    StorageSDKFileSource[] storage_tree_sources = data.createTypedArray(StorageSDKFileSource.CREATOR);
                    // Booleans travel as ints. This side treats any nonzero value as true, while
                    // every proxy method here writes exactly 1 or 0.
                    boolean overwrite = data.readInt() != 0;
                    StorageSDKFileSource destination = null;
                    if (data.readInt() != 0) {
                        destination = StorageSDKFileSource.CREATOR.createFromParcel(data);
                    }
                    boolean sdk2storage = data.readInt() != 0;
                    // The callback arrives as a strong binder and is wrapped by that interface's
                    // own asInterface. When the caller passed null, the proxy wrote a null binder
                    // in this slot.
                    IStorageSDKFileOperations callback = IStorageSDKFileOperations.Stub.asInterface(data.readStrongBinder());
                    StorageSDKProgressInfo progressPrepare = null;
                    if (data.readInt() != 0) {
                        progressPrepare = StorageSDKProgressInfo.CREATOR.createFromParcel(data);
                    }
                    IBatchProgressStatus progress = IBatchProgressStatus.Stub.asInterface(data.readStrongBinder());
                    // The nine values are passed in the method's parameter order. That order only
                    // has to match the signature, while the read order above has to match the
                    // proxy's write order.
                    StorageSDKFileOperationsStatus _result = this.file_batch_copy_move(sources, sdk_tree_sources, storage_tree_sources, overwrite, destination, sdk2storage, callback, progressPrepare, progress);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    StorageSDKFileSource[] sources = data.createTypedArray(StorageSDKFileSource.CREATOR);
                    // secure is read right after the array and before the progressPrepare marker,
                    // matching file_batch_delete in Proxy.
                    boolean secure = data.readInt() != 0;
                    StorageSDKProgressInfo progressPrepare = null;
                    if (data.readInt() != 0) {
                        progressPrepare = StorageSDKProgressInfo.CREATOR.createFromParcel(data);
                    }
                    IBatchProgressStatus progress = IBatchProgressStatus.Stub.asInterface(data.readStrongBinder());
                    StorageSDKFileOperationsStatus _result = this.file_batch_delete(sources, secure, progressPrepare, progress);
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
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    StorageSDKFileSource[] sources = data.createTypedArray(StorageSDKFileSource.CREATOR);
                    // attributes is forwarded as a raw int; its meaning is left to the
                    // implementation.
                    int attributes = data.readInt();
                    StorageSDKProgressInfo progressPrepare = null;
                    if (data.readInt() != 0) {
                        progressPrepare = StorageSDKProgressInfo.CREATOR.createFromParcel(data);
                    }
                    IBatchProgressStatus progress = IBatchProgressStatus.Stub.asInterface(data.readStrongBinder());
                    StorageSDKFilesTreeStatus _result = this.file_batch_tree(sources, attributes, progressPrepare, progress);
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
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String path = data.readString();
                    // mode is forwarded unchanged as an int; no range is checked on either side of
                    // the transaction.
                    int mode = data.readInt();
                    StorageSDKError _result = this.file_check_access(path, mode);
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
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    // createStringArray rebuilds the path list, giving null when the proxy sent a
                    // null array, so the implementation may receive null sources.
                    String[] sources = data.createStringArray();
                    String destination = data.readString();
                    boolean failFastMode = data.readInt() != 0;
                    boolean symlink = data.readInt() != 0;
                    IProgressStatus progress = IProgressStatus.Stub.asInterface(data.readStrongBinder());
                    StorageSDKFileOperationsResult _result = this.file_copy_1(sources, destination, failFastMode, symlink, progress);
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
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    ParcelFileDescriptor io = null;
                    if (data.readInt() != 0) {
                        // The descriptor is unparcelled from the transaction. Across processes,
                        // the Binder driver gives this process its own file descriptor for the
                        // caller's open file.
                        io = ParcelFileDescriptor.CREATOR.createFromParcel(data);
                    }
                    StorageSDKFile stat = null;
                    if (data.readInt() != 0) {
                        stat = StorageSDKFile.CREATOR.createFromParcel(data);
                    }
                    String destination = data.readString();
                    boolean async = data.readInt() != 0;
                    IProgressStatus progress = IProgressStatus.Stub.asInterface(data.readStrongBinder());
                    StorageSDKError _result = this.file_copy_2(io, stat, destination, async, progress);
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
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String source = data.readString();
                    ParcelFileDescriptor destination = null;
                    if (data.readInt() != 0) {
                        // Here the descriptor is the destination and the source is a path on the
                        // service side, the reverse of case 8.
                        destination = ParcelFileDescriptor.CREATOR.createFromParcel(data);
                    }
                    IProgressStatus progress = IProgressStatus.Stub.asInterface(data.readStrongBinder());
                    StorageSDKError _result = this.file_copy_3(source, destination, progress);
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
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    // Unlike the descriptor in case 8, the reader is an interface binder. Only a
                    // reference to the caller's object is carried in this transaction, no file
                    // data.
                    IStorageSDKReader source = IStorageSDKReader.Stub.asInterface(data.readStrongBinder());
                    StorageSDKFile stat = null;
                    if (data.readInt() != 0) {
                        stat = StorageSDKFile.CREATOR.createFromParcel(data);
                    }
                    String destination = data.readString();
                    boolean async = data.readInt() != 0;
                    IProgressStatus progress = IProgressStatus.Stub.asInterface(data.readStrongBinder());
                    StorageSDKError _result = this.file_copy_4(source, stat, destination, async, progress);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 11: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String source = data.readString();
                    // Two binders are read in a row, first the writer and then the progress
                    // listener. Swapping them on either side would wrap each binder as the wrong
                    // interface.
                    IStorageSDKWriter destination = IStorageSDKWriter.Stub.asInterface(data.readStrongBinder());
                    IProgressStatus progress = IProgressStatus.Stub.asInterface(data.readStrongBinder());
                    StorageSDKError _result = this.file_copy_5(source, destination, progress);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 12: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String path = data.readString();
                    StorageSDKFile stat = null;
                    if (data.readInt() != 0) {
                        stat = StorageSDKFile.CREATOR.createFromParcel(data);
                    }
                    StorageSDKError _result = this.file_create(path, stat);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 13: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String[] sources = data.createStringArray();
                    // Delete takes only the paths and a progress binder: no flags, no destination
                    // and no marker-guarded parcelables.
                    IProgressStatus progress = IProgressStatus.Stub.asInterface(data.readStrongBinder());
                    StorageSDKFileOperationsResult _result = this.file_delete(sources, progress);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 14: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String path = data.readString();
                    StorageSDKError _result = this.file_flush(path);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 15: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    // Several paths are flushed in one call with no progress binder, and the
                    // result reports the operation as a whole.
                    String[] paths = data.createStringArray();
                    StorageSDKFileOperationsResult _result = this.file_flush_volume(paths);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 16: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String path = data.readString();
                    StorageSDKFilesResult _result = this.file_info_get(path);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 17: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String path = data.readString();
                    // Named data_arg because data already names the incoming Parcel. The
                    // implementation receives it as its data parameter.
                    StorageSDKFile data_arg = null;
                    if (data.readInt() != 0) {
                        data_arg = StorageSDKFile.CREATOR.createFromParcel(data);
                    }
                    StorageSDKError _result = this.file_info_set(path, data_arg);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 18: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String path = data.readString();
                    StorageSDKFilesResult _result = this.file_list(path);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 19: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String[] sources = data.createStringArray();
                    String destination = data.readString();
                    boolean failFastMode = data.readInt() != 0;
                    boolean symlink = data.readInt() != 0;
                    IProgressStatus progress = IProgressStatus.Stub.asInterface(data.readStrongBinder());
                    StorageSDKFileOperationsResult _result = this.file_move(sources, destination, failFastMode, symlink, progress);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 20: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    // Four presence markers are read in a fixed order: descriptor, stat,
                    // destination, progress info. Each marker decides whether the next object is
                    // read, so file_one_copy in Proxy must write them in the same order.
                    ParcelFileDescriptor fileInfo = null;
                    if (data.readInt() != 0) {
                        fileInfo = ParcelFileDescriptor.CREATOR.createFromParcel(data);
                    }
                    StorageSDKFile stat = null;
                    if (data.readInt() != 0) {
                        stat = StorageSDKFile.CREATOR.createFromParcel(data);
                    }
                    StorageSDKFileSource destination = null;
                    if (data.readInt() != 0) {
                        destination = StorageSDKFileSource.CREATOR.createFromParcel(data);
                    }
                    StorageSDKProgressInfo progressInfo = null;
                    if (data.readInt() != 0) {
                        progressInfo = StorageSDKProgressInfo.CREATOR.createFromParcel(data);
                    }
                    IBatchProgressStatus progressStatus = IBatchProgressStatus.Stub.asInterface(data.readStrongBinder());
                    StorageSDKError _result = this.file_one_copy(fileInfo, stat, destination, progressInfo, progressStatus);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 21: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String path = data.readString();
                    long offset = data.readLong();
                    // The caller sends only the size of its buffer, not its contents; -1 stands
                    // for a null buffer.
                    int buffer_length = data.readInt();
                    // A fresh zero-filled array of the caller's size is made here, so the service
                    // never sees what the caller's buffer held. With a size of 4096, the
                    // implementation gets 4096 zero bytes to fill.
                    byte[] buffer = buffer_length < 0 ? null : new byte[buffer_length];
                    int start = data.readInt();
                    int length = data.readInt();
                    // The implementation can only fill the passed array in place. This local
                    // reference is what gets written back, so returning data any other way does
                    // not reach the caller's buffer.
                    StorageSDKIOResult _result = this.file_read(path, offset, buffer, start, length);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    // The whole array is sent back after the result, including bytes outside start
                    // to start + length that the implementation left at zero. Proxy.file_read
                    // reads it last, so this write must stay after the result.
                    reply.writeByteArray(buffer);
                    return true;
                }
                case 22: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String oldPath = data.readString();
                    String newPath = data.readString();
                    boolean _result = this.file_rename(oldPath, newPath);
                    reply.writeNoException();
                    // The boolean result is written straight as 1 or 0 with no presence marker,
                    // since a primitive cannot be null.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 23: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String path = data.readString();
                    boolean _result = this.file_unlink(path);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 24: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String path = data.readString();
                    long offset = data.readLong();
                    // createByteArray returns a new array of the sent length, or null when the
                    // proxy wrote a null buffer. The implementation's changes to it never go back
                    // to the caller.
                    byte[] buffer = data.createByteArray();
                    int start = data.readInt();
                    int count = data.readInt();
                    StorageSDKIOResult _result = this.file_write(path, offset, buffer, start, count);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 25: {
                    data.enforceInterface("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    String path = data.readString();
                    StorageSDKVolumesResult _result = this.volume_info_get(path);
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
                    // Codes outside 1 to 25 go to Binder.onTransact, which handles the framework's
                    // own codes and otherwise returns false.
                    return super.onTransact(code, data, reply, flags);
            }

            // Reached only from the descriptor-query case, which breaks out of the switch; every
            // numbered case returns on its own.
            return true;
        }

        /**
         * Client side of the contract, holding the remote binder. It is private, so it is only
         * created by asInterface when the binder is not local.
         */
        private static class Proxy implements IStorageSDKFileManager {
            /**
             * Binder of the service in the other process. Every method sends its transaction
             * through it, and asBinder returns it, so passing this Proxy on to a third process
             * forwards the service's own binder.
             */
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return "com.galmefen.storage_sdk.IStorageSDKFileManager";
            }

            /**
             * Each proxy method has this shape: obtain two pooled Parcels, write the token and the
             * arguments, transact synchronously, check for a remote exception, read the result,
             * and recycle both Parcels.
             */
            public StorageSDKDestinationCheckResult check_destination(StorageSDKFileSource[] sources, StorageSDKFileSource destination) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKDestinationCheckResult _result;
                try {
                    // The token lets the stub's enforceInterface reject a mismatched contract
                    // before any argument is read.
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    // writeTypedArray writes the length and then each element, or -1 for a null
                    // array. Flag 0 means the elements are written as arguments, not as return
                    // values.
                    _data.writeTypedArray(sources, 0);
                    if (destination != null) {
                        _data.writeInt(1);
                        destination.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes a two-way call: the calling thread waits until the service has
                    // finished the method and written its reply.
                    this.remote.transact(1, _data, _reply, 0);
                    // readException consumes the header written by writeNoException. If the remote
                    // side reported an exception instead, it is rethrown here and the result is
                    // never read.
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = StorageSDKDestinationCheckResult.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when transact or
                    // readException throws. The result has already been fully read out of the
                    // reply, so it does not depend on the recycled Parcel.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public StorageSDKDeviceCommandResult custom_command(String path, StorageSDKDeviceCommand command) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKDeviceCommandResult _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeString(path);
                    if (command != null) {
                        _data.writeInt(1);
                        command.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.remote.transact(2, _data, _reply, 0);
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

                return _result;
            }

            public StorageSDKFileOperationsStatus file_batch_copy_move(StorageSDKFileSource[] sources, StorageSDKFileSource[] sdk_tree_sources, StorageSDKFileSource[] storage_tree_sources, boolean overwrite, StorageSDKFileSource destination, boolean sdk2storage, IStorageSDKFileOperations callback, StorageSDKProgressInfo progressPrepare, IBatchProgressStatus progress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKFileOperationsStatus _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    // Writes the nine arguments in the exact order case 3 reads them, with markers
                    // before destination and progressPrepare and bare binders for callback and
                    // progress.
                    _data.writeTypedArray(sources, 0);
                    _data.writeTypedArray(sdk_tree_sources, 0);
                    _data.writeTypedArray(storage_tree_sources, 0);
                    _data.writeInt(overwrite ? 1 : 0);
                    if (destination != null) {
                        _data.writeInt(1);
                        destination.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(sdk2storage ? 1 : 0);
                    // A null callback is sent as a null binder instead of failing here, so the
                    // service side can receive null for it.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (progressPrepare != null) {
                        _data.writeInt(1);
                        progressPrepare.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(progress != null ? progress.asBinder() : null);
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = StorageSDKFileOperationsStatus.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public StorageSDKFileOperationsStatus file_batch_delete(StorageSDKFileSource[] sources, boolean secure, StorageSDKProgressInfo progressPrepare, IBatchProgressStatus progress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKFileOperationsStatus _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeTypedArray(sources, 0);
                    _data.writeInt(secure ? 1 : 0);
                    if (progressPrepare != null) {
                        _data.writeInt(1);
                        progressPrepare.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(progress != null ? progress.asBinder() : null);
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = StorageSDKFileOperationsStatus.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public StorageSDKFilesTreeStatus file_batch_tree(StorageSDKFileSource[] sources, int attributes, StorageSDKProgressInfo progressPrepare, IBatchProgressStatus progress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKFilesTreeStatus _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeTypedArray(sources, 0);
                    _data.writeInt(attributes);
                    if (progressPrepare != null) {
                        _data.writeInt(1);
                        progressPrepare.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(progress != null ? progress.asBinder() : null);
                    this.remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = StorageSDKFilesTreeStatus.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public StorageSDKError file_check_access(String path, int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKError _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeString(path);
                    _data.writeInt(mode);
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

            public StorageSDKFileOperationsResult file_copy_1(String[] sources, String destination, boolean failFastMode, boolean symlink, IProgressStatus progress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKFileOperationsResult _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    // writeStringArray writes -1 for a null array, and the stub's
                    // createStringArray turns that back into null.
                    _data.writeStringArray(sources);
                    _data.writeString(destination);
                    _data.writeInt(failFastMode ? 1 : 0);
                    _data.writeInt(symlink ? 1 : 0);
                    _data.writeStrongBinder(progress != null ? progress.asBinder() : null);
                    this.remote.transact(7, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = StorageSDKFileOperationsResult.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public StorageSDKError file_copy_2(ParcelFileDescriptor io, StorageSDKFile stat, String destination, boolean async, IProgressStatus progress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKError _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    // io and stat each get a presence marker before the destination path, matching
                    // the two marker reads in case 8.
                    if (io != null) {
                        _data.writeInt(1);
                        // Writing the descriptor with flag 0 leaves the caller's descriptor open,
                        // so the caller still owns it and closes it after the call returns.
                        io.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (stat != null) {
                        _data.writeInt(1);
                        stat.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(destination);
                    _data.writeInt(async ? 1 : 0);
                    _data.writeStrongBinder(progress != null ? progress.asBinder() : null);
                    this.remote.transact(8, _data, _reply, 0);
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

            public StorageSDKError file_copy_3(String source, ParcelFileDescriptor destination, IProgressStatus progress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKError _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeString(source);
                    if (destination != null) {
                        _data.writeInt(1);
                        destination.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(progress != null ? progress.asBinder() : null);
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

            public StorageSDKError file_copy_4(IStorageSDKReader source, StorageSDKFile stat, String destination, boolean async, IProgressStatus progress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKError _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    // Only the reader's binder is written. Across processes the service gets a
                    // proxy to it, and its calls on that proxy run in the caller's process.
                    _data.writeStrongBinder(source != null ? source.asBinder() : null);
                    if (stat != null) {
                        _data.writeInt(1);
                        stat.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(destination);
                    _data.writeInt(async ? 1 : 0);
                    _data.writeStrongBinder(progress != null ? progress.asBinder() : null);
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

            public StorageSDKError file_copy_5(String source, IStorageSDKWriter destination, IProgressStatus progress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKError _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeString(source);
                    // The writer goes first and the progress binder second, the same order case 11
                    // reads them in.
                    _data.writeStrongBinder(destination != null ? destination.asBinder() : null);
                    _data.writeStrongBinder(progress != null ? progress.asBinder() : null);
                    this.remote.transact(11, _data, _reply, 0);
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

            public StorageSDKError file_create(String path, StorageSDKFile stat) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKError _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeString(path);
                    if (stat != null) {
                        _data.writeInt(1);
                        stat.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.remote.transact(12, _data, _reply, 0);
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

            public StorageSDKFileOperationsResult file_delete(String[] sources, IProgressStatus progress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKFileOperationsResult _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeStringArray(sources);
                    _data.writeStrongBinder(progress != null ? progress.asBinder() : null);
                    this.remote.transact(13, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = StorageSDKFileOperationsResult.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public StorageSDKError file_flush(String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKError _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeString(path);
                    this.remote.transact(14, _data, _reply, 0);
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

            public StorageSDKFileOperationsResult file_flush_volume(String[] paths) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKFileOperationsResult _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeStringArray(paths);
                    this.remote.transact(15, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = StorageSDKFileOperationsResult.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public StorageSDKFilesResult file_info_get(String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKFilesResult _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeString(path);
                    this.remote.transact(16, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = StorageSDKFilesResult.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public StorageSDKError file_info_set(String path, StorageSDKFile data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKError _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeString(path);
                    // Written under the proxy-side name data, which case 17 reads into data_arg to
                    // avoid its Parcel of the same name.
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.remote.transact(17, _data, _reply, 0);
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

            public StorageSDKFilesResult file_list(String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKFilesResult _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeString(path);
                    this.remote.transact(18, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = StorageSDKFilesResult.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public StorageSDKFileOperationsResult file_move(String[] sources, String destination, boolean failFastMode, boolean symlink, IProgressStatus progress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKFileOperationsResult _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeStringArray(sources);
                    _data.writeString(destination);
                    _data.writeInt(failFastMode ? 1 : 0);
                    _data.writeInt(symlink ? 1 : 0);
                    _data.writeStrongBinder(progress != null ? progress.asBinder() : null);
                    this.remote.transact(19, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = StorageSDKFileOperationsResult.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public StorageSDKError file_one_copy(ParcelFileDescriptor fileInfo, StorageSDKFile stat, StorageSDKFileSource destination, StorageSDKProgressInfo progressInfo, IBatchProgressStatus progressStatus) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKError _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    if (fileInfo != null) {
                        _data.writeInt(1);
                        fileInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (stat != null) {
                        _data.writeInt(1);
                        stat.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (destination != null) {
                        _data.writeInt(1);
                        destination.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (progressInfo != null) {
                        _data.writeInt(1);
                        progressInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Only the progress status is a bare binder; the four values before it are
                    // marker-guarded parcelables.
                    _data.writeStrongBinder(progressStatus != null ? progressStatus.asBinder() : null);
                    this.remote.transact(20, _data, _reply, 0);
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

            /**
             * Only the buffer's length leaves this process. On return, the service's array is
             * copied into buffer, overwriting every byte of it.
             */
            public StorageSDKIOResult file_read(String path, long offset, byte[] buffer, int start, int length) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKIOResult _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeString(path);
                    _data.writeLong(offset);
                    // -1 tells the stub to pass null; any other value makes the stub allocate that
                    // many zeroed bytes.
                    _data.writeInt(buffer == null ? -1 : buffer.length);
                    _data.writeInt(start);
                    _data.writeInt(length);
                    this.remote.transact(21, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = StorageSDKIOResult.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                    // Comes after the result parcelable, matching the order case 21 writes them.
                    // readByteArray copies into the existing array, so the caller's reference
                    // keeps pointing at the filled data.
                    _reply.readByteArray(buffer);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public boolean file_rename(String oldPath, String newPath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeString(oldPath);
                    _data.writeString(newPath);
                    this.remote.transact(22, _data, _reply, 0);
                    _reply.readException();
                    // The int is read directly, matching case 22's writeInt with no null marker;
                    // any nonzero value counts as true.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public boolean file_unlink(String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeString(path);
                    this.remote.transact(23, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public StorageSDKIOResult file_write(String path, long offset, byte[] buffer, int start, int count) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKIOResult _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeString(path);
                    _data.writeLong(offset);
                    // The full array is written whatever start and count are, so a large buffer
                    // with a small count still copies the whole buffer into the transaction.
                    _data.writeByteArray(buffer);
                    _data.writeInt(start);
                    _data.writeInt(count);
                    this.remote.transact(24, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = StorageSDKIOResult.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public StorageSDKVolumesResult volume_info_get(String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                StorageSDKVolumesResult _result;
                try {
                    _data.writeInterfaceToken("com.galmefen.storage_sdk.IStorageSDKFileManager");
                    _data.writeString(path);
                    // Code 25 is the highest. Adding a method means a new code, a new case in
                    // onTransact, and a proxy method that writes in exactly the order that case
                    // reads.
                    this.remote.transact(25, _data, _reply, 0);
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
        }
    }
}
