/*
 * Keeps the devices the SDK has opened, keyed by device path, and serialises open and close
 * requests through one queue. Each entry point (open by USB, open by file descriptor, close, and
 * the two error variants) enqueues a QueueItem and then calls processQueue. processQueue drains
 * the queue, calls NativeOperations for each item, updates devicesByPath and sends one aggregated
 * StorageSDKDeviceManagerStatus through StorageSDKService. scan compares the UsbManager device
 * list with the opened USB devices and turns the difference into close and open calls. The map,
 * the queue and the processing flag are all shared through the single INSTANCE.
 */
package com.galmefen.storage_sdk;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.ParcelFileDescriptor;
import android.util.Pair;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

final class StorageDeviceHolder {
    static final StorageDeviceHolder INSTANCE = new StorageDeviceHolder();

    /**
     * Maps a device name to the USB connection or file descriptor behind it; an entry is added
     * only when the native open returns a device and removed only when the native close returns
     * one.
     */
    private final HashMap<String, InternalDevice> devicesByPath = new HashMap<>();

    private final BlockingQueue<QueueItem> queue = new LinkedBlockingQueue<>();
    /**
     * Set while processQueue drains the queue, so a call arriving during a drain returns at once
     * and leaves its item to the loop already running.
     */
    private final AtomicBoolean processing = new AtomicBoolean(false);

