/*
 * Implements file operations whose service side is reached through NativeOperations by path
 * string, and leaves createAndOpenFile to subclasses for opening a client-side destination as a
 * ParcelFileDescriptor. Copies out of the service build two StorageSDKFileCopier.IOCommand
 * objects, a reader and a writer, and pass them with the shared copier to CopyFile. The native
 * reader and writer keep their position in their own FileOffset, so successive operate calls move
 * through the file. Copies that start on the client side fail at once with a bad-parameter error.
 */
package com.galmefen.storage_sdk;

import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

abstract class ServiceFileOperations extends StorageSDKFileOperations {
    @NonNull
    private final StorageSDKFileCopier copier;

    ServiceFileOperations(@NonNull final StorageSDKFileCopier copier) {
        this.copier = copier;
    }

    @NonNull
    @Override
    StorageSDKError createDirectoryService(@NonNull StorageSDKFileSource source, @NonNull StorageSDKFile file) {
        return NativeOperations.file_create(source.getPath(), file);
    }

    @Nullable
    @Override
    StorageSDKFile getInfoService(@NonNull StorageSDKFileSource source) {
        // Only the first entry is returned, and only when the status has no error and the list is
        // non-empty; a failure and an empty result both give null.
        final StorageSDKFilesResult fileListResult = NativeOperations.file_info_get(source.getPath());
        final StorageSDKFile[] files = fileListResult.getFiles();
        if (fileListResult.getStatus().isNoError() && files != null && files.length != 0) {
            return files[0];
        }
        return null;
    }

    @NonNull
    @Override
    protected StorageSDKError renameService(@NonNull StorageSDKFileSource sourceFrom, @NonNull StorageSDKFileSource sourceTo) {
        return StorageSDKError.notImplemented();
    }

    @NonNull
    @Override
    protected StorageSDKError renameLocal(@NonNull StorageSDKFileSource sourceFrom, @NonNull StorageSDKFileSource sourceTo) {
        return StorageSDKError.notImplemented();
    }

    @NonNull
    @Override
    StorageSDKError setInfoService(@NonNull StorageSDKFileSource source, @NonNull StorageSDKFile file) {
        return NativeOperations.file_info_set(source.getPath(), file);
    }

    @NonNull
    @Override
    StorageSDKError deleteService(@NonNull StorageSDKFileSource source) {
        return NativeOperations.file_delete(source.getPath());
    }

    @Override
    long getFreeSpaceService(@NonNull StorageSDKFileSource source) {
        // Reports the free space of the first volume found for the path, or -1 when the lookup
        // returns no volumes.
        StorageSDKVolume[] volumes = NativeOperations.volume_info_by_path(source.getPath()).getVolumes();
        if (volumes == null || volumes.length == 0) {
            return -1;
        }
        return volumes[0].getSizeFree();
    }

    @NonNull
    @Override
    StorageSDKFileOperationsStatus copyFormClientToClient(@NonNull StorageSDKFileSource src_base, @NonNull StorageSDKFile src, @NonNull StorageSDKFileSource dest_base, @NonNull StorageSDKProgressInfo progress_info, @Nullable StorageSDKFileOperations.StorageSDKFileOperationProgress progress_callback) {
        // Fails immediately with a single bad-parameter error, and no file is touched.
        return new StorageSDKFileOperationsStatus(progress_info,
                new StorageSDKFileOperationError[]{
                        new StorageSDKFileOperationError(StorageSDKError.badParamError(), src_base, dest_base, true)}, false);
    }

    @NonNull
    @Override
    StorageSDKFileOperationsStatus copyFormClientToService(@NonNull StorageSDKFileSource src_base, @NonNull StorageSDKFile src, @NonNull StorageSDKFileSource dest_base, @NonNull StorageSDKProgressInfo progress_info, @Nullable StorageSDKFileOperations.StorageSDKFileOperationProgress progress_callback) {
        return new StorageSDKFileOperationsStatus(progress_info,
                new StorageSDKFileOperationError[]{
                        new StorageSDKFileOperationError(StorageSDKError.badParamError(), src_base, dest_base, true)}, false);
    }

