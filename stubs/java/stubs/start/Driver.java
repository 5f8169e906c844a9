/*
 * Plays both Android's system and a user around a Robolectric app. act parses one action line and
 * performs it; settle then advances the main looper until nothing changes for a quiet period, and
 * shoot logs the top window and saves it as a PNG. Between looper steps, step does the system's
 * part: it answers permission requests, builds the activities the app started onto the stack list,
 * tears down finished ones and sends their results to their callers, and creates started services.
 * The stack, the answered set and the shown list are state shared by these methods, and plugIn
 * comes before launch.
 */
package stubs.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import stubs.storagesdk.StandInDrive;

/**
 * The start's user and device: follows the activities the app starts (a back stack, results handed
 * back, launch modes), answers permission requests as a user tapping Allow, performs a user's actions
 * and, after each, prints the window on top with its visible texts and saves a PNG of it.
 */
final class Driver {
    private static final long STEP = 50; // ms between looks while the app works
    private static final long QUIET = 3000; // ms without change that end an action (the SDK waits 2 s before it opens a drive)

    /** One activity of the back stack, with who started it for which result. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Activity activity;
        final Screen caller;
        final int requestCode;
        final Intent intent;
        boolean shot;

        Screen(ActivityController<? extends Activity> controller, Screen caller, int requestCode, Intent intent) {
            this.controller = controller;
            this.activity = controller.get();
            this.caller = caller;
            this.requestCode = requestCode;
            this.intent = intent;
        }
    }

    private final Application app;
    private final File drive;
    private final File out;
    private final PrintStream log;
    private final Set<String> refused;
    private final List<Screen> stack = new ArrayList<>();
    private final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    /** The names of the windows shown, in order (one per PNG). */
    final List<String> shown = new ArrayList<>();
    private Activity anyActivity;
    private UsbDevice device;
    private String lastToast;

    Driver(Application app, File drive, File out, PrintStream log, Set<String> refused) {
        this.app = app;
        this.refused = refused;
        this.drive = drive;
        this.out = out;
        this.log = log;
        out.mkdirs();
    }

    /** Plugs the drive in (before the launch: the user starts the app with the drive plugged). */
    void plugIn() {
        device = StandInDrive.plugIn(app, drive);
    }

