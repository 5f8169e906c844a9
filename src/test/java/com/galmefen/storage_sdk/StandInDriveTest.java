/*
 * Runs the storage SDK end to end under Robolectric, on a temp folder that StandInDrive.plugIn
 * presents as a UsbDevice. attach initializes DeviceManager and waits for the device it reports;
 * the tests then call FileManager, VolumeManager and MediaServerManager and read the folder back
 * with java.nio to check the effect. Every SDK call answers through a callback that stores its
 * result in an AtomicReference, and await polls that reference while idling the main looper.
 * Top-level folders of the drive appear as volumes, and SDK paths start with the volume name.
 */
package com.galmefen.storage_sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.usb.UsbDevice;
import android.net.Uri;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.galmefen.storage_sdk.device.DeviceEvent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.concurrent.atomic.AtomicReference;

import stubs.storagesdk.StandInDrive;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StandInDriveTest {
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void detachReceiver() {
        // Runs after every test, so it falls between the initialize calls of successive tests.
        DeviceManager.cleaning(RuntimeEnvironment.getApplication());
    }

    /**
     * Polls up to 600 times, 20 ms apart, for about 12 seconds of sleep in all. If the callback
     * never fires it returns null, and the caller's assertion or unboxing then fails.
     */
    static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 600 && ref.get() == null; i++) {
            // Idling the main looper runs callbacks posted to it; the sleep gives work on other
            // threads time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return ref.get();
    }

    @Test
    public void driveShowsUpAndItsFilesAreWorkedOn() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final File drive = tmp.newFolder("drive");
        Files.createDirectories(drive.toPath().resolve("ALPHA/docs"));
        Files.createDirectories(drive.toPath().resolve("BETA"));
        Files.write(drive.toPath().resolve("ALPHA/b.txt"), new byte[] {7});
        Files.write(drive.toPath().resolve("ALPHA/docs/a.txt"), "hello drive".getBytes(StandardCharsets.UTF_8));
        // The returned UsbDevice's name is what the SDK later reports as the device path.
        final UsbDevice usb = StandInDrive.plugIn(app, drive);

        final StorageSDKDevice device = attach(app);
        assertEquals(usb.getDeviceName(), device.getDevicePath());
        // ALPHA and BETA each become a volume on the first logical unit, hence 2.
        assertEquals(2, device.getLogicalUnitsRef()[0].getVolumesRef().length);
        final File alpha = new File(drive, "ALPHA");

        final AtomicReference<StorageSDKFile[]> listed = new AtomicReference<>();
        // docs holds only a.txt, so the first listed entry must be that file.
        FileManager.file_list(sdk("/ALPHA/docs"), (status, files) -> listed.set(files));
        assertEquals("a.txt", await(listed)[0].getName());

        final byte[] buffer = new byte[64];
        final AtomicReference<Integer> read = new AtomicReference<>();
        // Reading from offset 6 of "hello drive" skips "hello " and returns 5 bytes, "drive"; the
        // size from the callback bounds the decoded string.
        FileManager.file_read(sdk("/ALPHA/docs/a.txt"), 6, buffer, 0, buffer.length, (status, size) -> read.set(size));
        assertEquals("drive", new String(buffer, 0, await(read), StandardCharsets.UTF_8));

        final AtomicReference<StorageSDKError> created = new AtomicReference<>();
        // A generated FT_REGULAR_FILE info creates an empty file, which the write below then fills
        // from offset 0.
        FileManager.file_create(sdk("/ALPHA/new.txt"), StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE).generate(), created::set);
        assertTrue(await(created).isNoError());
        final byte[] text = "0123456789".getBytes(StandardCharsets.UTF_8);
        final AtomicReference<Integer> written = new AtomicReference<>();
        FileManager.file_write(sdk("/ALPHA/new.txt"), 0, text, 0, text.length, (status, size) -> written.set(size));
        // All 10 bytes of "0123456789" are reported written, and the file on disk holds exactly
        // them.
        assertEquals(10, (int) await(written));
        assertArrayEquals(text, Files.readAllBytes(new File(alpha, "new.txt").toPath()));

        final AtomicReference<StorageSDKError> folder = new AtomicReference<>();
        // The same call with FT_DIRECTORY makes a folder instead of a file.
        FileManager.file_create(sdk("/BETA/inbox"), StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_DIRECTORY).generate(), folder::set);
        assertTrue(await(folder).isNoError());
        assertTrue(new File(drive, "BETA/inbox").isDirectory());

        final File phone = tmp.newFolder("phone");
        // p1.jpg is 70000 zero bytes, so the length check below shows the whole file arrived.
        Files.write(new File(phone, "p1.jpg").toPath(), new byte[70000]);
        Files.write(new File(phone, "p2.txt").toPath(), text);
        final List<StorageSDKProgressInfo> progress = new ArrayList<>();
        // Copies two phone files into BETA/inbox; batch fails the test if any item's error is not
        // noError, and at least one progress report must have come in.
        batch(progress, cb -> FileManager.file_batch_copy(new StorageSDKFileSource[] {
                StorageSDKFileSource.javaIOSource(phone + "/p1.jpg"), StorageSDKFileSource.javaIOSource(phone + "/p2.txt")},
                sdk("/BETA/inbox"), false, cb));
        assertFalse(progress.isEmpty());
        assertEquals(70000, new File(drive, "BETA/inbox/p1.jpg").length());
        assertArrayEquals(text, Files.readAllBytes(new File(drive, "BETA/inbox/p2.txt").toPath()));

        // Moving a directory carries its contents: docs/a.txt lands under phone, and both sources
        // are gone from ALPHA afterwards.
        batch(progress, cb -> FileManager.file_batch_move(new StorageSDKFileSource[] {sdk("/ALPHA/docs"), sdk("/ALPHA/b.txt")},
                StorageSDKFileSource.javaIOSource(phone.getPath()), false, cb));
        assertEquals("hello drive", new String(Files.readAllBytes(new File(phone, "docs/a.txt").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(phone, "b.txt").isFile());
        assertFalse(new File(alpha, "docs").exists() || new File(alpha, "b.txt").exists());

        batch(progress, cb -> FileManager.file_batch_delete(new StorageSDKFileSource[] {sdk("/BETA/inbox/p1.jpg")}, cb));
        assertFalse(new File(drive, "BETA/inbox/p1.jpg").exists());

        final AtomicReference<StorageSDKError> renamed = new AtomicReference<>();
        // Volumes are named without a slash; renaming BETA renames the folder, so inbox/p2.txt is
        // now under GAMMA, while p1.jpg was already deleted.
        VolumeManager.volume_rename("BETA", "GAMMA", renamed::set);
        assertTrue(await(renamed).isNoError());
        assertTrue(new File(drive, "GAMMA/inbox/p2.txt").isFile());

        final AtomicReference<Uri> uri = new AtomicReference<>();
        MediaServerManager.uriFromSource(sdk("/ALPHA/new.txt"), app, null, uri::set);
        final URL url = new URL(await(uri).toString());
        assertEquals("127.0.0.1", url.getHost());
        try (InputStream in = url.openStream()) {
            assertArrayEquals(text, in.readAllBytes());
        }
        final HttpURLConnection ranged = (HttpURLConnection) url.openConnection();
        // The range is inclusive: bytes 2 to 5 of "0123456789" are "2345", answered with 206
        // Partial Content.
        ranged.setRequestProperty("Range", "bytes=2-5");
        try (InputStream in = ranged.getInputStream()) {
            assertEquals(206, ranged.getResponseCode());
            assertEquals("2345", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void refusedRequestsLeaveTheDriveAsItWas() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final File drive = tmp.newFolder("drive");
        Files.createDirectories(drive.toPath().resolve("ONE"));
        Files.createDirectories(drive.toPath().resolve("TWO"));
        Files.write(drive.toPath().resolve("ONE/x.txt"), "0123456789".getBytes(StandardCharsets.UTF_8));
        StandInDrive.plugIn(app, drive);
        attach(app);

        final AtomicReference<StorageSDKError> created = new AtomicReference<>();
        // Creating over an existing file reports isExist, and the file keeps its 10 bytes.
        FileManager.file_create(sdk("/ONE/x.txt"), StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE).generate(), created::set);
        assertTrue(await(created).isExist());
        assertEquals(10, new File(drive, "ONE/x.txt").length());

        final AtomicReference<StorageSDKError> renamed = new AtomicReference<>();
        // TWO already exists, so renaming ONE to it is refused with isExist, and x.txt stays under
        // ONE.
        VolumeManager.volume_rename("ONE", "TWO", renamed::set);
        assertTrue(await(renamed).isExist());
        assertTrue(new File(drive, "ONE/x.txt").isFile());

        final AtomicReference<Uri> uri = new AtomicReference<>();
        MediaServerManager.uriFromSource(sdk("/ONE/x.txt"), app, null, uri::set);
        final HttpURLConnection beyond = (HttpURLConnection) new URL(await(uri).toString()).openConnection();
        // The file has 10 bytes, so a range starting at 20 lies past its end and gets 416.
        beyond.setRequestProperty("Range", "bytes=20-30");
        assertEquals(416, beyond.getResponseCode());

        final AtomicReference<StorageSDKError> detached = new AtomicReference<>();
        // Once TWO is detached, listing /TWO reports a not-found error even though the folder is
        // still on disk.
        VolumeManager.volume_detach("TWO", detached::set);
        assertTrue(await(detached).isNoError());
        final AtomicReference<StorageSDKError> listed = new AtomicReference<>();
        FileManager.file_list(sdk("/TWO"), (status, files) -> listed.set(status));
        assertTrue(await(listed).isNotFoundError());
    }

    @Test
    public void walkGoesOnAfterADirectoryWhoseLastEntryIsMissing() {
        final List<String> seen = new ArrayList<>();
        // d's children end in null; the walk must skip it, leave d and go on to b.
        final StorageSDKDirectoryItem[] items = {item("d", item("a"), null), item("b")};
        // The constructor runs the walk itself; nothing else is called before the assertion.
        new StorageSDKDirectoryIterator(items, null, false) {
            @Override
            protected StorageSDKFileOperationError onFile(@NonNull StorageSDKDirectoryItem fsObject, StorageSDKProgressInfo.Builder builder) {
                // Only files reach onFile; the directory d is seen only through onDirectoryOut.
                seen.add(fsObject.getSource().getName());
                return StorageSDKFileOperationError.noError();
            }

            @NonNull
            @Override
            protected StorageSDKFileOperationError onDirectoryOut(@NonNull StorageSDKDirectoryItem parent, StorageSDKProgressInfo.Builder progress) {
                seen.add("out " + parent.getSource().getName());
                return StorageSDKFileOperationError.noError();
            }

            @Override
            protected boolean isBreak(@NonNull StorageSDKProgressInfo progress) {
                // Never asks to stop, so every item is visited.
                return false;
            }
        };
        assertEquals(List.of("a", "out d", "b"), seen);
    }

    /** Starts the storage SDK as the app does, and returns the device it reports as attached. */
    private static StorageSDKDevice attach(Application app) throws InterruptedException {
        final AtomicReference<ArrayList<StorageSDKDevice>> added = new AtomicReference<>();
        // Both are set before initialize so the attach it starts uses them; read-write is what the
        // create, write and move steps need.
        VolumeManager.set_default_volume_name("Drive");
        DeviceManager.auto_attach_set(StorageSDKVolume.FILESYSTEM_ATTACH_TYPE.FS_ATTACH_READ_WRITE);
        DeviceManager.initialize(app, null, new DeviceEvent() {
            @Override
            public void onPreProcess() {
            }

            @Override
            public void onPostProcess(@NonNull ArrayList<StorageSDKDevice> addedDevices,
                                      @NonNull ArrayList<StorageSDKDevice> removedDevices,
                                      @NonNull ArrayList<Pair<StorageSDKError, Pair<StorageSDKDevice, UsbDevice>>> errors) {
                // A call may come with nothing added; only a non-empty list is kept, so await goes
                // on waiting until the device appears.
                if (!addedDevices.isEmpty()) added.set(addedDevices);
            }
        });
        return await(added).get(0);
    }

    /** A walk entry named name under /W: a directory when it has children, a file otherwise. */
    private static StorageSDKDirectoryItem item(String name, StorageSDKDirectoryItem... children) {
        return new StorageSDKDirectoryItem() {
            // Any item with no children counts as a file, so item("a") with an empty varargs array
            // is a file.
            @Override public boolean isDirectory() { return children.length > 0; }
            @Override public boolean isExist() { return true; }
            @NonNull @Override public StorageSDKDirectoryItem[] list() { return children; }
            @NonNull @Override public StorageSDKFile getInfo() { return StorageSDKFile.Builder.get().generate(); }
            @NonNull @Override public StorageSDKFileSource getSource() { return sdk("/W/" + name); }
        };
    }

    /**
     * The path begins with the volume name, as in /ALPHA/docs.
     */
    private static StorageSDKFileSource sdk(String path) {
        return StorageSDKFileSource.storageSDKIOSource(path);
    }

    /** Runs a batch operation, collects its progress and checks that every item succeeded. */
    private static void batch(List<StorageSDKProgressInfo> progress, Consumer<FileManager.BatchOperationResult> operation)
            throws InterruptedException {
        // The same list is reused across batches, so it is cleared first and afterwards holds only
        // this batch's reports.
        progress.clear();
        final AtomicReference<List<Pair<StorageSDKFileSource, StorageSDKError>>> done = new AtomicReference<>();
        operation.accept(new FileManager.BatchOperationResult() {
            @Override
            public boolean onProgress(@NonNull StorageSDKProgressInfo progressInfo) {
                progress.add(progressInfo);
                return true;
            }

            @Override
            public void onResult(@NonNull List<Pair<StorageSDKFileSource, StorageSDKError>> result) {
                done.set(result);
            }
        });
        // onResult gives one pair per item; a failing pair's source and error make up the
        // assertion message.
        for (Pair<StorageSDKFileSource, StorageSDKError> item : await(done)) {
            assertTrue(item.first + " " + item.second, item.second.isNoError());
        }
    }
}
