/*
 * Runs file operations on sources that are either local paths handled through java.io or paths
 * served by a remote file manager that StorageSDKServiceConnector hands out. Each public method
 * returns at once and does its work on AsyncTask.THREAD_POOL_EXECUTOR, answering through one of
 * the callback interfaces declared here. Bad parameters, a missing remote manager and unknown
 * source kinds are reported on the calling thread before any task starts. Batch copy, delete, move
 * and the tree walk go through a fresh ClientFileOperations per call, all built on one shared
 * static copier. Size, single-file copy, delete and move hand off to
 * StorageSDKClientFileOperations. One static flag controls the source and error logging of the
 * batch calls.
 */
package com.galmefen.storage_sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * Class of main static functions for working with files<br>
 * The main usage case:<br>
 * 1) call initialize(Context) method<br>
 * 2) do some action.
 */


public final class FileManager {

    /**
     * Shared by every caller in the process; logErrors and logSources return without building
     * anything when it is false, and hideLogs/showLogs flip it.
     */
    private static boolean logEnabled = true;
    /**
     * One copier for the whole class; every ClientFileOperations built in the tasks below receives
     * this same instance, so tasks running at once on the thread pool use it at the same time.
     */
    private static final StorageSDKFileCopier fileCopier = new StorageSDKFileCopier();


    /**
     * Lets every caller pass a null status and skip the result; a non-null status gets onResult on
     * whichever thread calls this, which for the async branches is a pool thread.
     */
    private static void reportStatus(@Nullable StorageSDKOperationStatus status, @NonNull StorageSDKError error) {
        if (status != null) {
            status.onResult(error);
        }
    }

    /**
     * Builds one log line from a batch result. With one error it reads "batch_copy -> ERR:SRC";
     * with two it reads "batch_copy -> {ERR1:SRC1,ERR2:SRC2}", each part taken from getError() and
     * getSource() of an entry.
     */
    private static void logErrors(@NonNull String callerMethod, @NonNull StorageSDKFileOperationError[] errors) {
        if (!logEnabled) {
            return;
        }

        StringBuilder errorBuilder = new StringBuilder(callerMethod);

        // An empty array is still logged, so a batch that recorded no error leaves a "<No error>"
        // line as well.
        if (0 == errors.length) {
            // в случае отсутсвия ошибок - помечаем это
            errorBuilder.append(
                    " -> <No error>"
            );
        } else {
            // в случае наличия ошибок выводим их так:
            // callerMethod -> error:source, а для нескольких ошибок
            // callerMethod -> {error:source[,error:source]}
            errorBuilder.append(
                    " -> "
            );

            // The brace test counts array slots, including null entries, not the entries actually
            // printed.
            if (1 < errors.length) {
                errorBuilder.append('{');
            }

            for (int idx = 0, count = errors.length; idx < count; ++idx) {
                final StorageSDKFileOperationError error = errors[idx];

                // Null slots are skipped and add nothing to the line.
                if (null == error) {
                    continue;
                }

                // The separator goes before each entry whose index is not 0, so it is driven by
                // position in the array rather than by how many entries were already written.
                if (0 != idx) {
                    errorBuilder.append(',');
                }
                errorBuilder.append(error.getError());
                errorBuilder.append(":");
                errorBuilder.append(error.getSource());
            }

            if (1 < errors.length) {
                errorBuilder.append('}');
            }
        }

        // Written at info level under the "StorageSDK" tag, the same tag logSources uses.
        Log.i("StorageSDK",
                errorBuilder.toString()
        );
    }

    /**
     * Builds a line such as "batch_move({A,B} -> 'D')" from the toString of each source and of the
     * destination; a single source gives "batch_delete(A)" with no braces.
     */
    private static void logSources(
            @NonNull String callerMethod,
            @NonNull StorageSDKFileSource[] sources,
            @Nullable StorageSDKFileSource destinationSource
    ) {
        if (!logEnabled) {
            return;
        }

        StringBuilder sourcesBuilder = new StringBuilder(callerMethod);

        sourcesBuilder.append('(');

        // Braces wrap the list only when there is more than one source; an empty array yields just
        // "name()" plus any destination part.
        if (1 < sources.length) {
            sourcesBuilder.append('{');
        }

        // Each source is rendered with toString, and a comma goes before every source after the
        // first.
        for (int i = 0, sourceSize = sources.length; i < sourceSize; i++) {
            if (0 != i) {
                sourcesBuilder.append(',');
            }
            sourcesBuilder.append(
                    sources[i]
                            .toString()
            );
        }

        if (1 < sources.length) {
            sourcesBuilder.append('}');
        }

        // Delete passes null here, so its line has no arrow or destination part.
        if (null != destinationSource) {
            sourcesBuilder.append(" -> '");
            sourcesBuilder.append(destinationSource.toString());
            sourcesBuilder.append('\'');
        }

        sourcesBuilder.append(')');

        Log.i("StorageSDK",
                sourcesBuilder.toString()
        );
    }

    /**
     * Result of file_list; in this class the array is null on every failure branch and on a null
     * local listing.
     */
    public interface FileListResult {
        void onResult(@NonNull StorageSDKError status, @Nullable StorageSDKFile[] filesList);
    }

    /**
     * Callback for file_batch_copy, file_batch_delete and file_batch_move; onProgress is asked on
     * each progress report of the batch and onResult follows once the batch returns, both on a
     * pool thread.
     */
    public interface BatchOperationResult {
        /**
         * Progress of a batch operation
         *
         * @param progressInfo - information about operation
         * @return true - send next item callback, false - cancel operation;
         */
        boolean onProgress(@NonNull StorageSDKProgressInfo progressInfo);

