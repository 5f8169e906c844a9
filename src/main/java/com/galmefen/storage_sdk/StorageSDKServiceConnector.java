/*
 * Bridges the SDK to a bound storage service. It binds through an intent, caches the service proxy
 * and its sub-managers in atomic references, and gives callers either the live manager or a
 * placeholder stub while the binding is down. On the placeholder stubs, calls with no return value
 * are wrapped as commands that run at once or wait in a FIFO queue, and queries return a service
 * error at once. When the connection arrives the queue is drained on a background task. On
 * disconnect every cached reference is cleared, so the next access fetches fresh managers from the
 * new binding.
 */
package com.galmefen.storage_sdk;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.usb.UsbDevice;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

final class StorageSDKServiceConnector {
    /**
     * Shared instance; queued commands call back into it to look up managers when they finally
     * run.
     */
    final static StorageSDKServiceConnector INSTANCE = new StorageSDKServiceConnector();

    /**
     * A deferred call: canExecute says whether it can run right now, and execute performs it,
     * looking up what it needs at run time rather than when it was created.
     */
    private interface StorageSDKServiceCommandStorage {
        boolean canExecute();
        void execute();
    }

    /**
     * Binder proxy of the connected service, or null while unbound or after disconnect; the cached
     * managers below are only fetched while this is set.
     */
    private final AtomicReference<IStorageSDKService> service = new AtomicReference<>(null);
    /**
     * Commands that could not run when issued, kept in issue order; the queue is unbounded, so
     * offer never fails.
     */
    private final BlockingQueue<StorageSDKServiceCommandStorage> commandQueue = new LinkedBlockingQueue<>();
    /**
     * Lazily fetched sub-manager caches, filled on first use after connection and reset to null on
     * disconnect.
     */
    private final AtomicReference<IStorageSDKDeviceManager> deviceManager = new AtomicReference<>(null);
    private final AtomicReference<IStorageSDKVolumeManager> volumeManager = new AtomicReference<>(null);
    private final AtomicReference<IStorageSDKMediaManager> mediaManager = new AtomicReference<>(null);
    private final AtomicReference<IStorageSDKFileManager> fileManager = new AtomicReference<>(null);

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Log.e("--- tag", "service connected");
            // AIDL asInterface returns null for a null binder, so the queue is drained only when a
            // usable proxy was obtained.
            service.set(IStorageSDKService.Stub.asInterface(binder));
            if (service.get() != null) {
                Log.e("--- tag", "async process queue("+commandQueue.size()+") begin");
                (new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... v) {
                        drainQueue();
                        return null;
                    }
                }).execute();
                Log.e("--- tag", "process queue end");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The managers must be cleared too: they belong to the dead binding, and the obtain
            // methods only refetch when their cache is null.
            service.set(null);
            deviceManager.set(null);
            volumeManager.set(null);
            mediaManager.set(null);
            fileManager.set(null);
        }
    };

    /**
     * Runs the command at once if its preconditions hold, otherwise queues it and drains the
     * queue here when the service is already connected. A null command is ignored.
     */
    private void executeOrQueue(@Nullable StorageSDKServiceCommandStorage command) {
        // Example: a device command issued after connection but before the device manager was
        // fetched fails canExecute and is queued; because the service is set, it is drained at
        // once, and its execute fetches the manager.
        if (command != null) {
            if (command.canExecute()) {
                command.execute();
            } else {
                // With no service bound the command waits here until onServiceConnected drains the
                // queue.
                commandQueue.offer(command);
                if (service.get() != null)
                    drainQueue();
            }
        }
    }

    /**
     * Runs the queued commands in order. poll does not block, so this ends as soon as the queue is
     * empty.
     */
    private void drainQueue() {
        StorageSDKServiceCommandStorage command;
        // poll removes each command atomically, so a drain started by the connection task and one
        // started by executeOrQueue never both run the same command; canExecute is not rechecked
        // here.
        while ((command = commandQueue.poll()) != null)
            command.execute();
    }

    /**
     * Fetches the device manager from the service once and caches it; a RemoteException leaves the
     * cache null so the next call retries, and the result is null while no service is bound.
     */
    @Nullable
    private IStorageSDKDeviceManager obtainDeviceManager() {
        final IStorageSDKService serviceInstance = service.get();
        if (serviceInstance != null && deviceManager.get() == null) {
            try {
                deviceManager.set(serviceInstance.getDeviceManager());
            } catch (RemoteException ignored) {
            }
        }

        return deviceManager.get();
    }

    /**
     * Same lazy fetch-and-cache as obtainDeviceManager, for the volume manager.
     */
    @Nullable
    private IStorageSDKVolumeManager obtainVolumeManager() {
        final IStorageSDKService serviceInstance = service.get();
        if (serviceInstance != null && volumeManager.get() == null) {
            try {
                volumeManager.set(serviceInstance.getVolumeManager());
            } catch (RemoteException ignored) {
            }
        }

        return volumeManager.get();
    }

    /**
     * Never returns null: with no manager available it builds a new, uncached stub on each call.
     * The stub defers void calls through executeOrQueue and answers queries with a service error
     * without waiting for the connection.
     */
    @NonNull
    IStorageSDKDeviceManager getDeviceManager() {
        final IStorageSDKDeviceManager manager = obtainDeviceManager();
        return manager == null ? new IStorageSDKDeviceManager.Stub() {
            @Override
            public void close_device(String device_name) throws RemoteException {
                // Device commands run immediately only if both the service and an already cached
                // device manager exist; otherwise they are queued.
                executeOrQueue(new StorageSDKServiceCommandStorage() {
                    @Override
                    public boolean canExecute() {
                        return service.get() != null && deviceManager.get() != null;
                    }

                    @Override
                    public void execute() {
                        try {
                            // Looked up through INSTANCE at run time, so a command queued before
                            // connection uses whichever manager is current when it is drained.
                            final IStorageSDKDeviceManager deviceManagerInstance = INSTANCE.obtainDeviceManager();
                            if (deviceManagerInstance != null)
                                deviceManagerInstance.close_device(device_name);
                        } catch (RemoteException ignored) {
                        }
                    }
                });
            }

            @Override
            public void close_usb(final UsbDevice device) throws RemoteException {
                executeOrQueue(new StorageSDKServiceCommandStorage() {
                    @Override
                    public boolean canExecute() {
                        return service.get() != null && deviceManager.get() != null;
                    }

                    @Override
                    public void execute() {
                        try {
                            final IStorageSDKDeviceManager deviceManagerInstance = INSTANCE.obtainDeviceManager();
                            if (deviceManagerInstance != null)
                                deviceManagerInstance.close_usb(device);
                        } catch (RemoteException ignored) {
                        }
                    }
                });
            }

            @Override
            public StorageSDKDeviceCommandResult custom_command(String device_name, StorageSDKDeviceCommand cmd) throws RemoteException {
                // A query cannot be deferred because the caller needs a value now, so it reports a
                // service error with no payload.
                return new StorageSDKDeviceCommandResult(StorageSDKError.serviceError(), null);
            }

            @Override
            public StorageSDKDevicesResult info(String device_name) throws RemoteException {
                return StorageSDKDevicesResult.fromError(StorageSDKError.serviceError());
            }

            @Override
            public StorageSDKDevicesResult list(int meta) throws RemoteException {
                return StorageSDKDevicesResult.fromError(StorageSDKError.serviceError());
            }

            @Override
            public void open_device(final String device_name, final ParcelFileDescriptor fd) throws RemoteException {
                // The descriptor stays referenced by the queued command until the command runs.
                executeOrQueue(new StorageSDKServiceCommandStorage() {
                    @Override
                    public boolean canExecute() {
                        return service.get() != null && deviceManager.get() != null;
                    }

                    @Override
                    public void execute() {
                        try {
                            final IStorageSDKDeviceManager deviceManagerInstance = INSTANCE.obtainDeviceManager();
                            if (deviceManagerInstance != null)
                                deviceManagerInstance.open_device(device_name, fd);
                        } catch (RemoteException ignored) {
                        }
                    }
                });
            }

            @Override
            public void open_usb(final UsbDevice device) throws RemoteException {
                executeOrQueue(new StorageSDKServiceCommandStorage() {
                    @Override
                    public boolean canExecute() {
                        return service.get() != null && deviceManager.get() != null;
                    }

                    @Override
                    public void execute() {
                        try {
                            final IStorageSDKDeviceManager deviceManagerInstance = INSTANCE.obtainDeviceManager();
                            if (deviceManagerInstance != null)
                                deviceManagerInstance.open_usb(device);
                        } catch (RemoteException ignored) {
                        }
                    }
                });
            }

            @Override
            public void register_event_listener(final IStorageSDKDeviceStatus listener) throws RemoteException {
                // A listener passed while disconnected is handed to the service only when the
                // queue drains.
                executeOrQueue(new StorageSDKServiceCommandStorage() {
                    @Override
                    public boolean canExecute() {
                        return service.get() != null && deviceManager.get() != null;
                    }

                    @Override
                    public void execute() {
                        try {
                            final IStorageSDKDeviceManager deviceManagerInstance = INSTANCE.obtainDeviceManager();
                            if (deviceManagerInstance != null)
                                deviceManagerInstance.register_event_listener(listener);
                        } catch (RemoteException ignored) {
                        }
                    }
                });
            }

            @Override
            public void scan_usb(final UsbDevice device) throws RemoteException {
                executeOrQueue(new StorageSDKServiceCommandStorage() {
                    @Override
                    public boolean canExecute() {
                        return service.get() != null && deviceManager.get() != null;
                    }

                    @Override
                    public void execute() {
                        try {
                            final IStorageSDKDeviceManager deviceManagerInstance = INSTANCE.obtainDeviceManager();
                            if (deviceManagerInstance != null)
                                deviceManagerInstance.scan_usb(device);
                        } catch (RemoteException ignored) {
                        }
                    }
                });
            }

            @Override
            public void unregister_event_listener(final IStorageSDKDeviceStatus listener) throws RemoteException {
                executeOrQueue(new StorageSDKServiceCommandStorage() {
                    @Override
                    public boolean canExecute() {
                        return service.get() != null && deviceManager.get() != null;
                    }

                    @Override
                    public void execute() {
                        try {
                            final IStorageSDKDeviceManager deviceManagerInstance = INSTANCE.obtainDeviceManager();
                            if (deviceManagerInstance != null)
                                deviceManagerInstance.unregister_event_listener(listener);
                        } catch (RemoteException ignored) {
                        }
                    }
                });
            }
        } : manager;
    }

    /**
     * Unlike the other getters this has no placeholder: it returns null when no service is bound
     * or the fetch failed, so callers must check.
     */
    @Nullable
    IStorageSDKFileManager getFileManager() {
        final IStorageSDKService serviceInstance = service.get();
        if (serviceInstance != null && fileManager.get() == null) {
            try {
                fileManager.set(serviceInstance.getFileManager());
            } catch (RemoteException ignored) {
            }
        }

        return fileManager.get();
    }

    /**
     * Fetches and caches the media manager inline; while unavailable it returns a stub whose start
     * and stop do nothing and whose path is null, so no media call is ever queued.
     */
    @NonNull
    IStorageSDKMediaManager getMediaManager() {
        final IStorageSDKService serviceInstance = service.get();
        if (serviceInstance != null && mediaManager.get() == null) {
            try {
                mediaManager.set(serviceInstance.getMediaManager());
            } catch (RemoteException ignored) {
            }
        }
        
        final IStorageSDKMediaManager manager = mediaManager.get();
        return manager == null ? new IStorageSDKMediaManager.Stub() {
            @Override
            public void media_server_start() throws RemoteException {
            }

            @Override
            public void media_server_stop() throws RemoteException {
            }

            @Override
            public String media_server_path() throws RemoteException {
                return null;
            }
        } : manager;
    }

    /**
     * Same pattern as getDeviceManager: only the two name setters are deferred, while attach,
     * detach, flush, reattach, rename, info and list report a service error at once.
     */
    @NonNull
    IStorageSDKVolumeManager getVolumeManager() {
        final IStorageSDKVolumeManager manager = obtainVolumeManager();
        return manager == null ? new IStorageSDKVolumeManager.Stub() {
            @Override
            public StorageSDKDeviceCommandResult custom_command(String command,
                                                                StorageSDKDeviceCommand message) throws RemoteException {
                return new StorageSDKDeviceCommandResult(StorageSDKError.serviceError(), null);
            }

            @Override
            public void set_default_volume_name(final String name) throws RemoteException {
                executeOrQueue(new StorageSDKServiceCommandStorage() {
                    @Override
                    public boolean canExecute() {
                        // Volume commands need the volume manager already cached, not the device
                        // manager.
                        return service.get() != null && volumeManager.get() != null;
                    }

                    @Override
                    public void execute() {
                        try {
                            final IStorageSDKVolumeManager volumeManagerInstance = INSTANCE.obtainVolumeManager();
                            if (volumeManagerInstance != null)
                                volumeManagerInstance.set_default_volume_name(name);
                        } catch (RemoteException ignored) {
                        }
                    }
                });
            }

            @Override
            public void set_prefix_volume_name(final String prefix) throws RemoteException {
                executeOrQueue(new StorageSDKServiceCommandStorage() {
                    @Override
                    public boolean canExecute() {
                        return service.get() != null && volumeManager.get() != null;
                    }

                    @Override
                    public void execute() {
                        try {
                            final IStorageSDKVolumeManager volumeManagerInstance = INSTANCE.obtainVolumeManager();
                            if (volumeManagerInstance != null)
                                volumeManagerInstance.set_prefix_volume_name(prefix);
                        } catch (RemoteException ignored) {
                        }
                    }
                });
            }

            @Override
            public StorageSDKError volume_attach(String volume_name, int attach_type) throws RemoteException {
                return StorageSDKError.serviceError();
            }

            @Override
            public StorageSDKError volume_detach(String volume_name) throws RemoteException {
                return StorageSDKError.serviceError();
            }

            @Override
            public StorageSDKError volume_flush(String volume_name) throws RemoteException {
                return StorageSDKError.serviceError();
            }

            @Override
            public StorageSDKVolumesResult volume_info(String volume_name) throws RemoteException {
                return StorageSDKVolumesResult.fromError(StorageSDKError.serviceError());
            }

            @Override
            public StorageSDKVolumesResult volume_list(boolean detached) throws RemoteException {
                return StorageSDKVolumesResult.fromError(StorageSDKError.serviceError());
            }

            @Override
            public StorageSDKError volume_reattach(String volume_name, int attach_type) throws RemoteException {
                return StorageSDKError.serviceError();
            }

            @Override
            public StorageSDKError volume_rename(String cur_volume_name, String new_volume_name) throws RemoteException {
                return StorageSDKError.serviceError();
            }
        } : manager;
    }

    /**
     * Starts binding with BIND_AUTO_CREATE; the result arrives later in onServiceConnected, not
     * here.
     */
    void initialize(@NonNull Context context, @Nullable final Notification notification) {
        final Intent serviceIntent = new Intent("com.galmefen.storage_sdk.StorageSDKService");
        // Limiting the action intent to one package makes it acceptable to bindService, which
        // rejects fully implicit service intents.
        serviceIntent.setPackage("com.galmefen.storage_sdk");

        // The application context outlives activities, so the binding is not tied to the caller's
        // lifecycle.
        context = context.getApplicationContext();
        // If the package-limited intent cannot be bound, binding is retried with an explicit
        // component of the same class name inside the calling app's own package.
        if (!context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            final Intent fallbackServiceIntent = new Intent();
            fallbackServiceIntent.setComponent(new ComponentName(context.getPackageName(),
                    "com.galmefen.storage_sdk.StorageSDKService"));
            context.bindService(fallbackServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }

        // Sent now if already connected, otherwise queued until the connection arrives.
        if (notification != null)
            registerNotifications(notification);
    }

    /**
     * With a live service the notification is set right away; otherwise a command needing only the
     * service, no sub-manager, is queued for onServiceConnected. Remote failures are ignored in
     * both paths.
     */
    void registerNotifications(@Nullable final Notification notification) {
        final IStorageSDKService serviceInstance = service.get();
        if (serviceInstance != null) {
            try {
                serviceInstance.setNotification(notification);
            } catch (RemoteException ignored) {
            }
        } else {
            executeOrQueue(new StorageSDKServiceCommandStorage() {
                @Override
                public boolean canExecute() {
                    return service.get() != null;
                }

                @Override
                public void execute() {
                    // Read again because the service may have disconnected between queueing and
                    // draining.
                    final IStorageSDKService serviceInstance = service.get();
                    if (serviceInstance != null) {
                        try {
                            serviceInstance.setNotification(notification);
                        } catch (RemoteException ignored) {
                        }
                    }
                }
            });
        }
    }
}
