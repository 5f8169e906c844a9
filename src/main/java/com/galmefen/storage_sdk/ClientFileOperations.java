/*
 * Implements the SDK's file operations on the client side. Local operations act directly on
 * java.io.File paths when a source reports isJavaIO, while service operations forward paths and
 * attribute records to an IStorageSDKFileManager binder, which is fetched once from
 * StorageSDKServiceConnector at construction. Every method that calls that manager first checks it
 * for null and catches RemoteException, turning it into a failure result instead of letting it
 * propagate. A client-to-client copy wraps a pair of FileChannels as IOCommand tasks and passes
 * them, with the shared StorageSDKFileCopier, to CopyFile. A client-to-service copy instead hands
 * the service an open read-only ParcelFileDescriptor, and a batch copy gives the service a Binder
 * stub through which it calls back into this object's local methods.
 */
package com.galmefen.storage_sdk;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

class ClientFileOperations extends StorageSDKFileOperations {

    /**
     * Null when the connector had no manager at construction; every service method then returns an
     * error value without making a call.
     */
    @Nullable
    private final IStorageSDKFileManager fileManager;
    /**
     * Used only by the client-to-client copy, where it is passed on to CopyFile together with the
     * two IOCommands.
     */
    private final StorageSDKFileCopier fileCopier;

    ClientFileOperations(@NonNull StorageSDKFileCopier copier) {
        // Read once; because the field is final, a manager that becomes available later is not
        // seen by this instance.
        fileManager = StorageSDKServiceConnector.INSTANCE.getFileManager();
        fileCopier = copier;
    }

    /**
     * Walks up from path until some level reports non-zero free space; File.getFreeSpace returns 0
     * for paths that do not exist. The parent is taken only when a level reports no space, so the
     * result is the first level that reported space. The result is null if no level reported
     * space.
     */
    static File volumeFile(@NonNull String path) {
        File file = new File(path);
        long freeSpace = 0;
        // Example: for /storage/x/new/a.txt where "new" does not exist, a.txt and new both report
        // 0, so the loop stops at /storage/x if that level reports free space.
        while (0 == freeSpace && file != null) {
            freeSpace = file.getFreeSpace();
            if (0 == freeSpace)
                file = file.getParentFile();
        }
        return file;
    }

