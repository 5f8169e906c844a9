/*
 * Tests how MailReporter builds a report mail under Robolectric. sendReport starts an activity for
 * result, and its EXTRA_INTENT holds an ACTION_SENDTO mailto intent; the tests unwrap that intent
 * to check the recipients, the body text and the zipped attachment. In the first test the
 * template's {0} takes the text passed to sendReport, and {1} and {2} take InfoCapture's device
 * and version strings. When body options are set, they fill the template in place of that text.
 */
package com.galmefen.mailreporter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MailReporterTest {
    @Test
    public void sendReportStartsMailtoIntentWithSystemInfoZip() throws Exception {
        // setup() drives the activity through its start-up, so shadowOf can record the activity it
        // starts for result.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The log is a real file in the cache dir, so it can be packed into the zip, where it
        // keeps its own name, app.log.
        final File log = new File(activity.getCacheDir(), "app.log");
        Files.write(log.toPath(), "started".getBytes());
        final MailReporter reporter = new MailReporter();
        reporter.setAddress("support@example.com");
        reporter.setSubject("Problem report");
        reporter.setBodyTemplate("{0} / {1} / {2}");
        reporter.addAttachment(log);
        // With system info on, the zip holds five captured files ahead of the added attachments,
        // as the expected entry list below shows.
        reporter.needAttachSystemInfo(true);

        reporter.sendReport(activity, "drive 1.2");

        // The started intent carries the mail intent as its EXTRA_INTENT extra, so it is unwrapped
        // before any check.
        final Intent mail = shadowOf(activity).getNextStartedActivityForResult().intent
                .getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[] {"support@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // Template "{0} / {1} / {2}" becomes the sendReport text, then InfoCapture's device, then
        // its Android version, joined by " / ".
        assertEquals("drive 1.2 / " + InfoCapture.getAndroidDevice() + " / " + InfoCapture.getAndroidVersion(),
                mail.getStringExtra(Intent.EXTRA_TEXT));
        // EXTRA_STREAM is a single Uri whose path opens directly as the zip holding every
        // attachment.
        final Uri zip = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        final List<String> entries = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip.getPath()))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                entries.add(e.getName());
            }
        }
        // Order matters here: the system info entries come first in this fixed order, then the
        // attachments in the order they were added.
        assertEquals(Arrays.asList("logcat.txt", "build_prop.txt", "cpu_info.txt", "kernel_version.txt",
                "product_info.txt", "app.log"), entries);
    }

    @Test
    public void addressesAddToNoneThenKeepOrderAndNoneSendsNoRecipients() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No address is ever set on this reporter, so EXTRA_EMAIL must be absent from the intent,
        // not present and empty.
        final MailReporter none = new MailReporter();
        none.setBodyTemplate("{0} on {1}");
        // The options take the template's slots, so "ignored" never shows up and "{0} on {1}"
        // turns into "a on b".
        none.setBodyOptions(new String[] {"a", "b"});
        none.sendReport(activity, "ignored");
        Intent mail = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(false, mail.hasExtra(Intent.EXTRA_EMAIL));
        assertEquals("a on b", mail.getStringExtra(Intent.EXTRA_TEXT));

        final MailReporter reporter = new MailReporter();
        // addAddress and addAddresses append to one list, so mixing the two keeps call order: a,
        // then b and c, then d.
        reporter.addAddress("a@example.com");
        reporter.addAddresses(new String[] {"b@example.com", "c@example.com"});
        reporter.addAddress("d@example.com");
        // The report text is null and no template is set; only the recipients are checked.
        reporter.sendReport(activity, null);
        mail = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"a@example.com", "b@example.com", "c@example.com", "d@example.com"},
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        final MailReporter many = new MailReporter();
        // On a fresh reporter, addAddresses with one element yields exactly that one recipient.
        many.addAddresses(new String[] {"e@example.com"});
        many.sendReport(activity, null);
        mail = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"e@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