        /**
         * Gets one pair per error the batch recorded, built from getErrorPair; an empty list means
         * no error was recorded.
         */
        void onResult(@NonNull List<Pair<StorageSDKFileSource, StorageSDKError>> result);
    }

    /**
     * Receives the outcome of directory_size; it is passed on to
     * StorageSDKClientFileOperations.size, which decides when and how it is called.
     */
    public interface SizeResult {
        void onResult(@NonNull StorageSDKError status, long size);
    }

    /**
     * Handle used by the file_copy overloads that read from or write to caller-supplied code
     * instead of a file source; operation gets a buffer and a count and returns an int.
     */
    public interface StorageSDKIO {
        int operation(@NonNull byte[] data, int size);

        void close();
    }

    /**
     * Adds a progress hook with a full size and a handled size to the single
     * onResult(StorageSDKError) it inherits from StorageSDKOperationStatus.
     */
    public interface LongOperationOneFileResult extends StorageSDKOperationStatus {
        boolean onProgress(long full_size, long handled_size);
    }

    /**
     * Used by the multi-source file_copy, file_delete and file_move, which pass it on to
     * StorageSDKClientFileOperations.
     */
    public interface LongOperationResult {
        boolean onProgress(long full_size, long handled_size);

        void onResult(@NonNull List<Pair<StorageSDKFileSource, StorageSDKError>> result);
    }

    /**
     * Callback of files_tree: onNextItem is asked on every progress report of the walk, and
     * onResult gets the final status and tree info on a pool thread.
     */
    public interface FilesTreeResult {
        /**
         * Return false - cancel scanning
         *
         * @return next item
         */
        boolean onNextItem();

        void onResult(@NonNull StorageSDKError status, @Nullable StorageSDKFileTreeInfo info);
    }

    /**
     * The size is a byte count on success; the paths in this class that fail locally, lack a
     * service or reject parameters report -1.
     */
    public interface IOResult {
        void onResult(@NonNull StorageSDKError status, int size);
    }

    /**
     * Result of volume_info_get; the volume is null on every failure branch here.
     */
    public interface VolumeInfoResult {
        void onResult(@NonNull StorageSDKError status, @Nullable StorageSDKVolume volume);
    }

    /**
     * Result of file_info_get; the file is null on failure, and also when the service returns an
     * empty list.
     */
    public interface FileInfoResult {
        void onResult(@NonNull StorageSDKError status, @Nullable StorageSDKFile file);
    }


    /**
     * Instance method, yet it writes the static flag, so turning logs off from any instance
     * silences logging for all callers.
     */
    void hideLogs() {
        FileManager.logEnabled = false;
    }

    /**
     * Restores logging for all callers, since the flag is static.
     */
    void showLogs() {
        FileManager.logEnabled = true;
    }