    @NonNull
    @Override
    StorageSDKFileOperationsStatus copyFormClientToClient(@NonNull StorageSDKFileSource fileSource, @NonNull StorageSDKFile fileAtr, @NonNull StorageSDKFileSource saveSource, @NonNull StorageSDKProgressInfo info, @Nullable StorageSDKFileOperationProgress progress) {
        boolean makeFile = false;
        try {
            // createNewFile returns false when the destination already exists, so this copy never
            // overwrites an existing file; an IOException also leaves makeFile false.
            makeFile = new File(saveSource.getPath()).createNewFile();
        } catch (IOException e) {
        }
        if (!makeFile) {
            // Nothing was created at this point, so there is nothing to clean up before returning
            // the error.
            return new StorageSDKFileOperationsStatus(info,
                    new StorageSDKFileOperationError[] {
                            new StorageSDKFileOperationError(StorageSDKError.notFoundError(), fileSource, saveSource, false)
                    }, false);
        }


        final StorageSDKFileCopier.IOCommand input;
        try {
            // The anonymous class's field initializers open the source when the object is
            // constructed, so a FileNotFoundException surfaces in the catch below rather than
            // later inside operate.
            input = new StorageSDKFileCopier.IOCommand() {
                final private FileInputStream inputStream = new FileInputStream(fileSource.getPath());
                final private FileChannel inputChannel = inputStream.getChannel();

                @Override
                @NonNull
                public FutureTask<Integer> operate(@NonNull ByteBuffer buffer) {
                    // The callable is only wrapped here, not run; whoever executes the returned
                    // FutureTask performs the read, which fills the buffer from its current
                    // position.
                    final Callable<Integer> operation = new Callable<Integer>() {
                        @Override
                        public Integer call() {
                            try {
                                final int read = inputChannel.read(buffer);
                                // End of stream (-1) is reported as 0, which leaves -1 to mean an
                                // IOException, so callers can tell "no more data" apart from "read
                                // failed".
                                return -1 == read ? 0 : read;
                            } catch (IOException e) {
                                return -1;
                            }
                        }
                    };
                    return new FutureTask<>(operation);
                }

                @Override
                public boolean needExecute() {
                    return true;
                }

                @Override
                public void close() {
                    // The channel and the stream are closed in separate try blocks so that a
                    // failure closing one does not skip closing the other.
                    try {
                        inputChannel.close();
                    } catch (IOException e) {
                    }
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
            };
        } catch (Exception e) {
            // The source could not be opened, so the empty destination created above is removed
            // before the error is returned.
            new File(saveSource.getPath()).delete();
            return new StorageSDKFileOperationsStatus(info,
                    new StorageSDKFileOperationError[] {
                            new StorageSDKFileOperationError(StorageSDKError.notFoundError(), fileSource, saveSource, true)
                    }, false);
        }

        final StorageSDKFileCopier.IOCommand output;
        try {
            output = new StorageSDKFileCopier.IOCommand() {
                // Opened after createNewFile succeeded, so this stream writes into the freshly
                // created, empty file.
                final private FileOutputStream outputStream = new FileOutputStream(saveSource.getPath());
                final private FileChannel outputChannel = outputStream.getChannel();

                @Override
                @NonNull
                public FutureTask<Integer> operate(@NonNull ByteBuffer buffer) {
                    final Callable<Integer> operation = new Callable<Integer>() {
                        @Override
                        public Integer call() {
                            try {
                                final int write = outputChannel.write(buffer);
                                // Mapped the same way as the read result, so a -1 from this task
                                // can only come from the IOException branch.
                                return -1 == write ? 0 : write;
                            } catch (IOException e) {
                                return -1;
                            }
                        }
                    };
                    return new FutureTask<>(operation);
                }

                @Override
                public boolean needExecute() {
                    return true;
                }

                @Override
                public void close() {
                    try {
                        outputChannel.close();
                    } catch (IOException e) {
                    }
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                    }
                }
            };
        } catch (Exception e) {
            // The input command already holds an open channel and stream, so it is closed before
            // this early return.
            input.close();
            return new StorageSDKFileOperationsStatus(info,
                    new StorageSDKFileOperationError[] {
                            new StorageSDKFileOperationError(StorageSDKError.notFoundError(), fileSource, saveSource, false)
                    }, false);
        }

        // Both commands, the copier, the attributes and the progress listener all go to CopyFile,
        // whose status becomes this method's result.
        return CopyFile(fileCopier, fileSource, input, fileAtr, saveSource, output, info, progress);
    }

