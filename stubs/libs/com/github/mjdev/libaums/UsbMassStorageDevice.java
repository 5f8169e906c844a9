/*
 * A small replacement of libaums' UsbMassStorageDevice (com.github.mjdev:libaums): finds the USB
 * mass-storage devices (SCSI transparent command set, bulk-only) in the UsbManager and opens a
 * ScsiBlockDevice on one. The device is reached through the stand-in drive: the system property
 * "standin.drive.<device name>" (set by stubs.storagesdk.StandInDrive.plugIn) names the drive's
 * folder, which StandInDriveCommunication answers from; a device without it can't be opened.
 */
package com.github.mjdev.libaums;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.github.mjdev.libaums.driver.scsi.ScsiBlockDevice;
import com.github.mjdev.libaums.usb.StandInDriveCommunication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UsbMassStorageDevice {

    public static final String DRIVE_FOLDER_PROPERTY = "standin.drive.";

    private final UsbManager usbManager;
    private final UsbDevice usbDevice;
    private StandInDriveCommunication communication;
    private ScsiBlockDevice blockDevice;

    private UsbMassStorageDevice(UsbManager usbManager, UsbDevice usbDevice) {
        this.usbManager = usbManager;
        this.usbDevice = usbDevice;
    }

    public static UsbMassStorageDevice[] getMassStorageDevices(Context context) {
        final UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        final List<UsbMassStorageDevice> devices = new ArrayList<>();
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                final UsbInterface usbInterface = device.getInterface(i);
                if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_MASS_STORAGE
                        && usbInterface.getInterfaceSubclass() == 6 && usbInterface.getInterfaceProtocol() == 0x50) {
                    devices.add(new UsbMassStorageDevice(usbManager, device));
                    break;
                }
            }
        }
        return devices.toArray(new UsbMassStorageDevice[0]);
    }

    public UsbDevice getUsbDevice() {
        return usbDevice;
    }

    /** Opens the device; needs the user's permission for it. */
    public void init() throws IOException {
        if (!usbManager.hasPermission(usbDevice)) {
            throw new IllegalStateException("Missing permission to access usb device: " + usbDevice);
        }
        final String folder = System.getProperty(DRIVE_FOLDER_PROPERTY + usbDevice.getDeviceName());
        if (folder == null) throw new IOException("could not open device " + usbDevice.getDeviceName());
        communication = new StandInDriveCommunication(new File(folder), usbDevice);
        blockDevice = new ScsiBlockDevice(communication);
    }

    public ScsiBlockDevice getBlockDevice() {
        return blockDevice;
    }

    /** The stand-in drive's volumes are its folders (the storage SDK's stand-in shows them): no table to read. */
    public void createPartition() throws IOException {
        if (blockDevice == null) throw new IOException("device not initialized");
    }

    public void close() {
        if (communication != null) communication.close();
    }
}
