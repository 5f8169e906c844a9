/*
 * Registers one package with a single exported activity in Robolectric's shadow package manager,
 * with four intent filters for sending, mailto, browsable http and https pages, and viewing or
 * installing content and file URIs. Run install before intents are resolved against it. handed
 * turns an intent into report lines, reading each content URI's name and size through the content
 * resolver, and writes a missing row or a runtime exception into that line instead of throwing.
 */
package stubs.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the start's phone's other apps (README, Start): one app that takes what a phone's
 * other apps take from this one (share, mail, a web page or a file to view, a package to install)
 * and shows what it was handed.
 */
final class OtherApp {
    static final String PACKAGE = "stubs.otherapp";
    static final ComponentName ACTIVITY = new ComponentName(PACKAGE, PACKAGE + ".TakeActivity");

    private OtherApp() {
    }

    /** Installs it on the phone with its intent filters. */
    static void install(Application app) throws IntentFilter.MalformedMimeTypeException {
        ApplicationInfo application = new ApplicationInfo();
        application.packageName = PACKAGE;
        application.nonLocalizedLabel = "Other app";
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = application;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = PACKAGE;
        activity.name = ACTIVITY.getClassName();
        activity.applicationInfo = application;
        activity.exported = true;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addOrUpdateActivity(activity);

        IntentFilter send = filter(Intent.ACTION_SEND, Intent.ACTION_SEND_MULTIPLE);
        send.addDataType("*/*");
        IntentFilter mail = filter(Intent.ACTION_SENDTO);
        mail.addDataScheme("mailto");
        IntentFilter web = filter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        web.addDataScheme("https");
        IntentFilter files = filter(Intent.ACTION_VIEW, Intent.ACTION_INSTALL_PACKAGE);
        files.addDataScheme("content");
        files.addDataScheme("file");
        files.addDataType("*/*");
        for (IntentFilter filter : Arrays.asList(send, mail, web, files)) {
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(ACTIVITY, filter);
        }
    }

    private static IntentFilter filter(String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        return filter;
    }

    /** What it was handed: the action, the type and data, for mail the addresses and subject, and for
     * each content URI its name and size, read through the provider that serves it. */
    static List<String> handed(Application app, Intent intent) {
        List<String> lines = new ArrayList<>();
        lines.add("other app: " + intent.getAction() + (intent.getType() != null ? " " + intent.getType() : "")
                + (intent.getData() != null ? " " + intent.getData() : ""));
        String[] addresses = intent.getStringArrayExtra(Intent.EXTRA_EMAIL);
        if (addresses != null) {
            lines.add("  to: " + String.join(", ", addresses));
        }
        if (intent.hasExtra(Intent.EXTRA_SUBJECT)) {
            lines.add("  subject: " + intent.getStringExtra(Intent.EXTRA_SUBJECT));
        }
        List<Uri> uris = new ArrayList<>();
        if (intent.getData() != null) {
            uris.add(intent.getData());
        }
        Object stream = intent.getExtras() == null ? null : intent.getExtras().get(Intent.EXTRA_STREAM);
        if (stream instanceof Uri && !uris.contains(stream)) {
            uris.add((Uri) stream);
        } else if (stream instanceof List) {
            for (Object uri : (List<?>) stream) {
                uris.add((Uri) uri);
            }
        }
        for (Uri uri : uris) {
            if ("content".equals(uri.getScheme())) {
                lines.add("  " + describe(app, uri));
            }
        }
        return lines;
    }

    private static String describe(Application app, Uri uri) {
        try (Cursor cursor = app.getContentResolver().query(uri,
                new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return uri + ": not found";
            }
            return uri + ": " + cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)) + ", "
                    + cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)) + " bytes";
        } catch (RuntimeException e) {
            return uri + ": not readable (" + e + ")";
        }
    }
}