    @NonNull
    @Override
    StorageSDKFileOperationsStatus copyFormClientToService(@NonNull final StorageSDKFileSource fileSource, @NonNull final StorageSDKFile fileAtr, @NonNull final StorageSDKFileSource saveSource, @NonNull final StorageSDKProgressInfo info, @Nullable final StorageSDKFileOperationProgress progress) {
        // Only java.io sources can be opened as a file descriptor here; any other kind of source
        // gets notImplemented.
        if (!fileSource.isJavaIO()) {
            return new StorageSDKFileOperationsStatus(info,
                    new StorageSDKFileOperationError[] {
                            new StorageSDKFileOperationError(StorageSDKError.notImplemented(), fileSource, saveSource, true)
                    }, false);
        }

        if (null == fileManager) {
            return new StorageSDKFileOperationsStatus(info,
                    new StorageSDKFileOperationError[] {
                            new StorageSDKFileOperationError(StorageSDKError.serviceError(), fileSource, saveSource, true)
                    }, false);
        }

        final ParcelFileDescriptor systemFileSource;
        try {
            // The service reads the source through this read-only descriptor, so the client's path
            // never has to be opened by the service itself.
            systemFileSource = ParcelFileDescriptor.open(
                    new File(fileSource.getPath()),
                    ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (FileNotFoundException e) {
            return new StorageSDKFileOperationsStatus(info,
                    new StorageSDKFileOperationError[] {
                            new StorageSDKFileOperationError(StorageSDKError.notFoundError(), fileSource, saveSource, true)
                    }, false);
        }

        final StorageSDKError result;
        try {
            // The progress stub answers true when no listener was given; otherwise it returns
            // whatever the caller's listener answers for each update.
            result = fileManager.file_one_copy(systemFileSource, fileAtr, saveSource, info, new IBatchProgressStatus.Stub() {
                @Override
                public boolean onProgress(StorageSDKProgressInfo info) {
                    return null == progress || progress.onProgress(info);
                }
            });
        } catch (RemoteException e) {
            // The descriptor is closed here on the RemoteException path.
            try {
                // On the RemoteException path the descriptor is closed here, and close failures
                // are ignored so the serviceError result is still returned.
                systemFileSource.close();
            } catch (IOException ignored)
            {
            }
            return new StorageSDKFileOperationsStatus(info,
                    new StorageSDKFileOperationError[] {
                            new StorageSDKFileOperationError(StorageSDKError.serviceError(), fileSource, saveSource, true)
                    }, false);
        }
        try {
            // On the normal path the descriptor is closed only after file_one_copy has returned.
            systemFileSource.close();
        } catch (IOException ignored) {
        }

        // Cancellation is not treated as an error: for a cancelled copy the status has an empty
        // error array and the cancel flag set to true.
        if (result.isNoError() || result.isCancel())
            return new StorageSDKFileOperationsStatus(info, new StorageSDKFileOperationError[0], result.isCancel());
        // Any other result is wrapped as the single error, keeping the service's own error value.
        return new StorageSDKFileOperationsStatus(info,
                new StorageSDKFileOperationError[] {
                        new StorageSDKFileOperationError(result, fileSource, saveSource, true)
                }, false);
    }

    @NonNull
    @Override
    StorageSDKFileOperationsStatus copyFormServiceToClient(@NonNull final StorageSDKFileSource fileSource, @NonNull final StorageSDKFile fileAtr, @NonNull final StorageSDKFileSource saveSource, @NonNull final StorageSDKProgressInfo info, @Nullable final StorageSDKFileOperationProgress progress) {
        // This direction is not handled by the client implementation and always yields
        // badParamError.
        return new StorageSDKFileOperationsStatus(info,
                new StorageSDKFileOperationError[] {
                        new StorageSDKFileOperationError(StorageSDKError.badParamError(), fileSource, saveSource, true)
                }, false);
    }

    @NonNull
    @Override
    StorageSDKFileOperationsStatus copyFormServiceToService(@NonNull final StorageSDKFileSource fileSource, @NonNull final StorageSDKFile fileAtr, @NonNull final StorageSDKFileSource saveSource, @NonNull final StorageSDKProgressInfo info, @Nullable final StorageSDKFileOperationProgress progress) {
        // Service-to-service copies are likewise always rejected with badParamError.
        return new StorageSDKFileOperationsStatus(info,
                new StorageSDKFileOperationError[] {
                        new StorageSDKFileOperationError(StorageSDKError.badParamError(), fileSource, saveSource, true)
                }, false);
    }

    @NonNull
    @Override
    StorageSDKError createDirectoryLocal(@NonNull StorageSDKFileSource dirSource, @NonNull StorageSDKFile dirAtr) {
        // mkdir creates only the last path level and returns false if it already exists or its
        // parent is missing; every false is reported as noPermissionError.
        if (dirSource.isJavaIO())
            return new File(dirSource.getPath()).mkdir()?StorageSDKError.noError():StorageSDKError.noPermissionError();
        return StorageSDKError.notImplemented();
    }

    @NonNull
    @Override
    StorageSDKError createDirectoryService(@NonNull StorageSDKFileSource dirSource, @NonNull StorageSDKFile dirAtr) {
        if (null == fileManager)
            return StorageSDKError.serviceError();

        try {
            // The path is sent together with the attribute record, and the service's error value
            // is returned unchanged.
            return fileManager.file_create(dirSource.getPath(), dirAtr);
        } catch (RemoteException e) {
            return StorageSDKError.serviceError();
        }
    }

    @NonNull
    @Override
    StorageSDKError deleteLocal(@NonNull StorageSDKFileSource delSource) {
        // File.delete removes a file or an empty directory; any false result, including a missing
        // path, maps to noPermissionError.
        if (delSource.isJavaIO())
            return new File(delSource.getPath()).delete()?StorageSDKError.noError():StorageSDKError.noPermissionError();
        return StorageSDKError.notImplemented();
    }

    @NonNull
    @Override
    StorageSDKError deleteService(@NonNull StorageSDKFileSource delSource) {
        if (null == fileManager)
            return StorageSDKError.serviceError();

        try {
            // The service's boolean answer is mapped the same way as the local delete.
            return fileManager.file_unlink(delSource.getPath())? StorageSDKError.noError():StorageSDKError.noPermissionError();
        } catch (RemoteException e) {
            return StorageSDKError.serviceError();
        }
    }

    @Override
    protected StorageSDKFileOperationsStatus flush_volumes_service(@NonNull final String[] savePaths) {
        if (null != fileManager) {
            try {
                // The service flush is attempted first, but neither its status nor a
                // RemoteException affects the value returned, which always comes from the
                // superclass.
                fileManager.file_flush_volume(savePaths).isNoError();
            } catch (RemoteException e) {
            }
        }
        return super.flush_volumes_service(savePaths);
    }

    @Override
    long getFreeSpaceLocal(@NonNull StorageSDKFileSource source) {
        if (source.isJavaIO()) {
            // Free space is read from the nearest existing level of the path; the method returns
            // -1 for non-java.io sources and when no level reports any space.
            File file = volumeFile(source.getPath());
            if (file != null) {
                return file.getFreeSpace();
            }
        }
        return -1;
    }

    @Override
    long getFreeSpaceService(@NonNull StorageSDKFileSource source) {
        if (null != fileManager) {
            try {
                // The service reports volume information for the path; only the first volume in
                // the result is used.
                final StorageSDKVolumesResult result = fileManager.volume_info_get(source.getPath());
                if (null != result.getVolumes()) {
                    // An empty volume list returns -1, and a null list falls through to the final
                    // -1 as well.
                    if (0 == result.getVolumes().length)
                        return -1;
                    return result.getVolumes()[0].getSizeFree();
                }
            } catch (RemoteException e) {
            }
        }
        return -1;
    }

    @Nullable
    @Override
    StorageSDKFile getInfoLocal(@NonNull StorageSDKFileSource fileSource) {
        if (fileSource.isJavaIO()) {
           File file = new File(fileSource.getPath());
           // A missing path yields null instead of a record with empty values.
           if (!file.exists())
               return null;
           return createStorageFile(file);
        }
        return null;
    }

    @Nullable
    @Override
    StorageSDKFile getInfoService(@NonNull final StorageSDKFileSource fileSource) {
        if (null != fileManager) {
            try {
                final StorageSDKFilesResult result = fileManager.file_info_get(fileSource.getPath());
                // A record is returned only when the status is noError and the files array is
                // non-null and non-empty; in that case the first entry is used.
                if (result.getStatus().isNoError() && null != result.getFiles() && 0 != result.getFiles().length)
                    return result.getFiles()[0];
            } catch (RemoteException e) {
                return null;
            }
        }
        return null;
    }

    @Nullable
    @Override
    StorageSDKFile[] getListLocal(@NonNull StorageSDKFileSource fileSource) {
        if (fileSource.isJavaIO()) {
            File file = new File(fileSource.getPath());
            // listFiles returns null when the path is not a directory or cannot be read, making
            // this method return null, while an empty directory gives an empty array.
            final File[] files = file.listFiles();
            if (null != files) {
                final StorageSDKFile[] storageSDKFiles = new StorageSDKFile[files.length];
                for (int i = 0, n = storageSDKFiles.length; i < n; i++) {
                    // Entries keep the order listFiles returns, which File does not define, so
                    // callers should not rely on any sorting.
                    storageSDKFiles[i] = createStorageFile(files[i]);
                }
                return storageSDKFiles;
            }
        }
        return null;
    }

    @Nullable
    @Override
    StorageSDKFile[] getListService(@NonNull StorageSDKFileSource fileSource) {
        if (null == fileManager)
            return null;

        try {
            final StorageSDKFilesResult result = fileManager.file_list(fileSource.getPath());
            // The service's files array is returned as it is, which may be null; the result status
            // is not checked here.
            return result.getFiles();
        } catch (RemoteException e) {
            return null;
        }
    }

    @NonNull
    @Override
    protected StorageSDKFileOperationsStatus onBatchCopyService(@NonNull StorageSDKFileSource[] source_files, @NonNull StorageSDKFileSource[] source_trees, @NonNull StorageSDKFileSource[] saves_files, boolean withFiles, @NonNull StorageSDKFileSource destination, boolean deleteSource, @NonNull final LocalCopyCallback localCopyCallback, @NonNull StorageSDKProgressInfo info, @Nullable final StorageSDKFileOperationProgress progress) {
        if (null != fileManager) {
            try {
                // This Binder stub lets the service reach the client's filesystem during the
                // batch; apart from createAndOpenFile and onLocalCopy, each method delegates to
                // the matching method of this instance.
                final IStorageSDKFileOperations fileOperations = new IStorageSDKFileOperations.Stub() {
                    @Override
                    public StorageSDKError createDirectoryLocal(StorageSDKFileSource fileSource, StorageSDKFile file_atr) {
                        return ClientFileOperations.this.createDirectoryLocal(fileSource, file_atr);
                    }

                    @Override
                    public ParcelFileDescriptor createAndOpenFile(StorageSDKFileSource fileSource, StorageSDKFile file_atr) {
                        // Only a file that did not exist before is opened; if createNewFile fails
                        // or throws, null is returned, so the service never gets a descriptor to
                        // an existing file.
                        final File file = new File(fileSource.getPath());
                        boolean success = false;
                        try {
                            success = file.createNewFile();
                        } catch (IOException e) {
                        }
                        if (!success)
                            return null;
                        try {
                            // The descriptor is opened read-write so the service can write the
                            // copied content into the new client file.
                            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
                        } catch (FileNotFoundException e) {
                            return null;
                        }
                    }

                    @Override
                    public StorageSDKError setInfoLocal(StorageSDKFileSource fileSource, StorageSDKFile file_atr) {
                        return ClientFileOperations.this.setInfoLocal(fileSource, file_atr);
                    }

                    @Override
                    public StorageSDKProgressInfo onLocalCopy(StorageSDKProgressInfo info) {
                        // Steps the service hands back for local copying go to the caller's
                        // callback, and its returned progress info is passed back to the service.
                        return localCopyCallback.onLocalCopy(info);
                    }

                    @Override
                    public StorageSDKFile getInfoLocal(StorageSDKFileSource fileSource) {
                        return ClientFileOperations.this.getInfoLocal(fileSource);
                    }

                    @Override
                    public long getFreeSpaceLocal(StorageSDKFileSource fileSource) {
                        return ClientFileOperations.this.getFreeSpaceLocal(fileSource);
                    }

                    @Override
                    public StorageSDKError deleteLocal(StorageSDKFileSource delSource) {
                        return ClientFileOperations.this.deleteLocal(delSource);
                    }
                };
                // When no listener is given, null is sent in place of a progress stub, unlike the
                // single-file copy, which always sends one.
                return fileManager.file_batch_copy_move(source_files, source_trees, saves_files, withFiles, destination, deleteSource, fileOperations, info, null == progress ? null : new IBatchProgressStatus.Stub() {
                    @Override
                    public boolean onProgress(StorageSDKProgressInfo info) {
                        return progress.onProgress(info);
                    }
                });
            } catch (RemoteException e)
            {
            }
        }
        // Reached when the manager is null or the call threw RemoteException; the serviceError is
        // attributed to the first source file.
        return new StorageSDKFileOperationsStatus(info,
                new StorageSDKFileOperationError[] {
                        new StorageSDKFileOperationError(StorageSDKError.serviceError(), source_files[0], null, true)
                }, false);
    }

    @NonNull
    @Override
    protected StorageSDKFileOperationsStatus onBatchDeleteService(@NonNull StorageSDKFileSource[] del_files, boolean deleteRoots, @NonNull StorageSDKProgressInfo info, @Nullable final StorageSDKFileOperationProgress progress) {
        if (null != fileManager) {
            try {
                // Deletion is delegated to the service, with progress passed through in the same
                // way as in the batch copy.
                return fileManager.file_batch_delete(del_files, deleteRoots, info, null == progress ? null : new IBatchProgressStatus.Stub() {
                    @Override
                    public boolean onProgress(StorageSDKProgressInfo info) {
                        return progress.onProgress(info);
                    }
                });
            } catch (RemoteException e)
            {
            }
        }
        // Same fallback as the batch copy: serviceError, attributed to the first file in the
        // delete list.
        return new StorageSDKFileOperationsStatus(info,
                new StorageSDKFileOperationError[] {
                        new StorageSDKFileOperationError(StorageSDKError.serviceError(), del_files[0], null, true)
                }, false);
    }

    @NonNull
    @Override
    protected StorageSDKError renameLocal(@NonNull StorageSDKFileSource oldSource, @NonNull StorageSDKFileSource newSource) {
        // renameTo returning false, for example when the target exists or the rename crosses
        // volumes, is reported as noPermissionError.
        if (oldSource.isJavaIO())
            return new File(oldSource.getPath()).renameTo(new File(newSource.getPath()))?StorageSDKError.noError():StorageSDKError.noPermissionError();
        return StorageSDKError.notImplemented();
    }

    @NonNull
    @Override
    protected StorageSDKError renameService(@NonNull StorageSDKFileSource oldSource, @NonNull StorageSDKFileSource newSource) {
        if (null == fileManager)
            return StorageSDKError.serviceError();

        try {
            // The service's boolean result is mapped in the same way as the local rename.
            return fileManager.file_rename(oldSource.getPath(), newSource.getPath())? StorageSDKError.noError():StorageSDKError.noPermissionError();
        } catch (RemoteException e) {
            return StorageSDKError.serviceError();
        }
    }

    @NonNull
    @Override
    StorageSDKError setInfoLocal(@NonNull StorageSDKFileSource fileSource, @NonNull StorageSDKFile fileAtr) {
        if (fileSource.isJavaIO()) {
            StorageSDKError status = StorageSDKError.noError();
            final File file = new File(fileSource.getPath());
            // Only options that the record marks as new are applied, so an attribute record
            // without new options leaves the file untouched.
            if (fileAtr.isNewOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION))
                if (!file.setLastModified(fileAtr.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION)))
                    status = StorageSDKError.noPermissionError();
            if (fileAtr.isNewOption(StorageSDKFile.FILE_OPTIONS.PERMISSION_UGM_MODE)) {
                // The mode option is stored as a long and narrowed to int to build the Access bit
                // set.
                final StorageSDKFile.Access access = new StorageSDKFile.Access((int) fileAtr.getOption(StorageSDKFile.FILE_OPTIONS.PERMISSION_UGM_MODE));
                // For each right, the owner-only flag is true unless a group or other bit is set.
                // Example: read granted to owner and group gives setReadable(true, false), which
                // makes the file readable by everyone. Rights are only ever granted, never
                // removed.
                if (access.canExecute())
                    if (!file.setExecutable(true, !(access.canGroupExecute() || access.canOtherExecute())))
                        status = StorageSDKError.noPermissionError();
                if (access.canWrite())
                    if (!file.setWritable(true, !(access.canGroupWrite() || access.canOtherWrite())))
                        status = StorageSDKError.noPermissionError();
                if (access.canRead())
                    if (!file.setReadable(true, !(access.canGroupRead() || access.canOtherRead())))
                        status = StorageSDKError.noPermissionError();
            }
            // attributes are applied best-effort; failures are not reported
            return StorageSDKError.noError();
        }
         return StorageSDKError.notImplemented();
    }

    @NonNull
    @Override
    StorageSDKError setInfoService(@NonNull StorageSDKFileSource fileSource, @NonNull StorageSDKFile fileAtr) {
        if (null == fileManager)
            return StorageSDKError.serviceError();

        try {
            // The path and the attribute record go to the service, and its error value is returned
            // unchanged.
            return fileManager.file_info_set(fileSource.getPath(), fileAtr);
        } catch (RemoteException e) {
            return StorageSDKError.serviceError();
        }
    }

    /**
     * Builds a record from the local file: directory or regular-file type, name, lastModified in
     * milliseconds (0 if unavailable), length in bytes, and the hidden flag.
     */
    private StorageSDKFile createStorageFile(@NonNull File file) {
        return StorageSDKFile.Builder.get(file.isDirectory() ? StorageSDKFile.FILE_TYPE.FT_DIRECTORY : StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE)
                .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, file.getName())
                .setOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION, file.lastModified())
                .setOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE, file.length())
                .setAttribute(StorageSDKFile.FILE_ATTRIBUTES.HIDDEN, file.isHidden())
                .generate();
    }
}
