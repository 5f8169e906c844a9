/*
 * Passes SDK requests to a native storage library. Each static method checks its arguments, asks
 * StatusHolder whether the library loaded and answered the expected version, then calls one of the
 * NativeFunctions entry points. Most calls are wrapped in a FutureTask, queued on one shared
 * single-thread executor and awaited, so native work runs one call at a time in the order
 * submitted while the caller blocks; the two direct-buffer methods hand back the queued task
 * instead. Replies that carry device and volume lists go to an optional IForeground listener,
 * which StatusHolder also switches on or off as the volume list becomes non-empty or empty.
 */
package com.galmefen.storage_sdk;

import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.Buffer;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * All members are static, so the only shared state is the executor and the StatusHolder singleton
 * below.
 */
final class NativeOperations {
    /**
     * Holder class: INSTANCE is built on the first access to StatusHolder, so the library load and
     * version check run once, under the JVM's class-initialization lock, the first time any method
     * checks isLoaded or a listener is notified.
     */
    private static class StatusHolder {
        static final StatusHolder INSTANCE = new StatusHolder();

        /**
         * True only when the library loaded and the version query returned 0; nothing sets it
         * again after construction.
         */
        private final AtomicBoolean loaded = new AtomicBoolean(false);
        /**
         * Last enable state reported to a listener. It starts false, so a first listener update
         * with an empty volume list fires no callback.
         */
        private final AtomicBoolean enabled = new AtomicBoolean(false);

        StatusHolder() {
            // Stays false unless every step below succeeds, so any failure to load leaves loaded
            // false.
            boolean versionMatches = false;
            try {
                // An UnsatisfiedLinkError or SecurityException thrown by this load jumps to the
                // empty catch, leaving versionMatches false.
                System.loadLibrary("storage_sdk");
                // The query passes the expected interface version, and the library signals
                // agreement by returning the Long 0; any other value, including null, counts as a
                // mismatch and is logged.
                final Object resultVersion = NativeFunctions.native1(0, 20171006L);
                // The null test comes first so that a missing answer never reaches the unboxing
                // cast.
                versionMatches = resultVersion != null && (0L == (Long) resultVersion);
                if (!versionMatches) {
                    Log.e("StorageSDKNative", "Invalid JNI library version. Need: 20171006 Return: " + resultVersion);
                }
            } catch (UnsatisfiedLinkError | SecurityException ignored) {
            }
            loaded.set(versionMatches);
        }

        /**
         * Changes enabled only on a real transition, because compareAndSet expects the opposite of
         * nextEnabled. With enabled false, a call with true succeeds and fires onEnable. A second
         * call with true finds no false to replace and does nothing. Concurrent callers passing
         * the same value therefore produce at most one callback.
         */
        void setEnabled(boolean nextEnabled, @NonNull IForeground foreground) {
            boolean prevEnabled = !nextEnabled;
            if (enabled.compareAndSet(prevEnabled, nextEnabled)) {
                if (nextEnabled) {
                    foreground.onEnable();
                } else {
                    foreground.onDisable();
                }
            }
        }

        boolean isLoaded() {
            return loaded.get();
        }
    }