    /** Starts the launcher's activity with the launcher intent and lets the app run until idle. */
    void launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        log.println("> launch " + intent.getComponent().getShortClassName());
        start(intent, null, -1);
        settle(QUIET);
        shoot();
    }

    /** Performs one action line; false once the user quits. */
    boolean act(String line) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) {
            return true;
        }
        log.println("> " + line);
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1].trim() : "";
        long quiet = QUIET;
        switch (words[0]) {
            case "tap": {
                View view = find(rest);
                if (view == null) {
                    log.println("  (no view shows " + rest + ")");
                } else {
                    tap(view);
                }
                break;
            }
            case "type": {
                String[] parts = rest.split("\\s+", 2);
                View view = find(parts[0]);
                if (view instanceof TextView) {
                    view.requestFocus();
                    ((TextView) view).setText(parts.length > 1 ? parts[1] : "");
                } else {
                    log.println("  (no text field " + parts[0] + ")");
                }
                break;
            }
            case "back":
                back();
                break;
            case "drawer": {
                DrawerLayout drawer = first(topRoot(), DrawerLayout.class);
                if (drawer == null) {
                    log.println("  (no drawer on this screen)");
                } else {
                    drawer.openDrawer(Gravity.START, false);
                }
                break;
            }
            case "menu":
                menu(rest);
                break;
            case "attach":
                attach();
                break;
            case "detach":
                detach();
                break;
            case "wait":
                quiet = rest.isEmpty() ? 5000 : (long) (Double.parseDouble(rest) * 1000);
                break;
            case "quit":
                quit();
                return false;
            default:
                log.println("  (unknown action; see the README's Start section)");
                return true;
        }
        settle(quiet);
        shoot();
        return true;
    }

    // ---------------------------------------------------------------- the device

    /** Lets the main looper (its clock kept with real time) and the app's background work run until
     * nothing has changed for the given time: no activity started or finished, no permission asked,
     * no thread of the app at work. */
    void settle(long quietMillis) {
        long quiet = 0;
        long total = 0;
        long last = System.nanoTime();
        while (quiet < quietMillis && total < 120_000) {
            long now = System.nanoTime();
            // Each pass moves the looper clock by the real time since the last pass, clamped to
            // 50..500 ms, so a pass of 0 ms still counts 50. The loop also ends after 120 s of
            // looper time, even when the app never goes quiet.
            long elapsed = Math.max(STEP, Math.min(500, (now - last) / 1_000_000));
            last = now;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(elapsed));
            boolean changed = step();
            if (changed || busy()) {
                quiet = 0;
            } else {
                quiet += elapsed;
            }
            total += elapsed;
            try {
                Thread.sleep(STEP);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.toString().equals(lastToast)) {
            lastToast = toast.toString();
            log.println("toast: " + lastToast);
        }
    }

    /** The system's part: permission answers, activities started and finished, results handed back, services started. */
    private boolean step() {
        boolean changed = false;
        Screen top = top();
        if (top != null) {
            ShadowActivity.PermissionsRequest request = shadowOf(top.activity).getLastRequestedPermission();
            if (request != null && answered.add(request)) {
                // a user tapping Allow, or Deny for a permission the start's user refuses
                int[] results = new int[request.requestedPermissions.length];
                for (int i = 0; i < results.length; i++) {
                    String permission = request.requestedPermissions[i];
                    boolean allow = !refused.contains(permission);
                    if (allow) {
                        shadowOf(app).grantPermissions(permission);
                    } else {
                        results[i] = PackageManager.PERMISSION_DENIED;
                    }
                    log.println("permission: " + permission + (allow ? " allowed" : " refused"));
                }
                top.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                changed = true;
            }
        }
        if (anyActivity != null) {
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(anyActivity).getNextStartedActivityForResult()) != null) {
                start(next.intent, top(), next.requestCode);
                changed = true;
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).activity.isFinishing()) {
                finish(i);
                changed = true;
            }
        }
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            startService(service);
            changed = true;
        }
        return changed;
    }

    /** The app's services started as the system does: created once, each start handed to onStartCommand. */
    private final java.util.Map<String, android.app.Service> services = new java.util.HashMap<>();

    private void startService(Intent intent) {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null || !name.startsWith(app.getPackageName())) {
            return;
        }
        try {
            android.app.Service service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), intent)
                        .create().get();
                services.put(name, service);
            }
            log.println("  service " + name.substring(name.lastIndexOf('.') + 1) + " started");
            // Unlike Android, where each start gets a new, increasing startId, here the id is the
            // number of distinct services created so far. Repeated starts of one service therefore
            // all get the same id, and flags are always 0.
            service.onStartCommand(intent, 0, services.size());
        } catch (Exception e) {
            log.println("  (service " + name + " not started: " + e + ")");
        }
    }

    /** True while a thread of the app (Rx, executors, the SDK) is running rather than waiting. */
    private static boolean busy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            if (thread.getState() == Thread.State.RUNNABLE && thread != Thread.currentThread()
                    && (name.startsWith("Rx") || name.startsWith("pool-") || name.contains("AsyncTask")
                    || name.startsWith("arch_disk_io") || name.startsWith("WM.task"))) {
                return true;
            }
        }
        return false;
    }

    private void start(Intent intent, Screen caller, int requestCode) {
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            return; // the system's permission dialog: answered in step()
        }
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            // the system's chooser: the user picks the phone's other app where it takes the intent
            Intent chosen = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            for (ResolveInfo resolved : app.getPackageManager().queryIntentActivities(chosen, 0)) {
                if (OtherApp.PACKAGE.equals(resolved.activityInfo.packageName)) {
                    chosen = new Intent(chosen).setComponent(OtherApp.ACTIVITY);
                }
            }
            // Unlike Android, no chooser is shown: the wrapped intent goes on unchanged when the
            // other app does not take it.
            intent = chosen;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
            if (resolved != null) {
                component = new ComponentName(resolved.activityInfo.packageName, resolved.activityInfo.name);
            }
        }
        if (component != null && OtherApp.PACKAGE.equals(component.getPackageName())) {
            OtherApp.handed(app, intent).forEach(log::println);
            if (caller != null && requestCode >= 0) {
                shadowOf(caller.activity).receiveResult(intent, Activity.RESULT_OK, null);
            }
            return;
        }
        // Where Android would start another app's activity, nothing starts here, and a caller
        // waiting for a result gets RESULT_CANCELED with no data.
        if (component == null || !app.getPackageName().equals(component.getPackageName())) {
            log.println("  (the app asks the system for " + intent.getAction() + " " + intent.getDataString()
                    + ": outside the app, answered as cancelled)");
            if (caller != null && requestCode >= 0) {
                shadowOf(caller.activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
            }
            return;
        }
        int launchMode = ActivityInfo.LAUNCH_MULTIPLE;
        try {
            launchMode = app.getPackageManager().getActivityInfo(component, 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            // not in the manifest: Robolectric refuses it below, as the system would
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            while (!stack.isEmpty()) {
                shootIfNew(top());
                remove(stack.size() - 1, false);
            }
        }
        Screen existing = null;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).activity.getClass().getName().equals(component.getClassName())
                    && !stack.get(i).activity.isFinishing()) {
                existing = stack.get(i);
                break;
            }
        }
        boolean singleTop = launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        // Unlike Android, FLAG_ACTIVITY_CLEAR_TOP with the standard launch mode keeps the existing
        // instance and hands it the new intent, whereas Android finishes that instance and creates
        // a new one. singleInstance is also reused inside this one stack rather than in a task of
        // its own.
        boolean reuse = existing != null && (launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || (singleTop && existing == top()));
        if (reuse) {
            while (top() != existing) {
                shootIfNew(top());
                remove(stack.size() - 1, false);
            }
            log.println("  -> " + name(existing.activity) + " (new intent)");
            existing.controller.pause();
            existing.controller.newIntent(intent);
            existing.controller.resume();
            existing.shot = false;
            return;
        }
        Screen below = top();
        if (below != null) {
            shootIfNew(below);
            below.controller.pause();
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            Intent launch = new Intent(intent).setComponent(component);
            Screen screen = new Screen(Robolectric.buildActivity(type, launch), caller, requestCode, intent);
            stack.add(screen);
            anyActivity = screen.activity;
            log.println("  -> " + name(screen.activity));
            screen.controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (below != null && !below.activity.isFinishing()) {
            below.controller.stop();
        }
    }

    /** The activity at i has finished: it goes, its result goes to its caller, the one below comes back. */
    private void finish(int i) {
        Screen screen = stack.get(i);
        boolean wasTop = i == stack.size() - 1;
        if (wasTop) {
            shootIfNew(screen);
        }
        remove(i, wasTop);
    }

    private void remove(int i, boolean resumeBelow) {
        Screen screen = stack.remove(i);
        screen.controller.pause();
        if (screen.caller != null && screen.requestCode >= 0 && stack.contains(screen.caller)) {
            ShadowActivity shadow = shadowOf(screen.activity);
            shadowOf(screen.caller.activity).receiveResult(screen.intent, shadow.getResultCode(), shadow.getResultIntent());
        }
        Screen below = top();
        if (resumeBelow && below != null && !below.activity.isFinishing()) {
            log.println("  <- " + name(below.activity));
            below.controller.restart().resume();
            below.shot = false;
        }
        screen.controller.stop().destroy();
    }

    private void back() {
        Dialog dialog = topDialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (top() != null) {
            // Calls onBackPressed directly, unlike Android, which first dispatches a back key
            // event through the window, so a view or onKeyDown that would take the key never sees
            // it.
            top().activity.onBackPressed();
        }
    }

    private void attach() {
        device = StandInDrive.plugIn(app, drive);
        Intent attached = new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device);
        app.sendBroadcast(attached);
        // the system opens the activity that filters the attach for this device
        List<ResolveInfo> handlers = app.getPackageManager().queryIntentActivities(
                new Intent(attached).setPackage(app.getPackageName()), 0);
        if (!handlers.isEmpty()) {
            // Unlike Android, which can ask the user to pick among several matching activities,
            // this always starts the first handler found.
            start(new Intent(attached).setClassName(app, handlers.get(0).activityInfo.name)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null, -1);
        }
    }

    private void detach() {
        if (device == null) {
            log.println("  (no drive is attached)");
            return;
        }
        StandInDrive.unplug(app, device);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        device = null;
    }

    /** The user leaves: each activity goes, top first. */
    void quit() {
        while (!stack.isEmpty()) {
            remove(stack.size() - 1, false);
        }
        settle(1000);
    }

    // ---------------------------------------------------------------- the screen

    private Screen top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The dialog (or bottom sheet) shown over the top activity, if any. */
    private Dialog topDialog() {
        Screen top = top();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && top != null && activityOf(dialog.getContext()) == top.activity) {
                return dialog;
            }
        }
        return null;
    }

    private View topRoot() {
        Dialog dialog = topDialog();
        if (dialog != null) {
            return dialog.getWindow().getDecorView();
        }
        return top() == null ? null : top().activity.getWindow().getDecorView();
    }

    private static String name(Activity activity) {
        return activity.getClass().getSimpleName();
    }

    private String topName() {
        Dialog dialog = topDialog();
        if (dialog != null) {
            View title = dialog.getWindow().getDecorView().findViewById(
                    app.getResources().getIdentifier("alertTitle", "id", app.getPackageName()));
            if (title == null) {
                title = dialog.getWindow().getDecorView().findViewById(android.R.id.title);
            }
            String text = title instanceof TextView && title.isShown() ? ((TextView) title).getText().toString() : "";
            return "dialog: " + (text.isEmpty() ? dialog.getClass().getSimpleName() : text);
        }
        return top() == null ? "screen: (none; the app has left)" : "screen: " + name(top().activity);
    }

    private void shootIfNew(Screen screen) {
        if (screen != null && !screen.shot && !screen.activity.isDestroyed()) {
            shoot();
        }
    }

    /** Prints the window on top and its visible texts, and saves its PNG as NN-name.png. */
    void shoot() {
        String title = topName();
        shown.add(title.substring(title.indexOf(' ') + 1));
        if (top() != null) {
            top().shot = true;
        }
        log.println(title);
        View root = topRoot();
        if (root == null) {
            return;
        }
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        for (String text : texts) {
            log.println("  " + text);
        }
        String file = String.format("%02d-%s.png", shown.size() - 1,
                title.substring(title.indexOf(' ') + 1).replaceAll("[^A-Za-z0-9]+", "_"));
        // The file name comes from the index in shown and the window's name with every run of
        // other characters made one underscore. For example, the first shot of "dialog: Open file"
        // is saved as 00-Open_file.png.
        try (OutputStream png = new FileOutputStream(new File(out, file))) {
            Bitmap picture = null;
            for (int attempt = 0; picture == null; attempt++) {
                try {
                    picture = picture(root);
                } catch (RuntimeException e) {
                    if (attempt == 3) {
                        throw e;
                    }
                    // a list caught between two layouts: again after the next frames
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
            }
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
            log.println("  [" + new File(out, file) + "]");
        } catch (Exception e) {
            log.println("  (no picture: " + e + ")");
        }
    }

    private static void texts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString().trim();
            if (view instanceof CompoundButton) {
                text = (((CompoundButton) view).isChecked() ? "[on] " : "[off] ") + text;
            }
            if (text.isEmpty() && view instanceof EditText && textView.getHint() != null) {
                text = "[" + textView.getHint() + "]";
            }
            if (!text.isEmpty()) {
                texts.add(text.replaceAll("\\s*\n\\s*", " / "));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), texts);
            }
        }
    }

    /** The screen as the phone shows it: the top activity, and a dimmed one under a dialog. */
    private Bitmap picture(View root) {
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        View activityRoot = top().activity.getWindow().getDecorView();
        // a first frame starts the views' animations (a list's rows fading in); the picture shows them ended, as a moment later
        draw(activityRoot, canvas, width, height, 0, 0);
        endAnimations(activityRoot);
        canvas.drawColor(Color.WHITE);
        draw(activityRoot, canvas, width, height, 0, 0);
        if (root != activityRoot) {
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            // A dialog's window is centred on the dimmed screen. A window whose gravity is bottom
            // (a bottom sheet) is drawn against the lower edge instead.
            int x = Math.max(0, (width - root.getWidth()) / 2);
            int y = Math.max(0, (height - root.getHeight()) / 2);
            if (root.getLayoutParams() instanceof WindowManager.LayoutParams
                    && (((WindowManager.LayoutParams) root.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                y = Math.max(0, height - root.getHeight());
            }
            draw(root, canvas, width, height, x, y);
        }
        return bitmap;
    }

    private static void endAnimations(View view) {
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                endAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void draw(View view, Canvas canvas, int width, int height, int x, int y) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
        }
        canvas.save();
        canvas.translate(x, y);
        view.draw(canvas);
        canvas.restore();
    }

    // ---------------------------------------------------------------- the user's finger

    /** A shown view of the top window by `@id` name, or by its text (whole first, then part), or by its description. */
    private View find(String what) {
        View root = topRoot();
        if (root == null) {
            return null;
        }
        if (what.startsWith("@")) {
            // idOf looks in the app's ids first and then Android's, so "@title" can match
            // android.R.id.title. An unknown name gives 0, which the test refuses to match.
            int id = idOf(what.substring(1));
            List<View> views = new ArrayList<>();
            collect(root, v -> id != 0 && v.getId() == id, views);
            return views.isEmpty() ? null : views.get(0);
        }
        String wanted = what.toLowerCase();
        List<View> views = new ArrayList<>();
        collect(root, v -> v instanceof TextView && ((TextView) v).getText().toString().trim().toLowerCase().equals(wanted), views);
        for (View view : views) {
            if (view.isClickable()) {
                return view; // of the views that show the text, the one that takes taps (a button, not a title)
            }
        }
        if (views.isEmpty()) {
            collect(root, v -> v instanceof TextView && ((TextView) v).getText().toString().toLowerCase().contains(wanted), views);
        }
        if (views.isEmpty()) {
            collect(root, v -> v.getContentDescription() != null
                    && v.getContentDescription().toString().toLowerCase().contains(wanted), views);
        }
        return views.isEmpty() ? null : views.get(0);
    }

    private int idOf(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        return id != 0 ? id : app.getResources().getIdentifier(name, "id", "android");
    }

    private interface Test {
        boolean matches(View view);
    }

    private static void collect(View view, Test test, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (test.matches(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), test, found);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T first(View view, Class<T> type) {
        if (view == null) {
            return null;
        }
        List<View> found = new ArrayList<>();
        collect(view, type::isInstance, found);
        return found.isEmpty() ? null : (T) found.get(0);
    }

    /** A tap, as a finger gives it: a touch down and up at the middle of the view (of a row: of its switch). */
    private void tap(View found) {
        View view = found;
        // A row that does not take taps itself hands the tap to its first clickable Checkable,
        // such as a switch, or else to its first clickable child. This follows collect's
        // depth-first order.
        if (!found.isClickable() && found instanceof ViewGroup) {
            List<View> inner = new ArrayList<>();
            collect(found, v -> v != found && v instanceof Checkable && v.isClickable(), inner);
            if (inner.isEmpty()) {
                collect(found, v -> v != found && v.isClickable(), inner);
            }
            if (!inner.isEmpty()) {
                view = inner.get(0);
            }
        }
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** Picks an item of a menu on the screen (tool bar, drawer, bottom bar) by its title or `@id`. */
    private void menu(String what) {
        Screen top = top();
        if (top == null) {
            return;
        }
        List<View> holders = new ArrayList<>();
        collect(topRoot(), v -> menuOf(v) != null, holders);
        for (View holder : holders) {
            Menu menu = menuOf(holder);
            MenuItem item = item(menu, what);
            if (item != null) {
                // When the menu does not run the item itself, the activity's onOptionsItemSelected
                // gets it, as a toolbar item would.
                if (!menu.performIdentifierAction(item.getItemId(), 0)) {
                    top.activity.onOptionsItemSelected(item);
                }
                return;
            }
        }
        if (what.startsWith("@") && idOf(what.substring(1)) != 0) {
            shadowOf(top.activity).clickMenuItem(idOf(what.substring(1)));
            return;
        }
        log.println("  (no menu item " + what + ")");
    }

    private static Menu menuOf(View view) {
        try {
            Method getMenu = view.getClass().getMethod("getMenu");
            if (Menu.class.isAssignableFrom(getMenu.getReturnType())) {
                return (Menu) getMenu.invoke(view);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // not a view with a menu
        }
        return null;
    }

    private MenuItem item(Menu menu, String what) {
        if (menu == null) {
            return null;
        }
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            boolean match = what.startsWith("@") ? item.getItemId() == idOf(what.substring(1))
                    : item.getTitle() != null && item.getTitle().toString().equalsIgnoreCase(what);
            if (match) {
                return item;
            }
            MenuItem inner = item.hasSubMenu() ? item(item.getSubMenu(), what) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
