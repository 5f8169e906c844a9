package com.galmefen.storage_sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.usb.UsbDevice;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.galmefen.storage_sdk.device.DeviceEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import stubs.storagesdk.StandInDrive;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StandInDriveTest {
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 600 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return ref.get();
    }

    @Test
    public void driveShowsUpAndItsFilesAreWorkedOn() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        final Application app = RuntimeEnvironment.getApplication();
        final File drive = tmp.newFolder("drive");
        Files.createDirectories(drive.toPath().resolve("ALPHA/docs"));
        Files.createDirectories(drive.toPath().resolve("BETA"));
        Files.write(drive.toPath().resolve("ALPHA/docs/a.txt"), "hello drive".getBytes(StandardCharsets.UTF_8));
        final UsbDevice usb = StandInDrive.plugIn(app, drive);

        final AtomicReference<ArrayList<StorageSDKDevice>> added = new AtomicReference<>();
        DeviceManager.auto_attach_set(StorageSDKVolume.FILESYSTEM_ATTACH_TYPE.FS_ATTACH_READ_WRITE);
        DeviceManager.initialize(app, null, new DeviceEvent() {
            @Override
            public void onPreProcess() {
            }

            @Override
            public void onPostProcess(@NonNull ArrayList<StorageSDKDevice> addedDevices,
                                      @NonNull ArrayList<StorageSDKDevice> removedDevices,
                                      @NonNull ArrayList<Pair<StorageSDKError, Pair<StorageSDKDevice, UsbDevice>>> errors) {
                System.out.println("EVENT " + addedDevices + removedDevices + errors);
                if (!addedDevices.isEmpty()) added.set(addedDevices);
            }
        });
        final StorageSDKDevice device = await(added).get(0);
        assertEquals(usb.getDeviceName(), device.getDevicePath());
        System.out.println(device);

        final AtomicReference<StorageSDKFile[]> listed = new AtomicReference<>();
        FileManager.file_list(StorageSDKFileSource.storageSDKIOSource("/ALPHA/docs"), (status, files) -> listed.set(files));
        assertEquals("a.txt", await(listed)[0].getName());
    }
}
