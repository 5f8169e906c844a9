package stubs.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import stubs.StandInServers;
import stubs.phone.PhoneStores;

/**
 * The start (README, "Start"): the app from its launcher under Robolectric, on a folder that stands for
 * the USB drive and one for the phone's own storage, driven by a user's actions read one a line. It runs
 * only when start.drive is given (the normal test run skips it).
 *
 * The Application is created lazily, so that a returning user's data (the app's preferences, databases
 * and files, kept in the data folder's app/) is in the app's data folder before BaseApplication.onCreate.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Start.PHONE)
public class Start {
    /** The phone's screen: 360 x 640 dp at 320 dpi (720 x 1280 pixels). */
    public static final String PHONE = "w360dp-h640dp-port-xhdpi";

    @Test
    public void start() throws Exception {
        String drive = System.getProperty("start.drive", "");
        Assume.assumeFalse("the start runs when start.drive is given", drive.isEmpty());
        File phone = new File(System.getProperty("start.phone", "phone"));
        String actions = System.getProperty("start.actions", "-");
        String data = System.getProperty("start.data", "");
        try (BufferedReader in = new BufferedReader(actions.isEmpty() || actions.equals("-")
                ? new InputStreamReader(System.in) : new FileReader(actions))) {
            run(new File(drive), phone, data.isEmpty() ? new File(phone, ".app-data") : new File(data),
                    new File(System.getProperty("start.out", "screens")), in, System.out);
        }
    }

    /**
     * Starts the app on these folders, performs the actions (until quit or their end) and keeps the
     * app's data for the next start; returns the windows shown, in order. Call it from a test method of
     * a class run as this one is (lazy application).
     */
    public static List<String> run(File drive, File phone, File data, File out, BufferedReader actions,
            PrintStream log) throws Exception {
        Example.makeIfMissing(drive, phone);
        // a returning user: the app's own data, put back before the Application exists
        Path dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.selnobex.tote-dataDir");
        copy(new File(data, "app").toPath(), dataDir);
        // the phone's storage, before the app exists (AppConstants fixes its paths as the app is created)
        ShadowEnvironment.setExternalStorageDirectory(phone.getAbsoluteFile().toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the start's options: the drive plugged at launch, USB host, the permissions the user refuses
        boolean plugged = !"false".equals(System.getProperty("start.plugged"));
        boolean usbHost = !"false".equals(System.getProperty("start.usbhost"));
        Set<String> refused = new HashSet<>();
        for (String permission : System.getProperty("start.refuse", "").split("[,\\s]+")) {
            if (!permission.isEmpty()) {
                refused.add(permission.contains(".") ? permission : "android.permission." + permission);
            }
        }
        // the permissions the user allowed at an earlier start, as a phone keeps them
        File permissions = new File(data, "permissions.txt");
        if (permissions.isFile()) {
            for (String permission : Files.readAllLines(permissions.toPath())) {
                if (!permission.isEmpty() && !refused.contains(permission)) {
                    InstrumentationRegistry.getInstrumentation().getUiAutomation()
                            .grantRuntimePermission("com.selnobex.tote", permission);
                }
            }
        }
        File servers = new File(data, "servers");
        servers.mkdirs();
        try (AutoCloseable running = StandInServers.start(servers)) {
            Application app = RuntimeEnvironment.getApplication();
            if (!app.getDataDir().toPath().toAbsolutePath().equals(dataDir.toAbsolutePath())) {
                throw new IllegalStateException("the app's data folder is " + app.getDataDir() + ", not " + dataDir);
            }
            // the manifest's content providers, as the system installs them (Robolectric leaves them out)
            for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                        .create(provider);
            }
            // the phone: its stores, a battery, no SIM, USB host (unless start.usbhost=false), one other app
            // its internal storage: the size and free space of the phone folder's file system
            ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (phone.getTotalSpace() >> 12),
                    (int) (phone.getFreeSpace() >> 12), (int) (phone.getUsableSpace() >> 12));
            app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
            shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperatorName("");
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_USB_HOST, usbHost);
            PhoneStores.register(app, phone);
            OtherApp.install(app);

            Driver driver = new Driver(app, drive, out, log, refused);
            if (plugged) {
                driver.plugIn();
            }
            driver.launch();
            String line;
            boolean going = true;
            while (going && (line = actions.readLine()) != null) {
                going = driver.act(line);
            }
            if (going) {
                driver.quit();
            }
            android.app.QueuedWork.waitToFinish();
            List<String> allowed = new ArrayList<>();
            for (String permission : app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions) {
                if (app.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    allowed.add(permission);
                }
            }
            Files.write(permissions.toPath(), allowed);
            File kept = new File(data, "app");
            delete(kept.toPath());
            copy(dataDir, kept.toPath());
            log.println("(the app's data kept in " + kept + ")");
            return driver.shown;
        }
    }

    private static void copy(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) {
            return;
        }
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static void delete(Path path) throws IOException {
        if (!Files.exists(path)) {
            return;
        }
        try (Stream<Path> paths = Files.walk(path)) {
            for (Path p : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
                Files.delete(p);
            }
        }
    }
}