    /**
     * One core and one maximum thread over an unbounded queue: native calls queued here run one at
     * a time in the order they were submitted, and execute never rejects a task for lack of space.
     * The 60-second keep-alive applies only to threads above the core size, and this pool has
     * none.
     */
    private static final ThreadPoolExecutor executor
            = new ThreadPoolExecutor(
            1,
            1,
            60L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    /**
     * Runs on the executor thread inside each queued task, so listener callbacks arrive there
     * rather than on the caller's thread. The lists are pushed first and the enable state is
     * derived afterwards. With a null listener neither step happens, and the enabled flag is left
     * untouched.
     */
    private static void notifyForeground(@Nullable IForeground foreground, @NonNull Pair<StorageSDKDevice[], StorageSDKVolume[]> volumes) {
        if (foreground != null) {
            foreground.updateLists(volumes.first, volumes.second);
            // Enabled means at least one volume: a reply with 2 volumes gives true, an empty array
            // gives false.
            final boolean enabled = volumes.second.length > 0;
            StatusHolder.INSTANCE.setEnabled(enabled, foreground);
        }
    }

    /**
     * Unlike most methods here, this calls native code directly on the caller's thread and
     * bypasses the executor, so it can run alongside a queued task. It returns true only for a
     * Long reply of 1; null, any other type or value, an unloaded library or a link error all give
     * false.
     */
    static boolean device_check(int device_action, int failed_volume_action, int skipped_volume_action) {
        if (StatusHolder.INSTANCE.isLoaded()) {
            try {
                final Object status = NativeFunctions.native5(16, device_action, failed_volume_action, skipped_volume_action);
                // The instanceof test also guards the cast, so a reply of an unexpected type
                // yields false instead of a ClassCastException.
                return status != null && status instanceof Long && (1L == (Long) status);
            } catch (UnsatisfiedLinkError e) {
                Log.e("StorageSDKNative", "Can't exec function. " + e.getMessage());
            }
        }
        return false;
    }

    /**
     * Closes through the executor and blocks until done. The native reply nests two pairs: the
     * first holds the error and device handed back to the caller, the second the refreshed device
     * and volume lists, which go to the listener before the method returns.
     */
    static Pair<StorageSDKError, StorageSDKDevice> device_close(final String name, final @Nullable IForeground foreground) {
        if (null == name) {
            // A null name is rejected before the library state is checked, so it reports
            // badParamError even when the library never loaded.
            return new Pair<>(StorageSDKError.badParamError(), null);
        }

        if (StatusHolder.INSTANCE.isLoaded()) {
            final FutureTask<Pair<StorageSDKError, StorageSDKDevice>> task = new FutureTask<>(new Callable<Pair<StorageSDKError, StorageSDKDevice>>() {
                @Override
                public Pair<StorageSDKError, StorageSDKDevice> call() {
                    try {
                        // The unchecked cast relies on the native side building exactly this
                        // nesting, and result.second must be non-null whenever a listener is
                        // present, because notifyForeground reads both of its arrays.
                        final Pair<Pair<StorageSDKError, StorageSDKDevice>, Pair<StorageSDKDevice[], StorageSDKVolume[]>> result = (Pair<Pair<StorageSDKError, StorageSDKDevice>, Pair<StorageSDKDevice[], StorageSDKVolume[]>>) NativeFunctions.native2(18, name);
                        notifyForeground(foreground, result.second);
                        return result.first;
                    } catch (UnsatisfiedLinkError e) {
                        // A link error becomes cantLoadLibraryError with a null device, and the
                        // listener is not notified on this path.
                        Log.e("StorageSDKNative", "Can't exec function. " + e.getMessage());
                        return new Pair<>(StorageSDKError.cantLoadLibraryError(), null);
                    }
                }
            });

            // The task waits behind any earlier native call; task.get below blocks the caller
            // until this one has run.
            executor.execute(task);

            try {
                // An interrupt of the waiting thread, or an exception thrown inside call, falls
                // through to the cantLoadLibraryError result below.
                return task.get();
            } catch (InterruptedException | ExecutionException ignored) {
            }
        }

        // Reached when the library is not loaded or the wait failed; both cases report
        // cantLoadLibraryError.
        return new Pair<>(StorageSDKError.cantLoadLibraryError(), null);
    }

    /**
     * Same queued pattern, but the task returns only the error; the result object is built on the
     * caller's thread after the wait.
     */
    static StorageSDKDeviceCommandResult device_custom_command(final String name, final StorageSDKDeviceCommand command, final @Nullable IForeground foreground) {
        if ((null == name) || (null == command)) {
            return new StorageSDKDeviceCommandResult(StorageSDKError.badParamError(), null);
        }

        if (StatusHolder.INSTANCE.isLoaded()) {
            final FutureTask<StorageSDKError> task = new FutureTask<>(new Callable<StorageSDKError>() {
                @Override
                public StorageSDKError call() {
                    try {
                        // The command object itself is passed to the native call together with the
                        // device name.
                        final Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>> result = (Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>>) NativeFunctions.native4(21, name, command);
                        notifyForeground(foreground, result.second);
                        return result.first;
                    } catch (UnsatisfiedLinkError e) {
                        Log.e("StorageSDKNative", "Can't exec function. " + e.getMessage());
                        return StorageSDKError.cantLoadLibraryError();
                    }
                }
            });

            executor.execute(task);

            try {
                final StorageSDKError error = task.get();
                // The command's additional data is read only after the native call has finished,
                // and it is attached only on success; any error yields a null payload.
                if (error.isNoError()) {
                    return new StorageSDKDeviceCommandResult(error, command.getAdditionalData());
                } else {
                    return new StorageSDKDeviceCommandResult(error, null);
                }
            } catch (InterruptedException | ExecutionException ignored) {
            }
        }
        return new StorageSDKDeviceCommandResult(StorageSDKError.cantLoadLibraryError(), null);
    }

    /**
     * Queued lookup whose native reply is already a StorageSDKDevicesResult; no listener is
     * involved.
     */
    static StorageSDKDevicesResult device_info(final String name) {
        if (null == name) {
            return StorageSDKDevicesResult.fromError(StorageSDKError.badParamError());
        }

        if (StatusHolder.INSTANCE.isLoaded()) {
            final FutureTask<StorageSDKDevicesResult> task = new FutureTask<>(new Callable<StorageSDKDevicesResult>() {
                @Override
                public StorageSDKDevicesResult call() {
                    try {
                        return (StorageSDKDevicesResult) NativeFunctions.native2(19, name);
                    } catch (UnsatisfiedLinkError e) {
                        Log.e("StorageSDKNative", "Can't exec function. " + e.getMessage());
                        return StorageSDKDevicesResult.fromError(StorageSDKError.cantLoadLibraryError());
                    }
                }
            });

            executor.execute(task);

            try {
                return task.get();
            } catch (InterruptedException | ExecutionException ignored) {
            }
        }

        return StorageSDKDevicesResult.fromError(StorageSDKError.cantLoadLibraryError());
    }

    /**
     * cmd goes to the native routine unchanged, and the reply is cast directly to
     * StorageSDKDevicesResult.
     */
    static StorageSDKDevicesResult device_list(final int cmd) {
        if (StatusHolder.INSTANCE.isLoaded()) {
            final FutureTask<StorageSDKDevicesResult> task = new FutureTask<>(new Callable<StorageSDKDevicesResult>() {
                @Override
                public StorageSDKDevicesResult call() {
                    try {
                        return (StorageSDKDevicesResult) NativeFunctions.native1(20, cmd);
                    } catch (UnsatisfiedLinkError e) {
                        Log.e("StorageSDKNative", "Can't exec function. " + e.getMessage());
                        return StorageSDKDevicesResult.fromError(StorageSDKError.cantLoadLibraryError());
                    }
                }
            });

            executor.execute(task);

            try {
                return task.get();
            } catch (InterruptedException | ExecutionException ignored) {
            }
        }

        return StorageSDKDevicesResult.fromError(StorageSDKError.cantLoadLibraryError());
    }

    /**
     * Opening takes two native steps. A first call with the same name and cmd runs directly on the
     * caller's thread and returns a StorageSDKError. When that error is not a success it is
     * returned at once with a null device, and nothing is queued. Only after a success is the
     * second call queued on the executor, where its lists reach the listener as in device_close.
     */
    @NonNull
    static Pair<StorageSDKError, StorageSDKDevice> device_open(final String name, final int cmd, final @Nullable IForeground foreground) {
        if (null == name) {
            return new Pair<>(StorageSDKError.badParamError(), null);
        }

        if (StatusHolder.INSTANCE.isLoaded()) {
            // This call runs outside the executor, so it is not ordered with tasks already in the
            // queue.
            final StorageSDKError error = (StorageSDKError) NativeFunctions.native3(22, name, cmd);
            // Only a success continues to the queued second call; any other error takes the else
            // branch below.
            if (error.isNoError()) {
                final FutureTask<Pair<StorageSDKError, StorageSDKDevice>> task = new FutureTask<>(new Callable<Pair<StorageSDKError, StorageSDKDevice>>() {
                    @Override
                    public Pair<StorageSDKError, StorageSDKDevice> call() {
                        try {
                            final Pair<Pair<StorageSDKError, StorageSDKDevice>, Pair<StorageSDKDevice[], StorageSDKVolume[]>> result = (Pair<Pair<StorageSDKError, StorageSDKDevice>, Pair<StorageSDKDevice[], StorageSDKVolume[]>>) NativeFunctions.native3(17, name, cmd);
                            notifyForeground(foreground, result.second);
                            return result.first;
                        } catch (UnsatisfiedLinkError e) {
                            Log.e("StorageSDKNative", "Can't exec function. " + e.getMessage());
                            return new Pair<>(StorageSDKError.cantLoadLibraryError(), null);
                        }
                    }
                });

                executor.execute(task);

                try {
                    return task.get();
                } catch (InterruptedException | ExecutionException ignored) {
                }
            } else {
                return new Pair<>(error, null);
            }
        }

        // Also reached when the wait on the queued open fails.
        return new Pair<>(StorageSDKError.cantLoadLibraryError(), null);
    }

    /**
     * Queued native check of full_name with caller-chosen flags; the native StorageSDKError is
     * returned as received.
     */
    static StorageSDKError file_check_access(final String full_name, final int flags) {
        if (null == full_name) {
            return StorageSDKError.badParamError();
        }

        if (StatusHolder.INSTANCE.isLoaded()) {
            final FutureTask<StorageSDKError> task = new FutureTask<>(new Callable<StorageSDKError>() {
                @Override
                public StorageSDKError call() {
                    try {
                        return (StorageSDKError) NativeFunctions.native3(48, full_name, flags);
                    } catch (UnsatisfiedLinkError e) {
                        Log.e("StorageSDKNative", "Can't exec function. " + e.getMessage());
                        return StorageSDKError.cantLoadLibraryError();
                    }
                }
            });

            executor.execute(task);

            try {
                return task.get();
            } catch (InterruptedException | ExecutionException ignored) {
            }
        }

        return StorageSDKError.cantLoadLibraryError();
    }

    /**
     * Both the path and the attribute object must be non-null; the attributes go to the native
     * create call.
     */
    static StorageSDKError file_create(final String full_name, final StorageSDKFile attributes) {
        if ((null == full_name) || (null == attributes)) {
            return StorageSDKError.badParamError();
        }

        if (StatusHolder.INSTANCE.isLoaded()) {
            final FutureTask<StorageSDKError> task = new FutureTask<>(new Callable<StorageSDKError>() {
                @Override
                public StorageSDKError call() {
                    try {
                        return (StorageSDKError) NativeFunctions.native4(50, full_name, attributes);
                    } catch (UnsatisfiedLinkError e) {
                        Log.e("StorageSDKNative", "Can't exec function. " + e.getMessage());
                        return StorageSDKError.cantLoadLibraryError();
                    }
                }
            });

            executor.execute(task);

            try {
                return task.get();
            } catch (InterruptedException | ExecutionException ignored) {
            }
        }

        return StorageSDKError.cantLoadLibraryError();
    }

    /**
     * Mirrors device_custom_command for a file path: lists from the reply go to the listener, and
     * the command's additional data is returned only when the error reports success.
     */
    static StorageSDKDeviceCommandResult file_custom_command(final String full_name, final StorageSDKDeviceCommand command, final @Nullable IForeground foreground) {
        if ((null == full_name) || (null == command)) {
            return new StorageSDKDeviceCommandResult(StorageSDKError.badParamError(), null);
        }

        if (StatusHolder.INSTANCE.isLoaded()) {
            final FutureTask<StorageSDKError> task = new FutureTask<>(new Callable<StorageSDKError>() {
                @Override
                public StorageSDKError call() {
                    try {
                        final Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>> result = (Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>>) NativeFunctions.native4(58, full_name, command);
                        notifyForeground(foreground, result.second);
                        return result.first;
                    } catch (UnsatisfiedLinkError e) {
                        Log.e("StorageSDKNative", "Can't exec function. " + e.getMessage());
                        return StorageSDKError.cantLoadLibraryError();
                    }
                }
            });

            executor.execute(task);

            try {
                final StorageSDKError error = task.get();
                if (error.isNoError()) {
                    return new StorageSDKDeviceCommandResult(error, command.getAdditionalData());
                } else {
                    return new StorageSDKDeviceCommandResult(error, null);
                }
            } catch (InterruptedException | ExecutionException ignored) {
            }
        }
        return new StorageSDKDeviceCommandResult(StorageSDKError.cantLoadLibraryError(), null);
    }

    /**
     * Queued delete; the caller blocks until the executor has run it, then receives the native
     * error.
     */
    static StorageSDKError file_delete(final String full_name) {
        if (null == full_name) {
            return StorageSDKError.badParamError();
        }

        if (StatusHolder.INSTANCE.isLoaded()) {
            final FutureTask<StorageSDKError> task = new FutureTask<>(new Callable<StorageSDKError>() {
                @Override
                public StorageSDKError call() {
                    try {
                        return (StorageSDKError) NativeFunctions.native2(53, full_name);
                    } catch (UnsatisfiedLinkError e) {
                        Log.e("StorageSDKNative", "Can't exec function. " + e.getMessage());
                        return StorageSDKError.cantLoadLibraryError();
                    }
                }
            });

            executor.execute(task);

            try {
                return task.get();
            } catch (InterruptedException | ExecutionException ignored) {
            }
        }

        return StorageSDKError.cantLoadLibraryError();
    }

    /**
     * Queued flush of one file, following the same blocking pattern as file_delete.
     */
    static StorageSDKError file_flush(final String full_name) {
        if (null == full_name) {
            return StorageSDKError.badParamError();
        }

        if (StatusHolder.INSTANCE.isLoaded()) {
            final FutureTask<StorageSDKError> task = new FutureTask<>(new Callable<StorageSDKError>() {
                @Override
                public StorageSDKError call() {
                    try {
                        return (StorageSDKError) NativeFunctions.native2(55, full_name);
                    } catch (UnsatisfiedLinkError e) {
                        Log.e("StorageSDKNative", "Can't exec function. " + e.getMessage());
                        return StorageSDKError.cantLoadLibraryError();
                    }
                }
            });

            executor.execute(task);

            try {
                return task.get();
            } catch (InterruptedException | ExecutionException ignored) {
            }
        }

        return StorageSDKError.cantLoadLibraryError();
    }

    /**
     * Queued attribute query; the native side returns the complete StorageSDKFilesResult.
     */
    static StorageSDKFilesResult file_info_get(final String full_name) {
        if (null == full_name) {
            return StorageSDKFilesResult.fromError(StorageSDKError.badParamError());
        }

        if (StatusHolder.INSTANCE.isLoaded()) {
            final FutureTask<StorageSDKFilesResult> task = new FutureTask<>(new Callable<StorageSDKFilesResult>() {
                @Override
                public StorageSDKFilesResult call() {
                    try {
                        return (StorageSDKFilesResult) NativeFunctions.native2(51, full_name);
                    } catch (UnsatisfiedLinkError e) {
                        Log.e("StorageSDKNative", "Can't exec function. " + e.getMessage());
                        return StorageSDKFilesResult.fromError(StorageSDKError.cantLoadLibraryError());
                    }
                }
            });

            executor.execute(task);

            try {
                return task.get();
            } catch (InterruptedException | ExecutionException ignored) {
            }
        }

        return StorageSDKFilesResult.fromError(StorageSDKError.cantLoadLibraryError());
    }

    /**
     * Queued update of the file's attributes; both arguments must be non-null.
     */
    static StorageSDKError file_info_set(final String full_name, final StorageSDKFile attributes) {
        if ((null == full_name) || (null == attributes)) {
            return StorageSDKError.badParamError();
        }

        if (StatusHolder.INSTANCE.isLoaded()) {
            final FutureTask<StorageSDKError> task = new FutureTask<>(new Callable<StorageSDKError>() {
                @Override
                public StorageSDKError call() {
                    try {
                        return (StorageSDKError) NativeFunctions.native4(52, full_name, attributes);
                    } catch (UnsatisfiedLinkError e) {
                        Log.e("StorageSDKNative", "Can't exec function. " + e.getMessage());
                        return StorageSDKError.cantLoadLibraryError();
                    }
                }
            });

            executor.execute(task);

            try {
                return task.get();
            } catch (InterruptedException | ExecutionException ignored) {
            }
        }

        return StorageSDKError.cantLoadLibraryError();
    }

    /**
     * Queued listing for full_name; the native side builds the StorageSDKFilesResult.
     */
    static StorageSDKFilesResult file_list(final String full_name) {
        if (null == full_name) {
            return StorageSDKFilesResult.fromError(StorageSDKError.badParamError());
        }

        if (StatusHolder.INSTANCE.isLoaded()) {
            final FutureTask<StorageSDKFilesResult> task = new FutureTask<>(new Callable<StorageSDKFilesResult>() {
                @Override
                public StorageSDKFilesResult call() {
                    try {
                        return (StorageSDKFilesResult) NativeFunctions.native2(49, full_name);
                    } catch (UnsatisfiedLinkError e) {
                        Log.e("StorageSDKNative", "Can't exec function. " + e.getMessage());
                        return StorageSDKFilesResult.fromError(StorageSDKError.cantLoadLibraryError());
                    }
                }
            });

            executor.execute(task);

            try {
                return task.get();
            } catch (InterruptedException | ExecutionException ignored) {
            }
        }

        return StorageSDKFilesResult.fromError(StorageSDKError.cantLoadLibraryError());
    }

    /**
     * Both paths are required; a null in either returns badParamError without touching the
     * library.
     */
    static StorageSDKError file_move(final String source_full_name, final String destination_full_name) {
        if ((null == source_full_name) || (null == destination_full_name)) {
            return StorageSDKError.badParamError();
        }

        if (StatusHolder.INSTANCE.isLoaded()) {
            final FutureTask<StorageSDKError> task = new FutureTask<>(new Callable<StorageSDKError>() {
                @Override
                public StorageSDKError call() {
                    try {
                        return (StorageSDKError) NativeFunctions.native4(54, source_full_name, destination_full_name);
                    } catch (UnsatisfiedLinkError e) {
                        Log.e("StorageSDKNative", "Can't exec function. " + e.getMessage());
                        return StorageSDKError.cantLoadLibraryError();
                    }
                }
            });

            executor.execute(task);

            try {
                return task.get();
            } catch (InterruptedException | ExecutionException ignored) {
            }
        }

        return StorageSDKError.cantLoadLibraryError();
    }

    /**
     * Reads into data, starting at array index offset and for up to size bytes, from file position
     * pos. The bounds check rejects a window that runs past the array end: with a 10-byte array,
     * offset 4 and size 8 give 12 > 10 and badParamError.
     */
    static StorageSDKIOResult file_read(final String full_name, final long pos, final byte[] data, int offset, int size) {
        if ((null == full_name) || (null == data) || ((offset + size) > data.length)) {
            return StorageSDKIOResult.fromError(StorageSDKError.badParamError());
        }

        if (StatusHolder.INSTANCE.isLoaded()) {
            final FutureTask<StorageSDKIOResult> task = new FutureTask<>(new Callable<StorageSDKIOResult>() {
                @Override
                public StorageSDKIOResult call() {
                    try {
                        // The caller's array is handed to native code on the executor thread while
                        // the caller waits in get, so the array should not be touched by other
                        // threads until this method returns.
                        return (StorageSDKIOResult) NativeFunctions.native6(56, full_name, pos, data, offset, size);
                    } catch (UnsatisfiedLinkError e) {
                        Log.e("StorageSDKNative", "Can't exec function. " + e.getMessage());
                        return StorageSDKIOResult.fromError(StorageSDKError.cantLoadLibraryError());
                    }
                }
            });

            executor.execute(task);

            try {
                return task.get();
            } catch (InterruptedException | ExecutionException ignored) {
            }
        }

        return StorageSDKIOResult.fromError(StorageSDKError.cantLoadLibraryError());
    }

    /**
     * Non-blocking variant. It returns the task already queued, whose Integer is the byte count
     * read or -1. It returns null instead for a null path or buffer, a heap buffer, or an unloaded
     * library. The caller must call get to learn the outcome; an exception thrown inside call,
     * such as a link error, surfaces there as ExecutionException because call has no catch.
     */
    static FutureTask<Integer> file_read_direct(final String full_name, final FileOffset file_offset, final Buffer data, final int offset, final int size) {
        if ((null == full_name)
                || (null == data)
                || (!data.isDirect())
                || (!StatusHolder.INSTANCE.isLoaded())) {
            return null;
        }

        final FutureTask<Integer> task = new FutureTask<>(new Callable<Integer>() {
            @Override
            public Integer call() {
                int result = -1;
                // The file position is read inside call, on the executor thread, so several tasks
                // queued with the same FileOffset each start where the previous successful one
                // stopped.
                final StorageSDKIOResult ioResult = (StorageSDKIOResult) NativeFunctions.native7(60, full_name, file_offset.getOffset(), data, offset, size);
                // A null reply or an error status leaves result at -1 and changes neither the
                // buffer nor the offset.
                if ((null != ioResult) && ioResult.getStatus().isNoError()) {
                    result = ioResult.getSize();
                    // The buffer position is set to the byte count, not advanced by it: reading
                    // 512 bytes at file offset 100 leaves the position at 512 and the FileOffset
                    // at 612.
                    data.position(result);
                    file_offset.increase(result);
                }
                return result;
            }
        });

        executor.execute(task);

        return task;
    }

    /**
     * Queued write of size bytes, taken from data at array index offset, to file position pos.
     * Only null arguments are checked here, and the array window goes to the native call as given.
     */
    static StorageSDKIOResult file_write(final String full_name, final long pos, final byte[] data, int offset, int size) {
        if ((null == full_name) || (null == data)) {
            return StorageSDKIOResult.fromError(StorageSDKError.badParamError());
        }

        if (StatusHolder.INSTANCE.isLoaded()) {
            final FutureTask<StorageSDKIOResult> task = new FutureTask<>(new Callable<StorageSDKIOResult>() {
                @Override
                public StorageSDKIOResult call() {
                    try {
                        return (StorageSDKIOResult) NativeFunctions.native6(57, full_name, pos, data, offset, size);
                    } catch (UnsatisfiedLinkError e) {
                        Log.e("StorageSDKNative", "Can't exec function. " + e.getMessage());
                        return StorageSDKIOResult.fromError(StorageSDKError.cantLoadLibraryError());
                    }
                }
            });

            executor.execute(task);

            try {
                return task.get();
            } catch (InterruptedException | ExecutionException ignored) {
            }
        }

        return StorageSDKIOResult.fromError(StorageSDKError.cantLoadLibraryError());
    }

    /**
     * Write counterpart of file_read_direct, with the same null-return and -1 rules. On success
     * only the FileOffset advances, by the reported size; the buffer position is left as it was.
     */
    static FutureTask<Integer> file_write_direct(final String full_name, final FileOffset file_offset, final Buffer data, final int offset, final int size) {
        if ((null == full_name)
                || (null == data)
                || (!data.isDirect())
                || (!StatusHolder.INSTANCE.isLoaded())) {
            return null;
        }

        final FutureTask<Integer> task = new FutureTask<>(new Callable<Integer>() {
            @Override
            public Integer call() {
                int result = -1;
                // As with reads, the offset is sampled when the task runs, so successful writes
                // queued against one FileOffset land one after another.
                final StorageSDKIOResult ioResult = (StorageSDKIOResult) NativeFunctions.native7(61, full_name, file_offset.getOffset(), data, offset, size);
                if ((null != ioResult) && ioResult.getStatus().isNoError()) {
                    file_offset.increase(ioResult.getSize());
                    result = ioResult.getSize();
                }
                return result;
            }
        });

        executor.execute(task);

        return task;
    }

    /**
     * The three media server methods delegate to MediaServerInternal without checking the library
     * state or using the executor.
     */
    static String media_server_path() {
        return MediaServerInternal.getPath();
    }

    static void media_server_start() {
        MediaServerInternal.start();
    }

    static void media_server_stop() {
        MediaServerInternal.stop();
    }

    /**
     * Setter that waits for its task but returns nothing, so a null name, an unloaded library, a
     * link error and a failed wait all end silently. Because of the wait, the native call has run
     * by the time this method returns.
     */
    static void set_default_volume_name(final String name) {
        if ((null != name) && StatusHolder.INSTANCE.isLoaded()) {
            final FutureTask<Void> task = new FutureTask<>(new Callable<Void>() {
                @Override
                public Void call() {
                    try {
                        NativeFunctions.native2(32, name);
                    } catch (UnsatisfiedLinkError e) {
                        Log.e("StorageSDKNative", "Can't exec function. " + e.getMessage());
                    }
                    return null;
                }
            });

            executor.execute(task);

            try {
                task.get();
            } catch (InterruptedException | ExecutionException ignored) {
            }
        }
    }

    /**
     * Same pattern as set_default_volume_name with its own native routine; no result reaches the
     * caller.
     */
    static void set_prefix_volume_name(final String name) {
        if ((null != name) && StatusHolder.INSTANCE.isLoaded()) {
            final FutureTask<Void> task = new FutureTask<>(new Callable<Void>() {
                @Override
                public Void call() {
                    try {
                        NativeFunctions.native2(33, name);
                    } catch (UnsatisfiedLinkError e) {
                        Log.e("StorageSDKNative", "Can't exec function. " + e.getMessage());
                    }
                    return null;
                }
            });

            executor.execute(task);

            try {
                task.get();
            } catch (InterruptedException | ExecutionException ignored) {
            }
        }
    }

    /**
     * Queued attach with caller-supplied flags. The reply's lists refresh the listener, which
     * switches to enabled when the first volume appears.
     */
    static StorageSDKError volume_attach(final String name, final int flags, final @Nullable IForeground foreground) {
        if (null == name) {
            return StorageSDKError.badParamError();
        }

        if (StatusHolder.INSTANCE.isLoaded()) {
            final FutureTask<StorageSDKError> task = new FutureTask<>(new Callable<StorageSDKError>() {
                @Override
                public StorageSDKError call() {
                    try {
                        final Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>> result = (Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>>) NativeFunctions.native3(34, name, flags);
                        notifyForeground(foreground, result.second);
                        return result.first;
                    } catch (UnsatisfiedLinkError e) {
                        Log.e("StorageSDKNative", "Can't exec function. " + e.getMessage());
                        return StorageSDKError.cantLoadLibraryError();
                    }
                }
            });

            executor.execute(task);

            try {
                return task.get();
            } catch (InterruptedException | ExecutionException ignored) {
            }
        }

        return StorageSDKError.cantLoadLibraryError();
    }

    /**
     * Volume counterpart of device_custom_command: lists go to the listener, and the additional
     * data is attached only on success.
     */
    static StorageSDKDeviceCommandResult volume_custom_command(final String name, final StorageSDKDeviceCommand command, final @Nullable IForeground foreground) {
        if ((null == name) || (null == command)) {
            return new StorageSDKDeviceCommandResult(StorageSDKError.badParamError(), null);
        }

        if (StatusHolder.INSTANCE.isLoaded()) {
            final FutureTask<StorageSDKError> task = new FutureTask<>(new Callable<StorageSDKError>() {
                @Override
                public StorageSDKError call() {
                    try {
                        final Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>> result = (Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>>) NativeFunctions.native4(41, name, command);
                        notifyForeground(foreground, result.second);
                        return result.first;
                    } catch (UnsatisfiedLinkError e) {
                        Log.e("StorageSDKNative", "Can't exec function. " + e.getMessage());
                        return StorageSDKError.cantLoadLibraryError();
                    }
                }
            });

            executor.execute(task);

            try {
                final StorageSDKError error = task.get();
                if (error.isNoError()) {
                    return new StorageSDKDeviceCommandResult(error, command.getAdditionalData());
                } else {
                    return new StorageSDKDeviceCommandResult(error, null);
                }
            } catch (InterruptedException | ExecutionException ignored) {
            }
        }

        return new StorageSDKDeviceCommandResult(StorageSDKError.cantLoadLibraryError(), null);
    }

    /**
     * Detaching can leave an empty volume list, which through notifyForeground switches a listener
     * that was enabled to disabled.
     */
    static StorageSDKError volume_detach(final String name, final @Nullable IForeground foreground) {
        if (null == name) {
            return StorageSDKError.badParamError();
        }

        if (StatusHolder.INSTANCE.isLoaded()) {
            final FutureTask<StorageSDKError> task = new FutureTask<>(new Callable<StorageSDKError>() {
                @Override
                public StorageSDKError call() {
                    try {
                        final Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>> result = (Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>>) NativeFunctions.native2(36, name);
                        notifyForeground(foreground, result.second);
                        return result.first;
                    } catch (UnsatisfiedLinkError e) {
                        Log.e("StorageSDKNative", "Can't exec function. " + e.getMessage());
                        return StorageSDKError.cantLoadLibraryError();
                    }
                }
            });

            executor.execute(task);

            try {
                return task.get();
            } catch (InterruptedException | ExecutionException ignored) {
            }
        }

        return StorageSDKError.cantLoadLibraryError();
    }

    /**
     * A flush also returns refreshed lists, so the listener's lists and enable state are updated
     * here as well.
     */
    static StorageSDKError volume_flush(final String name, final @Nullable IForeground foreground) {
        if (null == name) {
            return StorageSDKError.badParamError();
        }

        if (StatusHolder.INSTANCE.isLoaded()) {
            final FutureTask<StorageSDKError> task = new FutureTask<>(new Callable<StorageSDKError>() {
                @Override
                public StorageSDKError call() {
                    try {
                        final Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>> result = (Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>>) NativeFunctions.native2(40, name);
                        notifyForeground(foreground, result.second);
                        return result.first;
                    } catch (UnsatisfiedLinkError e) {
                        Log.e("StorageSDKNative", "Can't exec function. " + e.getMessage());
                        return StorageSDKError.cantLoadLibraryError();
                    }
                }
            });

            executor.execute(task);

            try {
                return task.get();
            } catch (InterruptedException | ExecutionException ignored) {
            }
        }

        return StorageSDKError.cantLoadLibraryError();
    }

    /**
     * A null name, an unloaded library, a link error and a failed wait are all reported here as
     * badParamError, so the error alone does not tell these cases apart.
     */
    static StorageSDKVolumesResult volume_info(final String name) {
        if ((null == name) || (!StatusHolder.INSTANCE.isLoaded())) {
            return StorageSDKVolumesResult.fromError(StorageSDKError.badParamError());
        }

        final FutureTask<StorageSDKVolumesResult> task = new FutureTask<>(new Callable<StorageSDKVolumesResult>() {
            @Override
            public StorageSDKVolumesResult call() {
                try {
                    return (StorageSDKVolumesResult) NativeFunctions.native2(38, name);
                } catch (UnsatisfiedLinkError e) {
                    Log.e("StorageSDKNative", "Can't exec function. " + e.getMessage());
                    return StorageSDKVolumesResult.fromError(StorageSDKError.badParamError());
                }
            }
        });

        executor.execute(task);

        try {
            return task.get();
        } catch (InterruptedException | ExecutionException ignored) {
        }

        return StorageSDKVolumesResult.fromError(StorageSDKError.badParamError());
    }

    /**
     * Queued volume lookup keyed by a full path. Unlike volume_info, an unloaded library gives
     * cantLoadLibraryError.
     */
    static StorageSDKVolumesResult volume_info_by_path(final String full_name) {
        if (null == full_name) {
            return StorageSDKVolumesResult.fromError(StorageSDKError.badParamError());
        }

        if (StatusHolder.INSTANCE.isLoaded()) {
            final FutureTask<StorageSDKVolumesResult> task = new FutureTask<>(new Callable<StorageSDKVolumesResult>() {
                @Override
                public StorageSDKVolumesResult call() {
                    try {
                        return (StorageSDKVolumesResult) NativeFunctions.native2(59, full_name);
                    } catch (UnsatisfiedLinkError e) {
                        Log.e("StorageSDKNative", "Can't exec function. " + e.getMessage());
                        return StorageSDKVolumesResult.fromError(StorageSDKError.cantLoadLibraryError());
                    }
                }
            });

            executor.execute(task);

            try {
                return task.get();
            } catch (InterruptedException | ExecutionException ignored) {
            }
        }

        return StorageSDKVolumesResult.fromError(StorageSDKError.cantLoadLibraryError());
    }

    /**
     * The boolean reaches native code as 1 for true and 0 for false; every failure path in this
     * method reports badParamError.
     */
    static StorageSDKVolumesResult volume_list(final boolean mounted) {
        if (!StatusHolder.INSTANCE.isLoaded()) {
            return StorageSDKVolumesResult.fromError(StorageSDKError.badParamError());
        }

        final FutureTask<StorageSDKVolumesResult> task = new FutureTask<>(new Callable<StorageSDKVolumesResult>() {
            @Override
            public StorageSDKVolumesResult call() {
                try {
                    return (StorageSDKVolumesResult) NativeFunctions.native1(39, (mounted ? 1 : 0));
                } catch (UnsatisfiedLinkError e) {
                    Log.e("StorageSDKNative", "Can't exec function. " + e.getMessage());
                    return StorageSDKVolumesResult.fromError(StorageSDKError.badParamError());
                }
            }
        });

        executor.execute(task);

        try {
            return task.get();
        } catch (InterruptedException | ExecutionException ignored) {
        }

        return StorageSDKVolumesResult.fromError(StorageSDKError.badParamError());
    }

    /**
     * Queued reattach with caller-supplied flags; the refreshed lists go to the listener, as in
     * volume_attach.
     */
    static StorageSDKError volume_reattach(final String name, final int flags, final @Nullable IForeground foreground) {
        if (null == name) {
            return StorageSDKError.badParamError();
        }

        if (StatusHolder.INSTANCE.isLoaded()) {
            final FutureTask<StorageSDKError> task = new FutureTask<>(new Callable<StorageSDKError>() {
                @Override
                public StorageSDKError call() {
                    try {
                        final Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>> result = (Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>>) NativeFunctions.native3(35, name, flags);
                        notifyForeground(foreground, result.second);
                        return result.first;
                    } catch (UnsatisfiedLinkError e) {
                        Log.e("StorageSDKNative", "Can't exec function. " + e.getMessage());
                        return StorageSDKError.cantLoadLibraryError();
                    }
                }
            });

            executor.execute(task);

            try {
                return task.get();
            } catch (InterruptedException | ExecutionException ignored) {
            }
        }

        return StorageSDKError.cantLoadLibraryError();
    }

    /**
     * Both names must be non-null. The rename reply's lists refresh the listener before the error
     * is returned.
     */
    static StorageSDKError volume_rename(final String name, final String new_name, final @Nullable IForeground foreground) {
        if ((null == name) || (null == new_name)) {
            return StorageSDKError.badParamError();
        }

        if (StatusHolder.INSTANCE.isLoaded()) {
            final FutureTask<StorageSDKError> task = new FutureTask<>(new Callable<StorageSDKError>() {
                @Override
                public StorageSDKError call() {
                    try {
                        final Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>> result = (Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>>) NativeFunctions.native4(37, name, new_name);
                        notifyForeground(foreground, result.second);
                        return result.first;
                    } catch (UnsatisfiedLinkError e) {
                        Log.e("StorageSDKNative", "Can't exec function. " + e.getMessage());
                        return StorageSDKError.cantLoadLibraryError();
                    }
                }
            });

            executor.execute(task);

            try {
                return task.get();
            } catch (InterruptedException | ExecutionException ignored) {
            }
        }

        return StorageSDKError.cantLoadLibraryError();
    }

    /**
     * Shared file position for the direct-buffer methods. The AtomicLong lets the caller read the
     * position while the executor thread advances it. It starts at 0 unless a value is given.
     */
    static class FileOffset {
        private final AtomicLong offset = new AtomicLong(0);

        FileOffset() {

        }

        FileOffset(final long value) {
            offset.set(value);
        }

        long getOffset() {
            return offset.get();
        }

        /**
         * Adds the number of bytes transferred; the direct methods call this only after a
         * successful native reply.
         */
        void increase(long value) {
            offset.addAndGet(value);
        }
    }

    /**
     * Listener for list refreshes. Every callback is made on the executor thread from inside a
     * queued task, and onEnable or onDisable fires only when the enabled state actually changes.
     */
    interface IForeground {
        void updateLists(StorageSDKDevice[] storageSDKDevices, StorageSDKVolume[] storageSDKVolumes);

        void onEnable();

        void onDisable();
    }
}
