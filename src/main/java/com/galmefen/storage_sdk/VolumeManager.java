package com.galmefen.storage_sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Asynchronous access to the volume manager of the storage service.
 */
public final class VolumeManager {
    /**
     * Listeners are optional for status-only operations, so a null listener makes the result go
     * nowhere.
     */
    private static void reportStatus(@Nullable StorageSDKOperationStatus listener,
                                     @NonNull StorageSDKError status) {
        if (listener != null) {
            listener.onResult(status);
        }
    }

    /**
     * Sends a custom command for a volume to the service. Additional data returned by the service is
     * copied back into the command's additional data buffer, up to the smallest of both buffer lengths
     * and the command's additional data size.
     * This method works asynchronously.
     * @param volume_name name of volume
     * @param command command to pass to the filesystem driver
     * @param listener listener for getting result on completion (may be null)
     */
    public static void custom_command(@NonNull final String volume_name,
                                      @NonNull final StorageSDKDeviceCommand command,
                                      @Nullable final StorageSDKOperationStatus listener) {
        // The work runs on the shared thread pool rather than the serial executor, so several
        // commands can be in flight at once and may finish in any order. The listener is called on
        // that worker thread, not on the main thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    StorageSDKDeviceCommandResult res = StorageSDKServiceConnector.INSTANCE.getVolumeManager().custom_command(volume_name, command);
                    // The caller's buffer is only overwritten when the service returned additional
                    // data and the command carries a buffer. In every other case it is left as it
                    // was.
                    if (res.getAdditionalData() != null && command.getAdditionalDataRaw() != null) {
                        // The copy length is the smallest of the caller's buffer length, the
                        // returned data length and the declared additional data size. For example,
                        // with a 64-byte buffer, 32 returned bytes and a declared size of 48, only
                        // 32 bytes are copied. Bytes past that point keep their old contents.
                        final int maxArraySize = java.lang.Math.min(java.lang.Math.min(command.getAdditionalDataRaw().length,
                                res.getAdditionalData().length), (int) command.getAdditionalDataSize());
                        //Copy additional
                        for (int i = 0; i < maxArraySize; i++) {
                            command.getAdditionalDataRaw()[i] = res.getAdditionalData()[i];
                        }
                    }
                    // The status is reported only after the copy, so the listener already sees the
                    // filled buffer when it runs.
                    reportStatus(listener, res.getStatus());
                } catch (RemoteException e) {
                    // A failed binder call is turned into a service error, so the listener still
                    // gets exactly one callback.
                    reportStatus(listener, StorageSDKError.serviceError());
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Binds the shared service connector to the given context. The other methods here reach the
     * service through that same connector.
     */
    public static void initialize(@NonNull Context context) {
        StorageSDKServiceConnector.INSTANCE.initialize(context, null);
    }

    /**
     * setter of default volume name
     * @param name default volume name
     */
    public static void set_default_volume_name(@NonNull final String name) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // There is no listener here. A RemoteException is dropped, and the caller
                    // cannot tell whether the default name was set.
                    StorageSDKServiceConnector.INSTANCE.getVolumeManager().set_default_volume_name(name);
                } catch (RemoteException e) {}
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * setter of volume name prefix
     * @param name volume name prefix
     */
    public static void set_prefix_volume_name(@NonNull final String name) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // As with the default name, a RemoteException is dropped and no result reaches
                    // the caller.
                    StorageSDKServiceConnector.INSTANCE.getVolumeManager().set_prefix_volume_name(name);
                } catch (RemoteException e) {}
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * tries to attach specified volume
     * @param volume_name name of volume
     * @param attach_type attach type
     * @param listener listener for getting result on completion (may be null)
     */
    public static void volume_attach(@NonNull final String volume_name,
                                     @NonNull final StorageSDKVolume.FILESYSTEM_ATTACH_TYPE attach_type,
                                     @Nullable final StorageSDKOperationStatus listener) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The attach type is sent to the service as an int, using the enum's own
                    // conversion.
                    reportStatus(listener, StorageSDKServiceConnector.INSTANCE.getVolumeManager().volume_attach(volume_name,
                            StorageSDKVolume.FILESYSTEM_ATTACH_TYPE.toInt(attach_type)));
                } catch (RemoteException e) {
                    reportStatus(listener, StorageSDKError.serviceError());
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * detaches specified volume
     * @param volume_name name of volume
     * @param listener listener for getting result on completion (may be null)
     */
    public static void volume_detach(@NonNull final String volume_name,
                                     @Nullable final StorageSDKOperationStatus listener) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    reportStatus(listener, StorageSDKServiceConnector.INSTANCE.getVolumeManager().volume_detach(volume_name));
                } catch (RemoteException e) {
                    reportStatus(listener, StorageSDKError.serviceError());
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * flushes volume
     * @param volume_name name of volume
     * @param listener listener for getting result on completion (may be null)
     */
    public static void volume_flush(@NonNull final String volume_name,
                                    @Nullable final StorageSDKOperationStatus listener) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    reportStatus(listener, StorageSDKServiceConnector.INSTANCE.getVolumeManager().volume_flush(volume_name));
                } catch (RemoteException e) {
                    reportStatus(listener, StorageSDKError.serviceError());
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * getting volume information
     * @param volume_name name of volume
     * @param listener listener for getting result on completion
     */
    public static void volume_info(@NonNull final String volume_name,
                                   @NonNull final VolumeInfoResult listener) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    StorageSDKVolumesResult res = StorageSDKServiceConnector.INSTANCE.getVolumeManager().volume_info(volume_name);
                    // Only the first entry of the returned volume array is passed on. When the
                    // service returns no array, the listener gets null together with the status.
                    listener.onResult(res.getStatus(), res.getVolumes() != null && res.getVolumes().length > 0 ? res.getVolumes()[0] : null);
                } catch (RemoteException e) {
                    // On a binder failure the listener gets a service error and a null volume.
                    listener.onResult(StorageSDKError.serviceError(), null);
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * getting list of volumes
     * @param unmounted_included_flag flag passed to the service when listing volumes
     * @param listener listener for getting result on completion
     */
    public static void volume_list(final boolean unmounted_included_flag,
                                   @NonNull final VolumeListResult listener) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    StorageSDKVolumesResult res = StorageSDKServiceConnector.INSTANCE.getVolumeManager().volume_list(unmounted_included_flag);
                    // The volume array is passed through unchanged, so it can be null when the
                    // service returns none.
                    listener.onResult(res.getStatus(), res.getVolumes());
                } catch (RemoteException e) {
                    // On a binder failure the listener gets a service error and a null array.
                    listener.onResult(StorageSDKError.serviceError(), null);
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Volume list callback-interface. Used in {@link #volume_list}.
     */
    public interface VolumeListResult {
        /**
         * This is called on a background thread. The volumes array is null after a service error.
         */
        void onResult(@NonNull StorageSDKError status, @Nullable StorageSDKVolume[] volumes);
    }

    /**
     * Volume's details getter callback-interface. Used in {@link #volume_info}.
     */
    public interface VolumeInfoResult {
        /**
         * This is called on a background thread. The volume is null after a service error or when
         * no volumes were returned.
         */
        void onResult(@NonNull StorageSDKError status, @Nullable StorageSDKVolume volume);
    }

    /**
     * tries to reattach specified volume
     * @param volume_name name of volume
     * @param attach_type attach type
     * @param listener listener for getting result on completion (may be null)
     */
    public static void volume_reattach(@NonNull final String volume_name,
                                       @NonNull final StorageSDKVolume.FILESYSTEM_ATTACH_TYPE attach_type,
                                       @Nullable final StorageSDKOperationStatus listener) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The attach type is converted the same way as in volume_attach before it
                    // crosses the service boundary.
                    reportStatus(listener, StorageSDKServiceConnector.INSTANCE.getVolumeManager().volume_reattach(volume_name,
                            StorageSDKVolume.FILESYSTEM_ATTACH_TYPE.toInt(attach_type)));
                } catch (RemoteException e) {
                    reportStatus(listener, StorageSDKError.serviceError());
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * tries to rename of volume
     * @param old_volume_name volume old name
     * @param new_volume_name volume new name
     * @param listener listener for getting result on completion (may be null)
     */
    public static void volume_rename(@NonNull final String old_volume_name,
                                     @NonNull final String new_volume_name,
                                     @Nullable final StorageSDKOperationStatus listener) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    reportStatus(listener, StorageSDKServiceConnector.INSTANCE.getVolumeManager().volume_rename(old_volume_name, new_volume_name));
                } catch (RemoteException e) {
                    reportStatus(listener, StorageSDKError.serviceError());
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