    /**
     * Drains queued items in FIFO order, collects what opened, what closed and what failed, then
     * sends one status holding those three arrays; the status is sent even when all three are
     * empty.
     */
    private void processQueue(@NonNull NativeOperations.IForeground foreground) {
        if(processing.get()) return;

        final List<StorageSDKDevice> lOpened = new LinkedList<>();
        final List<StorageSDKDevice> lClosed = new LinkedList<>();
        final List<StorageSDKDeviceManagerErrorStatus> lErrors = new LinkedList<>();

        processing.set(true);

        QueueItem item;
        while (null != (item = queue.poll())) {
            // Each item is tested as a close, then a file open, then a USB open, then an error;
            // error items also carry a USB device, which is why isOpenUSB excludes items that hold
            // an error.
            if (item.isClose()) {
                final Pair<StorageSDKError, StorageSDKDevice> result =
                        NativeOperations.device_close(item.close_device(), foreground);
                StorageSDKDeviceManagerErrorStatus error = null;
                if (null != result.second) {
                    // The map is keyed by the path the native layer reports back, and the
                    // Java-side connection or descriptor is released only after the native close
                    // has returned the device.
                    final InternalDevice d = devicesByPath.remove(result.second.getDevicePath());
                    if (null != d) d.close();
                    lClosed.add(result.second);
                }
                // The error is checked separately from the device, so one device can appear in
                // both the closed and the errors arrays.
                if(!result.first.isNoError()) {
                    // close items carry no USB device
                    error = new StorageSDKDeviceManagerErrorStatus(result.second, result.first, null);
                    lErrors.add(error);
                }
            } else if (item.isOpenFile()) {
                final Pair<StorageSDKError, StorageSDKDevice> result =
                        NativeOperations.device_open(
                                item.file_dev().getDevice_name(),
                                item.file_dev().getFile_device().getFd(),
                                foreground
                        );

                StorageSDKDeviceManagerErrorStatus error = null;
                if (null != result.second) {
                    // The key is the caller-supplied name, the same name that was passed to
                    // device_open.
                    devicesByPath.put(
                            item.getDeviceName(),
                            InternalDevice.fromFileDevice(item.file_dev().getFile_device())
                    );
                    lOpened.add(result.second);
                } else {
                    // The native open returned no device, so nothing takes ownership of the
                    // descriptor and it is closed here.
                    try {
                        item.file_dev().getFile_device().close();
                    } catch (IOException ignore) { }
                }
                if(!result.first.isNoError()) {
                    // file items carry no USB device
                    error = new StorageSDKDeviceManagerErrorStatus(result.second, result.first, null);
                    lErrors.add(error);
                }
            } else {
                if (item.isOpenUSB()) {
                    final QueueItem.USBDev dev = item.usb_dev();
                    final UsbManager manager = dev.getManager();
                    final UsbDevice device = dev.getDevice();

                    try {
                        // Blocks the draining thread for two seconds before each USB open; an
                        // interrupt only prints its stack trace and the open goes ahead.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    final UsbDeviceConnection conn = manager.openDevice(device);

                    // openDevice gives null when the device cannot be opened; this is reported as
                    // a permission error and the loop moves to the next item without calling the
                    // native layer.
                    if (null == conn) {
                        lErrors.add(
                                new StorageSDKDeviceManagerErrorStatus(
                                        null,
                                        StorageSDKError.noPermissionError(),
                                        item.usb_dev().getDevice())
                        );
                        continue;
                    }

                    // The native layer receives the connection's file descriptor; the connection
                    // is then kept by the InternalDevice stored below, or closed right away if no
                    // device came back.
                    final Pair<StorageSDKError, StorageSDKDevice>
                            result = NativeOperations.device_open(
                            dev.getDevice().getDeviceName(),
                            conn.getFileDescriptor(),
                            foreground
                    );
                    if (null != result.second) {
                        devicesByPath.put(
                                device.getDeviceName(),
                                InternalDevice.fromUsbDevice(device, conn)
                        );
                        lOpened.add(result.second);
                    } else {
                        conn.close();
                    }

                    StorageSDKDeviceManagerErrorStatus error = null;
                    if(!result.first.isNoError()) {
                        error = new StorageSDKDeviceManagerErrorStatus(result.second, result.first, item.usb_dev().getDevice());
                        lErrors.add(error);
                    }

                } else if(item.isError()) {
                    // Items built by open_not_found and open_not_permissive end up here and are
                    // reported with their stored error and USB device; for open_not_found the
                    // stored error is StorageSDKError.noError().
                    lErrors.add(item.getStatusError());
                }
            }
        }

        final StorageSDKDeviceManagerStatus status = new StorageSDKDeviceManagerStatus(
                lOpened.toArray(new StorageSDKDevice[0]),
                lClosed.toArray(new StorageSDKDevice[0]),
                lErrors.toArray(new StorageSDKDeviceManagerErrorStatus[0])
        );

        StorageSDKService.sendStatus(status);

        processing.set(false);
    }

    /**
     * Queues a close by device name; offer on this LinkedBlockingQueue fails only when it already
     * holds Integer.MAX_VALUE items, so the drain normally runs.
     */
    void close(String deviceName, @NonNull NativeOperations.IForeground foreground) {
        if (queue.offer(QueueItem.getItem(deviceName)))
            processQueue(foreground);
    }

    /**
     * Queues a USB open only if at least one interface passes device_check. Without permission it
     * asks StorageSDKService for it and returns without draining, so no status is sent for that
     * device yet. A device that fails the check queues nothing but still triggers a drain, and
     * with it a status for whatever was pending.
     */
    void open(
            @NonNull UsbManager manager,
            @NonNull UsbDevice device,
            @NonNull NativeOperations.IForeground foreground
    ) {
        boolean isGoodDevice = false;

        final int _interfaces_count = device.getInterfaceCount();
        UsbInterface _interface;

        for(int i = 0; i < _interfaces_count; i++) {
            _interface = device.getInterface(i);
            // The OR keeps the result true once any interface matches, and every interface is
            // still checked.
            isGoodDevice |= NativeOperations.device_check(
                    _interface.getInterfaceClass(),
                    _interface.getInterfaceSubclass(),
                    _interface.getInterfaceProtocol()
            );
        }

        if(isGoodDevice) {
            if(!manager.hasPermission(device)) {
                StorageSDKService.requestPermission(manager, device);
                return;
            } else {
                if(!queue.offer(QueueItem.getItem(device, manager))) // TODO: errors
                    return;
            }
        }

        processQueue(foreground);
    }

    /**
     * Queues an open of an already open file descriptor under the given name; if the native open
     * fails, the descriptor is closed during the drain.
     */
    void open(
            String deviceName,
            ParcelFileDescriptor fileDescriptor,
            @NonNull NativeOperations.IForeground foreground
    ) {
        if (queue.offer(QueueItem.getItem(deviceName, fileDescriptor)))
            processQueue(foreground);
    }

    /**
     * Reports a USB device as an error item without opening it; the item carries
     * StorageSDKError.noError() as its error.
     */
    void open_not_found(@NonNull UsbDevice usbDevice, @NonNull NativeOperations.IForeground foreground) {
        if (queue.offer(QueueItem.getItem(usbDevice, StorageSDKError.noError())))
            processQueue(foreground);
    }

    /**
     * Reports a USB device as an error item with the permission error, without opening it.
     */
    void open_not_permissive(@NonNull UsbDevice usbDevice, @NonNull NativeOperations.IForeground foreground) {
        if (queue.offer(QueueItem.getItem(usbDevice, StorageSDKError.noPermissionError())))
            processQueue(foreground);
    }

    /**
     * Queues a USB open directly, skipping the interface check and the permission request done by
     * open(UsbManager, UsbDevice, ...).
     */
    void open_permissive(@NonNull UsbManager usbManager, @NonNull UsbDevice usbDevice, @NonNull NativeOperations.IForeground foreground) {
        if (queue.offer(QueueItem.getItem(usbDevice, usbManager)))
            processQueue(foreground);
    }

    /**
     * Reconciles opened USB devices with those the manager lists. For example, with A and B opened
     * and B and C connected, for_close ends as [A] and connected_devices as [C], so A is closed
     * and C opened. A non-null added device is closed and then reopened even if it was already
     * open. All closes are issued before any open, and each call may drain the queue and send its
     * own status.
     */
    void scan(@NonNull UsbManager manager, UsbDevice added, @NonNull NativeOperations.IForeground foreground) {
        final HashMap<String, UsbDevice> dev_list = manager.getDeviceList();
        final Collection<UsbDevice> connected_devices = new LinkedList<>();
        if(null != dev_list && 0 != dev_list.size())
            connected_devices.addAll(dev_list.values());
        final Collection<UsbDevice> might_disconnected_devices = new LinkedList<>();
        final Collection<UsbDevice> for_close = new LinkedList<>();

        // Only USB-backed entries take part, so a scan never closes file-descriptor devices.
        if(0 != devicesByPath.size()) {
            for (final InternalDevice d : devicesByPath.values()) {
                if (null != d.usbDevice) might_disconnected_devices.add(d.usbDevice);
            }
            for_close.addAll(might_disconnected_devices);
        }

        // removeAll relies on UsbDevice.equals to match the same device across the two lists.
        for_close.removeAll(connected_devices);
        connected_devices.removeAll(might_disconnected_devices);

        if(null != added) { // the added device is closed and opened again
            for_close.add(added);
            if (!connected_devices.contains(added))
                connected_devices.add(added);
        }

        // Even with nothing to close or open, an empty status is sent so a scan always produces
        // one.
        if(0 == for_close.size() && 0 == connected_devices.size()) {
            StorageSDKService.sendStatus(new StorageSDKDeviceManagerStatus(
                    new StorageSDKDevice[0],
                    new StorageSDKDevice[0],
                    new StorageSDKDeviceManagerErrorStatus[0]
            ));

            return;
        }

        for (final UsbDevice device : for_close)
            close(device.getDeviceName(), foreground);

        for (final UsbDevice device : connected_devices)
            open(manager, device, foreground);
    }

    /**
     * One queued request, in one of four shapes set by the getItem factories: USB open (device and
     * manager), USB error (device, no manager, an error), close (name only) and file open (name
     * and descriptor).
     */
    private static class QueueItem {
        private final USBDev usbDev;
        private final FileDev fileDev;

        private final String closeDeviceName;
        private final StorageSDKError error;

        private QueueItem(
               USBDev usbDev,
               FileDev fileDev,
               String closeDeviceName,
               StorageSDKError error
        ) {
            this.usbDev = usbDev;
            this.fileDev = fileDev;
            this.closeDeviceName = closeDeviceName;
            this.error = error;
        }

        static QueueItem getItem(UsbDevice device, UsbManager manager) {
            return new QueueItem(
                    new USBDev(device, manager),
                    null,
                    null,
                    null
            );
        }

        static QueueItem getItem(UsbDevice device, StorageSDKError error) {
            return new QueueItem(
                    new USBDev(device, null),
                    null,
                    null,
                    error
            );
        }

        static QueueItem getItem(String device_name) {
            return new QueueItem(
                    null,
                    null,
                    device_name,
                    null
            );
        }

        static QueueItem getItem(String deviceName, ParcelFileDescriptor file_device) {
            return new QueueItem(
                    null,
                    new FileDev(deviceName, file_device),
                    null,
                    null
            );
        }

        String close_device() { return closeDeviceName; }
        FileDev file_dev() { return fileDev; }
        /**
         * Returns the name from whichever shape is set, or null if none is.
         */
        String getDeviceName() {
            if(null != usbDev) return usbDev.getDevice().getDeviceName();
            if(null != fileDev) return fileDev.getDevice_name();
            if(null != closeDeviceName) return closeDeviceName;

            return null;
        }
        StorageSDKDeviceManagerErrorStatus getStatusError() {
            // Meant for error items, whose factory always sets usbDev.
            return new StorageSDKDeviceManagerErrorStatus(null, error, usbDev.getDevice());
        }
        boolean isClose() { return null != closeDeviceName; }
        boolean isError() { return null != error; }
        boolean isOpenFile() { return null != fileDev; }
        boolean isOpenUSB() { return null != usbDev && null == error; }
        USBDev usb_dev() { return usbDev; }

        private static class FileDev {
            private final String deviceName;
            private final ParcelFileDescriptor fileDescriptor;

            FileDev(String deviceName, ParcelFileDescriptor fileDescriptor) {
                this.deviceName = deviceName;
                this.fileDescriptor = fileDescriptor;
            }

            String getDevice_name() { return deviceName; }
            ParcelFileDescriptor getFile_device() { return fileDescriptor; }
        }

        private static class USBDev {
            private final UsbDevice device;
            private final UsbManager manager;

            USBDev(UsbDevice device, UsbManager manager) {
                this.device = device;
                this.manager = manager;
            }

            UsbDevice getDevice() { return device; }
            UsbManager getManager() { return manager; }
        }
    }

    /**
     * Owns the resources behind an opened device: as built by the two factories, either a USB
     * device with its connection or a file descriptor, never both.
     */
    private static class InternalDevice {
        private final UsbDevice usbDevice;
        private final UsbDeviceConnection usbConnection;

        private final ParcelFileDescriptor fileDescriptor;

        InternalDevice(UsbDevice usbDevice, UsbDeviceConnection usbConnection, ParcelFileDescriptor fileDescriptor) {
            this.usbDevice = usbDevice;
            this.usbConnection = usbConnection;
            this.fileDescriptor = fileDescriptor;
        }

        static InternalDevice fromFileDevice(@NonNull ParcelFileDescriptor file_device) {
            return new InternalDevice(null, null, file_device);
        }

        static InternalDevice  fromUsbDevice(@NonNull UsbDevice usbDevice, @NonNull UsbDeviceConnection usbConnection) {
            return new InternalDevice(usbDevice, usbConnection, null);
        }

        /**
         * Closes whichever resource is held; an IOException from closing the descriptor is
         * ignored.
         */
        void close() {
            if(null != usbDevice)
                usbConnection.close();

            if(null != fileDescriptor) try {
                fileDescriptor.close();
            } catch (IOException ignore) { }
        }

        /**
         * Matches either a UsbDevice equal to the held one or another InternalDevice holding an
         * equal USB device.
         */
        @Override
        public boolean equals(Object obj) {
            return ((obj instanceof UsbDevice && null != usbDevice && usbDevice.equals(obj))
                    || (obj instanceof InternalDevice && ((InternalDevice) obj).usbDevice.equals(usbDevice)));
        }

        @Override
        public int hashCode() {
            // File-descriptor devices hold no USB device, so they all hash to 7.
            return 7 + (null != usbDevice ? usbDevice.hashCode() : 0 );
        }
    }
}
