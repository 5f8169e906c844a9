package stubs.storagesdk;

import android.app.Application;
import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import org.robolectric.Shadows;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the USB drive itself: plugIn shows a folder as a USB mass-storage device (SCSI,
 * bulk-only) in the UsbManager that Robolectric provides, with permission given, and remembers
 * the folder under the device's name, where StandInDriveNative finds it when the storage SDK opens
 * the device. Each sub-folder of the folder is a volume.
 */
public final class StandInDrive {
    public static final int VENDOR_ID = 0x1234; // as res/xml/device_filtered
    public static final int PRODUCT_ID = 0x5678;

    static final Map<String, File> FOLDERS = new ConcurrentHashMap<>();

    private StandInDrive() {
    }

    /** Plugs the folder in as a drive and returns its USB device. */
    public static UsbDevice plugIn(Context context, File folder) {
        final UsbInterface massStorage = new UsbInterface(0, 0, null, 8, 6, 0x50);
        final UsbConfiguration configuration = new UsbConfiguration(1, null, 0x80, 250);
        configuration.setInterfaces(new Parcelable[] {massStorage});
        final String name = String.format("/dev/bus/usb/001/%03d", FOLDERS.size() + 2);
        final UsbDevice device = new UsbDevice.Builder(name, VENDOR_ID, PRODUCT_ID, 0, 0, 0,
                "Stand-in", folder.getName(), "1.00", new UsbConfiguration[] {configuration},
                folder.getName(), false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return folder.getName();
                    }
                });
        FOLDERS.put(name, folder.getAbsoluteFile());
        // where the libaums stand-in (stubs/libs, UsbMassStorageDevice) finds the drive's folder
        System.setProperty("standin.drive." + name, folder.getAbsolutePath());
        Shadows.shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE))
                .addOrUpdateUsbDevice(device, true);
        // The SDK binds its StorageSDKService, first by an action of the SDK's own package, which
        // this app lacks, then by the component in the app; Robolectric then creates the service.
        Shadows.shadowOf((Application) context.getApplicationContext())
                .declareActionUnbindable("com.galmefen.storage_sdk.StorageSDKService");
        System.setProperty("robolectric.bindRealServices", "true");
        return device;
    }

    /** Pulls the drive out: the device leaves Robolectric's UsbManager (a device the SDK still has open stays readable until it closes it). */
    public static void unplug(Context context, UsbDevice device) {
        Shadows.shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).removeUsbDevice(device);
    }
}
