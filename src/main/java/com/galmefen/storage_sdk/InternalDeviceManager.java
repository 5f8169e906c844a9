/*
 * Relays device attach, detach and error events from the storage service to the DeviceEvent
 * listeners registered in this process, and holds one service-side registration while at least one
 * local listener exists. The service calls device_event on the Stub, which first hands newly
 * attached devices to the stored Mounter when auto-attach is enabled, then calls sendEvent to pass
 * onPostProcess to each listener through StorageSDKMainThreadRunner. An optional USB filter
 * callback decides whether a device may attach. Until registerListener has stored a Mounter, no
 * auto-mount can happen.
 */
package com.galmefen.storage_sdk;

import android.hardware.usb.UsbDevice;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmefen.storage_sdk.device.DeviceEvent;
import com.galmefen.storage_sdk.device.UsbFilterCallback;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@SuppressWarnings("WeakerAccess")
final class InternalDeviceManager {

    /**
     * Single shared instance, so all callers in the process share the listener list, filter,
     * auto-attach mode and mounter.
     */
    static final InternalDeviceManager INSTANCE = new InternalDeviceManager();
    /**
     * Guarded by synchronizing on the list itself. Adding the first listener registers with the
     * service and removing the last one unregisters, so the list being empty or not tracks the
     * service registration.
     */
    private final List<DeviceEvent> listeners = new LinkedList<>();
    private final AtomicReference<UsbFilterCallback> usbFilterCallback = new AtomicReference<>(null);
    /**
     * FS_DETACH is the default and means auto-mount is off; any other value is passed to the
     * Mounter on every attach event.
     */
    private final AtomicReference<StorageSDKVolume.FILESYSTEM_ATTACH_TYPE> autoAttachType
            = new AtomicReference<StorageSDKVolume.FILESYSTEM_ATTACH_TYPE>(StorageSDKVolume.FILESYSTEM_ATTACH_TYPE.FS_DETACH);
    /**
     * Holds the Mounter from the latest registerListener call and stays null before the first one.
     */
    private final AtomicReference<Mounter> mounter = new AtomicReference<>(null);
    /**
     * Binder callback from the service; a null status is ignored, so listeners get no event for
     * it.
     */
    private final IStorageSDKDeviceStatus deviceStatusListener = new IStorageSDKDeviceStatus.Stub() {
        @Override
        public void device_event(StorageSDKDeviceManagerStatus status) {
            if (null != status) {
                ArrayList<StorageSDKDevice> attachedAL = status.getAttachedAL();
                // Mounting runs before listeners are notified, so by the time onPostProcess sees
                // the attached list, the mount request has already been issued.
                if (StorageSDKVolume.FILESYSTEM_ATTACH_TYPE.FS_DETACH != autoAttachType.get() && null != mounter.get()) {
                    mounter.get().mount(autoAttachType.get(), attachedAL);
                }
                sendEvent(attachedAL, status.getDetachedAL(), status.getErrorsAL());
            }
        }
    };

    interface Mounter {
        void mount(@NonNull StorageSDKVolume.FILESYSTEM_ATTACH_TYPE type, @NonNull ArrayList<StorageSDKDevice> devices);
    }

    void registerUsbFilterCallback(@Nullable UsbFilterCallback callback) {
        usbFilterCallback.set(callback);
    }

    /**
     * With no callback registered this returns true, so every device passes; otherwise the
     * callback's answer decides.
     */
    boolean checkFilter(@NonNull android.hardware.usb.UsbDevice device) {
        UsbFilterCallback callback = usbFilterCallback.get();
        return null == callback || callback.attachDevice(device);
    }

    /**
     * Unregisters from the service only if listeners exist, and clears the list even when the
     * remote call throws, since RemoteException is swallowed.
     */
    void cleanListeners() {
        synchronized (listeners) {
            if (!listeners.isEmpty()) {
                try {
                    Log.d("Device Manager", "unRegisterListener Service Listener");
                    StorageSDKServiceConnector.INSTANCE.getDeviceManager().unregister_event_listener(deviceStatusListener);
                } catch (RemoteException ignored) {
                }
                listeners.clear();
            }
        }
    }

    /**
     * The Mounter is replaced on every call, even when this listener is already registered. The
     * service registration happens only when the list goes from empty to non-empty, and a listener
     * already in the list (by equals) is not added twice.
     */
    void registerListener(@NonNull DeviceEvent deviceEvent, @NonNull Mounter mounter) {
        this.mounter.set(mounter);
        synchronized (listeners) {
            if (listeners.isEmpty()) {
                try {
                    Log.d("Device Manager", "registerListener Service Listener");
                    StorageSDKServiceConnector.INSTANCE.getDeviceManager().register_event_listener(deviceStatusListener);
                } catch (RemoteException ignored) {
                }
            }
            if (!listeners.contains(deviceEvent)) {
                listeners.add(deviceEvent);
            }
        }
    }

    /**
     * Removing a listener that is not present still reaches the empty check, so calling this with
     * an empty list sends another unregister to the service.
     */
    void unRegisterListener(@NonNull DeviceEvent deviceEvent) {
        synchronized (listeners) {
            listeners.remove(deviceEvent);
            if (listeners.isEmpty()) {
                try {
                    Log.d("Device Manager", "unRegisterListener Service Listener");
                    StorageSDKServiceConnector.INSTANCE.getDeviceManager().unregister_event_listener(deviceStatusListener);
                } catch (RemoteException ignored) {
                }
            }
        }
    }

    void setAutoAttach(@NonNull StorageSDKVolume.FILESYSTEM_ATTACH_TYPE type) {
        autoAttachType.set(type);
    }

    /**
     * Each listener is passed to a StorageSDKMainThreadRunner whose onRun calls onPreProcess,
     * while the list lock is held.
     */
    void sendPreEvent() {
        StorageSDKMainThreadRunner<DeviceEvent> eventRunner = new StorageSDKMainThreadRunner<DeviceEvent>() {
            @Override
            protected void onRun(DeviceEvent event) {
                event.onPreProcess();
            }
        };
        synchronized (listeners) {
            for (DeviceEvent listener : listeners) {
                eventRunner.run(listener);
            }
        }
    }

    /**
     * The same three list instances are captured and handed to every listener, so a listener that
     * changes a list changes what later listeners receive.
     */
    void sendEvent(@NonNull final ArrayList<StorageSDKDevice> attachedDevices, @NonNull final ArrayList<StorageSDKDevice> detachedDevices,
                   @NonNull final ArrayList<Pair<StorageSDKError, Pair<StorageSDKDevice, android.hardware.usb.UsbDevice>>> errors) {
        StorageSDKMainThreadRunner<DeviceEvent> eventRunner = new StorageSDKMainThreadRunner<DeviceEvent>() {
            @Override
            protected void onRun(DeviceEvent event) {
                event.onPostProcess(attachedDevices, detachedDevices, errors);
            }
        };
        synchronized (listeners) {
            for (DeviceEvent listener : listeners) {
                eventRunner.run(listener);
            }
        }
    }
}