    /**
     * Generic command.
     *
     * @param command_name - string (name) of command to execute;
     * @param command      - command structure to execute;
     * @param status       - callback for own info;
     */
    public static void custom_command(@NonNull final String command_name, @NonNull final StorageSDKDeviceCommand command, @Nullable final StorageSDKOperationStatus status) {
        // The remote handle is fetched on the calling thread; when it is null the status is
        // reported right away on that thread and no task is started.
        final IStorageSDKFileManager fileManager = StorageSDKServiceConnector.INSTANCE.getFileManager();

        if (fileManager != null)
            (new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... v) {
                    try {
                        // Blocking remote call, made inside the background task so the caller's
                        // thread is not held.
                        final StorageSDKDeviceCommandResult result = fileManager.custom_command(command_name, command);
                        // Copies reply data back into the caller's command buffer, so the caller
                        // can read it from the same command object once the status callback fires;
                        // nothing is copied when either array is null.
                        if (result.getAdditionalData() != null && command.getAdditionalDataRaw() != null) {
                            // Copies the smallest of the three limits. Example: a 64-byte raw
                            // buffer, a 16-byte reply and a declared size of 32 copy 16 bytes; a
                            // declared size of 8 would copy 8. The declared size is a long cast
                            // down to int.
                            int size = Math.min(
                                    Math.min(
                                            command.getAdditionalDataRaw().length,
                                            result.getAdditionalData().length
                                    ),
                                    (int) command.getAdditionalDataSize()
                            );
                            for (int index = 0; index < size; ++index)
                                command.getAdditionalDataRaw()[index] = result.getAdditionalData()[index];
                        }
                        // The status is reported only after the copy, so the callback sees the
                        // filled buffer.
                        reportStatus(status, result.getStatus());
                    } catch (RemoteException ignored) {
                        // A failed remote call is reported as serviceError, and the command buffer
                        // is left untouched.
                        reportStatus(status, StorageSDKError.serviceError());
                    }
                    return null;
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            reportStatus(status, StorageSDKError.serviceError());
    }

    /**
     * Get directory size
     *
     * @param source_path input directory path
     * @param follow_link value passed to the size operation
     * @param callback    size result callback
     */
    public static void directory_size(@NonNull final StorageSDKFileSource source_path, final long follow_link, @NonNull final SizeResult callback) {
        // Wraps the single source in a one-element array and uses the array overload.
        directory_size(new StorageSDKFileSource[]{source_path}, follow_link, callback);
    }

    /**
     * Get directory size
     *
     * @param source_path - input directory path
     * @param follow_link - value passed to the size operation
     * @param callback    size result callback
     */
    public static void directory_size(@NonNull final StorageSDKFileSource[] source_path, final long follow_link, @NonNull final SizeResult callback) {

        (new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {
                // The whole size computation runs on the pool thread; this task only hands the
                // sources, follow_link and callback to StorageSDKClientFileOperations.size.
                StorageSDKClientFileOperations.size(source_path, follow_link, callback);
                return null;
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Copy files and directories with overwrite flag
     *
     * @param source_path     input item path
     * @param destination_dir output directory
     * @param overwrite       true for enable overwrite for input files, false otherwise
     * @param callback        operation status callback
     */
    public static void file_batch_copy(@NonNull final StorageSDKFileSource source_path, @NonNull final StorageSDKFileSource destination_dir, final boolean overwrite, @Nullable final BatchOperationResult callback) {

        // Goes through the four-argument array overload, which fills in clone_directory as false.
        file_batch_copy(new StorageSDKFileSource[]{source_path}, destination_dir, overwrite, callback);
    }

    /**
     * Copy files and directories with overwrite flag and clone directories flag
     *
     * @param source_path     input item path
     * @param destination_dir output directory
     * @param overwrite       true for enable overwrite for input files, false otherwise
     * @param clone_directory true for clone directory tree
     * @param callback        operation status callback
     */
    public static void file_batch_copy(@NonNull final StorageSDKFileSource source_path, @NonNull final StorageSDKFileSource destination_dir, final boolean overwrite,
                                       final boolean clone_directory, @Nullable final BatchOperationResult callback) {
        // Wraps the single source and keeps the caller's clone_directory value.
        file_batch_copy(new StorageSDKFileSource[]{source_path}, destination_dir, overwrite, clone_directory, callback);
    }

    /**
     * Copy files and directories with overwrite flag
     *
     * @param source_paths    array of input items path
     * @param destination_dir output directory
     * @param overwrite       true for enable overwrite for input files, false otherwise
     * @param callback        copy operation status callback
     */
    public static void file_batch_copy(@NonNull final StorageSDKFileSource[] source_paths, @NonNull final StorageSDKFileSource destination_dir, final boolean overwrite,
                                       @Nullable final BatchOperationResult callback) {
        // Without an explicit flag, the directory tree is not cloned.
        file_batch_copy(source_paths, destination_dir, overwrite, false, callback);
    }

    /**
     * Copy files and directories with overwrite flag
     *
     * @param source_paths    array of input items path
     * @param destination_dir output directory
     * @param overwrite       true for enable overwrite for input files, false otherwise
     * @param clone_directory true for clone directory tree
     * @param callback        copy operation status callback
     */
    public static void file_batch_copy(@NonNull final StorageSDKFileSource[] source_paths, @NonNull final StorageSDKFileSource destination_dir, final boolean overwrite,
                                       final boolean clone_directory, @Nullable final BatchOperationResult callback) {
        (new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {
                // Sources and destination are logged on the pool thread before the copy starts,
                // whether or not a callback was given.
                logSources(
                        "batch_copy",
                        source_paths,
                        destination_dir
                );

                // A new client per task, all sharing the static fileCopier.
                ClientFileOperations operationsClient = new ClientFileOperations(fileCopier);
                StorageSDKFileOperationsStatus operationsStatus =
                        operationsClient.files_batch_copy_client(
                                source_paths,
                                destination_dir,
                                overwrite,
                                clone_directory,
                                new StorageSDKFileOperations.StorageSDKFileOperationProgress() {
                                    @Override
                                    public boolean onProgress(@NonNull StorageSDKProgressInfo fileInfo) {
                                        // With no callback, every progress report is answered
                                        // true, so the batch runs to the end. The interface
                                        // documents false as the value that cancels.
                                        return callback == null || callback.onProgress(fileInfo);
                                    }
                                }
                        );
                // With a null callback the errors are neither turned into pairs nor logged; only
                // the source line from logSources is written.
                if (callback != null) {
                    StorageSDKFileOperationError[] operationErrors = operationsStatus.getErrors();
                    // Sized to the error count, since each error becomes exactly one pair.
                    List<Pair<StorageSDKFileSource, StorageSDKError>> result = new ArrayList<>(operationErrors.length);
                    for (StorageSDKFileOperationError operationError : operationErrors)
                        result.add(operationError.getErrorPair());

                    // Errors are logged before onResult so the log line is written even if the
                    // callback throws.
                    logErrors(
                            "batch_copy",
                            operationErrors
                    );

                    // Delivered on the pool thread, not on the thread that started the batch.
                    callback.onResult(result);
                }
                return null;
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Delete single file or directory file
     *
     * @param source_path - file path
     * @param callback    delete operation status callback
     */
    public static void file_batch_delete(@NonNull final StorageSDKFileSource source_path, @Nullable final BatchOperationResult callback) {

        // Wraps the single source and uses the array overload.
        file_batch_delete(new StorageSDKFileSource[]{source_path}, callback);
    }

    /**
     * Delete file or directory file
     *
     * @param source_paths - file paths
     * @param callback     delete operation status callback
     */
    public static void file_batch_delete(@NonNull final StorageSDKFileSource[] source_paths, @Nullable final BatchOperationResult callback) {

        (new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {

                // Null destination, so the log line has no arrow part.
                logSources(
                        "batch_delete",
                        source_paths,
                        null
                );

                // New client per task over the shared copier, as in the copy path.
                ClientFileOperations operationsClient = new ClientFileOperations(fileCopier);
                StorageSDKFileOperationsStatus operationsStatus =
                        operationsClient.files_batch_delete_client(
                                source_paths,
                                false,
                                new StorageSDKFileOperations.StorageSDKFileOperationProgress() {
                                    @Override
                                    public boolean onProgress(@NonNull StorageSDKProgressInfo fileInfo) {
                                        // Same rule as for copy: with a null callback, progress is
                                        // answered true.
                                        return callback == null || callback.onProgress(fileInfo);
                                    }
                                }
                        );
                // As in copy, a null callback means the errors are neither collected nor logged.
                if (callback != null) {
                    StorageSDKFileOperationError[] operationErrors = operationsStatus.getErrors();
                    List<Pair<StorageSDKFileSource, StorageSDKError>> result = new ArrayList<>(operationErrors.length);
                    for (StorageSDKFileOperationError operationError : operationErrors)
                        result.add(operationError.getErrorPair());

                    // Logged under "batch_delete" before the callback gets the list.
                    logErrors(
                            "batch_delete",
                            operationErrors
                    );

                    // Runs on the pool thread once the delete batch has returned.
                    callback.onResult(result);
                }
                return null;
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Move files and directories with overwrite flag
     *
     * @param source_path     input item path
     * @param destination_dir output directory
     * @param overwrite       true for enable overwrite for input files, false otherwise
     * @param callback        operation status callback
     */
    public static void file_batch_move(@NonNull final StorageSDKFileSource source_path, @NonNull final StorageSDKFileSource destination_dir, final boolean overwrite, @Nullable final BatchOperationResult callback) {

        // Wraps the single source and uses the array overload.
        file_batch_move(new StorageSDKFileSource[]{source_path}, destination_dir, overwrite, callback);
    }

    /**
     * Move files and directories with overwrite flag
     *
     * @param source_paths    array of input items path
     * @param destination_dir output directory
     * @param overwrite       true for enable overwrite for input files, false otherwise
     * @param callback        move operation status callback
     */
    public static void file_batch_move(@NonNull final StorageSDKFileSource[] source_paths, @NonNull final StorageSDKFileSource destination_dir, final boolean overwrite, @Nullable final BatchOperationResult callback) {

        (new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {

                // Logs sources and destination on the pool thread before the move starts.
                logSources(
                        "batch_move",
                        source_paths,
                        destination_dir
                );

                // New client per task over the shared copier.
                ClientFileOperations operationsClient = new ClientFileOperations(fileCopier);
                StorageSDKFileOperationsStatus operationsStatus =
                        operationsClient.files_batch_move_client(
                                source_paths,
                                destination_dir,
                                overwrite,
                                true,
                                new StorageSDKFileOperations.StorageSDKFileOperationProgress() {
                                    @Override
                                    public boolean onProgress(@NonNull StorageSDKProgressInfo fileInfo) {
                                        // Same rule as for copy: with a null callback, progress is
                                        // answered true.
                                        return callback == null || callback.onProgress(fileInfo);
                                    }
                                }
                        );
                // As in copy, errors are collected and logged only when a callback was supplied.
                if (callback != null) {
                    StorageSDKFileOperationError[] operationErrors = operationsStatus.getErrors();
                    List<Pair<StorageSDKFileSource, StorageSDKError>> result = new ArrayList<>(operationErrors.length);
                    for (StorageSDKFileOperationError operationError : operationErrors)
                        result.add(operationError.getErrorPair());

                    // Logged under "batch_move" before the callback gets the list.
                    logErrors(
                            "batch_move",
                            operationErrors
                    );

                    // Runs on the pool thread once the move batch has returned.
                    callback.onResult(result);
                }
                return null;
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Get file accessed
     *
     * @param file_path Path to file
     * @param mode      Accessed mode for checked
     * @param callback  Access context
     */
    public static void file_check_access(@NonNull final StorageSDKFileSource file_path, final int mode, @Nullable final StorageSDKOperationStatus callback) {
        // Local sources are checked with java.io on a pool thread, service sources through the
        // remote manager, and any other kind reports notImplemented on the calling thread.
        if (file_path.isJavaIO()) {
            (new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... v) {
                    // Access turns the mode into the canRead/canWrite/canExecute flags tested
                    // below.
                    final StorageSDKFile.Access access = new StorageSDKFile.Access(mode);
                    final File f = new File(file_path.getPath());
                    // A missing file is reported as notFound before any permission is tested.
                    if (!f.exists()) {
                        reportStatus(callback, StorageSDKError.notFoundError());
                        return null;
                    }
                    // Starts as true and is ANDed with each requested right. Example: a mode
                    // asking read and write on a file that is readable but not writable gives
                    // false and noPermissionError; a mode asking for none of the three gives
                    // noError for any existing file.
                    boolean hasPermission = true;
                    if (access.canRead())
                        hasPermission = f.canRead();
                    if (access.canWrite())
                        hasPermission &= f.canWrite();
                    if (access.canExecute())
                        hasPermission &= f.canExecute();
                    reportStatus(callback, hasPermission ? StorageSDKError.noError() : StorageSDKError.noPermissionError());
                    return null;
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (file_path.isStorageSDK()) {
            final IStorageSDKFileManager fileManager = StorageSDKServiceConnector.INSTANCE.getFileManager();
            if (fileManager != null) {
                (new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... v) {
                        try {
                            // The service returns a StorageSDKError directly, which is passed on
                            // unchanged.
                            reportStatus(callback, fileManager.file_check_access(file_path.getPath(), mode));
                        } catch (RemoteException ignored) {
                            reportStatus(callback, StorageSDKError.serviceError());
                        }
                        return null;
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // No remote manager: serviceError on the calling thread, and no task is started.
                reportStatus(callback, StorageSDKError.serviceError());
            }
        } else {
            // Reported on the calling thread, so the callback can fire before this method returns.
            reportStatus(callback, StorageSDKError.notImplemented());
        }
    }

    /**
     * Copies between two caller-supplied handles with a known total size; the work is done by
     * StorageSDKClientFileOperations.copy on a pool thread.
     */
    public static void file_copy(@NonNull final StorageSDKIO handler, final long full_size, @NonNull final StorageSDKIO destination, @Nullable final LongOperationOneFileResult callback) {

        (new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {
                StorageSDKClientFileOperations.copy(handler, full_size, destination, callback);
                return null;
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Copies from a caller-supplied handle into a file source, with the StorageSDKFile describing
     * the data being written.
     */
    public static void file_copy(@NonNull final StorageSDKIO source_handler, @NonNull final StorageSDKFile source_file, @NonNull final StorageSDKFileSource destination_file, final boolean overwrite, @Nullable final LongOperationOneFileResult callback) {

        (new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {
                StorageSDKClientFileOperations.copy(source_handler, source_file, destination_file, overwrite, callback);
                return null;
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Copies a file source into a caller-supplied handle on a pool thread.
     */
    public static void file_copy(@NonNull final StorageSDKFileSource source_file, @NonNull final StorageSDKIO destination_handler, @Nullable final LongOperationOneFileResult callback) {
        (new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {
                StorageSDKClientFileOperations.copy(source_file, destination_handler, callback);
                return null;
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Wraps the single source and uses the array overload.
     */
    public static void file_copy(@NonNull final StorageSDKFileSource source_file, @NonNull final StorageSDKFileSource destination_file, final boolean overwrite, @Nullable final LongOperationResult callback) {

        file_copy(new StorageSDKFileSource[]{source_file}, destination_file, overwrite, callback);
    }

    /**
     * Multi-source copy into one destination, handed in full to
     * StorageSDKClientFileOperations.copy on a pool thread.
     */
    public static void file_copy(@NonNull final StorageSDKFileSource[] source_files, @NonNull final StorageSDKFileSource destination_file, final boolean overwrite, @Nullable final LongOperationResult callback) {

        (new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {
                StorageSDKClientFileOperations.copy(source_files, destination_file, overwrite, callback);
                return null;
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void file_create(@NonNull final StorageSDKFileSource source_path, @NonNull final StorageSDKFile params, @Nullable final StorageSDKOperationStatus result) {

        // Local paths are created with java.io, service paths through the remote manager, and
        // other kinds report notImplemented on the calling thread.
        if (source_path.isJavaIO()) {
            (new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... v) {
                    // mkdir creates only the last path element and returns false when the
                    // directory already exists or its parent is missing; both cases are reported
                    // as notFoundError.
                    if (StorageSDKFile.FILE_TYPE.FT_DIRECTORY == params.getType())
                        reportStatus(result, (new File(source_path.getPath()).mkdir() ? StorageSDKError.noError() : StorageSDKError.notFoundError()));
                    else if (StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE == params.getType()) {
                        try {
                            // createNewFile returns false when the file already exists, which is
                            // reported as noPermissionError; on true, the metadata in params is
                            // applied with setInfoLocal before noError is reported.
                            if ((new File(source_path.getPath())).createNewFile()) {
                                ClientFileOperations operationsClient = new ClientFileOperations(fileCopier);
                                operationsClient.setInfoLocal(
                                        source_path,
                                        params
                                );

                                reportStatus(result, StorageSDKError.noError());
                            } else
                                reportStatus(result, StorageSDKError.noPermissionError());
                        } catch (IOException ignored) {
                            // An IOException from createNewFile, such as a missing parent
                            // directory, is reported as notFoundError.
                            reportStatus(result, StorageSDKError.notFoundError());
                        }
                    } else
                        reportStatus(result, StorageSDKError.badParamError());
                    return null;
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (source_path.isStorageSDK()) {
            final IStorageSDKFileManager fileManager = StorageSDKServiceConnector.INSTANCE.getFileManager();
            if (fileManager != null) {
                (new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... v) {
                        try {
                            // The service's status is passed on unchanged.
                            reportStatus(result, fileManager.file_create(source_path.getPath(), params));
                        } catch (RemoteException ignored) {
                            reportStatus(result, StorageSDKError.serviceError());
                        }
                        return null;
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // No remote manager: serviceError on the calling thread.
                reportStatus(result, StorageSDKError.serviceError());
            }
        } else {
            reportStatus(result, StorageSDKError.notImplemented());
        }
    }

    public static void file_delete(@NonNull final StorageSDKFileSource source_path, @Nullable final LongOperationResult callback) {

        // Wraps the single source and uses the array overload.
        file_delete(new StorageSDKFileSource[]{source_path}, callback);
    }

    public static void file_delete(@NonNull final StorageSDKFileSource[] source_paths, @Nullable final LongOperationResult callback) {

        (new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {
                // The whole delete and all reporting are left to
                // StorageSDKClientFileOperations.delete on the pool thread.
                StorageSDKClientFileOperations.delete(source_paths, callback);
                return null;
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Only service paths are flushed; local and other kinds report noError at once on the calling
     * thread, without a task.
     */
    public static void file_flush(@NonNull final StorageSDKFileSource source_path, @Nullable final StorageSDKOperationStatus result) {
        if (source_path.isStorageSDK()) {
            final IStorageSDKFileManager fileManager = StorageSDKServiceConnector.INSTANCE.getFileManager();
            if (fileManager != null) {
                (new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... v) {
                        try {
                            // Blocking remote flush on the pool thread, with its status passed on
                            // unchanged.
                            reportStatus(result, fileManager.file_flush(source_path.getPath()));
                        } catch (RemoteException ignored) {
                            reportStatus(result, StorageSDKError.serviceError());
                        }
                        return null;
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                reportStatus(result, StorageSDKError.serviceError());
            }
        } else {
            // Answered synchronously, so the callback can run before this method returns.
            reportStatus(result, StorageSDKError.noError());
        }
    }

    /**
     * The local branch runs on a pool thread, while the service branch calls the remote manager on
     * the calling thread and delivers the result before this method returns.
     */
    public static void file_info_get(@NonNull final StorageSDKFileSource source_path, @NonNull final FileInfoResult result) {

        if (source_path.isJavaIO()) {
            (new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... v) {
                    final File file = new File(source_path.getPath());

                    // The existence check comes first, so a missing path yields notFoundError with
                    // a null file, and getInfoLocal is never called for it.
                    if (file.exists()) {
                        // New client over the shared copier, used only to read the local info.
                        final ClientFileOperations operationsClient = new ClientFileOperations(fileCopier);
                        final StorageSDKFile fileInfo = operationsClient.getInfoLocal(source_path);

                        result.onResult(
                                StorageSDKError.noError(),
                                fileInfo
                        );
                    } else {
                        result.onResult(
                                StorageSDKError.notFoundError(),
                                null
                        );
                    }
                    return null;
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (source_path.isStorageSDK()) {
            final IStorageSDKFileManager fileManager = StorageSDKServiceConnector.INSTANCE.getFileManager();
            if (fileManager != null) {
                try {
                    // Blocking remote call made directly on the calling thread, without an
                    // AsyncTask.
                    StorageSDKFilesResult filesResult = fileManager.file_info_get(source_path.getPath());
                    StorageSDKFile[] files = filesResult.getFiles();

                    // Only the first returned entry is used; a null or empty array gives a null
                    // file, while the status is still the service's own.
                    result.onResult(
                            filesResult.getStatus(),
                            files != null && files.length > 0 ? files[0] : null
                    );
                    // Returning here skips the fallback below; a null manager or a RemoteException
                    // falls through to serviceError.
                    return;
                } catch (RemoteException ignored) {
                }
            }

            result.onResult(
                    StorageSDKError.serviceError(),
                    null
            );
        } else {
            result.onResult(
                    StorageSDKError.notImplemented(),
                    null
            );
        }
    }

    public static void file_info_set(@NonNull final StorageSDKFileSource source_path, @NonNull final StorageSDKFile info, @Nullable final StorageSDKOperationStatus result) {

        if (source_path.isJavaIO()) {
            (new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... v) {
                    // setInfoLocal's outcome is not checked here, so noError is reported whenever
                    // it returns without throwing.
                    ClientFileOperations operationsClient = new ClientFileOperations(fileCopier);
                    operationsClient.setInfoLocal(source_path, info);
                    reportStatus(result, StorageSDKError.noError());
                    return null;
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (source_path.isStorageSDK()) {
            final IStorageSDKFileManager fileManager = StorageSDKServiceConnector.INSTANCE.getFileManager();
            if (fileManager != null) {
                (new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... v) {
                        try {
                            // Blocking remote call on the pool thread, with the service's status
                            // passed on unchanged.
                            reportStatus(result, fileManager.file_info_set(source_path.getPath(), info));
                        } catch (RemoteException ignored) {
                            reportStatus(result, StorageSDKError.serviceError());
                        }
                        return null;
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // No remote manager: serviceError on the calling thread.
                reportStatus(result, StorageSDKError.serviceError());
            }
        } else {
            reportStatus(result, StorageSDKError.notImplemented());
        }
    }

    /**
     * Listing is always delivered through the callback; the local path runs on a pool thread, the
     * service path on a pool thread, and the failure cases on the calling thread.
     */
    public static void file_list(@NonNull final StorageSDKFileSource source_path, @NonNull final FileListResult listResult) {

        if (source_path.isJavaIO()) {
            (new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... v) {
                    final ClientFileOperations operationsClient = new ClientFileOperations(fileCopier);
                    // A null listing becomes notFoundError, while an empty array still counts as
                    // noError.
                    final StorageSDKFile[] filesList = operationsClient.getListLocal(source_path);

                    listResult.onResult(
                            null != filesList ? StorageSDKError.noError() : StorageSDKError.notFoundError(),
                            filesList
                    );
                    return null;
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (source_path.isStorageSDK()) {
            final IStorageSDKFileManager fileManager = StorageSDKServiceConnector.INSTANCE.getFileManager();
            if (fileManager != null) {
                (new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... v) {
                        try {
                            StorageSDKFilesResult filesResult = fileManager.file_list(source_path.getPath());
                            // Status and files are forwarded exactly as the service returned them,
                            // so files may be null even alongside a success status.
                            listResult.onResult(filesResult.getStatus(), filesResult.getFiles());
                        } catch (RemoteException ignored) {
                            // A failed remote call gives serviceError with a null list.
                            listResult.onResult(StorageSDKError.serviceError(), null);
                        }

                        return null;
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                listResult.onResult(StorageSDKError.serviceError(), null);
            }
        } else {
            listResult.onResult(StorageSDKError.notImplemented(), null);
        }
    }

    public static void file_move(@NonNull final StorageSDKFileSource source_file, @NonNull final StorageSDKFileSource destination_file, final boolean overwrite, @Nullable final LongOperationResult callback) {

        // Wraps the single source and uses the array overload.
        file_move(new StorageSDKFileSource[]{source_file}, destination_file, overwrite, callback);
    }

    public static void file_move(@NonNull final StorageSDKFileSource[] source_paths, @NonNull final StorageSDKFileSource destination_path, final boolean overwrite, @Nullable final LongOperationResult callback) {

        (new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {
                // Move and all its reporting are left to StorageSDKClientFileOperations.move on
                // the pool thread.
                StorageSDKClientFileOperations.move(source_paths, destination_path, overwrite, callback);
                return null;
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Bad parameters, a missing manager and unknown kinds all set status and reach the single
     * callback at the end with -1; the two async branches return early so that callback is not
     * also fired.
     */
    public static void file_read(@NonNull final StorageSDKFileSource source_path, final long file_position, @NonNull final byte[] buffer, final int start, final int size, @NonNull final IOResult cb_res) {
        StorageSDKError status;
        // Rejects an empty buffer or a range running past its end. Example: a 10-byte buffer with
        // start 4 and size 8 gives 12 > 10 and badParamError, while start 2 and size 8 passes.
        if (buffer.length == 0 || start + size > buffer.length) {
            status = StorageSDKError.badParamError();
        } else if (source_path.isJavaIO()) {
            (new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... v) {
                    RandomAccessFile ras = null;
                    try {
                        // Read-only mode, so a missing file raises FileNotFoundException and is
                        // reported as notFoundError.
                        ras = new RandomAccessFile(source_path.getPath(), "r");
                        // Seeking past the end is allowed; the read that follows then finds no
                        // data.
                        ras.seek(file_position);
                        // May return fewer than size bytes. At end of file read returns -1, which
                        // is reported as 0. Example: position 100 in a 100-byte file reports
                        // noError with 0.
                        int result = ras.read(buffer, start, size);
                        cb_res.onResult(StorageSDKError.noError(), (result == -1 ? 0 : result));
                    } catch (FileNotFoundException ignored) {
                        cb_res.onResult(StorageSDKError.notFoundError(), -1);
                    } catch (IOException e) {
                        cb_res.onResult(StorageSDKError.readError(), -1);
                    } finally {
                        // Closes in finally after the callback has fired; a failure while closing
                        // is swallowed and not reported.
                        if (ras != null)
                            try {
                                ras.close();
                            } catch (IOException ignored) {
                            }
                    }
                    return null;
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // Prevents the synchronous callback at the end from firing a second result.
            return;
        } else if (source_path.isStorageSDK()) {
            final IStorageSDKFileManager fileManager = StorageSDKServiceConnector.INSTANCE.getFileManager();
            if (fileManager != null) {
                (new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... v) {
                        try {
                            // Path, position, buffer, start and size are all passed to the remote
                            // read; the returned status and size are forwarded as is.
                            final StorageSDKIOResult status = fileManager.file_read(source_path.getPath(), file_position, buffer, start, size);
                            cb_res.onResult(status.getStatus(), status.getSize());
                        } catch (RemoteException ignored) {
                            cb_res.onResult(StorageSDKError.serviceError(), -1);
                        }
                        return null;
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                // Same early return as the local branch, so the caller gets exactly one result.
                return;
            }
            // Reached only when the remote manager is null.
            status = StorageSDKError.serviceError();
        } else {
            status = StorageSDKError.notImplemented();
        }
        // Single synchronous report for every non-async case, always with size -1.
        cb_res.onResult(status, -1);
    }

    /**
     * Same layout as file_read: validation and service-less cases reach one callback at the end,
     * while the async branches return early.
     */
    public static void file_write(@NonNull final StorageSDKFileSource source_path, final long file_position, @NonNull final byte[] buffer, final int start, final int size, @NonNull final IOResult cb_res) {
        StorageSDKError status;
        // Same range check as file_read: an empty buffer, or start plus size past the buffer's
        // length, is rejected.
        if (buffer.length == 0 || start + size > buffer.length) {
            status = StorageSDKError.badParamError();
        } else if (source_path.isJavaIO()) {
            (new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... v) {
                    RandomAccessFile ras = null;
                    try {
                        // "rw" mode creates the file when it is missing, so FileNotFoundException
                        // arises only when the file cannot be opened or created, for example when
                        // the parent directory is missing.
                        ras = new RandomAccessFile(source_path.getPath(), "rw");
                        // Seeking past the current end and then writing makes the file longer.
                        ras.seek(file_position);
                        ras.write(buffer, start, size);
                        // Reports the requested size, since write either writes all the bytes or
                        // throws.
                        cb_res.onResult(StorageSDKError.noError(), size);
                    } catch (FileNotFoundException ignored) {
                        cb_res.onResult(StorageSDKError.notFoundError(), -1);
                    } catch (IOException e) {
                        cb_res.onResult(StorageSDKError.readError(), -1);
                    } finally {
                        // Closed in finally after the callback; close errors are ignored.
                        if (ras != null)
                            try {
                                ras.close();
                            } catch (IOException ignored) {
                            }
                    }
                    return null;
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // Early return so the final synchronous callback does not run as well.
            return;
        } else if (source_path.isStorageSDK()) {
            final IStorageSDKFileManager fileManager = StorageSDKServiceConnector.INSTANCE.getFileManager();
            if (fileManager != null) {
                (new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... v) {
                        try {
                            // The service reports the written size itself, which is forwarded
                            // together with its status.
                            final StorageSDKIOResult status = fileManager.file_write(source_path.getPath(), file_position, buffer, start, size);
                            cb_res.onResult(status.getStatus(), status.getSize());
                        } catch (RemoteException ignored) {
                            cb_res.onResult(StorageSDKError.serviceError(), -1);
                        }
                        return null;
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return;
            }
            // Reached only when the remote manager is null.
            status = StorageSDKError.serviceError();
        } else {
            status = StorageSDKError.notImplemented();
        }
        // Single synchronous report with -1 for the bad-parameter, no-service and unknown-kind
        // cases.
        cb_res.onResult(status, -1);
    }

    /**
     * Get full tree for input path
     *
     * @param path        - input path
     * @param listener    - get tree callback
     * @param deep_limits - -1 for equals / unlimit / full deep or 0 for current directory etc..
     */
    public static void files_tree(@NonNull StorageSDKFileSource path, @NonNull final FilesTreeResult listener, final int deep_limits) {
        // Wraps the single path and uses the array overload.
        files_tree(new StorageSDKFileSource[]{path}, listener, deep_limits);
    }

    public static void files_tree(@NonNull StorageSDKFileSource path, @NonNull final FilesTreeResult listener) {
        // -1 is the unlimited depth, so this walks the full tree.
        files_tree(path, listener, -1);
    }

    public static void files_tree(@NonNull final StorageSDKFileSource[] paths, @NonNull final FilesTreeResult listener, final int deep_limits) {
        // -1 and above are accepted; anything lower is rejected on the calling thread without
        // starting a task.
        if (deep_limits < -1) {
            listener.onResult(StorageSDKError.badParamError(), null);
            return;
        }

        (new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {
                // New client over the shared copier, as in the batch operations.
                final ClientFileOperations operationsClient = new ClientFileOperations(fileCopier);
                final StorageSDKFilesTreeStatus treeStatus = operationsClient.files_batch_tree_client(
                        paths,
                        deep_limits,
                        new StorageSDKFileOperations.StorageSDKFileOperationProgress() {
                            @Override
                            public boolean onProgress(@NonNull StorageSDKProgressInfo fileInfo) {
                                // Every progress report of the walk is answered by the listener;
                                // returning false asks the walk to stop.
                                return listener.onNextItem();
                            }
                        }
                );

                // No recorded errors gives noError; otherwise a cancelled walk gives cancel, and
                // anything else gives the first recorded error. Example: one error entry and
                // isCancel true reports cancel. Cancel is only reported when at least one error
                // entry exists, and the tree info is passed in every case.
                listener.onResult(
                        treeStatus.getStatus().getErrors().length == 0 ? StorageSDKError.noError() : treeStatus.getStatus().isCancel() ? StorageSDKError.cancel() : treeStatus.getStatus().getErrors()[0].getError(),
                        treeStatus.getTreeInfo()
                );

                return null;
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Initialize class method
     *
     * @param app_context Application's context
     */
    public static void initialize(@NonNull Context app_context) {
        // Hands the application context to the shared connector, passing null as its second
        // argument.
        StorageSDKServiceConnector.INSTANCE.initialize(app_context, null);
    }

    /**
     * @param volume_path - full path to volume.
     * @param resultCb    - volume info.
     */
    public static void volume_info_get(@NonNull final StorageSDKFileSource volume_path, @NonNull final VolumeInfoResult resultCb) {
        // Local paths are measured with java.io, service paths are queried remotely, and other
        // kinds report notImplemented on the calling thread.
        if (volume_path.isJavaIO()) {
            (new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... v) {
                    // volumeFile maps the path to a File for its volume; a null result is reported
                    // as notFoundError.
                    final File vol_file = ClientFileOperations.volumeFile(volume_path.getPath());

                    if (null != vol_file) {
                        // Used space is derived as total minus free. Example: a total of 64000 and
                        // a free size of 16000 give a used size of 48000.
                        final long total_size = vol_file.getTotalSpace();
                        final long free_size = vol_file.getFreeSpace();

                        // The volume is built from the File's name, free, used and total sizes, -1
                        // and the mounted state, so a local volume is always reported as mounted.
                        resultCb.onResult(
                                StorageSDKError.noError(),
                                new StorageSDKVolume(
                                        vol_file.getName(),
                                        free_size,
                                        total_size - free_size,
                                        total_size,
                                        -1,
                                        StorageSDKVolume.FILESYSTEM_STATE.toInt(StorageSDKVolume.FILESYSTEM_STATE.FS_STATE_MOUNTED)
                                )
                        );
                    } else {
                        resultCb.onResult(
                                StorageSDKError.notFoundError(),
                                null
                        );
                    }

                    return null;
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (volume_path.isStorageSDK()) {
            final IStorageSDKFileManager fileManager = StorageSDKServiceConnector.INSTANCE.getFileManager();
            if (fileManager != null) {
                (new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... v) {
                        try {
                            // Blocking remote query on the pool thread.
                            StorageSDKVolumesResult volumesResult = fileManager.volume_info_get(volume_path.getPath());
                            // Only the first volume is returned; a null or empty array gives null
                            // together with the service's status.
                            resultCb.onResult(
                                    volumesResult.getStatus(),
                                    volumesResult.getVolumes() == null || volumesResult.getVolumes().length == 0 ? null : volumesResult.getVolumes()[0]
                            );
                        } catch (RemoteException ignored) {
                            resultCb.onResult(StorageSDKError.serviceError(), null);
                        }
                        return null;
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // No remote manager: serviceError with a null volume on the calling thread.
                resultCb.onResult(StorageSDKError.serviceError(), null);
            }
        } else {
            // Reported synchronously, before this method returns.
            resultCb.onResult(StorageSDKError.notImplemented(), null);
        }
    }
}