    @NonNull
    @Override
    StorageSDKFileOperationsStatus copyFormServiceToClient(
            @NonNull final StorageSDKFileSource src_base,
            @NonNull final StorageSDKFile src,
            @NonNull final StorageSDKFileSource dest_base,
            @NonNull final StorageSDKProgressInfo progress_info,
            @Nullable final StorageSDKFileOperations.StorageSDKFileOperationProgress progress_callback) {
        // The reader's FileOffset persists between operate calls, so each call continues from
        // where the last read stopped.
        final StorageSDKFileCopier.IOCommand copyFrom = new StorageSDKFileCopier.IOCommand() {
            private final NativeOperations.FileOffset src_offset = new NativeOperations.FileOffset();

            @Override
            public boolean needExecute() {
                return false;
            }

            @Override
            public void close() {
            }

            @NonNull
            @Override
            public FutureTask<Integer> operate(@NonNull final ByteBuffer buffToWrite) {
                // Asks for a read that fills the buffer from index 0 up to its full capacity.
                return NativeOperations.file_read_direct(src_base.getPath(), src_offset, buffToWrite, 0, buffToWrite.capacity());
            }
        };
        // The destination is opened before the writer is built, and a null descriptor ends the
        // copy with a not-found error.
        final ParcelFileDescriptor descriptor = createAndOpenFile(dest_base, src);
        if (null == descriptor) {
            return new StorageSDKFileOperationsStatus(progress_info,
                    new StorageSDKFileOperationError[]{
                            new StorageSDKFileOperationError(StorageSDKError.notFoundError(), src_base, dest_base, false)}, false);
        }
        final StorageSDKFileCopier.IOCommand copyTo = new StorageSDKFileCopier.IOCommand() {
            // AutoCloseOutputStream also closes the descriptor when the stream is closed, and the
            // channel writes through the same file.
            private final FileOutputStream fout = new ParcelFileDescriptor.AutoCloseOutputStream(descriptor);
            private final FileChannel chout = fout.getChannel();

            // This is the only command in this code that answers true; its operate returns a
            // FutureTask that has not been run, unlike the FutureTasks handed back by the native
            // calls.
            @Override
            public boolean needExecute() {
                return true;
            }

            @Override
            public void close() {
                // The channel and the stream are closed in separate try blocks, so a failure
                // closing the first still lets the second close.
                try {
                    chout.close();
                } catch (final IOException ex) {
                    // TODO how to handle it?
                }
                try {
                    fout.close();
                } catch (final IOException ex) {
                    // TODO how to handle it?
                }
            }

            @NonNull
            @Override
            public FutureTask<Integer> operate(@NonNull final ByteBuffer buffToRead) {
                return new FutureTask<>(new Callable<Integer>() {
                    @Override
                    public Integer call() {
                        try {
                            // A write of -1 is reported as 0 bytes, and an IOException is reported
                            // as -1.
                            final int written = chout.write(buffToRead);
                            return -1 == written ? 0 : written;
                        } catch (final IOException ex) {
                            return -1;
                        }
                    }
                });
            }
        };
        return CopyFile(copier, src_base, copyFrom, src, dest_base, copyTo, progress_info, progress_callback);
    }

    /**
     * @param src      - path to file which should be copied
     * @param src_info - it`s info
     * @param dest     - destination path
     * @return status of the copy operation
     */
    @NonNull
    @Override
    StorageSDKFileOperationsStatus copyFormServiceToService(
            @NonNull StorageSDKFileSource src,
            @NonNull StorageSDKFile src_info,
            @NonNull StorageSDKFileSource dest,
            @NonNull final StorageSDKProgressInfo progress_info,
            @Nullable StorageSDKFileOperations.StorageSDKFileOperationProgress progress_callback) {
        // The destination is created from the source's info before any data moves, and a failure
        // returns that error without copying.
        final StorageSDKError error = NativeOperations.file_create(dest.getPath(), src_info);
        if (!error.isNoError()) {
            return new StorageSDKFileOperationsStatus(progress_info,
                    new StorageSDKFileOperationError[]{
                            new StorageSDKFileOperationError(error, src, dest, false)}, false);
        }
        final StorageSDKFileCopier.IOCommand copyFrom = new StorageSDKFileCopier.IOCommand() {
            private final NativeOperations.FileOffset src_offset = new NativeOperations.FileOffset();

            @Override
            public boolean needExecute() {
                return false;
            }

            @Override
            public void close() {
            }

            @NonNull
            @Override
            public FutureTask<Integer> operate(@NonNull final ByteBuffer buffToWrite) {
                return NativeOperations.file_read_direct(src.getPath(), src_offset, buffToWrite, 0, buffToWrite.capacity());
            }
        };
        final StorageSDKFileCopier.IOCommand copyTo = new StorageSDKFileCopier.IOCommand() {
            private final NativeOperations.FileOffset dest_offset = new NativeOperations.FileOffset();

            @NonNull
            @Override
            public FutureTask<Integer> operate(@NonNull final ByteBuffer buffToRead) {
                // Writes from index 0 up to the buffer's limit, while the readers request the full
                // capacity.
                return NativeOperations.file_write_direct(dest.getPath(), dest_offset, buffToRead, 0, buffToRead.limit());
            }

            @Override
            public boolean needExecute() {
                return false;
            }

            @Override
            public void close() {
                // Closing flushes the destination through the native side, and the flush result is
                // ignored.
                NativeOperations.file_flush(dest.getPath());
            }
        };

        return CopyFile(copier, src,
                copyFrom, src_info,
                dest, copyTo,
                progress_info, progress_callback);
    }

    @Nullable
    @Override
    StorageSDKFile[] getListLocal(@NonNull StorageSDKFileSource source) {
        // Returns an empty array rather than null.
        return new StorageSDKFile[0];
    }

    @Nullable
    @Override
    StorageSDKFile[] getListService(@NonNull StorageSDKFileSource source) {
        // The list status is not checked, so a failed listing returns whatever array the result
        // holds, possibly null.
        return NativeOperations.file_list(source.getPath()).getFiles();
    }

    /**
     * Must create the destination described by src_file_info at source and open it for writing;
     * null means failure, which copyFormServiceToClient reports as not found.
     */
    @Nullable
    abstract ParcelFileDescriptor createAndOpenFile(
            @NonNull final StorageSDKFileSource source,
            @NonNull final StorageSDKFile src_file_info
    );
}
