/*
 * Static entry point that forwards device operations to a remote service and reports the outcomes
 * back. Public calls such as device_open, devices_scan and device_list do their service work on
 * AsyncTask's thread pool. A RemoteException becomes a serviceError, delivered either through the
 * caller's callback or as a one-entry error list sent through InternalDeviceManager.sendEvent.
 * initialize must run first: it resets listeners, connects StorageSDKServiceConnector, registers
 * usbReceiver so USB attach and detach broadcasts reach usb_open and usb_close, and starts a scan.
 * appContext holds the registered context and is also the lock that keeps initialize and cleaning
 * from interleaving.
 */
package com.galmefen.storage_sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmefen.storage_sdk.device.DeviceEvent;
import com.galmefen.storage_sdk.device.UsbFilterCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class DeviceManager {

    /**
     * A single static instance shared by every initialize call, so cleaning unregisters exactly
     * the receiver that was registered. A broadcast that lacks an action or a UsbDevice extra is
     * dropped, and any action other than attach or detach is ignored.
     */
    private static final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String               action = intent.getAction();
            UsbDevice            device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

            if ((action != null) && (device != null)) {
                if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                    usb_open(device);
                } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                    usb_close(device);
                }
            }
        }
    };

    /**
     * Passed with each listener to InternalDeviceManager.registerListener. For any attach type
     * other than FS_DETACH, it walks every device, logical unit and volume. Each non-null volume
     * that is not hidden and has a known type is attached by name through the remote volume
     * manager, and its array slot is then replaced with a copy carrying the new type. FS_DETACH
     * does nothing here.
     */
    private static final InternalDeviceManager.Mounter mounter = new InternalDeviceManager.Mounter() {
        @Override
        public void mount(@NonNull StorageSDKVolume.FILESYSTEM_ATTACH_TYPE type, @NonNull ArrayList<StorageSDKDevice> devices) {
            if (StorageSDKVolume.FILESYSTEM_ATTACH_TYPE.FS_DETACH != type) {
                for (StorageSDKDevice d : devices) {
                    StorageSDKDeviceLogicalUnit[] luns = d.getLogicalUnitsRef();

                    if (luns != null) {
                        for (StorageSDKDeviceLogicalUnit l : luns) {
                            StorageSDKVolume[] volumes = l.getVolumesRef();

                            if (volumes != null) {
                                for (int i = 0; i < volumes.length; ++i) {
                                    if ((volumes[i] != null) &&
                                        (volumes[i].getState() != StorageSDKVolume.FILESYSTEM_STATE.FS_STATE_HIDDEN) &&
                                        (volumes[i].getType() != StorageSDKVolume.FILESYSTEM_TYPE.FS_UNKNOWN)
                                    )
                                        try {
                                            // The slot is replaced only after volume_attach
                                            // returns. If the call throws RemoteException, the old
                                            // volume stays in place and the loop moves on to the
                                            // next one.
                                            StorageSDKServiceConnector.INSTANCE.getVolumeManager().volume_attach(volumes[i].getName(), StorageSDKVolume.FILESYSTEM_ATTACH_TYPE.toInt(type));
                                            volumes[i] = new StorageSDKVolume(type, volumes[i]);
                                        }
                                        catch (RemoteException ignore) {}
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Non-null only while usbReceiver is registered against this context. The same object is the
     * monitor used by initialize and cleaning.
     */
    private static final AtomicReference<Context> appContext = new AtomicReference<>(null);

    // Opens the device file read-write, falling back to read-only.
    @Nullable
    private static ParcelFileDescriptor openDeviceFile(@NonNull String deviceFile) {
        ParcelFileDescriptor fd;

        try {
            fd = ParcelFileDescriptor.open(new File(deviceFile), ParcelFileDescriptor.MODE_READ_WRITE);
        }
        catch (FileNotFoundException e) {
            try {
                fd = ParcelFileDescriptor.open(new File(deviceFile), ParcelFileDescriptor.MODE_READ_ONLY);
            }
            catch (FileNotFoundException e1) {
                // A null result makes device_open report noPermissionError instead of starting the
                // open. Only FileNotFoundException is caught at either step.
                fd = null;
            }
        }

        return fd;
    }

    @NonNull
    private static ArrayList<Pair<StorageSDKError, Pair<StorageSDKDevice, UsbDevice>>> createUsbErrorPair(@Nullable UsbDevice device, @NonNull StorageSDKError error) {
        // Builds the one error entry that sendEvent expects. It pairs the error with a device made
        // from the USB device name (or from "Unknown" when the UsbDevice is null) and with the
        // UsbDevice itself.
        ArrayList<Pair<StorageSDKError, Pair<StorageSDKDevice, UsbDevice>>> unavailable = new ArrayList<>(1);

        unavailable.add(new Pair<>(error, new Pair<>(StorageSDKDevice.deviceFromImagePath((device == null) ? "Unknown" : device.getDeviceName()), device)));

        return unavailable;
    }

    @NonNull
    private static ArrayList<Pair<StorageSDKError, Pair<StorageSDKDevice, UsbDevice>>> createPathErrorPair(@NonNull String path, @NonNull StorageSDKError error) {
        // Same one-entry shape as createUsbErrorPair, except the device is made from the path and
        // the UsbDevice half is null.
        ArrayList<Pair<StorageSDKError, Pair<StorageSDKDevice, UsbDevice>>> unavailable = new ArrayList<>(1);

        unavailable.add(new Pair<>(error, new Pair<StorageSDKDevice, UsbDevice>(StorageSDKDevice.deviceFromImagePath(path), null)));

        return unavailable;
    }

    /**
     * Callers may pass a null callback, in which case the status is simply dropped.
     */
    private static void reportStatus(@Nullable StorageSDKOperationStatus callback, @NonNull StorageSDKError status) {
        if (callback != null) {
            callback.onResult(status);
        }
    }

    public static void auto_attach_set(@NonNull StorageSDKVolume.FILESYSTEM_ATTACH_TYPE type) {
        InternalDeviceManager.INSTANCE.setAutoAttach(type);
    }

    /**
     * Unregisters usbReceiver and clears appContext only when a context is registered and the
     * argument is either null or that very same Context instance, compared by identity. A
     * different context leaves the registration untouched. Passing null forces the unregister,
     * which initialize relies on.
     */
    public static void cleaning(@Nullable Context context) {
        synchronized (appContext) {
            Context currentContext = appContext.get();

            if ((currentContext != null) && ((context == null) || (context == currentContext))) {
                Log.d("Device Manager", "receiver unRegistered " + context);
                currentContext.unregisterReceiver(usbReceiver);
                appContext.set(null);
            }
        }
    }

    public static void custom_command(@NonNull StorageSDKDevice device, @NonNull StorageSDKDeviceCommand command, @Nullable StorageSDKOperationStatus callback) {
        // The command runs remotely on the thread pool, so the callback fires on a background
        // thread. Data returned by the service is copied back into the command's own raw buffer,
        // limited by the smaller array and by the declared size. For example, raw length 512,
        // returned length 256 and declared size 300 copy 256 bytes, and the rest of the buffer
        // keeps its old contents.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    StorageSDKDeviceCommandResult result = StorageSDKServiceConnector.INSTANCE.getDeviceManager().custom_command(device.getDevicePath(), command);

                    if ((result.getAdditionalData() != null) && (command.getAdditionalDataRaw() != null)) {
                        int notLim = Math.min(Math.min(command.getAdditionalDataRaw().length, result.getAdditionalData().length), (int)command.getAdditionalDataSize());

                        for (int i = 0; i < notLim; ++i) {
                            command.getAdditionalDataRaw()[i] = result.getAdditionalData()[i];
                        }
                    }

                    reportStatus(callback, result.getStatus());
                }
                catch (RemoteException e) {
                    reportStatus(callback, StorageSDKError.serviceError());
                }

                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void device_close(@NonNull String devicePath) {
        // Closing is fire-and-forget: only a RemoteException produces feedback, as a serviceError
        // event that names the path.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    StorageSDKServiceConnector.INSTANCE.getDeviceManager().close_device(devicePath);
                }
                catch (RemoteException ignore) {
                    InternalDeviceManager.INSTANCE.sendEvent(new ArrayList<StorageSDKDevice>(0),
                                                             new ArrayList<StorageSDKDevice>(0),
                                                             createPathErrorPair(devicePath, StorageSDKError.serviceError()));
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void device_info(@NonNull String devicePath, @NonNull StorageSDKDeviceInfoResult callback) {
        // The callback runs on a pool thread. It receives the service status and the first device
        // of the returned array, or null when the array is null or the call failed.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    StorageSDKDevicesResult devices = StorageSDKServiceConnector.INSTANCE.getDeviceManager().info(devicePath);
                    callback.onInfo(devices.getStatus(), (devices.getDevices() != null) ? devices.getDevices()[0] : null);
                }
                catch (RemoteException e) {
                    callback.onInfo(StorageSDKError.serviceError(), null);
                }

                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void device_list(@NonNull StorageSDKDevice.DEVICE_TYPE type, @NonNull StorageSDKDeviceListResult callback) {
        // The callback runs on a pool thread and receives the service's status and array exactly
        // as returned. A RemoteException yields serviceError and a null array.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    StorageSDKDevicesResult devices = StorageSDKServiceConnector.INSTANCE.getDeviceManager().list(StorageSDKDevice.DEVICE_TYPE.toInt(type));
                    callback.onList(devices.getStatus(), devices.getDevices());
                }
                catch (RemoteException e) {
                    callback.onList(StorageSDKError.serviceError(), null);
                }

                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void device_open(@NonNull String devicePath) {
        // The device file is opened on the calling thread before any background work, and the
        // descriptor is then handed to the service through open_device. If neither the read-write
        // nor the read-only open succeeds, a noPermissionError event is sent and the service is
        // never called.
        final ParcelFileDescriptor fd = openDeviceFile(devicePath);

        if (fd == null) {
            InternalDeviceManager.INSTANCE.sendEvent(new ArrayList<StorageSDKDevice>(0), new ArrayList<StorageSDKDevice>(0), createPathErrorPair(devicePath, StorageSDKError.noPermissionError()));
        }
        else
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        StorageSDKServiceConnector.INSTANCE.getDeviceManager().open_device(devicePath, fd);
                    }
                    catch (RemoteException ignore) {
                        InternalDeviceManager.INSTANCE.sendEvent(new ArrayList<StorageSDKDevice>(0),
                                                                 new ArrayList<StorageSDKDevice>(0),
                                                                 createPathErrorPair(devicePath, StorageSDKError.serviceError()));
                    }

                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void devices_scan(@Nullable UsbDevice device) {
        final UsbDevice usbDevice = device;
        // sendPreEvent is issued synchronously, before the background scan_usb call starts, so
        // listeners see it ahead of any event for this scan. A null device is passed to the
        // service as is, and on RemoteException the error entry uses the "Unknown" name.
        InternalDeviceManager.INSTANCE.sendPreEvent();

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    StorageSDKServiceConnector.INSTANCE.getDeviceManager().scan_usb(usbDevice);
                }
                catch (RemoteException ignore) {
                    InternalDeviceManager.INSTANCE.sendEvent(new ArrayList<StorageSDKDevice>(0),
                                                             new ArrayList<StorageSDKDevice>(0),
                                                             createUsbErrorPair(usbDevice, StorageSDKError.serviceError()));
                }

                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void initialize(@NonNull Context context, @Nullable Intent launchIntent, @Nullable DeviceEvent eventCallback) {
        // cleaning(null) runs first so that a receiver left from an earlier call is unregistered
        // before a new one is registered. Inside the lock, all listeners are dropped and only
        // eventCallback, if given, is added back.
        cleaning(null);

        synchronized (appContext) {
            listeners_clean();

            if (eventCallback != null) {
                InternalDeviceManager.INSTANCE.registerListener(eventCallback, mounter);
            }

            StorageSDKServiceConnector.INSTANCE.initialize(context, null);

            try {
                IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
                filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
                Log.d("Device Manager", "receiver registered " + context);
                // If registerReceiver throws IllegalArgumentException, appContext stays null, but
                // the scan below still runs.
                context.registerReceiver(usbReceiver, filter);
                appContext.set(context);
            }
            catch (IllegalArgumentException ignore) {}

            // A launch intent that is itself a USB attach broadcast scans that device. Anything
            // else, including a null intent, scans with null.
            if ((launchIntent != null) && (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(launchIntent.getAction()))) {
                devices_scan((UsbDevice) launchIntent.getParcelableExtra(UsbManager.EXTRA_DEVICE));
            } else {
                devices_scan(null);
            }
        }
    }

    public static void listener_register(@NonNull DeviceEvent listener) {
        InternalDeviceManager.INSTANCE.registerListener(listener, mounter);
    }

    public static void listener_unregister(@NonNull DeviceEvent listener) {
        InternalDeviceManager.INSTANCE.unRegisterListener(listener);
    }

    public static void listeners_clean() {
        InternalDeviceManager.INSTANCE.cleanListeners();
    }

    static void usb_close(@NonNull final UsbDevice usbDevice) {
        // Reached from usbReceiver on detach. As in usb_open, sendPreEvent is emitted before the
        // background close_usb call.
        InternalDeviceManager.INSTANCE.sendPreEvent();

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    StorageSDKServiceConnector.INSTANCE.getDeviceManager().close_usb(usbDevice);
                }
                catch (RemoteException ignore) {
                    InternalDeviceManager.INSTANCE.sendEvent(new ArrayList<StorageSDKDevice>(0),
                                                             new ArrayList<StorageSDKDevice>(0),
                                                             createUsbErrorPair(usbDevice, StorageSDKError.serviceError()));
                }

                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void usb_filter_register(@Nullable UsbFilterCallback callback) {
        InternalDeviceManager.INSTANCE.registerUsbFilterCallback(callback);
    }

    static void usb_open(@NonNull final UsbDevice usbDevice) {
        InternalDeviceManager.INSTANCE.sendPreEvent();

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The filter check runs on the pool thread. A device it rejects never reaches
                    // the service and is reported as deviceNotSupport.
                    if (InternalDeviceManager.INSTANCE.checkFilter(usbDevice)) {
                        StorageSDKServiceConnector.INSTANCE.getDeviceManager().open_usb(usbDevice);
                    }
                    else {
                        InternalDeviceManager.INSTANCE.sendEvent(new ArrayList<StorageSDKDevice>(0),
                                                                 new ArrayList<StorageSDKDevice>(0),
                                                                 createUsbErrorPair(usbDevice, StorageSDKError.deviceNotSupport()));
                    }
                }
                catch (RemoteException ignore) {
                    InternalDeviceManager.INSTANCE.sendEvent(new ArrayList<StorageSDKDevice>(0),
                                                             new ArrayList<StorageSDKDevice>(0),
                                                             createUsbErrorPair(usbDevice, StorageSDKError.serviceError()));
                }

                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public interface StorageSDKDeviceInfoResult {
        void onInfo(@NonNull StorageSDKError status, @Nullable StorageSDKDevice device);
    }

    public interface StorageSDKDeviceListResult {
        void onList(@NonNull StorageSDKError status, @Nullable StorageSDKDevice[] devices);
    }
}
