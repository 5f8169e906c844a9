/*
 * Public static entry points to the media server held by the storage service. Each call runs its
 * binder request on AsyncTask.THREAD_POOL_EXECUTOR and reports through a callback interface. The
 * path, start and stop calls invoke their callbacks on that background thread, with null or false
 * when the remote call throws. uriFromSource instead delivers its result through deliverUri and
 * StorageSDKMainThreadRunner.
 */
package com.galmefen.storage_sdk;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;

@SuppressWarnings("WeakerAccess")
public final class MediaServerManager {
    public static void initialize(@NonNull Context context) {
        StorageSDKServiceConnector.INSTANCE.initialize(context, null);
    }

    /**
     * The callback runs on the background thread and receives null on RemoteException.
     */
    public static void media_server_path(@NonNull final StorageSDKMediaManagerPath callback) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                String path;
                try {
                    path = StorageSDKServiceConnector.INSTANCE.getMediaManager().media_server_path();
                } catch (RemoteException ignored) {
                    path = null;
                }
                callback.onResult(path);
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * true means only that the remote call returned without RemoteException.
     */
    public static void media_server_start(@NonNull final StorageSDKMediaManagerStart callback) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    StorageSDKServiceConnector.INSTANCE.getMediaManager().media_server_start();
                    callback.onResult(true);
                } catch (RemoteException ignored) {
                    callback.onResult(false);
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void media_server_stop(@NonNull final StorageSDKMediaManagerStop callback) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    StorageSDKServiceConnector.INSTANCE.getMediaManager().media_server_stop();
                    callback.onResult(true);
                } catch (RemoteException ignored) {
                    callback.onResult(false);
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Local files get a FileProvider content Uri on API 24 and later when both context and
     * authority are given, and a file Uri otherwise. Storage SDK sources start the media server
     * and get an http Uri. SAF sources get a content Uri under the "storage_sdk" authority. A
     * source of none of these kinds gets no callback at all.
     */
    public static void uriFromSource(@NonNull final StorageSDKFileSource source, @Nullable final Context context, @Nullable final String authority,
                                     @NonNull final StorageSDKMediaManagerUri callback) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                if (source.isJavaIO()) {
                    File localFile = new File(source.getPath());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && null != context && null != authority) {
                        try {
                            deliverUri(callback,
                                    FileProvider.getUriForFile(context, authority, localFile));
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            deliverUri(callback, null);
                        }
                    } else {
                        deliverUri(callback,
                                Uri.fromFile(localFile));
                    }
                } else if (source.isStorageSDK()) {
                    try {
                        StorageSDKServiceConnector.INSTANCE.getMediaManager().media_server_start();
                        deliverUri(callback,
                                new Uri.Builder().scheme("http")
                                        .encodedAuthority(StorageSDKServiceConnector.INSTANCE.getMediaManager().media_server_path().substring(7))
                                        .path(source.getPath()).build());
                    } catch (RemoteException ignored) {
                        deliverUri(callback, null);
                    }
                } else if (source.isSAF()) {
                    deliverUri(callback, new Uri.Builder()
                            .scheme("content").authority("storage_sdk").path(source.getPath()).build());
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Wraps the result in a StorageSDKMainThreadRunner so every Uri result goes the same way,
     * including null on failure.
     */
    private static void deliverUri(final StorageSDKMediaManagerUri callback, final Uri uri) {
        new StorageSDKMainThreadRunner<Void>() {
            @Override
            protected void onRun(Void arg) {
                callback.onResult(uri);
            }
        }.run();
    }

    public interface StorageSDKMediaManagerPath {
        void onResult(@Nullable String result);
    }

    public interface StorageSDKMediaManagerUri {
        void onResult(@Nullable Uri uri);
    }

    public interface StorageSDKMediaManagerStart {
        void onResult(@NonNull Boolean src);
    }

    public interface StorageSDKMediaManagerStop {
        void onResult(@NonNull Boolean result);
    }
}
